/*
 * Connects UserGroupLogin's four view fields to views under source and clears them again. The
 * constructor looks up each id and casts it to the field's type, and unbind nulls those fields and
 * drops the activity reference.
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

public class UserGroupLogin_ViewBinding implements Unbinder {
  private UserGroupLogin target;

  @UiThread
  public UserGroupLogin_ViewBinding(UserGroupLogin target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent or its view has
    // another type.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.user_login_account, "field 'accountEdit'", JmEditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.user_login_password, "field 'passwordEdit'", JmEditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.user_login_btn, "field 'loginBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGroupLogin target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.accountEdit = null;
    target.passwordEdit = null;
    target.loginBtn = null;
  }
}
