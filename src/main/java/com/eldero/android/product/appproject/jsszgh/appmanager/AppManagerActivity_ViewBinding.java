/*
 * Connects an AppManagerActivity to its layout. The constructor finds the top bar, both grids and
 * the edit text view by id in the source view, checks each one's type and assigns it to the
 * activity's fields. unbind sets those fields back to null. A binding can be unbound once, and a
 * second call throws.
 */
package com.eldero.android.product.appproject.jsszgh.appmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class AppManagerActivity_ViewBinding implements Unbinder {
  private AppManagerActivity target;

  @UiThread
  public AppManagerActivity_ViewBinding(AppManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the field name, when a view is missing or of another class, so the
    // layout must contain all four ids.
    target.jmTopBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'jmTopBar'", JmTopBar.class);
    target.mineAppRv = Utils.findRequiredViewAsType(source, R.id.app_mine_rv, "field 'mineAppRv'", RecyclerView.class);
    target.allAppRv = Utils.findRequiredViewAsType(source, R.id.app_all_rv, "field 'allAppRv'", RecyclerView.class);
    target.tv_editor = Utils.findRequiredViewAsType(source, R.id.tv_editor, "field 'tv_editor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binding no longer refers to the activity and a repeated
    // unbind fails the check above.
    this.target = null;

    target.jmTopBar = null;
    target.mineAppRv = null;
    target.allAppRv = null;
    target.tv_editor = null;
  }
}
