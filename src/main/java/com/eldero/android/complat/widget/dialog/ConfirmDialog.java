/*
 * Builds and shows a message box. The Builder collects the title, message, input flag, the text
 * and listener for each button, and the cancelable flag. Each create passes the Builder to the
 * constructor, which reads the fields directly and sets up the views. setUpButton hides a button
 * that has null text and fills in a default for empty text. It wires a click to close the dialog
 * and report the button's index, its shown text and the input text. The divider shows only when
 * both buttons are present.
 */
package com.eldero.android.complat.widget.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.complat.R;

/**
 * A message box with a title, a message, an optional input and up to two buttons: the negative
 * (left) one and the positive (right) one. A button closes the dialog and calls its listener
 * with its index (its place among the buttons shown, counted from the left), its text and the
 * input text ("" without input).
 */
public class ConfirmDialog extends AppCompatDialog {

    /**
     * The fields are read at construction, so a later change to the Builder affects only dialogs
     * created after it.
     */
    ConfirmDialog(Builder builder) {
        super(builder.context, R.style.JmDialog);
        setContentView(R.layout.jm_confirm_dialog);
        // A null or empty title or message hides its view.
        showText(findViewById(R.id.jm_confirm_title), builder.title);
        showText(findViewById(R.id.jm_confirm_message), builder.message);
        EditText inputView = findViewById(R.id.jm_confirm_input);
        inputView.setVisibility(builder.withInput ? View.VISIBLE : View.GONE);
        // Only null text counts as no button; an empty text still shows the button with its
        // default label.
        boolean hasLeft = builder.leftText != null;
        boolean hasRight = builder.rightText != null;
        // The left button is always index 0 when shown.
        setUpButton(findViewById(R.id.jm_confirm_left), builder.leftText, R.string.jm_dialog_cancel,
                builder.leftListener, 0, builder.withInput ? inputView : null);
        // The index counts only the buttons shown: with a left button the right one is 1, and on
        // its own it is 0. For example, setRightButton("OK", l) alone reports 0.
        setUpButton(findViewById(R.id.jm_confirm_right), builder.rightText, R.string.jm_dialog_ok,
                builder.rightListener, hasLeft ? 1 : 0, builder.withInput ? inputView : null);
        // The divider sits between the two buttons, so it needs both.
        findViewById(R.id.jm_confirm_divider).setVisibility(hasLeft && hasRight ? View.VISIBLE : View.GONE);
    }

    private static void showText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * A button given no text is hidden; one given "" shows the default text.
     */
    private void setUpButton(TextView button, CharSequence text, int defaultText,
                             Builder.MessageDialogClickListener listener, int index, EditText inputView) {
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // An empty text gets the default label: the cancel string on the left, the OK string
            // on the right.
            button.setText(defaultText);
        } else {
            button.setText(text);
        }
        button.setOnClickListener(v -> {
            // The dialog is closed before the listener runs.
            dismiss();
            if (listener != null) {
                // The text is read from the button when it is clicked, so a default label is
                // reported as it is shown.
                listener.onClick(index, button.getText().toString(), inputView == null ? "" : inputView.getText().toString());
            }
        });
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private boolean withInput;
        private CharSequence leftText;
        private CharSequence rightText;
        private MessageDialogClickListener leftListener;
        private MessageDialogClickListener rightListener;
        /**
         * Dialogs can be cancelled unless setCancelable(false) is called or create(false) is used.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder withInput() {
            this.withInput = true;
            return this;
        }

        /**
         * Null text hides this button even when a listener is given.
         */
        public Builder setLeftButton(CharSequence text, MessageDialogClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, MessageDialogClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        /**
         * Negative is the left button and positive is the right one; both only forward.
         */
        public Builder setNegativeButton(CharSequence text, MessageDialogClickListener listener) {
            return setLeftButton(text, listener);
        }

        public Builder setPositiveButton(CharSequence text, MessageDialogClickListener listener) {
            return setRightButton(text, listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ConfirmDialog create() {
            // Uses the cancelable flag kept in the Builder.
            return create(cancelable);
        }

        /**
         * The argument overrides the Builder's flag for this dialog only; the field itself stays
         * as it is.
         */
        public ConfirmDialog create(boolean cancelable) {
            // Each call builds a new dialog from the current fields.
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public ConfirmDialog build() {
            return create();
        }

        public ConfirmDialog show() {
            ConfirmDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public interface MessageDialogClickListener {
            void onClick(int index, String text, String value);
        }

        /**
         * The listener of a cancel button; the same call as MessageDialogClickListener.
         */
        public interface DialogCancelClickListener extends MessageDialogClickListener {
        }
    }
}
