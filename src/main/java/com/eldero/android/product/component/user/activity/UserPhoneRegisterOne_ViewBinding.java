/*
 * Connects UserPhoneRegisterOne's toolbar, phone field and send-code button to views under source,
 * and clears them in unbind.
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

public class UserPhoneRegisterOne_ViewBinding implements Unbinder {
  private UserPhoneRegisterOne target;

  @UiThread
  public UserPhoneRegisterOne_ViewBinding(UserPhoneRegisterOne target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail with an exception naming the
    // field.
    target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.user_register_phone, "field 'phoneEdit'", JmEditText.class);
    target.sendCodeBtn = Utils.findRequiredViewAsType(source, R.id.user_sendcode_btn, "field 'sendCodeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPhoneRegisterOne target = this.target;
    // A second unbind throws, because the first nulls target before clearing its three fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopToolBar = null;
    target.phoneEdit = null;
    target.sendCodeBtn = null;
  }
}
