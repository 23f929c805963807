/*
 * Connects FrRegisterFirstActivity's annotated view fields to the views in its layout, and clears
 * them again on unbind. The constructor looks up each id in the source view and writes the result
 * straight into the target's fields, which is why those fields cannot be private. unbind nulls the
 * same nine fields and may run only once.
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

public class FrRegisterFirstActivity_ViewBinding implements Unbinder {
  private FrRegisterFirstActivity target;

  @UiThread
  public FrRegisterFirstActivity_ViewBinding(FrRegisterFirstActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout. The AsType calls below also
    // throw if the view is not of the stated class, and the error names the field.
    target.statusbar = Utils.findRequiredView(source, R.id.status_view, "field 'statusbar'");
    target.top_back_iv = Utils.findRequiredViewAsType(source, R.id.top_back_iv, "field 'top_back_iv'", ImageView.class);
    target.top_title_tv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'top_title_tv'", TextView.class);
    target.username_et = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'username_et'", EditText.class);
    target.cardtype_tv = Utils.findRequiredViewAsType(source, R.id.cardtype_tv, "field 'cardtype_tv'", TextView.class);
    target.cardnum_et = Utils.findRequiredViewAsType(source, R.id.cardnum_et, "field 'cardnum_et'", EditText.class);
    target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrRegisterFirstActivity target = this.target;
    // Clearing the reference before the fields means a second unbind finds it null and throws
    // rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusbar = null;
    target.top_back_iv = null;
    target.top_title_tv = null;
    target.username_et = null;
    target.cardtype_tv = null;
    target.cardnum_et = null;
    target.submit_tv = null;
    target.iv_select = null;
    target.tv_select = null;
  }
}
