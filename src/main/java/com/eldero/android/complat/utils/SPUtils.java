package com.eldero.android.complat.utils;

/**
 * SpUtils under another name.
 */
public class SPUtils {
    public static SpUtils getInstance() {
        return SpUtils.getInstance();
    }
}
