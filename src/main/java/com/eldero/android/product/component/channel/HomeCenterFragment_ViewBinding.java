/*
 * Binds four views of a HomeCenterFragment layout into the fragment's fields by id, and releases
 * them again. The constructor finds each view in the given root and casts it, and fails if an id
 * is missing or has another type. unbind clears the fields and may run only once.
 */
package com.eldero.android.product.component.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.component.custom.RoundCornerImage10View;
import com.eldero.android.widget.expection.LimitExpection;

public class HomeCenterFragment_ViewBinding implements Unbinder {
  private HomeCenterFragment target;

  @UiThread
  public HomeCenterFragment_ViewBinding(HomeCenterFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tablayout, "field 'mTabLayout'", LinearLayout.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.home_bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.homeLimit = Utils.findRequiredViewAsType(source, R.id.home_limit, "field 'homeLimit'", LimitExpection.class);
    target.item_round_view = Utils.findRequiredViewAsType(source, R.id.item_round_view, "field 'item_round_view'", RoundCornerImage10View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCenterFragment target = this.target;
    // A second unbind finds target already null and throws, because the next line clears it on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment no longer holds views from this layout once unbound.
    target.mTabLayout = null;
    target.bottomLl = null;
    target.homeLimit = null;
    target.item_round_view = null;
  }
}
