/*
 * Connects TwoGridHolder's cityName field to the TextView with id choose_city_name in the row's
 * view, and nulls that field on unbind. The constructor does the lookup once per holder, and
 * findRequiredViewAsType fails if the id is absent.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class ChooseDialogAdapter$TwoGridHolder_ViewBinding implements Unbinder {
  private ChooseDialogAdapter.TwoGridHolder target;

  @UiThread
  public ChooseDialogAdapter$TwoGridHolder_ViewBinding(ChooseDialogAdapter.TwoGridHolder target,
      View source) {
    this.target = target;

    target.cityName = Utils.findRequiredViewAsType(source, R.id.choose_city_name, "field 'cityName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseDialogAdapter.TwoGridHolder target = this.target;
    // If bindings were already cleared, target is null and the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityName = null;
  }
}
