/*
 * Binds the login screen's views to fields of a JSLoginActivity and later releases them. The
 * constructor looks up each view by resource id inside the given source view and assigns it to the
 * matching field on the target. unbind then nulls those same fields. The only state shared between
 * the two is the stored target: construction must come first, and unbind may run only once,
 * because it clears that reference.
 */
package com.eldero.android.product.appproject.jsszgh.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class JSLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set during construction and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private JSLoginActivity target;

  /**
   * Every lookup is required, so a missing id or a view of the wrong class throws during
   * construction, leaving any fields assigned before it in place.
   */
  @UiThread
  public JSLoginActivity_ViewBinding(JSLoginActivity target, View source) {
    this.target = target;

    target.tv_gr_title = Utils.findRequiredViewAsType(source, R.id.tv_gr_title, "field 'tv_gr_title'", TextView.class);
    // Uses no class argument, so the field receives the view as a plain View without a cast.
    target.view_gr_line = Utils.findRequiredView(source, R.id.view_gr_line, "field 'view_gr_line'");
    target.tv_fr_title = Utils.findRequiredViewAsType(source, R.id.tv_fr_title, "field 'tv_fr_title'", TextView.class);
    target.view_fr_line = Utils.findRequiredView(source, R.id.view_fr_line, "field 'view_fr_line'");
    // The two edit texts use the ids user_name and user_password, which differ from their field
    // names; the quoted string only labels the field in the error message.
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'et_user_name'", EditText.class);
    target.et_user_pwd = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'et_user_pwd'", EditText.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.tv_forgetpwd = Utils.findRequiredViewAsType(source, R.id.tv_forgetpwd, "field 'tv_forgetpwd'", TextView.class);
    target.jmTopBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'jmTopBar'", JmTopBar.class);
    target.rl_third_login = Utils.findRequiredViewAsType(source, R.id.rl_third_login, "field 'rl_third_login'", RelativeLayout.class);
    target.tv_alipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tv_alipay'", TextView.class);
    target.tv_wechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tv_wechat'", TextView.class);
    target.tv_nantong = Utils.findRequiredViewAsType(source, R.id.tv_nantong, "field 'tv_nantong'", TextView.class);
    target.tv_bottom_tip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tv_bottom_tip'", TextView.class);
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", LinearLayout.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JSLoginActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding keeps no reference to the activity afterwards.
    this.target = null;

    // Nulls each field set in the constructor; when a view is added there, add it here as well so
    // the activity does not keep it alive.
    target.tv_gr_title = null;
    target.view_gr_line = null;
    target.tv_fr_title = null;
    target.view_fr_line = null;
    target.et_user_name = null;
    target.et_user_pwd = null;
    target.tv_login = null;
    target.tv_register = null;
    target.tv_forgetpwd = null;
    target.jmTopBar = null;
    target.rl_third_login = null;
    target.tv_alipay = null;
    target.tv_wechat = null;
    target.tv_nantong = null;
    target.tv_bottom_tip = null;
    target.ll_select = null;
    target.iv_select = null;
    target.tv_select = null;
  }
}
