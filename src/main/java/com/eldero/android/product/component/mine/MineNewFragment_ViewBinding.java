/*
 * Assigns the recycler view, top toolbar and settings icon from MineNewFragment's layout to its
 * fields and clears them on unbind. The constructor must run on the UI thread before those fields
 * are used, and unbind succeeds only once.
 */
package com.eldero.android.product.component.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

/**
 * Provide views to Fragment.  Cache the instance of {@link MineNewFragment}.
 */

public class MineNewFragment_ViewBinding implements Unbinder {
    private MineNewFragment target;

    @UiThread
    public MineNewFragment_ViewBinding(MineNewFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or has another view class.
        target.mineRv = Utils.findRequiredViewAsType(source, R.id.mine_rv, "field 'mineRv'", RecyclerView.class);
        target.mTopToolBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'mTopToolBar'", RelativeLayout.class);
        target.settingIv = Utils.findRequiredViewAsType(source, R.id.mine_setting_iv, "field 'settingIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineNewFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Releasing the target first makes any repeated unbind throw.
        this.target = null;

        target.mineRv = null;
        target.mTopToolBar = null;
        target.settingIv = null;
    }
}
