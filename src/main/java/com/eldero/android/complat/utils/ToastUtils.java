/*
 * Shows short toasts on the application context. showToast is the only place a toast is made: on
 * the main thread it cancels the previous toast and shows a new one. From any other thread it
 * posts itself to the main looper and runs again there. sToast holds the one toast still on
 * screen, so each new call replaces it. The resource overload turns the id into text and goes
 * through the same path, and so does every alias below.
 */
package com.eldero.android.complat.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * 吐司提示
 * Short toasts on the application context. A call from any thread is shown on the main thread, and
 * each new toast replaces the one still showing.
 */
public class ToastUtils {
    /**
     * The last toast shown, or null once cancelled; it is set only on the main-thread branch of
     * showToast.
     */
    private static Toast sToast;

    public static void showToast(CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Cancelling first makes the new text replace the old one at once instead of waiting
            // behind it.
            cancel();
            sToast = Toast.makeText(AppContextUtils.getContext(), text, Toast.LENGTH_SHORT);
            sToast.show();
        } else {
            // The posted call comes back into showToast on the main thread, where the check above
            // then holds.
            new Handler(Looper.getMainLooper()).post(() -> showToast(text));
        }
    }

    public static void showToast(@StringRes int resId) {
        // The text is looked up on the calling thread; only the toast itself is posted if that is
        // not the main thread.
        showToast(AppContextUtils.getContext().getText(resId));
    }

    /**
     * Hides the toast now showing, if any.
     */
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    /**
     * From here to the end each method only forwards to one of the two showToast overloads, so all
     * of them show the same short toast.
     */
    public static void show(CharSequence text) {
        showToast(text);
    }

    public static void showShort(CharSequence text) {
        showToast(text);
    }

    public static void showMessage(CharSequence text) {
        showToast(text);
    }

    public static void showText(CharSequence text) {
        showToast(text);
    }

    public static void showShortMessage(CharSequence text) {
        showToast(text);
    }

    public static void showError(CharSequence text) {
        showToast(text);
    }

    public static void showShort(@StringRes int resId) {
        showToast(resId);
    }

    public static void showRes(@StringRes int resId) {
        showToast(resId);
    }

    public static void showToastRes(@StringRes int resId) {
        showToast(resId);
    }

    public static void showResToast(@StringRes int resId) {
        showToast(resId);
    }

    public static void showShortRes(@StringRes int resId) {
        showToast(resId);
    }

    public static void showMessageRes(@StringRes int resId) {
        showToast(resId);
    }

    public static void showResource(@StringRes int resId) {
        showToast(resId);
    }
}
