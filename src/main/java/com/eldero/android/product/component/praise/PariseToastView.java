/*
 * Holds a custom toast view added to a window, with durations in milliseconds (2000 short, 3500
 * long).
 */
package com.eldero.android.product.component.praise;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

public class PariseToastView {

    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 3500;

    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowParams;
    private String mToastContent;
    private int duration;
    private int animStyleId;
    private View toastView;
    private Handler mHandler;
    private Runnable timerRunnable;

    /**
     * Removes the view only while it is attached, and in that case also cancels the pending timer
     * so it does not fire later; a second call finds no parent and does nothing.
     */
    public void dismiss() {
        if (toastView != null && toastView.getParent() != null) {
            mWindowManager.removeView(toastView);
            mHandler.removeCallbacks(timerRunnable);
        }
    }


}
