package com.eldero.android.complat.utils;

/**
 * DensityUtils under another name.
 */
public class SizeUtils {
    public static int px2dp(float px) {
        return DensityUtils.px2dp(px);
    }
}
