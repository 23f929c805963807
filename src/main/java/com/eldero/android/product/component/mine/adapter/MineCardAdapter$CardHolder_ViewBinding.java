/*
 * Binds the three views a CardHolder needs from its item view and clears them again. The
 * constructor looks up the banner, the indicator container and the more button by id and writes
 * them into the holder's fields. findRequiredViewAsType throws if a view is missing or has another
 * type. unbind nulls those fields and can succeed only once.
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
import com.eldero.android.product.widget.mzbanner.MZBannerView;

public class MineCardAdapter$CardHolder_ViewBinding implements Unbinder {
  private MineCardAdapter.CardHolder target;

  @UiThread
  public MineCardAdapter$CardHolder_ViewBinding(MineCardAdapter.CardHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.item_card, "field 'banner'", MZBannerView.class);
    target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.card_indicator_container, "field 'indicatorLl'", LinearLayout.class);
    target.more_arraw_iv = Utils.findRequiredViewAsType(source, R.id.more_arraw_iv, "field 'more_arraw_iv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCardAdapter.CardHolder target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.indicatorLl = null;
    target.more_arraw_iv = null;
  }
}
