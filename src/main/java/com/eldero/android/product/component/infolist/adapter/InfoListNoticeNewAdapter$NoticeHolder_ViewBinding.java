/*
 * Connects a NoticeHolder's three view fields to views found by id in its item layout, and clears
 * them again on unbind. The constructor fills the fields from the source view. unbind drops the
 * holder reference first, so a second call throws.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class InfoListNoticeNewAdapter$NoticeHolder_ViewBinding implements Unbinder {
    private InfoListNoticeNewAdapter.NoticeHolder target;

    @UiThread
    public InfoListNoticeNewAdapter$NoticeHolder_ViewBinding(InfoListNoticeNewAdapter.NoticeHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so the layout must contain all three views.
        target.left_ll = Utils.findRequiredViewAsType(source, R.id.left_ll, "field 'left_ll'", LinearLayout.class);
        target.titleVf = Utils.findRequiredViewAsType(source, R.id.info_title_vf, "field 'titleVf'", ViewFlipper.class);
        target.arrowIv = Utils.findRequiredViewAsType(source, R.id.item_arraw_iv, "field 'arrowIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoListNoticeNewAdapter.NoticeHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.left_ll = null;
        target.titleVf = null;
        target.arrowIv = null;
    }
}
