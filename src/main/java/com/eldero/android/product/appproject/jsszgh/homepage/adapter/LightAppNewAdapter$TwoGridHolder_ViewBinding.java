/*
 * Binds the image view of a LightAppNewAdapter TwoGridHolder from its item layout, throwing if it
 * is missing or of another type, and clears it in unbind; a second unbind throws because the
 * target is already gone.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class LightAppNewAdapter$TwoGridHolder_ViewBinding implements Unbinder {
  private LightAppNewAdapter.TwoGridHolder target;

  @UiThread
  public LightAppNewAdapter$TwoGridHolder_ViewBinding(LightAppNewAdapter.TwoGridHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.lightapp_item_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightAppNewAdapter.TwoGridHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
