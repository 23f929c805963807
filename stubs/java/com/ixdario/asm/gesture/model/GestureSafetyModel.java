// Stand-in for the FIDO ASM SDK's (not served by the registry) GestureSafetyModel: checks a drawn
// gesture's SHA-256 against the one registered for the user and app, and locks after 5 misses.
// The ASM that registers gestures keeps the hash in the preferences file "gesture_safety" under
// "<username>:<appId>" (that ASM is not part of this app); with none registered the answer is 0,
// locked. Answers: 100 for a match, else the misses left, 0 when none are left.
package com.ixdario.asm.gesture.model;

import android.content.Context;
import android.content.SharedPreferences;

public class GestureSafetyModel {

    private static final int MAX_ERRORS = 5;

    public int matchGesture(Context context, String username, String appId, String transType, String gestureHash) {
        SharedPreferences prefs = context.getSharedPreferences("gesture_safety", Context.MODE_PRIVATE);
        String key = username + ":" + appId;
        String registered = prefs.getString(key, null);
        int errors = prefs.getInt(key + ":errors", 0);
        if (registered == null || errors >= MAX_ERRORS) {
            return 0;
        }
        if (registered.equalsIgnoreCase(gestureHash)) {
            prefs.edit().putInt(key + ":errors", 0).apply();
            return 100;
        }
        prefs.edit().putInt(key + ":errors", errors + 1).apply();
        return MAX_ERRORS - errors - 1;
    }
}
