package com.eldero.android.complat.utils;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a web screen's page clear of the status bar: the root of the activity's content is made to
 * fit the system windows, so it is padded below the bar even when the window draws behind it.
 */
public class DecorViewUtils {

    public static void apply(View decorView) {
        ViewGroup content = decorView.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(true);
            ViewCompat.requestApplyInsets(root);
        }
    }
}
