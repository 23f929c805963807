/*
 * Attaches InfoListNewFragment's six views by id through ButterKnife, including the toolbar,
 * refresh layout and RecyclerView, and clears them again in unbind. The constructor fills every
 * field in one pass, and unbind may run only once.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.TopPromptMessage;
import com.eldero.android.widget.expection.EmptyExpection;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InfoListNewFragment_ViewBinding implements Unbinder {
    private InfoListNewFragment target;

    @UiThread
    public InfoListNewFragment_ViewBinding(InfoListNewFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the inflated layout or the view has another
        // type. Every id here must therefore exist with the field's type, even the toolbar that
        // initView may hide.
        target.mHomeToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mHomeToolBar'", HomeToolBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.info_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.infoRv = Utils.findRequiredViewAsType(source, R.id.info_rv, "field 'infoRv'", RecyclerView.class);
        target.searchRl = Utils.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
        target.listtopmessage = Utils.findRequiredViewAsType(source, R.id.list_topmessage, "field 'listtopmessage'", TopPromptMessage.class);
        target.nodataExp = Utils.findRequiredViewAsType(source, R.id.nodata_exp, "field 'nodataExp'", EmptyExpection.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoListNewFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, any later callback that touches the fragment's views would hit
        // null.
        target.mHomeToolBar = null;
        target.refreshLayout = null;
        target.infoRv = null;
        target.searchRl = null;
        target.listtopmessage = null;
        target.nodataExp = null;
    }
}
