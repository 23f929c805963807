/*
 * ItemDragHelperCallback calls onItemSelected when a drag starts and onItemClear when it ends.
 */
package com.eldero.android.product.component.column.helper;

public interface OnDragVHListener {
    /**
     * Item被选中时触发
     */
    void onItemSelected();

    /**
     * 完成拖动
     */
    void onItemClear();
}
