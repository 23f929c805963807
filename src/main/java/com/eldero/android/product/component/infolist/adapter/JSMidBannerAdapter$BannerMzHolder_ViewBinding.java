/*
 * Ties a JSMidBannerAdapter.BannerMzHolder to its row through ButterKnife's Unbinder. The
 * constructor finds the MZBannerView under item_banner and puts it in the holder's banner field,
 * and unbind clears that field and the link to the holder.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.mzbanner.MZBannerView;

public class JSMidBannerAdapter$BannerMzHolder_ViewBinding implements Unbinder {
    private JSMidBannerAdapter.BannerMzHolder target;

    @UiThread
    public JSMidBannerAdapter$BannerMzHolder_ViewBinding(JSMidBannerAdapter.BannerMzHolder target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.item_banner, "field 'banner'", MZBannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JSMidBannerAdapter.BannerMzHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once target is null, any later unbind throws instead of clearing the holder twice.
        this.target = null;

        target.banner = null;
    }
}
