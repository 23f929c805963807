/*
 * Attaches JSForgetPwdActivity's views to its annotated fields by id from the source view, and
 * clears them again in unbind, which may run only once.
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

public class JSForgetPwdActivity_ViewBinding implements Unbinder {
  private JSForgetPwdActivity target;

  @UiThread
  public JSForgetPwdActivity_ViewBinding(JSForgetPwdActivity target, View source) {
    this.target = target;

    // Only statusbar is looked up without a class check; each typed lookup fails, naming its
    // field, if the id is missing or the view has another class.
    target.statusbar = Utils.findRequiredView(source, R.id.status_view, "field 'statusbar'");
    target.top_back_iv = Utils.findRequiredViewAsType(source, R.id.top_back_iv, "field 'top_back_iv'", ImageView.class);
    target.top_title_tv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'top_title_tv'", TextView.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    target.send_tv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'send_tv'", TextView.class);
    target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JSForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call throw at the check above.
    this.target = null;

    target.statusbar = null;
    target.top_back_iv = null;
    target.top_title_tv = null;
    target.phone_et = null;
    target.code_et = null;
    target.send_tv = null;
    target.submit_tv = null;
  }
}
