/*
 * Binds the toolbar, refresh layout, list, site name and top action icons of a home page layout to
 * fields of HomePageFragment, and clears them on unbind.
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

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it is set to null by unbind so that a repeated call can
   * be detected.
   */
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.jmTopBar = Utils.findRequiredViewAsType(source, R.id.toolbar_cl, "field 'jmTopBar'", ConstraintLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.homeRv = Utils.findRequiredViewAsType(source, R.id.home_rv, "field 'homeRv'", RecyclerView.class);
    target.siteNameTv = Utils.findRequiredViewAsType(source, R.id.site_name_tv, "field 'siteNameTv'", TextView.class);
    target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", ImageView.class);
    target.scanIv = Utils.findRequiredViewAsType(source, R.id.home_scan_iv, "field 'scanIv'", ImageView.class);
    target.messageIv = Utils.findRequiredViewAsType(source, R.id.home_message_iv, "field 'messageIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // Calling unbind twice throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the eight bound fields is reset to null so the fragment drops its view references.
    target.statusBarView = null;
    target.jmTopBar = null;
    target.refreshLayout = null;
    target.homeRv = null;
    target.siteNameTv = null;
    target.searchRl = null;
    target.scanIv = null;
    target.messageIv = null;
  }
}
