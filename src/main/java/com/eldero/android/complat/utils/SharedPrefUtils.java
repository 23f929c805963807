package com.eldero.android.complat.utils;

/**
 * SpUtils under another name; callers keep the instance in a variable of this type.
 */
public class SharedPrefUtils extends SpUtils {
    private SharedPrefUtils(String name) {
        super(name);
    }

    public static SharedPrefUtils getInstance() {
        return new SharedPrefUtils(DEFAULT_NAME);
    }

    public static SharedPrefUtils getInstance(String name) {
        return new SharedPrefUtils(name);
    }
}
