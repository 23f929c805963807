/*
 * Attaches the views of FrRegisterThirdActivity's layout to its annotated fields and detaches them
 * again. The constructor looks up each id in the source view and keeps the target so that unbind
 * can later null every field; unbind may run only once per binding.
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

public class FrRegisterThirdActivity_ViewBinding implements Unbinder {
  private FrRegisterThirdActivity target;

  @UiThread
  public FrRegisterThirdActivity_ViewBinding(FrRegisterThirdActivity target, View source) {
    this.target = target;

    // The status view is bound as a plain View with no class check; every other lookup also checks
    // the view's class and names the field in its failure message.
    target.statusbar = Utils.findRequiredView(source, R.id.status_view, "field 'statusbar'");
    target.top_back_iv = Utils.findRequiredViewAsType(source, R.id.top_back_iv, "field 'top_back_iv'", ImageView.class);
    target.top_title_tv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'top_title_tv'", TextView.class);
    target.loginname_et = Utils.findRequiredViewAsType(source, R.id.loginname_et, "field 'loginname_et'", EditText.class);
    target.username_tv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'username_tv'", TextView.class);
    target.cardtype_tv = Utils.findRequiredViewAsType(source, R.id.cardtype_tv, "field 'cardtype_tv'", TextView.class);
    target.cardnum_et = Utils.findRequiredViewAsType(source, R.id.cardnum_et, "field 'cardnum_et'", EditText.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);
    target.password_confirm_et = Utils.findRequiredViewAsType(source, R.id.password_confirm_et, "field 'password_confirm_et'", EditText.class);
    target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrRegisterThirdActivity target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.statusbar = null;
    target.top_back_iv = null;
    target.top_title_tv = null;
    target.loginname_et = null;
    target.username_tv = null;
    target.cardtype_tv = null;
    target.cardnum_et = null;
    target.phone_et = null;
    target.password_et = null;
    target.password_confirm_et = null;
    target.submit_tv = null;
  }
}
