package com.eldero.android.product.appproject.jsszgh.login.timer;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The countdown of a "send code" button: while it runs the button is disabled and shows the
 * seconds left; at the end it shows its first text again and is enabled. It stops by itself once
 * its screen is finishing.
 */
public class SendCodeTimer extends CountDownTimer {
    private final Activity activity;
    private final TextView textView;
    private CharSequence text;

    public SendCodeTimer(Activity activity, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        if (text == null) {
            text = textView.getText();
        }
        textView.setEnabled(false);
        textView.setText((millisUntilFinished / 1000) + "秒后重发");
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText(text != null ? text : "重新获取");
        text = null;
    }
}
