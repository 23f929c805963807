// Stand-in for iFlytek MSC's (com.iflytek, not served by the registry) SpeechUtility: the SDK's
// start with the app id ("appid=..."). The stand-in's engines need no account, so it only keeps
// the one utility.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
