/*
 * Connects JSRegisterSecondActivity's eleven @BindView fields to the views in a given root view
 * and clears them again. The status bar placeholder is fetched as a plain View; every other field
 * is looked up and cast to its declared widget type, failing with the field name when the view is
 * absent. unbind nulls every field and throws on a second call, because target is cleared on the
 * first call.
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

public class JSRegisterSecondActivity_ViewBinding implements Unbinder {
  private JSRegisterSecondActivity target;

  @UiThread
  public JSRegisterSecondActivity_ViewBinding(JSRegisterSecondActivity target, View source) {
    this.target = target;

    // The statusbar field is typed as a plain View, so no cast is needed here. initView later sets
    // this view's height to the status bar height.
    target.statusbar = Utils.findRequiredView(source, R.id.status_view, "field 'statusbar'");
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
    JSRegisterSecondActivity target = this.target;
    // This guard is what limits unbind to a single call. Target is cleared on the first call, so
    // any later call reaches this line with null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
