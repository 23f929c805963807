package com.eldero.android.product.appproject.jsszgh.commonservice.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * View holder type that the matching view binding class targets.
 */
class CommonGridTypeItemAdapter$CommonDownItem extends RecyclerView.ViewHolder {
  protected CommonGridTypeItemAdapter$CommonDownItem() {
    super(null);
  }
}
