package com.eldero.android.complat.utils;

/**
 * SpUtils under another name (the same default file, so UserModel's login_type reaches
 * MineFragment).
 */
public class PrefsUtils {
    public static SpUtils getInstance() {
        return SpUtils.getInstance();
    }
}
