/*
 * Wires a CommonListItemAdapter.ItemHolder to its clickable root layout and five text views, then
 * releases them on unbind(). The constructor must complete before the holder's bind code writes to
 * these fields, since they stay null until assigned here.
 */
package com.eldero.android.product.appproject.jsszgh.commonservice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class CommonListItemAdapter$ItemHolder_ViewBinding implements Unbinder {
  private CommonListItemAdapter.ItemHolder target;

  @UiThread
  public CommonListItemAdapter$ItemHolder_ViewBinding(CommonListItemAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType raises an exception naming the field when the row layout lacks the id
    // or the view has another class.
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_starttime = Utils.findRequiredViewAsType(source, R.id.tv_starttime, "field 'tv_starttime'", TextView.class);
    target.tv_endtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tv_endtime'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonListItemAdapter.ItemHolder target = this.target;
    // Only the first unbind() succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_root = null;
    target.tv_title = null;
    target.tv_state = null;
    target.tv_starttime = null;
    target.tv_endtime = null;
    target.tv_area = null;
  }
}
