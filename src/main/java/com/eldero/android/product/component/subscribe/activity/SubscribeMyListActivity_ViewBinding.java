/*
 * Binds SubscribeMyListActivity's five @BindView fields to the views with matching ids inside the
 * source view, and clears those fields in unbind.
 */
package com.eldero.android.product.component.subscribe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.eldero.android.product.widget.TopToolBar;

public class SubscribeMyListActivity_ViewBinding implements Unbinder {
  private SubscribeMyListActivity target;

  @UiThread
  public SubscribeMyListActivity_ViewBinding(SubscribeMyListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name appears in that error. Fields may be bound in any order because each lookup is
    // independent.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", TopToolBar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.my_subscribe_info_list, "field 'listview'", SingleLayoutListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.my_subscribe_progressbar, "field 'progressBar'", ProgressBar.class);
    target.nodatalayout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'nodatalayout'", LinearLayout.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.my_subscribe_add, "field 'addTv'", TextView.class);
  }

  /**
   * Unbinding works once: a second call finds target null and throws IllegalStateException. After
   * that, every bound field on the activity is null, so no view callback should touch them.
   */
  @CallSuper
  @Override
  public void unbind() {
    SubscribeMyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.listview = null;
    target.progressBar = null;
    target.nodatalayout = null;
    target.addTv = null;
  }
}
