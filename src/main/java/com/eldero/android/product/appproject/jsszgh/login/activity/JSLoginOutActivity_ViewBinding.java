/*
 * Looks up the four views of the deregistration screen and stores them into the matching
 * JSLoginOutActivity fields, failing at construction if any id is missing or has the wrong class.
 * Unbind nulls those fields, and calling it twice throws.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class JSLoginOutActivity_ViewBinding implements Unbinder {
  private JSLoginOutActivity target;

  @UiThread
  public JSLoginOutActivity_ViewBinding(JSLoginOutActivity target, View source) {
    this.target = target;

    // Uses the untyped lookup because statusbar is declared as a plain View.
    target.statusbar = Utils.findRequiredView(source, R.id.status_view, "field 'statusbar'");
    target.top_back_iv = Utils.findRequiredViewAsType(source, R.id.top_back_iv, "field 'top_back_iv'", ImageView.class);
    target.top_title_tv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'top_title_tv'", TextView.class);
    target.submit_tv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submit_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JSLoginOutActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusbar = null;
    target.top_back_iv = null;
    target.top_title_tv = null;
    target.submit_tv = null;
  }
}
