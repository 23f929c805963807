/*
 * A ScrollView that takes over touches from its children only for mostly vertical drags, with
 * fading edges turned off.
 */
package com.eldero.android.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 只允许控件竖直滑动
 */
public class MyScrollView extends ScrollView {
    private GestureDetector gestureDetector;
    View.OnTouchListener mGestureListener;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // It takes the gesture only when ScrollView itself would and the detector reports a mostly
        // vertical scroll; otherwise the child keeps it.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }
    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Compares the step sizes: dx 5 and dy 12 count as vertical, while dx 12 and dy 5 do
            // not.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

}
