/*
 * Connects ColumnDragDialogFragment to its layout through the Butter Knife Unbinder contract: the
 * constructor looks up each required view by id in the given root and stores it in the fragment's
 * field, and unbind clears those fields again.
 */
package com.eldero.android.product.component.column.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class ColumnDragDialogFragment_ViewBinding implements Unbinder {
  private ColumnDragDialogFragment target;

  @UiThread
  public ColumnDragDialogFragment_ViewBinding(ColumnDragDialogFragment target, View source) {
    this.target = target;

    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", RecyclerView.class);
    target.manager_close_iv = Utils.findRequiredViewAsType(source, R.id.manager_close_iv, "field 'manager_close_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnDragDialogFragment target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
    target.manager_close_iv = null;
  }
}
