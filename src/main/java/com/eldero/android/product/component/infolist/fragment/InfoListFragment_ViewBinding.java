/*
 * Attaches InfoListFragment's four views by id using ButterKnife's Unbinder contract, and detaches
 * them again: the constructor assigns each field, and unbind clears them once.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.eldero.android.product.widget.TopPromptMessage;
import com.eldero.android.widget.expection.EmptyExpection;

public class InfoListFragment_ViewBinding implements Unbinder {
    private InfoListFragment target;

    @UiThread
    public InfoListFragment_ViewBinding(InfoListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has another type, so a
        // layout mismatch fails here rather than as a later null field.
        target.infoLv = Utils.findRequiredViewAsType(source, R.id.infolist, "field 'infoLv'", SingleLayoutListView.class);
        target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
        target.listtopmessage = Utils.findRequiredViewAsType(source, R.id.list_topmessage, "field 'listtopmessage'", TopPromptMessage.class);
        target.nodataExp = Utils.findRequiredViewAsType(source, R.id.nodata_exp, "field 'nodataExp'", EmptyExpection.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoListFragment target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of silently
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.infoLv = null;
        target.searchRl = null;
        target.listtopmessage = null;
        target.nodataExp = null;
    }
}
