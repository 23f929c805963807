/*
 * Binds one city holder's name label to the city_name_tv view inside its grid item, and clears it
 * again on unbind.
 */
package com.eldero.android.product.appproject.jsszgh.site;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.roundwidget.JmRoundTextView;
import com.eldero.android.product.R;

public class SiteAdapter$CityHolder_ViewBinding implements Unbinder {
  private SiteAdapter.CityHolder target;

  @UiThread
  public SiteAdapter$CityHolder_ViewBinding(SiteAdapter.CityHolder target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.city_name_tv, "field 'nameTv'", JmRoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteAdapter.CityHolder target = this.target;
    // unbind works once; a repeated call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
  }
}
