/*
 * Connects UserPhoneLogin's six view fields to views found under source, including the register
 * and password-reset texts, and clears them again in unbind.
 */
package com.eldero.android.product.component.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmEditText;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class UserPhoneLogin_ViewBinding implements Unbinder {
  private UserPhoneLogin target;

  @UiThread
  public UserPhoneLogin_ViewBinding(UserPhoneLogin target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or its view has
    // another type, so layout ids and field types must match.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.user_login_account, "field 'accountEdit'", JmEditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.user_login_password, "field 'passwordEdit'", JmEditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.user_login_btn, "field 'loginBtn'", Button.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.user_register_txt, "field 'registerBtn'", TextView.class);
    target.updatePassBtn = Utils.findRequiredViewAsType(source, R.id.user_updatepass_txt, "field 'updatePassBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPhoneLogin target = this.target;
    // Calling unbind twice throws. The first call nulls target, dropping the activity reference,
    // then clears its six fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.accountEdit = null;
    target.passwordEdit = null;
    target.loginBtn = null;
    target.registerBtn = null;
    target.updatePassBtn = null;
  }
}
