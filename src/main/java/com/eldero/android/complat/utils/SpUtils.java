/*
 * Wraps one named SharedPreferences file. Each instance holds only the file name and looks the
 * file up again through the application context on every read or write. Instances are not cached,
 * so two made for the same name read and write the same data.
 */
package com.eldero.android.complat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences 工具
 * One preferences file per name; getInstance() and getDefault() use the file "app_prefs". Writes
 * are applied asynchronously; reads see them at once.
 */
public class SpUtils {
    static final String DEFAULT_NAME = "app_prefs";

    private final String name;

    /**
     * Package-private, so code outside the package goes through getInstance or its other names.
     */
    SpUtils(String name) {
        this.name = name;
    }

    public static SpUtils getInstance() {
        return new SpUtils(DEFAULT_NAME);
    }

    public static SpUtils getDefault() {
        return getInstance();
    }

    public static SpUtils getInstance(String name) {
        return new SpUtils(name);
    }

    public static SpUtils getNamed(String name) {
        return getInstance(name);
    }

    public static SpUtils getSpFile(String name) {
        return getInstance(name);
    }

    private SharedPreferences sp() {
        // MODE_PRIVATE keeps the file to this app; the platform keeps one object per name, so
        // these repeated lookups share the same data.
        return AppContextUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * "" when the key is missing.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        // defValue comes back only when the key is absent; a key stored with another type makes
        // getString throw ClassCastException.
        return sp().getString(key, defValue);
    }

    public String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public Map<String, ?> getAll() {
        return sp().getAll();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void putString(String key, String value) {
        // apply changes the memory copy at once and writes the disk later, giving no result, so a
        // failed write is not reported.
        sp().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
