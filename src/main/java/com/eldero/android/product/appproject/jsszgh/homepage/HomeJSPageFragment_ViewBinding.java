/*
 * Binds the views of a home page layout to fields of HomeJSPageFragment, including the toolbar,
 * refresh layout, list, weather widgets and site name, and clears them on unbind.
 */
package com.eldero.android.product.appproject.jsszgh.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeJSPageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private HomeJSPageFragment target;

  @UiThread
  public HomeJSPageFragment_ViewBinding(HomeJSPageFragment target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.jmTopBar = Utils.findRequiredViewAsType(source, R.id.toolbar_cl, "field 'jmTopBar'", ConstraintLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.homeRv = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'homeRv'", RecyclerView.class);
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", ImageView.class);
    target.scanIv = Utils.findRequiredViewAsType(source, R.id.home_scan_iv, "field 'scanIv'", ImageView.class);
    target.messageIv = Utils.findRequiredViewAsType(source, R.id.home_message_iv, "field 'messageIv'", ImageView.class);
    target.iv_weather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'iv_weather'", ImageView.class);
    target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", TextView.class);
    target.iv_weather_msg = Utils.findRequiredViewAsType(source, R.id.iv_weather_msg, "field 'iv_weather_msg'", ImageView.class);
    target.siteNameTv = Utils.findRequiredViewAsType(source, R.id.site_name_tv, "field 'siteNameTv'", TextView.class);
    target.iv_line_serve = Utils.findRequiredViewAsType(source, R.id.iv_line_serve, "field 'iv_line_serve'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeJSPageFragment target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null, so the fragment no longer holds references to the
    // views.
    target.statusBarView = null;
    target.jmTopBar = null;
    target.refreshLayout = null;
    target.homeRv = null;
    target.searchRl = null;
    target.scanIv = null;
    target.messageIv = null;
    target.iv_weather = null;
    target.tv_weather = null;
    target.iv_weather_msg = null;
    target.siteNameTv = null;
    target.iv_line_serve = null;
  }
}
