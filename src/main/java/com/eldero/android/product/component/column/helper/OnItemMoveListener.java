/*
 * Adapters implement this so ItemDragHelperCallback can pass each drag step's from and to adapter
 * positions.
 */
package com.eldero.android.product.component.column.helper;

public interface OnItemMoveListener {
    /**
     * Item数据交换
     */
    void onItemMove(int fromPosition, int toPosition);
}
