/*
 * Binds SubscribeListActivity's four @BindView fields to the views with matching ids inside the
 * source view, and clears those fields again in unbind.
 */
package com.eldero.android.product.component.subscribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.TopToolBar;
import com.eldero.android.widget.expection.EmptyExpection;

public class SubscribeListActivity_ViewBinding implements Unbinder {
  private SubscribeListActivity target;

  @UiThread
  public SubscribeListActivity_ViewBinding(SubscribeListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name appears in that error.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", TopToolBar.class);
    target.classify_listview = Utils.findRequiredViewAsType(source, R.id.subscribe_classify_listview, "field 'classify_listview'", ListView.class);
    target.info_listview = Utils.findRequiredViewAsType(source, R.id.subscribe_info_listview, "field 'info_listview'", RecyclerView.class);
    target.nodataExp = Utils.findRequiredViewAsType(source, R.id.nodata_exp, "field 'nodataExp'", EmptyExpection.class);
  }

  /**
   * Unbinding works once: a second call finds target null and throws IllegalStateException.
   * Nulling the fields drops the activity's references to its views.
   */
  @CallSuper
  @Override
  public void unbind() {
    SubscribeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.classify_listview = null;
    target.info_listview = null;
    target.nodataExp = null;
  }
}
