/*
 * Measures a linear list as exactly as tall as its first item and as wide as the width spec's
 * size, so the list wraps to one row's height. An empty list falls back to the normal
 * LinearLayoutManager measurement.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyLayoutManager extends LinearLayoutManager {
    public MyLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // Only position 0 is measured and later items do not affect the height: with a first item
        // 48px tall, the list is 48px tall whether it holds one item or twenty.
        View view = recycler.getViewForPosition(0);
        if (view != null) {
            measureChild(view, widthSpec, heightSpec);
            // Width takes the spec's size whatever its mode, so a width spec of 720px gives 720px.
            int measuredWidth = View.MeasureSpec.getSize(widthSpec);
            int measureHeight = view.getMeasuredHeight();
            setMeasuredDimension(measuredWidth, measureHeight);
        }
    }
}
