/*
 * Connects AppsBannerHolder's banner field to the Banner view with id banner in the row's root
 * view, and nulls it on unbind. findRequiredViewAsType fails at bind time if that id is missing.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.youth.banner.Banner;

public class AppsBannerAdapter$AppsBannerHolder_ViewBinding implements Unbinder {
  private AppsBannerAdapter.AppsBannerHolder target;

  @UiThread
  public AppsBannerAdapter$AppsBannerHolder_ViewBinding(AppsBannerAdapter.AppsBannerHolder target,
      View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppsBannerAdapter.AppsBannerHolder target = this.target;
    // Clearing twice throws, because target is set to null by the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
