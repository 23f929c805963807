package com.eldero.android.complat.utils;

import android.view.View;

/**
 * DecorViewUtils under another name.
 */
public class ViewUtils {
    public static void setupDecorView(View decorView) {
        DecorViewUtils.apply(decorView);
    }
}
