package com.eldero.android.complat.utils;

/**
 * DateUtils under another name.
 */
public class TimeUtil {
    public static String formatTime(long millis) {
        return DateUtils.formatTime(millis);
    }
}
