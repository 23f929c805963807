/*
 * Binds the views of UserCommonUpdatePass. The constructor looks up the top bar, the account,
 * code, password and confirmation fields and both buttons by id in source, storing each in the
 * matching package-private field. Utils.findRequiredViewAsType throws, naming the field, if a view
 * is missing or has another type, so the layout must hold all seven ids. unbind sets each field
 * back to null and may run only once.
 */
package com.eldero.android.product.component.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmEditText;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class UserCommonUpdatePass_ViewBinding implements Unbinder {
  private UserCommonUpdatePass target;

  @UiThread
  public UserCommonUpdatePass_ViewBinding(UserCommonUpdatePass target, View source) {
    this.target = target;

    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.user_loginname, "field 'accountEdit'", JmEditText.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.user_register_code, "field 'codeEdit'", JmEditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.user_register_password, "field 'passwordEdit'", JmEditText.class);
    target.passwordConfirmEdit = Utils.findRequiredViewAsType(source, R.id.user_register_common_confirm_password, "field 'passwordConfirmEdit'", JmEditText.class);
    target.sendCodeBtn = Utils.findRequiredViewAsType(source, R.id.sendcode_btn, "field 'sendCodeBtn'", Button.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.user_register_submit, "field 'submitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCommonUpdatePass target = this.target;
    // target is set to null right after this check, so calling unbind a second time throws here
    // and clears nothing more.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.accountEdit = null;
    target.codeEdit = null;
    target.passwordEdit = null;
    target.passwordConfirmEdit = null;
    target.sendCodeBtn = null;
    target.submitBtn = null;
  }
}
