/*
 * Shows a small tip box with an optional spinner above optional text. The constructor shows the
 * progress view only for ICON_TYPE_LOADING and hides the text when it is empty. The Builder
 * collects the icon type and the text; setStyle and setMessage are other names for the same
 * setters. create() gives a dialog that can be cancelled.
 */
package com.eldero.android.complat.widget.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.complat.R;

/**
 * A small dark tip box in the middle of the screen: an icon (a spinner for
 * {@link #ICON_TYPE_LOADING}) above a short text.
 */
public class JmTipDialog extends AppCompatDialog {

    /** 加载中 */
    public static final int ICON_TYPE_LOADING = 1;

    public JmTipDialog(Context context, int iconType, CharSequence tipWord) {
        super(context, R.style.JmTipDialog);
        setContentView(R.layout.jm_tip_dialog);
        // Any other icon type hides the spinner, including 0, which the Builder keeps by default.
        findViewById(R.id.jm_tip_dialog_progress).setVisibility(iconType == ICON_TYPE_LOADING ? View.VISIBLE : View.GONE);
        TextView tipView = findViewById(R.id.jm_tip_dialog_tv);
        tipView.setText(tipWord);
        // Null or empty text hides the text view, so the box can show just the spinner.
        tipView.setVisibility(TextUtils.isEmpty(tipWord) ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        private final Context context;
        /**
         * It stays 0 unless it is set, so the default dialog has no spinner.
         */
        private int iconType;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setStyle(int style) {
            return setIconType(style);
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            return setTipWord(message);
        }

        public JmTipDialog create() {
            // Without an argument, the dialog can be cancelled.
            return create(true);
        }

        public JmTipDialog create(boolean cancelable) {
            JmTipDialog dialog = new JmTipDialog(context, iconType, tipWord);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
