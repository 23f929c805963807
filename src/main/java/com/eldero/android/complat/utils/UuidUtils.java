package com.eldero.android.complat.utils;

import android.annotation.SuppressLint;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 设备 UUID
 */
public class UuidUtils {

    /**
     * A UUID derived from the device identifier and ANDROID_ID, so it stays the same for this
     * device and app signing key.
     */
    @SuppressLint("HardwareIds")
    public static String getUUID() {
        String androidId = Settings.Secure.getString(AppContextUtils.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String seed = DeviceIdUtils.getDeviceIdentifier() + "/" + androidId;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
