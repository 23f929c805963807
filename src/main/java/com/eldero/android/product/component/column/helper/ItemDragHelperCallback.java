/*
 * Makes RecyclerView items reorderable by drag but never swipeable, with drags started from code
 * rather than by long press. getMovementFlags allows four directions for grid layouts and only up
 * and down otherwise, onMove forwards accepted swaps to an adapter implementing
 * OnItemMoveListener, and onSelectedChanged and clearView bracket each drag by notifying holders
 * that implement OnDragVHListener.
 */
package com.eldero.android.product.component.column.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press drag off, a drag starts only when code calls startDrag on the
        // ItemTouchHelper.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        /**
         * 设置支持的拖动方向
         * UP、DOWN、LEFT、RIGHT分别是二进制数的最后四位，第一位为上、第二位为下、第三位为左、第四位为右
         */
        final int dragFlags;
        final int swipeFlags = 0;
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Grid items sit side by side and need horizontal moves; any other layout manager only
        // moves vertically.
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        // Item 不同类型不能交换位置
        if (srcViewHolder.getItemViewType() != targetViewHolder.getItemViewType()) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
            final OnItemMoveListener listener = (OnItemMoveListener) recyclerView.getAdapter();
            listener.onItemMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        }
        // true is returned even when the adapter does not implement OnItemMoveListener, and then
        // no data moves.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // Item do nothing
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof OnDragVHListener) {
            final OnDragVHListener vh = (OnDragVHListener) viewHolder;
            vh.onItemSelected();
        }
        // super runs after the holder is notified, so the default selection handling still
        // happens.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof OnDragVHListener) {
            final OnDragVHListener vh = (OnDragVHListener) viewHolder;
            vh.onItemClear();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
