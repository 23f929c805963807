/*
 * Connects JSRegisterNewActivity's ten @BindView fields to the views in a given root view and
 * clears them again. The constructor looks up each id and casts it to the field's type, failing
 * with the field name when a view is missing. unbind nulls every field and can run only once per
 * binding. A second call throws, because target is already cleared on the first call.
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

public class JSRegisterNewActivity_ViewBinding implements Unbinder {
  private JSRegisterNewActivity target;

  @UiThread
  public JSRegisterNewActivity_ViewBinding(JSRegisterNewActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.et_register_name = Utils.findRequiredViewAsType(source, R.id.et_register_name, "field 'et_register_name'", EditText.class);
    target.et_register_card = Utils.findRequiredViewAsType(source, R.id.et_register_card, "field 'et_register_card'", EditText.class);
    target.et_register_phone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'et_register_phone'", EditText.class);
    target.et_register_code = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'et_register_code'", EditText.class);
    target.tv_send_code = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JSRegisterNewActivity target = this.target;
    // This guard is what limits unbind to a single call. The first call clears target, so a second
    // call reaches this line with null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so the guard holds even if a later line
    // throws.
    this.target = null;

    target.iv_back = null;
    target.et_register_name = null;
    target.et_register_card = null;
    target.et_register_phone = null;
    target.et_register_code = null;
    target.tv_send_code = null;
    target.iv_select = null;
    target.tv_select = null;
    target.tv_register = null;
    target.tv_title_name = null;
  }
}
