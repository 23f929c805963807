/*
 * Connects ColumnScrollFragment to its layout: the constructor finds the toolbar, tab layout,
 * pager, more icon and divider line by id and stores them in the fragment's fields, and unbind
 * sets all five back to null.
 */
package com.eldero.android.product.component.column.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.HomeToolBar;

public class ColumnScrollFragment_ViewBinding implements Unbinder {
  private ColumnScrollFragment target;

  @UiThread
  public ColumnScrollFragment_ViewBinding(ColumnScrollFragment target, View source) {
    this.target = target;

    target.mHomeToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mHomeToolBar'", HomeToolBar.class);
    target.columnTl = Utils.findRequiredViewAsType(source, R.id.column_tl, "field 'columnTl'", TabLayout.class);
    target.columnVp = Utils.findRequiredViewAsType(source, R.id.column_vp, "field 'columnVp'", ViewPager.class);
    // The divider is looked up as a plain View, so unlike the other four fields no type check is
    // applied to it.
    target.lineView = Utils.findRequiredView(source, R.id.column_line, "field 'lineView'");
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.column_more_iv, "field 'moreIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnScrollFragment target = this.target;
    // Calling unbind a second time throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeToolBar = null;
    target.columnTl = null;
    target.columnVp = null;
    target.lineView = null;
    target.moreIv = null;
  }
}
