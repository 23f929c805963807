package com.bumptech.glide.r;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.m.h;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * <p>This class is a helper class for determining what version of an APK we are running.</p>
 * It is capable of accessing:
 * <ul>
 * <li>Version code</li>
 * </ul>
 * <p>The requested data is cached per package name.</p>
 */
public final class a_2 {
    /**
     * Cached per package name, so each process computes the key once and reuses it for every later
     * call.
     */
    private static final ConcurrentMap<String, h> a = new ConcurrentHashMap<>();

    @Nullable
    private static PackageInfo a(@NonNull Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 request no optional fields; only the version code is read here.
            return pm.getPackageInfo(context.getPackageName(), 0 /*flags*/);
        } catch (PackageManager.NameNotFoundException e) {
            String packageName = context.getPackageName();
            String errMsg = "Cannot resolve info for" + packageName;
            // A null result makes b() fall back to a random key.
            return null;
        }
    }

    @NonNull
    private static String b(@Nullable PackageInfo info) {
        String versionKey = "";

        if(info != null) {
            int versionCode = info.versionCode;
            versionKey = String.valueOf(versionCode);
        }
        // String.valueOf(int) is never empty, so this runs only when info was null. Example:
        // versionCode 42 gives "42".
        if(versionKey.isEmpty()) {
            versionKey = UUID.randomUUID().toString();
        }
        return versionKey;
    }

    /** Returns a key built from the application's version code, or from a random value if the
     * version code cannot be read.
     */
    @NonNull
    public static h c(@NonNull Context context) {
        String packageName = context.getPackageName();
        h signature = a.get(packageName);
        if (signature == null) {
            signature = d(context);
            // putIfAbsent keeps the first stored key when callers race, so everyone returns the
            // same instance.
            h existing = a.putIfAbsent(packageName, signature);
            if (existing != null) {
                signature = existing;
            }
        }
        return signature;
    }

    @NonNull
    private static h d(@NonNull Context context) {
        PackageInfo info = a(context);
        final String versionKey = b(info);
        return new c_2(versionKey);
    }
}
