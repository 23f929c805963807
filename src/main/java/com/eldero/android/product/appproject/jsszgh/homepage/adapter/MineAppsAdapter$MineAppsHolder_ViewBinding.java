/*
 * Binds the ViewPager and the dot indicator container of a MineAppsHolder from its item layout,
 * and clears both in unbind; a repeat unbind throws once the target is gone.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class MineAppsAdapter$MineAppsHolder_ViewBinding implements Unbinder {
  private MineAppsAdapter.MineAppsHolder target;

  @UiThread
  public MineAppsAdapter$MineAppsHolder_ViewBinding(MineAppsAdapter.MineAppsHolder target,
      View source) {
    this.target = target;

    // Both lookups are required and throw when the id is missing or the view has another type;
    // appsVp comes from the id app_viewpager.
    target.appsVp = Utils.findRequiredViewAsType(source, R.id.app_viewpager, "field 'appsVp'", ViewPager.class);
    target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.indicator_ll, "field 'indicatorLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAppsAdapter.MineAppsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appsVp = null;
    target.indicatorLl = null;
  }
}
