/*
 * Binds eleven views from a layout onto fields of the target activity and later releases them. The
 * constructor looks each view up by resource id inside the given root view and stores it on the
 * activity. unbind drops every reference. It may run only once per binding; a second call throws.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class JSForgetPwdSecondActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private JSForgetPwdSecondActivity target;

  @UiThread
  public JSForgetPwdSecondActivity_ViewBinding(JSForgetPwdSecondActivity target, View source) {
    this.target = target;

    // statusbar is taken as a plain View, so no cast is checked. findRequiredView fails if the id
    // is absent, and the quoted field name goes into that error.
    target.statusbar = Utils.findRequiredView(source, R.id.status_view, "field 'statusbar'");
    // Like the lines below, this also casts the found view to the given class and fails on a
    // mismatch.
    target.top_back_iv = Utils.findRequiredViewAsType(source, R.id.top_back_iv, "field 'top_back_iv'", ImageView.class);
    target.top_title_tv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'top_title_tv'", TextView.class);
    target.loginname_et = Utils.findRequiredViewAsType(source, R.id.loginname_et, "field 'loginname_et'", EditText.class);
    target.username_et = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'username_et'", EditText.class);
    target.cardtype_tv = Utils.findRequiredViewAsType(source, R.id.cardtype_tv, "field 'cardtype_tv'", TextView.class);
    target.cardnum_et = Utils.findRequiredViewAsType(source, R.id.cardnum_et, "field 'cardnum_et'", EditText.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
    target.password_confirm_et = Utils.findRequiredViewAsType(source, R.id.password_confirm_et, "field 'password_confirm_et'", EditText.class);
    target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and then nulling the field makes a repeat call hit the exception below.
    JSForgetPwdSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from keeping the old views reachable.
    target.statusbar = null;
    target.top_back_iv = null;
    target.top_title_tv = null;
    target.loginname_et = null;
    target.username_et = null;
    target.cardtype_tv = null;
    target.cardnum_et = null;
    target.phone_tv = null;
    target.password_et = null;
    target.password_confirm_et = null;
    target.submit_tv = null;
  }
}
