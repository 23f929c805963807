package com.eldero.android.complat.utils;

import android.app.Application;
import android.content.Context;

/**
 * AppContextUtils under another name.
 */
public class AppUtils {
    public static Application getApp() {
        return AppContextUtils.getApp();
    }

    public static Context getContext() {
        return AppContextUtils.getContext();
    }
}
