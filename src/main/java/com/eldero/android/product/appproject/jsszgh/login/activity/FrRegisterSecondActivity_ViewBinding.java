/*
 * Connects FrRegisterSecondActivity's annotated view fields, including the read-only username_tv,
 * to the views in its layout, and clears them again on unbind. Each lookup writes straight into
 * the target's package-visible fields, so their names and types must match the declarations there.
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

public class FrRegisterSecondActivity_ViewBinding implements Unbinder {
  private FrRegisterSecondActivity target;

  @UiThread
  public FrRegisterSecondActivity_ViewBinding(FrRegisterSecondActivity target, View source) {
    this.target = target;

    // findRequiredView throws, naming the field, if the id is absent from the layout. The AsType
    // calls also throw when the found view is of the wrong class.
    target.statusbar = Utils.findRequiredView(source, R.id.status_view, "field 'statusbar'");
    target.top_back_iv = Utils.findRequiredViewAsType(source, R.id.top_back_iv, "field 'top_back_iv'", ImageView.class);
    target.top_title_tv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'top_title_tv'", TextView.class);
    target.username_tv = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'username_tv'", TextView.class);
    target.cardtype_tv = Utils.findRequiredViewAsType(source, R.id.cardtype_tv, "field 'cardtype_tv'", TextView.class);
    target.company_et = Utils.findRequiredViewAsType(source, R.id.company_et, "field 'company_et'", EditText.class);
    target.unicode_et = Utils.findRequiredViewAsType(source, R.id.unicode_et, "field 'unicode_et'", EditText.class);
    target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrRegisterSecondActivity target = this.target;
    // The reference is cleared before the fields, so a repeated unbind finds it null and throws
    // rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusbar = null;
    target.top_back_iv = null;
    target.top_title_tv = null;
    target.username_tv = null;
    target.cardtype_tv = null;
    target.company_et = null;
    target.unicode_et = null;
    target.submit_tv = null;
  }
}
