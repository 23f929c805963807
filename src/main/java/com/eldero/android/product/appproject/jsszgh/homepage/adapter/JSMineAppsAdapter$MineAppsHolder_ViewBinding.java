/*
 * Looks up the holder's pager and its two linear layouts in the item view by id and stores them in
 * the holder's fields. Unbinding nulls those fields so the holder no longer references the views.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class JSMineAppsAdapter$MineAppsHolder_ViewBinding implements Unbinder {
  private JSMineAppsAdapter.MineAppsHolder target;

  @UiThread
  public JSMineAppsAdapter$MineAppsHolder_ViewBinding(JSMineAppsAdapter.MineAppsHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into the error message.
    target.appsVp = Utils.findRequiredViewAsType(source, R.id.app_viewpager, "field 'appsVp'", ViewPager.class);
    target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'indicatorLl'", LinearLayout.class);
    target.tip_ll = Utils.findRequiredViewAsType(source, R.id.tip_ll, "field 'tip_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JSMineAppsAdapter.MineAppsHolder target = this.target;
    // A second unbind call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appsVp = null;
    target.indicatorLl = null;
    target.tip_ll = null;
  }
}
