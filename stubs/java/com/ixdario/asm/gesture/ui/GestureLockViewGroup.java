// Stand-in for the FIDO ASM SDK's (not served by the registry) GestureLockViewGroup, as a small
// working pad: nine points in a 3 x 3 grid; a swipe joins points and, when the finger lifts,
// reports them in order as digits 1-9 (top left to bottom right). While registering, a swipe of
// fewer than 4 points is not reported. regIsVerify: registration asks for the gesture twice.
package com.ixdario.asm.gesture.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GestureLockViewGroup extends FrameLayout {

    public interface IGetPasswordListener {
        void onSwipeDone(String password);
    }

    private static final int MIN_REG_POINTS = 4;

    public boolean regIsVerify = true;

    private boolean isReg;
    private IGetPasswordListener listener;
    private final List<Integer> selected = new ArrayList<>();
    private float fingerX = -1;
    private float fingerY = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setIsReg(boolean isReg) {
        this.isReg = isReg;
    }

    public void setGetPasswordListener(IGetPasswordListener listener) {
        this.listener = listener;
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int point) {
        return cell() * (point % 3) + cell() / 2;
    }

    private float centerY(int point) {
        return cell() * (point / 3) + cell() / 2;
    }

    /** The point whose circle (a third of its cell across) holds x, y, or -1. */
    private int pointAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            if (Math.hypot(x - centerX(i), y - centerY(i)) <= cell() / 3) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selected.clear();
                // fall through
            case MotionEvent.ACTION_MOVE:
                int point = pointAt(event.getX(), event.getY());
                if (point >= 0 && !selected.contains(point)) {
                    selected.add(point);
                }
                fingerX = event.getX();
                fingerY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                StringBuilder password = new StringBuilder();
                for (int p : selected) {
                    password.append(p + 1);
                }
                selected.clear();
                fingerX = -1;
                invalidate();
                if (listener != null && password.length() > 0 && (!isReg || password.length() >= MIN_REG_POINTS)) {
                    listener.onSwipeDone(password.toString());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                selected.clear();
                fingerX = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = cell() / 6;
        paint.setStrokeWidth(radius / 4);
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            paint.setColor(on ? Color.rgb(0x1E, 0x88, 0xE5) : Color.rgb(0xB0, 0xBE, 0xC5));
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(centerX(i), centerY(i), radius, paint);
        }
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        for (int i = 1; i < selected.size(); i++) {
            canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
                    centerX(selected.get(i)), centerY(selected.get(i)), paint);
        }
        if (!selected.isEmpty() && fingerX >= 0) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
        }
    }
}
