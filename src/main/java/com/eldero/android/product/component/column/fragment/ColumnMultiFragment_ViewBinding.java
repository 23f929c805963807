/*
 * Connects ColumnMultiFragment to its layout: the constructor finds the required RecyclerView and
 * EmptyExpection by id and assigns them to the fragment's fields, and unbind clears them.
 */
package com.eldero.android.product.component.column.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.widget.expection.EmptyExpection;

public class ColumnMultiFragment_ViewBinding implements Unbinder {
  private ColumnMultiFragment target;

  @UiThread
  public ColumnMultiFragment_ViewBinding(ColumnMultiFragment target, View source) {
    this.target = target;

    target.columnRv = Utils.findRequiredViewAsType(source, R.id.column_rv, "field 'columnRv'", RecyclerView.class);
    target.nodataExp = Utils.findRequiredViewAsType(source, R.id.nodata_exp, "field 'nodataExp'", EmptyExpection.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnMultiFragment target = this.target;
    // Calling unbind twice throws, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.columnRv = null;
    target.nodataExp = null;
  }
}
