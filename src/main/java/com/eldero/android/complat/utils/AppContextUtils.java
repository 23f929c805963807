package com.eldero.android.complat.utils;

import android.app.Application;
import android.content.Context;

/**
 * 全局Application
 * Holds the Application handed over by init (BaseApplication.onCreate), so code without a Context
 * of its own can reach one. Every getter returns null before init.
 */
public class AppContextUtils {
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

    public static Context getContext() {
        return sApp;
    }

    public static Context get() {
        return sApp;
    }

    public static Context getAppContext() {
        return sApp;
    }
}
