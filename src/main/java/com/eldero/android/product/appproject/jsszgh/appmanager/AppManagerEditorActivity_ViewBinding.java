/*
 * Attaches the editor activity's view fields to views found in a source view and clears them again
 * through ButterKnife's Unbinder contract. The constructor looks up the top bar, the RecyclerViews
 * for the user's apps and all apps, and the confirm and cancel buttons. Call unbind at most once
 * afterwards; it leaves all five activity fields null.
 */
package com.eldero.android.product.appproject.jsszgh.appmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.complat.widget.roundwidget.JmRoundButton;
import com.eldero.android.product.R;

public class AppManagerEditorActivity_ViewBinding implements Unbinder {
  private AppManagerEditorActivity target;

  @UiThread
  public AppManagerEditorActivity_ViewBinding(AppManagerEditorActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type to exist in source, and the quoted field
    // name is used in the failure message when it does not.
    target.jmTopBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'jmTopBar'", JmTopBar.class);
    target.mineAppRv = Utils.findRequiredViewAsType(source, R.id.app_mine_rv, "field 'mineAppRv'", RecyclerView.class);
    target.allAppRv = Utils.findRequiredViewAsType(source, R.id.app_all_rv, "field 'allAppRv'", RecyclerView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", JmRoundButton.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", JmRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppManagerEditorActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jmTopBar = null;
    target.mineAppRv = null;
    target.allAppRv = null;
    target.confirmBtn = null;
    target.cancelBtn = null;
  }
}
