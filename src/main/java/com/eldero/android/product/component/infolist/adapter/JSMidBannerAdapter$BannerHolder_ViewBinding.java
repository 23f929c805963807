/*
 * Ties a JSMidBannerAdapter.BannerHolder to its row through ButterKnife's Unbinder. The
 * constructor finds the banner, the indicator row and the old-activity image in the row's view and
 * stores them in the holder's fields, and unbind clears those fields again.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.youth.banner.Banner;

public class JSMidBannerAdapter$BannerHolder_ViewBinding implements Unbinder {
    private JSMidBannerAdapter.BannerHolder target;

    @UiThread
    public JSMidBannerAdapter$BannerHolder_ViewBinding(JSMidBannerAdapter.BannerHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the row has no view with that id or the view
        // has another type.
        target.banner = Utils.findRequiredViewAsType(source, R.id.item_banner, "field 'banner'", Banner.class);
        target.indicatorLl = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'indicatorLl'", LinearLayout.class);
        target.img_old_activity = Utils.findRequiredViewAsType(source, R.id.img_old_activity, "field 'img_old_activity'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JSMidBannerAdapter.BannerHolder target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of touching the
        // holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.indicatorLl = null;
        target.img_old_activity = null;
    }
}
