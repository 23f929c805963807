/*
 * Binds the three tappable rows of a MyHolder and their text views from its item view, and clears
 * them again. Each lookup is by id with an expected type. findRequiredViewAsType throws when a
 * view is missing or has another type, so the layout must contain all six ids. unbind nulls the
 * six fields and works only once.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class MineProvidentAdapter$MyHolder_ViewBinding implements Unbinder {
  private MineProvidentAdapter.MyHolder target;

  @UiThread
  public MineProvidentAdapter$MyHolder_ViewBinding(MineProvidentAdapter.MyHolder target,
      View source) {
    this.target = target;

    target.providentLl = Utils.findRequiredViewAsType(source, R.id.itme_provident_ll, "field 'providentLl'", LinearLayout.class);
    target.providentMoneyTv = Utils.findRequiredViewAsType(source, R.id.item_provident_money_tv, "field 'providentMoneyTv'", TextView.class);
    target.socialSecurityLl = Utils.findRequiredViewAsType(source, R.id.itme_social_security_ll, "field 'socialSecurityLl'", LinearLayout.class);
    target.socialSecurityMouthTv = Utils.findRequiredViewAsType(source, R.id.item_social_security_mouth_tv, "field 'socialSecurityMouthTv'", TextView.class);
    target.taxLl = Utils.findRequiredViewAsType(source, R.id.itme_tax_ll, "field 'taxLl'", LinearLayout.class);
    target.taxMouthTv = Utils.findRequiredViewAsType(source, R.id.item_tax_mouth_tv, "field 'taxMouthTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineProvidentAdapter.MyHolder target = this.target;
    // Fails on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.providentLl = null;
    target.providentMoneyTv = null;
    target.socialSecurityLl = null;
    target.socialSecurityMouthTv = null;
    target.taxLl = null;
    target.taxMouthTv = null;
  }
}
