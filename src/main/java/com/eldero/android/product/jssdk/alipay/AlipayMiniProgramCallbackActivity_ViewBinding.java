/*
 * Connects an AlipayMiniProgramCallbackActivity to the views of its layout: the constructor looks
 * up four views by id in source and stores them in the activity's fields, and unbind later sets
 * those fields back to null.
 */
package com.eldero.android.product.jssdk.alipay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

public class AlipayMiniProgramCallbackActivity_ViewBinding implements Unbinder {
  private AlipayMiniProgramCallbackActivity target;

  @UiThread
  public AlipayMiniProgramCallbackActivity_ViewBinding(AlipayMiniProgramCallbackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view is not of the
    // given class, so the layout must contain all four views.
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.jmTopBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'jmTopBar'", JmTopBar.class);
    target.payLogo = Utils.findRequiredViewAsType(source, R.id.pay_logo, "field 'payLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipayMiniProgramCallbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countTv = null;
    target.tvResult = null;
    target.jmTopBar = null;
    target.payLogo = null;
  }
}
