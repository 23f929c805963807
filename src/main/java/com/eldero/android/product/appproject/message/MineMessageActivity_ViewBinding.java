/*
 * Fills MineMessageActivity's toolbar, swipe list, empty view and refresh layout fields from the
 * inflated layout, and nulls them again on unbind.
 */
package com.eldero.android.product.appproject.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MineMessageActivity_ViewBinding implements Unbinder {
  private MineMessageActivity target;

  @UiThread
  public MineMessageActivity_ViewBinding(MineMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view there has another class, such as a
    // RecyclerView that is not a SwipeRecyclerView.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_msg, "field 'recyclerView'", SwipeRecyclerView.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMessageActivity target = this.target;
    // A repeated unbind throws because target was cleared by the first call; @CallSuper obliges an
    // overriding subclass to call this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.recyclerView = null;
    target.rl_empty = null;
    target.refreshLayout = null;
  }
}
