package com.eldero.android.complat.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.eldero.android.complat.R;

import java.util.Random;

/**
 * A picture captcha: four random characters drawn askew over noise lines. The right code typed
 * in (any case) closes the dialog and calls the success listener; a wrong one shows an error
 * and a new picture. Tapping the picture also draws a new one.
 */
public class CaptchaDialog extends AppCompatDialog {
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 240;
    private static final int HEIGHT = 80;

    private final Random random = new Random();
    private final ImageView codeView;
    private String code;

    CaptchaDialog(Context context, OnVerifySuccessListener listener) {
        super(context, R.style.JmDialog);
        setContentView(R.layout.jm_captcha_dialog);
        codeView = findViewById(R.id.jm_captcha_iv);
        EditText inputView = findViewById(R.id.jm_captcha_input);
        View errorView = findViewById(R.id.jm_captcha_error);
        refreshCode();
        codeView.setOnClickListener(v -> refreshCode());
        findViewById(R.id.jm_captcha_cancel).setOnClickListener(v -> cancel());
        findViewById(R.id.jm_captcha_confirm).setOnClickListener(v -> {
            if (code.equalsIgnoreCase(inputView.getText().toString().trim())) {
                dismiss();
                if (listener != null) {
                    listener.onVerifySuccess();
                }
            } else {
                errorView.setVisibility(View.VISIBLE);
                inputView.setText("");
                refreshCode();
            }
        });
    }

    private void refreshCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        code = builder.toString();
        codeView.setImageBitmap(drawCode(code));
    }

    private Bitmap drawCode(String text) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        int step = WIDTH / (text.length() + 1);
        for (int i = 0; i < text.length(); i++) {
            float x = step * (i + 0.5f) + random.nextInt(step / 2);
            float y = HEIGHT * 0.7f + random.nextInt(HEIGHT / 8);
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            canvas.save();
            canvas.rotate(random.nextInt(41) - 20, x, y);
            canvas.drawText(String.valueOf(text.charAt(i)), x, y, paint);
            canvas.restore();
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 5; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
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
