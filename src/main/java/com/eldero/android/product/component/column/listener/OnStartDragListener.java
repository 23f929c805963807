package com.eldero.android.product.component.column.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 监听item的拖动
 */
public interface OnStartDragListener {
    /**
     * 需要在触摸事件中调用，才能实现拖动功能
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
