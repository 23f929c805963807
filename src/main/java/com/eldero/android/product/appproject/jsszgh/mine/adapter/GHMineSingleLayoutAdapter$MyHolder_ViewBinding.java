package com.eldero.android.product.appproject.jsszgh.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class GHMineSingleLayoutAdapter$MyHolder_ViewBinding implements Unbinder {
    private GHMineSingleLayoutAdapter$MyHolder target;

    @UiThread
    public GHMineSingleLayoutAdapter$MyHolder_ViewBinding(GHMineSingleLayoutAdapter$MyHolder target, View source) {
        // Throws if item_personInfo is missing from source or is not a LinearLayout. The quoted
        // field name is what that error message shows.
        LinearLayout personInfo = Utils.findRequiredViewAsType(source, R.id.item_personInfo, "field 'item_personInfo'", LinearLayout.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        GHMineSingleLayoutAdapter$MyHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        throw null;
    }
}
