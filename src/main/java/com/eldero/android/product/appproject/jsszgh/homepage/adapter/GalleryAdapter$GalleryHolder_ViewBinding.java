/*
 * Connects GalleryHolder's four view fields (title, price, image and the clickable rl_shop
 * container) to their ids in the card's root view, and nulls all of them on unbind. The lookups
 * run once per holder, and findRequiredViewAsType fails if any id is missing from the layout.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class GalleryAdapter$GalleryHolder_ViewBinding implements Unbinder {
  private GalleryAdapter.GalleryHolder target;

  @UiThread
  public GalleryAdapter$GalleryHolder_ViewBinding(GalleryAdapter.GalleryHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.lightapp_item_title, "field 'titleTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.lightapp_item_price, "field 'priceTv'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.lightapp_item_image, "field 'mImageView'", ImageView.class);
    target.rl_shop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rl_shop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAdapter.GalleryHolder target = this.target;
    // A second unbind throws, because target is already null; all four fields are nulled together
    // after that check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.priceTv = null;
    target.mImageView = null;
    target.rl_shop = null;
  }
}
