package com.eldero.android.complat.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

/**
 * 设备标识
 */
public class DeviceIdUtils {

    /**
     * The phone's IMEI/MEID. "" without READ_PHONE_STATE, without a phone, and from Android 10 on,
     * where ordinary apps may no longer read it.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceIdentifier() {
        Context context = AppContextUtils.getContext();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }
}
