/*
 * Each onDraw works out the square from the current size, paints four mask strips around it, then
 * eight corner bars, then the line. It then schedules the next frame by invalidating only the
 * square. The line's position is the one value kept between frames.
 */
package com.eldero.android.widget.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan window over the camera picture: the area outside a centred square of 240 dp (the
 * scanner's bounding box) is dimmed, the square gets corner marks, and a line sweeps down it.
 */
public class CustomerViewfinderView extends View {

    private static final int FRAME_SIZE_DP = 240;
    /**
     * Delay between frames in milliseconds, about 60 frames a second.
     */
    private static final long ANIMATION_DELAY = 16L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private final float density;
    private final int maskColor = 0x99000000;
    private final int cornerColor = Color.parseColor("#1E88E5");
    private int lineOffset;

    public CustomerViewfinderView(Context context) {
        this(context, null);
    }

    public CustomerViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The square shrinks to fit a small view: with density 3 it wants 720 px, but a view 600
        // px wide gets 600.
        int size = Math.min((int) (FRAME_SIZE_DP * density), Math.min(width, height));
        // Integer halves centre the square; on a 1080 by 1920 view with size 720, it runs from
        // 180,600 to 900,1320.
        frame.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);

        paint.setColor(maskColor);
        // The top and bottom strips span the full width and the side strips only the square's
        // height, so no area is dimmed twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        int cornerLength = (int) (20 * density);
        int cornerWidth = (int) (4 * density);
        paint.setColor(cornerColor);
        // Each corner gets one horizontal and one vertical bar, cornerLength long and cornerWidth
        // thick, both drawn inside the square.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // A zero-size view returns before the modulo below, which would divide by zero. It also
        // schedules no new frame, so the animation stops.
        if (size <= 0) {
            return;
        }
        // The scan line moves 2 dp a frame and starts over at the top.
        lineOffset = (lineOffset + (int) (2 * density)) % size;
        int lineTop = frame.top + lineOffset;
        // The line reuses the corner colour and stays clear of the corner bars' width on both
        // sides.
        canvas.drawRect(frame.left + cornerWidth, lineTop, frame.right - cornerWidth, lineTop + (int) (2 * density), paint);
        // Only the square's area is marked dirty for the next frame.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
