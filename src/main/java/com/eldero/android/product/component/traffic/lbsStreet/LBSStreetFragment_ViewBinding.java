/*
 * Connects LBSStreetFragment to its layout: the constructor finds the street_view view in source,
 * checks that it is a StreetViewPanoramaView and stores it in mPanoramaView, and unbind clears it.
 */
package com.eldero.android.product.component.traffic.lbsStreet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.tencent.tencentmap.streetviewsdk.StreetViewPanoramaView;

public class LBSStreetFragment_ViewBinding implements Unbinder {
  private LBSStreetFragment target;

  @UiThread
  public LBSStreetFragment_ViewBinding(LBSStreetFragment target, View source) {
    this.target = target;

    target.mPanoramaView = Utils.findRequiredViewAsType(source, R.id.street_view, "field 'mPanoramaView'", StreetViewPanoramaView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LBSStreetFragment target = this.target;
    // target also marks whether a binding exists, so a repeated unbind throws
    // IllegalStateException instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPanoramaView = null;
  }
}
