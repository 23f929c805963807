/*
 * Looks up the ten views of the registration form in a given root view and stores each into the
 * matching JSRegisterActivity field. Every lookup is required, so a missing id or a view of the
 * wrong class fails construction, and the quoted field name appears in the error. Unbind clears
 * the stored activity first, then nulls the same ten fields. A second unbind throws, so each
 * binding can be released only once.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class JSRegisterActivity_ViewBinding implements Unbinder {
  private JSRegisterActivity target;

  @UiThread
  public JSRegisterActivity_ViewBinding(JSRegisterActivity target, View source) {
    this.target = target;

    // statusbar is a plain View, so it is found without a class check, unlike the typed lookups
    // that follow.
    target.statusbar = Utils.findRequiredView(source, R.id.status_view, "field 'statusbar'");
    target.top_back_iv = Utils.findRequiredViewAsType(source, R.id.top_back_iv, "field 'top_back_iv'", ImageView.class);
    target.top_title_tv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'top_title_tv'", TextView.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    target.send_tv = Utils.findRequiredViewAsType(source, R.id.send_tv, "field 'send_tv'", TextView.class);
    target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    // ll_select must exist in the layout even though the activity changes its visibility only
    // later.
    target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", LinearLayout.class);
  }

  /**
   * Reads and clears target before nulling the view fields, so the activity stops holding the
   * form's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    JSRegisterActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise run on an already-cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusbar = null;
    target.top_back_iv = null;
    target.top_title_tv = null;
    target.phone_et = null;
    target.code_et = null;
    target.send_tv = null;
    target.submit_tv = null;
    target.iv_select = null;
    target.tv_select = null;
    target.ll_select = null;
  }
}
