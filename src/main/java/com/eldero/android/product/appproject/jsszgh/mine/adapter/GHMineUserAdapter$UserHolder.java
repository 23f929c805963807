package com.eldero.android.product.appproject.jsszgh.mine.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Holder type that GHMineUserAdapter$UserHolder_ViewBinding binds its views onto.
 */
class GHMineUserAdapter$UserHolder extends RecyclerView.ViewHolder {
    protected GHMineUserAdapter$UserHolder() {
        super(null);
    }
}
