/*
 * Binds a NoticeHolder's clickable left area, title flipper and arrow image to their views by id,
 * and unbind() sets those fields back to null. Lookups throw when an id is missing or a view has
 * the wrong type, and a second unbind() throws too.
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

public class InfoListNoticeAdapter$NoticeHolder_ViewBinding implements Unbinder {
    private InfoListNoticeAdapter.NoticeHolder target;

    @UiThread
    public InfoListNoticeAdapter$NoticeHolder_ViewBinding(InfoListNoticeAdapter.NoticeHolder target, View source) {
        this.target = target;

        target.left_ll = Utils.findRequiredViewAsType(source, R.id.left_ll, "field 'left_ll'", LinearLayout.class);
        target.titleVf = Utils.findRequiredViewAsType(source, R.id.info_title_vf, "field 'titleVf'", ViewFlipper.class);
        target.arrowIv = Utils.findRequiredViewAsType(source, R.id.item_arraw_iv, "field 'arrowIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoListNoticeAdapter.NoticeHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so any later unbind() fails at the
        // null check.
        this.target = null;

        target.left_ll = null;
        target.titleVf = null;
        target.arrowIv = null;
    }
}
