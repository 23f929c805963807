package com.eldero.android.complat.utils;

import android.app.Application;

/**
 * AppContextUtils under another name.
 */
public class ContextUtils {
    public static Application getApp() {
        return AppContextUtils.getApp();
    }
}
