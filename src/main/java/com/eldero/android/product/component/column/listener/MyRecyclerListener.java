/*
 * Groups small listener interfaces for recycler rows: click, move and a delete listener that
 * declares no methods.
 */
package com.eldero.android.product.component.column.listener;

import android.view.View;

public class MyRecyclerListener {
    public interface ItemClickListener {//点击事件监听器
        void onItemClick(View view, int position);
    }

    // Item删除事件监听器
    public interface ItemDeleteListener {
    }


    // Item 移动监听器
    public interface MoveListener {
        void onMove(int srcPosition, int targetPosition);
    }
}
