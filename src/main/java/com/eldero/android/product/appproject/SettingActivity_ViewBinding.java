/*
 * Connects SettingActivity's view fields to the inflated layout and releases them again. The
 * constructor looks up each id in the given root view and stores the result in the matching field
 * of the target. unbind reverses this by nulling the same fields. Binding happens once the layout
 * exists, and unbinding is allowed only once per binding.
 */
package com.eldero.android.product.appproject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.UpdateVersionView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each required lookup checks that the id is present in source and that the view has the
    // stated class. The quoted field name is used in the error raised when either check fails.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.fontsizeL1 = Utils.findRequiredViewAsType(source, R.id.fontsize_l1, "field 'fontsizeL1'", LinearLayout.class);
    target.zhong = Utils.findRequiredViewAsType(source, R.id.zhong, "field 'zhong'", TextView.class);
    target.pushLl = Utils.findRequiredViewAsType(source, R.id.push_ll, "field 'pushLl'", LinearLayout.class);
    target.push_bg = Utils.findRequiredViewAsType(source, R.id.push_chooseimg, "field 'push_bg'", ImageView.class);
    target.clearCacheL1 = Utils.findRequiredViewAsType(source, R.id.clear_cache_l1, "field 'clearCacheL1'", LinearLayout.class);
    target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'cacheSizeTv'", TextView.class);
    target.checkUpdateLl = Utils.findRequiredViewAsType(source, R.id.check_update_ll, "field 'checkUpdateLl'", LinearLayout.class);
    target.checkUpdateNew = Utils.findRequiredViewAsType(source, R.id.check_update_new, "field 'checkUpdateNew'", TextView.class);
    target.checkVersionTv = Utils.findRequiredViewAsType(source, R.id.check_version_tv, "field 'checkVersionTv'", TextView.class);
    target.feedbackL1 = Utils.findRequiredViewAsType(source, R.id.feedback_l1, "field 'feedbackL1'", LinearLayout.class);
    target.shareappLl = Utils.findRequiredViewAsType(source, R.id.shareapp_l1, "field 'shareappLl'", LinearLayout.class);
    target.ahoutusL1 = Utils.findRequiredViewAsType(source, R.id.ahoutus_l1, "field 'ahoutusL1'", LinearLayout.class);
    // logoutLine and view_loginout are plain View fields, so they are looked up without a type
    // check.
    target.logoutLine = Utils.findRequiredView(source, R.id.logout_line, "field 'logoutLine'");
    target.updateVersionView = Utils.findRequiredViewAsType(source, R.id.update_version, "field 'updateVersionView'", UpdateVersionView.class);
    target.tv_loginout = Utils.findRequiredViewAsType(source, R.id.tv_loginout, "field 'tv_loginout'", TextView.class);
    target.loginout_ll = Utils.findRequiredViewAsType(source, R.id.loginout_ll, "field 'loginout_ll'", LinearLayout.class);
    target.view_loginout = Utils.findRequiredView(source, R.id.view_loginout, "field 'view_loginout'");
    target.useragrement_ll = Utils.findRequiredViewAsType(source, R.id.useragrement_ll, "field 'useragrement_ll'", LinearLayout.class);
    target.userPrivacy_ll = Utils.findRequiredViewAsType(source, R.id.userPrivacy_ll, "field 'userPrivacy_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is taken and cleared before the fields are nulled. A second call
    // therefore finds null and throws instead of repeating the work.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.fontsizeL1 = null;
    target.zhong = null;
    target.pushLl = null;
    target.push_bg = null;
    target.clearCacheL1 = null;
    target.cacheSizeTv = null;
    target.checkUpdateLl = null;
    target.checkUpdateNew = null;
    target.checkVersionTv = null;
    target.feedbackL1 = null;
    target.shareappLl = null;
    target.ahoutusL1 = null;
    target.logoutLine = null;
    target.updateVersionView = null;
    target.tv_loginout = null;
    target.loginout_ll = null;
    target.view_loginout = null;
    target.useragrement_ll = null;
    target.userPrivacy_ll = null;
  }
}
