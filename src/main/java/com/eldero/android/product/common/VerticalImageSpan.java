/*
 * Image span that can center its drawable vertically on the text line, with the vertical alignment
 * value -100 choosing that mode. getSize takes its width from the drawable bounds, the superclass
 * or a scaled character width.
 */
package com.eldero.android.product.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 垂直居中对齐的图文混排
 */
public class VerticalImageSpan extends ImageSpan {
	private float scale = -1.0f;
	private int width;
	private boolean useDrawableWidth = false;

	/**
	 * 构造方法
	 * 
	 * @param drawable
	 */
	public VerticalImageSpan(Drawable drawable, int verticalAlignment) {
		super(drawable, verticalAlignment);
	}

	/**
	 * 绘制实现
	 */
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		// -100 为自定义的垂直居中对齐方式
		if (mVerticalAlignment == -100) {
			// 获取 drawable
			Drawable drawable = getDrawable();
			canvas.save();
			// 获取字体度量
			Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
			// The line top is the baseline y plus fontMetrics.top, and adding half of the font
			// height minus the drawable height centers the drawable. Example: top -40, bottom 10,
			// y 100 and a drawable 30 high give 100-40+(50-30)/2 = 70.
			int transY = fontMetrics.top + y + (fontMetrics.bottom - fontMetrics.top - (drawable.getBounds().bottom - drawable.getBounds().top)) / 2;
			// 移动到垂直居中位置后绘制 drawable
			canvas.translate(x, transY);
			drawable.draw(canvas);
			// 绘制结束
			canvas.restore();
		} else {
			super.draw(canvas, text, start, end, x, top, y, bottom, paint);
		}
	}

	/**
	 * 返回大小实现
	 */
	@Override
	public int getSize(Paint paint, CharSequence text,
			int start, int end,
			Paint.FontMetricsInt fm) {
		if (useDrawableWidth) {
			width = getDrawable().getBounds().right;
		} else {
			width = super.getSize(paint, text, start, end, fm);
		}
		
		if (scale > 0) {
			// A positive scale overrides both widths above. For example, with "子" measuring 20px
			// and a scale of 1.5, the width is 30.
			width = (int) (paint.measureText("子") * scale);
		}
		return width;
	}
    
}
