/*
 * Connects a FourGridHolder of the light-app grid to its title text view and icon image view from
 * the item layout, and clears those references on unbind. The constructor fills both fields.
 * Unbind drops them along with the held target, so each binding can be undone only once.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class MineAppsPagerAdapter$LightAppAdapter$FourGridHolder_ViewBinding implements Unbinder {
  private MineAppsPagerAdapter.LightAppAdapter.FourGridHolder target;

  @UiThread
  public MineAppsPagerAdapter$LightAppAdapter$FourGridHolder_ViewBinding(
      MineAppsPagerAdapter.LightAppAdapter.FourGridHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view there is not of the given
    // class; the quoted field name goes into that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.lightapp_item_title, "field 'titleTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.lightapp_item_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineAppsPagerAdapter.LightAppAdapter.FourGridHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.mImageView = null;
  }
}
