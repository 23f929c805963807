/*
 * Binds the single image view of a FourGridHolder from its item layout and nulls it again in
 * unbind, which throws if called a second time.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class JSHotPagerAdapter$LightAppAdapter$FourGridHolder_ViewBinding implements Unbinder {
  private JSHotPagerAdapter.LightAppAdapter.FourGridHolder target;

  @UiThread
  public JSHotPagerAdapter$LightAppAdapter$FourGridHolder_ViewBinding(
      JSHotPagerAdapter.LightAppAdapter.FourGridHolder target, View source) {
    this.target = target;

    // Throws if the item layout has no lightapp_item_image view, or if that view is not an
    // ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.lightapp_item_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JSHotPagerAdapter.LightAppAdapter.FourGridHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
