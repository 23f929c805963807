package com.eldero.android.complat.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 运营商
 */
public class ProviderUtils {

    /** The SIM's operator name (e.g. 中国移动); "" without a SIM. */
    public static String getProvider() {
        TelephonyManager tm = (TelephonyManager) AppContextUtils.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }
}
