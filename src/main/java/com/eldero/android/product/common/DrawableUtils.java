/*
 * Loads a drawable resource and sets its bounds in pixels from a width and height given in dp.
 */
package com.eldero.android.product.common;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;

import com.eldero.android.complat.utils.DensityUtils;

public class DrawableUtils {

    /**
     * 加载图片资源，并按dp设置宽高边界
     */
    public static Drawable getBoundedDrawable(Resources resources, @DrawableRes int drawableRes, int width, int height) {
        Drawable drawable;
        // From API 21 the getDrawable overload that takes a theme is called with a null theme;
        // older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = resources.getDrawable(drawableRes, null);
        } else {
            drawable = resources.getDrawable(drawableRes);
        }
        if (drawable != null) {
            // Both sizes pass through DensityUtils.dp2px, and the bounds start at (0,0), so a 24 ×
            // 24 dp request yields a box from the origin to those two pixel values.
            drawable.setBounds(0, 0, DensityUtils.dp2px(width), DensityUtils.dp2px(height));
        }
        return drawable;
    }
}
