/*
 * A JmTipDialog built through setType and setMessage. Its build call needs the cancelable flag.
 * The type goes straight to JmTipDialog, so only type 1 shows the spinner.
 */
package com.eldero.android.complat.widget.dialog;

import android.content.Context;

/**
 * A JmTipDialog built by type and message; type 1 shows the spinner.
 */
public class LoadingDialog extends JmTipDialog {

    public LoadingDialog(Context context, int type, CharSequence message) {
        super(context, type, message);
    }

    public static class Builder {
        private final Context context;
        /**
         * The type is 0 unless set, and 0 means no spinner; a loading dialog needs setType(1).
         */
        private int type;
        private CharSequence message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public LoadingDialog build(boolean cancelable) {
            LoadingDialog dialog = new LoadingDialog(context, type, message);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
