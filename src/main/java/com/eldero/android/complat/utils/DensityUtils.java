package com.eldero.android.complat.utils;

/**
 * dp 与 px 换算, by the application's display density, rounded to the nearest pixel.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        float density = AppContextUtils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int px2dp(float px) {
        float density = AppContextUtils.getContext().getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
