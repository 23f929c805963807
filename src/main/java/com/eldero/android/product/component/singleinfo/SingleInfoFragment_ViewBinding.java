/*
 * Connects SingleInfoFragment's two bound fields to views looked up by id in the given source
 * view, and clears them again on unbind.
 */
package com.eldero.android.product.component.singleinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.widget.expection.EmptyExpection;

public class SingleInfoFragment_ViewBinding implements Unbinder {
  private SingleInfoFragment target;

  @UiThread
  public SingleInfoFragment_ViewBinding(SingleInfoFragment target, View source) {
    this.target = target;

    // Throws if either view is missing from source or has another type.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.webview_linearlayout, "field 'mLinearLayout'", LinearLayout.class);
    target.nodataExp = Utils.findRequiredViewAsType(source, R.id.nodata_exp, "field 'nodataExp'", EmptyExpection.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleInfoFragment target = this.target;
    // A second unbind fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.nodataExp = null;
  }
}
