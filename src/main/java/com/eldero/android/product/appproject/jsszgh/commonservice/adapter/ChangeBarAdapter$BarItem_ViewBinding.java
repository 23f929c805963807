/*
 * Binds the twelve views of a ChangeBarAdapter.BarItem holder from its inflated row and releases
 * them again. The constructor looks up each view by its resource id and stores it in the matching
 * holder field, and unbind() later sets those same fields to null. The constructor must run before
 * the holder touches any field, and unbind() can succeed only once per binding.
 */
package com.eldero.android.product.appproject.jsszgh.commonservice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class ChangeBarAdapter$BarItem_ViewBinding implements Unbinder {
  private ChangeBarAdapter.BarItem target;

  @UiThread
  public ChangeBarAdapter$BarItem_ViewBinding(ChangeBarAdapter.BarItem target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has another
    // class, and the quoted field name appears in that error.
    target.ll_area = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'll_area'", RelativeLayout.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", RelativeLayout.class);
    target.ll_state = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'll_state'", RelativeLayout.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.iv_area_pulldown = Utils.findRequiredViewAsType(source, R.id.iv_area_pulldown, "field 'iv_area_pulldown'", ImageView.class);
    target.iv_type_pulldown = Utils.findRequiredViewAsType(source, R.id.iv_type_pulldown, "field 'iv_type_pulldown'", ImageView.class);
    target.iv_state_pulldown = Utils.findRequiredViewAsType(source, R.id.iv_state_pulldown, "field 'iv_state_pulldown'", ImageView.class);
    // The three underline views are kept as plain View, so no class check is made for them.
    target.botton_line_area = Utils.findRequiredView(source, R.id.bottom_line_area, "field 'botton_line_area'");
    target.bottom_line_type = Utils.findRequiredView(source, R.id.bottom_line_type, "field 'bottom_line_type'");
    target.bottom_line_state = Utils.findRequiredView(source, R.id.bottom_line_state, "field 'bottom_line_state'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeBarAdapter.BarItem target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared just
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_area = null;
    target.ll_type = null;
    target.ll_state = null;
    target.tv_area = null;
    target.tv_type = null;
    target.tv_state = null;
    target.iv_area_pulldown = null;
    target.iv_type_pulldown = null;
    target.iv_state_pulldown = null;
    target.botton_line_area = null;
    target.bottom_line_type = null;
    target.bottom_line_state = null;
  }
}
