package com.eldero.android.complat.utils;

/**
 * JLog under another name.
 */
public class LogUtils {
    public static void debug(String msg) {
        JLog.log(msg);
    }
}
