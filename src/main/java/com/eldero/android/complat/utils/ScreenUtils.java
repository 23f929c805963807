package com.eldero.android.complat.utils;

/**
 * 屏幕尺寸, in pixels, of the application's display in its current orientation.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return AppContextUtils.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContextUtils.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
