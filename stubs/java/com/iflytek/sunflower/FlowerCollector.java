// Stand-in for iFlytek's usage statistics (com.iflytek.sunflower, not served by the registry):
// there is no statistics service here, so an event is only logged.
package com.iflytek.sunflower;

import android.content.Context;
import android.util.Log;

public class FlowerCollector {

    public static void onEvent(Context context, String eventId) {
        Log.d("FlowerCollector", "event " + eventId);
    }
}
