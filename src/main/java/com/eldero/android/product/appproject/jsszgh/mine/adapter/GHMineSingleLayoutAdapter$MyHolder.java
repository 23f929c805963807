package com.eldero.android.product.appproject.jsszgh.mine.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Holder type that GHMineSingleLayoutAdapter$MyHolder_ViewBinding binds its views onto.
 */
class GHMineSingleLayoutAdapter$MyHolder extends RecyclerView.ViewHolder {
    protected GHMineSingleLayoutAdapter$MyHolder() {
        super(null);
    }
}
