// Stand-in for Umeng analytics' (com.umeng) MobclickAgent: page sessions and events for the Umeng
// statistics service, which is not here, so they are only logged. The registry serves
// com.umeng.sdk:analytics 7.5.3 (with com.umeng.sdk:common 1.5.3), but the JVM refuses their
// classes (common's UMConfigure is Java 7 bytecode without the stack map frames its verifier
// needs: a VerifyError on the first onResume), so the app can't run it under Robolectric.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }
}
