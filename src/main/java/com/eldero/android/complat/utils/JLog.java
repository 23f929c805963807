package com.eldero.android.complat.utils;

import android.util.Log;

/**
 * 日志
 * Debug-level logcat lines; the forms without a tag use the tag set by LogBuilder ("JLog" until
 * then).
 */
public class JLog {
    private static String sTag = "JLog";

    public static void log(String msg) {
        log(sTag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        log(msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void p(String msg) {
        log(msg);
    }

    public static void p(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static class LogBuilder {
        /** Sets the default tag at once. */
        public LogBuilder setTag(String tag) {
            sTag = tag;
            return this;
        }
    }
}
