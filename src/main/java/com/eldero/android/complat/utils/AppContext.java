package com.eldero.android.complat.utils;

import android.content.Context;

/**
 * AppContextUtils under another name. context is a field so that Kotlin can read it as
 * AppContext.context; AppContextUtils.init sets it.
 */
public class AppContext {
    public static Context context;

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }
}
