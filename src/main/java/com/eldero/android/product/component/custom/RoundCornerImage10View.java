/*
 * An ImageView that clips everything it draws to a rounded rectangle covering the whole view. The
 * corner radius is 10 in both directions.
 */
package com.eldero.android.product.component.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RoundCornerImage10View extends ImageView {

    public RoundCornerImage10View(Context context) {
        super(context);
    }

    public RoundCornerImage10View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImage10View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current width and height, so the clip follows
        // size changes.
        Path path = new Path();
        int width = this.getWidth();
        int height = this.getHeight();
        RectF rect = new RectF(0,0,width,height);
        // The radius is in raw pixels and is not scaled by screen density.
        path.addRoundRect(rect,10,10, Path.Direction.CW);
        // The clip must be set before super.onDraw, or the image would be drawn with square
        // corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
