/*
 * Binds the four views of one focus list row (root layout, title, tip and display time) onto a
 * FocusItemAdapter.ItemHolder, and clears them on unbind.
 */
package com.eldero.android.product.appproject.jsszgh.servicefocus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class FocusItemAdapter$ItemHolder_ViewBinding implements Unbinder {
    private FocusItemAdapter.ItemHolder target;

    @UiThread
    public FocusItemAdapter$ItemHolder_ViewBinding(FocusItemAdapter.ItemHolder target, View source) {
        this.target = target;

        // Every id must exist in the inflated row with the given type; otherwise the lookup throws
        // while the holder is being built.
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.tv_displaytime = Utils.findRequiredViewAsType(source, R.id.tv_displaytime, "field 'tv_displaytime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws.
        FocusItemAdapter.ItemHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_root = null;
        target.tv_title = null;
        target.tv_tip = null;
        target.tv_displaytime = null;
    }
}
