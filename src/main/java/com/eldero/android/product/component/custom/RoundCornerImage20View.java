/*
 * An ImageView that draws its content inside a rounded rectangle covering the whole view, with a
 * corner radius of 20 pixels in both directions.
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
public class RoundCornerImage20View extends ImageView {

    public RoundCornerImage20View(Context context) {
        super(context);
    }

    public RoundCornerImage20View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImage20View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw from the current width and height, so it follows size
        // changes.
        Path mPath =  new Path();
        int w = getWidth();
        int h = getHeight();
        RectF rectF = new RectF(0, 0, w, h);
        mPath.addRoundRect(rectF, 20, 20, Path.Direction.CW);
        // Clipping has to happen before super.onDraw, or the image would be drawn with square
        // corners.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
