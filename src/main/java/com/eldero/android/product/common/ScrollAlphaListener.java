/*
 * Turns the cumulative scroll distance of a RecyclerView into a 0–255 alpha value and reports it
 * through onAlphaChanged on every scroll event.
 */
package com.eldero.android.product.common;

import android.support.v7.widget.RecyclerView;

public abstract class ScrollAlphaListener extends RecyclerView.OnScrollListener {

    private int total_dy = 0;
    private float hight_dy;

    public ScrollAlphaListener(float height){
        hight_dy = height;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Sums every dy since construction, so the alpha follows the position relative to where
        // scrolling started for this listener.
        total_dy = total_dy + dy;
        int alpha = 255;
        if(total_dy <= hight_dy){
            // Linear up to height: with height 200 and a total of 50, alpha is 50/200 × 255 = 63
            // after truncation; past height it stays 255.
            alpha = (int) ((float)total_dy/hight_dy * 255);
        }
        onAlphaChanged(alpha);
    }

    public abstract void onAlphaChanged(int alpha);
}
