/*
 * Changes how an activity's window draws the status bar. Both public looks clear translucent mode,
 * let the window draw the bar's background and set its colour. They then rewrite the decor view's
 * system UI flags through setSystemUi. getStatusBarHeight stands apart and reads a platform
 * dimension resource.
 */
package com.eldero.android.complat.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 * Two looks: setStatusBarColor paints the bar and keeps the content below it; setLightMode and its
 * other names make the bar transparent and lay the content out behind it (the screen then pads
 * itself by getStatusBarHeight()). The boolean picks dark status bar icons and text, for light
 * backgrounds. Does nothing before Android 5.0; dark icons need 6.0.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Looks up the framework's status_bar_height dimen by name; the id is 0 when no such
        // resource exists, and then 0 is returned instead of throwing.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color, boolean darkText) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // While FLAG_TRANSLUCENT_STATUS is set, setStatusBarColor has no effect, so the flag must
        // be cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        setSystemUi(window, false, darkText);
    }

    public static void setColor(Activity activity, int color, boolean darkText) {
        setStatusBarColor(activity, color, darkText);
    }

    public static void setLightMode(Activity activity, boolean darkText) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A transparent bar shows the content only because setSystemUi adds the layout flags that
        // put the content behind it.
        window.setStatusBarColor(Color.TRANSPARENT);
        setSystemUi(window, true, darkText);
    }

    public static void setDarkStatusText(Activity activity, boolean darkText) {
        setLightMode(activity, darkText);
    }

    public static void setStatusBarLight(Activity activity, boolean darkText) {
        setLightMode(activity, darkText);
    }

    public static void setStatusBarTransparent(Activity activity, boolean darkText) {
        setLightMode(activity, darkText);
    }

    public static void setLightStatusBar(Activity activity, boolean darkText) {
        setLightMode(activity, darkText);
    }

    public static void setStatusBarLightMode(Activity activity, boolean darkText) {
        setLightMode(activity, darkText);
    }

    private static void setSystemUi(Window window, boolean behindBar, boolean darkText) {
        View decor = window.getDecorView();
        // Clears the three flags this class manages and keeps any others, so calls can switch
        // between the two looks; for example, setStatusBarColor after setLightMode drops the
        // fullscreen layout again.
        int flags = decor.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (behindBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from 6.0; on 5.x darkText is ignored and the
        // icons stay light.
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
