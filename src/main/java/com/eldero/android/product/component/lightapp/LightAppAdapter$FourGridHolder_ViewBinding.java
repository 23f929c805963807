/*
 * Fills FourGridHolder's title TextView and icon ImageView from the item view, and unbind clears
 * both so the holder no longer references them. The constructor must run before the holder binds
 * data, and unbind may run only once.
 */
package com.eldero.android.product.component.lightapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class LightAppAdapter$FourGridHolder_ViewBinding implements Unbinder {
  private LightAppAdapter.FourGridHolder target;

  @UiThread
  public LightAppAdapter$FourGridHolder_ViewBinding(LightAppAdapter.FourGridHolder target,
      View source) {
    this.target = target;

    // Throws with the quoted field name when the inflated layout lacks the view or it has another
    // type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.lightapp_item_title, "field 'titleTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.lightapp_item_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightAppAdapter.FourGridHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw.
    this.target = null;

    target.titleTv = null;
    target.mImageView = null;
  }
}
