/*
 * Shows a captcha picture and checks what is typed against its answer. refreshCode asks
 * CaptchaUtils for a new captcha map and keeps its "code" while showing its "image". The
 * constructor draws the first picture before any button can be pressed. The confirm button
 * compares the trimmed input with the current code: a match closes the dialog, and a miss clears
 * the input, shows the error and draws a new picture. The Builder only holds the context and the
 * listener.
 */
package com.eldero.android.complat.widget.dialog;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.app.AppCompatDialog;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.eldero.android.complat.R;
import com.eldero.android.complat.utils.CaptchaUtils;

import java.util.Map;

/**
 * A picture captcha drawn by CaptchaUtils.createCaptcha. The right code typed in (any case)
 * closes the dialog and calls the success listener; a wrong one shows an error
 * and a new picture. Tapping the picture also draws a new one.
 */
public class CaptchaDialog extends AppCompatDialog {
    private final ImageView codeView;
    /**
     * The answer of the picture now shown; each refresh replaces it, so an earlier answer stops
     * matching.
     */
    private String code;

    CaptchaDialog(Context context, OnVerifySuccessListener listener) {
        super(context, R.style.JmDialog);
        setContentView(R.layout.jm_captcha_dialog);
        codeView = findViewById(R.id.jm_captcha_iv);
        EditText inputView = findViewById(R.id.jm_captcha_input);
        View errorView = findViewById(R.id.jm_captcha_error);
        // codeView has to be assigned before this call, and code is filled here so that confirm
        // never compares against null.
        refreshCode();
        codeView.setOnClickListener(v -> refreshCode());
        findViewById(R.id.jm_captcha_cancel).setOnClickListener(v -> cancel());
        findViewById(R.id.jm_captcha_confirm).setOnClickListener(v -> {
            // The input is trimmed and the case is ignored, so " ab3k " matches the code "AB3K".
            if (code.equalsIgnoreCase(inputView.getText().toString().trim())) {
                // The dialog is closed before the listener runs.
                dismiss();
                if (listener != null) {
                    listener.onVerifySuccess();
                }
            } else {
                errorView.setVisibility(View.VISIBLE);
                inputView.setText("");
                // A wrong guess always gets a new picture, so the same picture cannot be tried
                // twice.
                refreshCode();
            }
        });
    }

    private void refreshCode() {
        Map<String, Object> captcha = CaptchaUtils.getInstance().createCaptcha(0, 0);
        code = (String) captcha.get("code");
        String image = (String) captcha.get("image");
        // Everything up to and including the first comma is dropped, and the rest is decoded as
        // Base64. With no comma, indexOf gives -1, so the whole string is decoded.
        byte[] png = Base64.decode(image.substring(image.indexOf(',') + 1), Base64.NO_WRAP);
        codeView.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
    }

    public interface OnVerifySuccessListener {
        void onVerifySuccess();
    }

    public static class Builder {
        private final Context context;
        private OnVerifySuccessListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnVerifySuccessListener(OnVerifySuccessListener listener) {
            this.listener = listener;
            return this;
        }

        public CaptchaDialog create() {
            return new CaptchaDialog(context, listener);
        }
    }
}
