/*
 * Binds the fragment's toolbar, list and empty view from the inflated layout, and clears those
 * bindings again. The constructor looks up each id and fails if a view is missing or has the wrong
 * type. unbind nulls the three fields and drops the target, so a second call throws.
 */
package com.eldero.android.product.component.columnwithinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.eldero.android.widget.expection.EmptyExpection;

public class ColumnInfoListFragment_ViewBinding implements Unbinder {
  private ColumnInfoListFragment target;

  @UiThread
  public ColumnInfoListFragment_ViewBinding(ColumnInfoListFragment target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing view reports which binding failed.
    target.mHomeToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mHomeToolBar'", HomeToolBar.class);
    target.infoLv = Utils.findRequiredViewAsType(source, R.id.infolist, "field 'infoLv'", SingleLayoutListView.class);
    target.nodataExp = Utils.findRequiredViewAsType(source, R.id.nodata_exp, "field 'nodataExp'", EmptyExpection.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnInfoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated unbind hits the check
    // above.
    this.target = null;

    target.mHomeToolBar = null;
    target.infoLv = null;
    target.nodataExp = null;
  }
}
