package com.eldero.android.complat.utils;

import android.os.SystemClock;

/**
 * 防止重复点击
 * One clock for the whole app: each call records its time and returns true when the previous
 * call, from any caller, came less than the interval before. MainActivity's back-twice-to-exit
 * uses it with 2000 ms.
 */
public class FastClickUtils {
    private static final long DEFAULT_INTERVAL = 500;
    /** elapsedRealtime of the previous call; -1 before the first. */
    private static long sLastClickTime = -1;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClickTime >= 0 && now >= sLastClickTime && now - sLastClickTime < interval;
        sLastClickTime = now;
        return fast;
    }

    public static boolean isFastClickWithin(long interval) {
        return isFastClick(interval);
    }
}
