/*
 * Looks up sixteen views of the login screen inside a given root view and stores each one into the
 * matching field of a JSLoginNewActivity, then clears those fields again on unbind. The
 * constructor does every lookup at once, so a missing id or a view of the wrong class makes
 * construction fail, with the quoted field description used in the error. The binding is
 * single-use: unbind nulls the stored target, and a second call throws.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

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

import com.eldero.android.product.R;

public class JSLoginNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; null means the bindings were already
   * cleared.
   */
  private JSLoginNewActivity target;

  /**
   * Precondition: source must already contain every id listed below, because each lookup is
   * required rather than optional.
   */
  @UiThread
  public JSLoginNewActivity_ViewBinding(JSLoginNewActivity target, View source) {
    this.target = target;

    // Each lookup is independent of the others, so order does not matter; the string argument only
    // names the field in the failure message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_help = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'iv_help'", ImageView.class);
    target.iv_login_alipay = Utils.findRequiredViewAsType(source, R.id.iv_login_alipay, "field 'iv_login_alipay'", ImageView.class);
    target.iv_login_wechat = Utils.findRequiredViewAsType(source, R.id.iv_login_wechat, "field 'iv_login_wechat'", ImageView.class);
    target.iv_login_jszwfw = Utils.findRequiredViewAsType(source, R.id.iv_login_jszwfw, "field 'iv_login_jszwfw'", ImageView.class);
    target.iv_face = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'iv_face'", ImageView.class);
    target.login_user_code = Utils.findRequiredViewAsType(source, R.id.login_user_code, "field 'login_user_code'", EditText.class);
    target.tv_phone_code = Utils.findRequiredViewAsType(source, R.id.tv_phone_code, "field 'tv_phone_code'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.ll_login_gr = Utils.findRequiredViewAsType(source, R.id.ll_login_gr, "field 'll_login_gr'", LinearLayout.class);
    target.ll_login_fr = Utils.findRequiredViewAsType(source, R.id.ll_login_fr, "field 'll_login_fr'", LinearLayout.class);
    target.rl_choose_gr_first = Utils.findRequiredViewAsType(source, R.id.rl_choose_gr_first, "field 'rl_choose_gr_first'", RelativeLayout.class);
    target.rl_choose_fr_first = Utils.findRequiredViewAsType(source, R.id.rl_choose_fr_first, "field 'rl_choose_fr_first'", RelativeLayout.class);
    target.rl_choose_gr_second = Utils.findRequiredViewAsType(source, R.id.rl_choose_gr_second, "field 'rl_choose_gr_second'", RelativeLayout.class);
    target.rl_choose_fr_second = Utils.findRequiredViewAsType(source, R.id.rl_choose_fr_second, "field 'rl_choose_fr_second'", RelativeLayout.class);
  }

  /**
   * Copies the target to a local and clears the field before nulling the views, so the activity no
   * longer holds any bound view after this returns.
   */
  @Override
  @CallSuper
  public void unbind() {
    JSLoginNewActivity target = this.target;
    // A repeated unbind reaches this check with target already null and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must mirror the constructor: a field added there but not here stays referenced
    // after unbind.
    target.iv_back = null;
    target.iv_help = null;
    target.iv_login_alipay = null;
    target.iv_login_wechat = null;
    target.iv_login_jszwfw = null;
    target.iv_face = null;
    target.login_user_code = null;
    target.tv_phone_code = null;
    target.iv_select = null;
    target.tv_select = null;
    target.ll_login_gr = null;
    target.ll_login_fr = null;
    target.rl_choose_gr_first = null;
    target.rl_choose_fr_first = null;
    target.rl_choose_gr_second = null;
    target.rl_choose_fr_second = null;
  }
}
