/*
 * A circular progress view. A filled disc is always drawn. Once progress is above zero it adds a
 * ring, a clockwise arc from the top sized to progress out of 100, and a centred percentage label.
 * Colours and sizes are read from styled attributes and the paints are built once in the
 * constructor; setProgress stores the value and asks for a redraw.
 */
package com.eldero.android.product.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.eldero.android.product.R;

/**
 * 圆形进度条
 */
public class RoundProgressBar extends View {
    private Paint fillPaint;
    private Paint ringPaint;
    private Paint progressPaint;
    private Paint textPaint;
    private int fillColor;           //填充颜色
    private int ringColor;           //外圈颜色
    private int progressColor;       //进度条颜色
    private float radius;           //填充圆半径
    private float strokeWidth;      //外圈线宽
    private float arcRadius;        //圆弧的半径
    /**
     * Recomputed in every onDraw so the drawing follows size changes.
     */
    private int centerX;
    private int centerY;
    private float textWidth;
    private float textHeight;
    /**
     * Stored as given; zero or less draws only the filled disc.
     */
    private int progress;

    /**
     * The arc sweep and the percent label both assume progress runs out of 100.
     */
    private int maxProgress = 100;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initPaints();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Dimension values come back in pixels; the fallbacks 80 and 10 are raw pixels too.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundProgressBar, 0, 0);
        ringColor = typedArray.getColor(R.styleable.RoundProgressBar_rpbRingColor, Color.RED);
        radius = typedArray.getDimension(R.styleable.RoundProgressBar_rpbFillRadius, 80);
        strokeWidth = typedArray.getDimension(R.styleable.RoundProgressBar_rpbStrokeWidth, 10);
        fillColor = typedArray.getColor(R.styleable.RoundProgressBar_rpbFillColor, Color.WHITE);
        progressColor = typedArray.getColor(R.styleable.RoundProgressBar_rpbProgressColor, Color.WHITE);
        typedArray.recycle();
        // A stroke is centred on its path, so this radius puts the ring just outside the disc:
        // radius 80 and stroke 10 give 85, so the ring covers 80 to 90.
        arcRadius = radius + strokeWidth / 2;
    }

    private void initPaints() {
        // 填充圆paint
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        // 外圈paint
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        // 进度圆弧paint
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        // The label is always opaque white, whatever colours the attributes set.
        textPaint.setARGB(0xff, 0xff, 0xff, 0xff);
        // Text size is half the fill radius, so radius 80 gives 40.
        textPaint.setTextSize(radius / 2);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Line height from ascent to descent, rounded up, used for vertical centring in onDraw.
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // 画填充圆
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        if (progress > 0) {
            RectF oval = new RectF();
            oval.left = centerX - arcRadius;
            oval.top = centerY - arcRadius;
            // Equals centerX + arcRadius, giving a square around the arc's circle.
            oval.right = centerX - arcRadius + arcRadius * 2;
            oval.bottom = centerY - arcRadius + arcRadius * 2;
            //画外圈
            canvas.drawCircle(centerX, centerY, radius + strokeWidth / 2, ringPaint);
            // 画进度条圆弧
            canvas.drawArc(oval, -90, ((float)progress / maxProgress) * 360, false, progressPaint);
            String text = progress + "%";
            textWidth = textPaint.measureText(text, 0, text.length());
            // Half the measured width centres the label horizontally, and moving the baseline down
            // a quarter of the text height roughly centres it vertically.
            canvas.drawText(text, centerX - textWidth / 2, centerY + textHeight / 4, textPaint);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate can be called from threads other than the UI thread.
        postInvalidate();
    }
}
