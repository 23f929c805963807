// Stand-in for the FIDO framework's (com.fido.android, not served by the registry) Logger: to
// Android's log.
package com.fido.android.framework.tm.utils;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
