/*
 * Routes the base adapter's createViewHolder to getViewHolder, so every holder is a BaseHolder
 * bound through setData.
 */
package com.eldero.android.complat.base;

import android.view.View;

/**
 * A BaseRecyclerAdapter whose holders come from getViewHolder.
 */
public abstract class BaseRecyclerViewAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * 根据view和viewType生成ViewHolder
     */
    public abstract BaseHolder<T> getViewHolder(View itemView, int viewType);

    @Override
    public BaseViewHolder<T> createViewHolder(View view, int viewType) {
        // Both arguments pass through unchanged.
        return getViewHolder(view, viewType);
    }
}
