package com.eldero.android.product.stats;

import com.eldero.android.complat.utils.AppContextUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 日志统计: an event for the statistics service (Umeng), with a label such as the page's title.
 */
public class StatisticsHelper {

    /**
     * @param realtime callers pass false; Umeng's event has no such option, so it is not used
     */
    public static void report(boolean realtime, String eventId, String label) {
        MobclickAgent.onEvent(AppContextUtils.getContext(), eventId, label);
    }
}
