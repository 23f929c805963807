package com.eldero.android.product.appproject.jsszgh.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class GHMineUserAdapter$UserHolder_ViewBinding implements Unbinder {
    private GHMineUserAdapter$UserHolder target;

    @UiThread
    public GHMineUserAdapter$UserHolder_ViewBinding(GHMineUserAdapter$UserHolder target, View source) {
        // Throws if item_avatar_iv is missing from source or is not an ImageView. The quoted text
        // names the field in the error.
        ImageView avatarIv = Utils.findRequiredViewAsType(source, R.id.item_avatar_iv, "field 'avatarIv'", ImageView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        GHMineUserAdapter$UserHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        throw null;
    }
}
