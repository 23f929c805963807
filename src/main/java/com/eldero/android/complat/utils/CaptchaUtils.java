/*
 * Builds image captchas: createCaptcha picks a random code, draws it as tilted, jittered glyphs
 * over noise lines, and returns the code with a Base64 PNG data url. getInstance's shared object
 * supplies one SecureRandom for every random choice.
 */
package com.eldero.android.complat.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * 图形验证码
 */
public class CaptchaUtils {
    /** Letters and digits without the look-alikes 0/O, 1/I/l. */
    private static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";
    private static final int CODE_LENGTH = 4;
    private static final int DEFAULT_WIDTH = 240;
    private static final int DEFAULT_HEIGHT = 80;
    private static final CaptchaUtils INSTANCE = new CaptchaUtils();

    private final SecureRandom random = new SecureRandom();

    public static CaptchaUtils getInstance() {
        return INSTANCE;
    }

    /**
     * A new random 4-character code and its picture: {"code": the code, "image": a PNG data url of
     * width x height pixels (240 x 80 for a size of 0 or less), the characters tilted and shifted
     * over noise lines}.
     */
    public Map<String, Object> createCaptcha(int width, int height) {
        // Each axis falls back on its own, so (0, 50) gives 240 x 50.
        if (width <= 0) {
            width = DEFAULT_WIDTH;
        }
        if (height <= 0) {
            height = DEFAULT_HEIGHT;
        }
        StringBuilder code = new StringBuilder(CODE_LENGTH);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Uniform over the 55 characters of CHARS.
            code.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(240, 240, 240));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(2);
        // Noise lines come first, so the characters are drawn over them.
        for (int i = 0; i < 6; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height),
                    random.nextInt(width), random.nextInt(height), paint);
        }
        paint.setTextSize(height * 0.6f);
        paint.setFakeBoldText(true);
        // Each character gets a quarter of the width: at 240 px a slot is 60, and glyph i starts
        // at 60i + 12.
        float slot = width / (float) CODE_LENGTH;
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            float x = slot * i + slot * 0.2f;
            // Baseline at 70% of the height, shifted by up to 10% either way: at 80 px, y falls in
            // 48 to 64.
            float y = height * 0.7f + (random.nextFloat() - 0.5f) * height * 0.2f;
            canvas.save();
            // Whole degrees from -15 to 15 about the glyph's start; save and restore keep the turn
            // from reaching the next glyph.
            canvas.rotate(random.nextInt(31) - 15, x, y);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
            canvas.restore();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();

        Map<String, Object> captcha = new HashMap<>();
        captcha.put("code", code.toString());
        captcha.put("image", "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        return captcha;
    }

    /** A dark colour, readable on the light background. */
    private int randomColor() {
        // Channels below 120 keep the glyphs and lines dark against the 240 grey.
        return Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120));
    }
}
