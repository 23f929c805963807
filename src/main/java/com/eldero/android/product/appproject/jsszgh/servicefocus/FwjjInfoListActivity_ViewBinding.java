/*
 * Resolves the four views FwjjInfoListActivity uses (top bar, refresh layout, RecyclerView and
 * empty view) from the activity's view, and nulls them again on unbind.
 */
package com.eldero.android.product.appproject.jsszgh.servicefocus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.widget.expection.EmptyExpection;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FwjjInfoListActivity_ViewBinding implements Unbinder {
    private FwjjInfoListActivity target;

    @UiThread
    public FwjjInfoListActivity_ViewBinding(FwjjInfoListActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, so the activity
        // layout must contain all four ids.
        target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", JmTopBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.info_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.infoRv = Utils.findRequiredViewAsType(source, R.id.info_rv, "field 'infoRv'", RecyclerView.class);
        target.nodataExp = Utils.findRequiredViewAsType(source, R.id.nodata_exp, "field 'nodataExp'", EmptyExpection.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FwjjInfoListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the fields means activity code that runs after unbind, such as a late request
        // callback, sees null views.
        this.target = null;

        target.mTopToolBar = null;
        target.refreshLayout = null;
        target.infoRv = null;
        target.nodataExp = null;
    }
}
