package com.eldero.android.complat.utils;

import android.view.View;

/**
 * DecorViewUtils under another name.
 */
public class WindowUtils {
    public static void apply(View decorView) {
        DecorViewUtils.apply(decorView);
    }
}
