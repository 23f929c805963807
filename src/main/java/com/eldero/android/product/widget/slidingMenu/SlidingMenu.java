/*
 * Lays out two children, the menu and the content, from a single number, mOpenAmount. The content
 * is shifted by that amount away from the menu's side, and the menu slides in at a rate set by the
 * scroll scale. Touches are intercepted only when startAllowed accepts the down point. A drag sets
 * mOpenAmount directly through moveTo, and release animates it to 0 or to the menu width through
 * slideTo. Each change requests a new layout, so onLayout alone positions both children.
 */
package com.eldero.android.product.widget.slidingMenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A menu behind the content: the content slides aside by a drag and shows the menu, leaving the
 * behind offset of itself in view; a tap or a drag on that part slides it back. Mode 0 puts the
 * menu on the left, any other mode on the right with the secondary offset. Touch mode 0 opens only
 * from the edge (48 dp), 1 from anywhere, 2 not by touch.
 */
public class SlidingMenu extends ViewGroup {
    private static final int MODE_LEFT = 0;
    private static final int TOUCHMODE_FULLSCREEN = 1;
    private static final int TOUCHMODE_NONE = 2;

    private View mMenu;
    private View mContent;
    private Drawable mShadow;
    private boolean mSlidingEnabled = true;
    private int mBehindOffset;
    private int mSecondaryOffset;
    private float mScrollScale;
    private int mShadowWidth;
    private int mTouchMode;
    private int mMode = MODE_LEFT;

    /** How far the content is moved aside now, 0 (closed) to menuWidth() (open). */
    private int mOpenAmount;
    private float mDownX;
    private float mDownY;
    /**
     * mOpenAmount at the finger down, so a drag moves the menu relative to where it was.
     */
    private int mDownAmount;
    /**
     * mTracking means this gesture may move the menu; mDragging means it has passed the touch slop
     * horizontally.
     */
    private boolean mDragging;
    private boolean mTracking;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    /**
     * 48 dp in pixels: with the menu closed in touch mode 0, only downs this close to the edge
     * start a drag.
     */
    private final int mEdge;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mEdge = (int) (48 * getResources().getDisplayMetrics().density);
    }

    public void setContent(View view) {
        if (mContent != null) {
            removeView(mContent);
        }
        mContent = view;
        addView(view);
    }

    public void setMenu(View view) {
        if (mMenu != null) {
            removeView(mMenu);
        }
        mMenu = view;
        mMenu.setVisibility(mOpenAmount > 0 ? VISIBLE : INVISIBLE);
        // Index 0 keeps the menu behind the content in drawing order.
        addView(view, 0);
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setSecondaryMenuOffsetRes(int resId) {
        mSecondaryOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setBehindScrollScale(float scale) {
        mScrollScale = scale;
        requestLayout();
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setTouchModeAbove(int mode) {
        mTouchMode = mode;
    }

    public void setShadowDrawable(int resId) {
        mShadow = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setMode(int mode) {
        mMode = mode;
        requestLayout();
    }

    private int menuWidth() {
        // The offset is the part of the content left in view when open: a width of 1080 with an
        // offset of 180 gives a 900 px menu, and the result never goes below 0.
        return Math.max(0, getWidth() - (mMode == MODE_LEFT ? mBehindOffset : mSecondaryOffset));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The same sum as menuWidth but taken from the measure spec, since getWidth still holds
        // the old size during measuring.
        int menuWidth = Math.max(0, width - (mMode == MODE_LEFT ? mBehindOffset : mSecondaryOffset));
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (mMenu != null) {
            mMenu.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY), heightSpec);
        }
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int menuWidth = menuWidth();
        // Clamped because a smaller width or a larger offset can leave mOpenAmount past the new
        // menu width.
        mOpenAmount = Math.min(mOpenAmount, menuWidth);
        // The menu moves by scroll scale times what the content still has to move to open it.
        int menuShift = (int) ((menuWidth - mOpenAmount) * mScrollScale);
        if (mMenu != null) {
            // With scale 0.25 and a 900 px menu, the closed menu sits 225 px outside its open
            // position, 112 px when halfway open, and lines up with the screen edge when open.
            int left = mMode == MODE_LEFT ? -menuShift : width - menuWidth + menuShift;
            mMenu.layout(left, 0, left + menuWidth, height);
        }
        if (mContent != null) {
            int left = mMode == MODE_LEFT ? mOpenAmount : -mOpenAmount;
            mContent.layout(left, 0, left + width, height);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the shadow lies over the menu just outside the content's
        // edge on the menu side.
        super.dispatchDraw(canvas);
        if (mShadow != null && mShadowWidth > 0 && mContent != null) {
            int edge = mMode == MODE_LEFT ? mContent.getLeft() : mContent.getRight();
            int left = mMode == MODE_LEFT ? edge - mShadowWidth : edge;
            mShadow.setBounds(left, 0, left + mShadowWidth, getHeight());
            mShadow.draw(canvas);
        }
    }

    /** Distance of x from the content's edge on the menu's side, inward. */
    private float fromContentEdge(float x) {
        // A negative result means the point is on the menu: in left mode, open by 900, x 950 gives
        // 50 (on the content) and x 400 gives -500 (on the menu).
        return mMode == MODE_LEFT ? x - mOpenAmount : getWidth() - mOpenAmount - x;
    }

    private boolean startAllowed(float x) {
        if (!mSlidingEnabled || mContent == null || mMenu == null) {
            return false;
        }
        // When open, only the visible part of the content can start a gesture, so touches on the
        // menu reach the menu's own views.
        if (mOpenAmount > 0) {
            return fromContentEdge(x) >= 0;
        }
        return mTouchMode == TOUCHMODE_FULLSCREEN || (mTouchMode != TOUCHMODE_NONE && fromContentEdge(x) <= mEdge);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTracking = startAllowed(ev.getX());
                mDragging = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownAmount = mOpenAmount;
                // With the menu open, the content part in view takes every touch.
                return mTracking && mOpenAmount > 0;
            case MotionEvent.ACTION_MOVE:
                // Taken only for a move past the slop that is more horizontal than vertical, so
                // vertical scrolling inside the content keeps working.
                if (mTracking && Math.abs(ev.getX() - mDownX) > mTouchSlop
                        && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTracking) {
            return false;
        }
        // Signed so a positive dx always opens the menu, whichever side it is on.
        float dx = (ev.getX() - mDownX) * (mMode == MODE_LEFT ? 1 : -1);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down; taking it keeps the rest of the gesture
                // coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Clamped to the range 0 to menuWidth.
                    moveTo((int) Math.max(0, Math.min(menuWidth(), mDownAmount + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap on the open content closes the menu; a drag settles on the nearer side.
                boolean open = mDragging && mOpenAmount > menuWidth() / 2;
                mDragging = false;
                mTracking = false;
                // With a 900 px menu, a drag released at 500 slides open to 900, and one released
                // at 400 slides closed.
                slideTo(open ? menuWidth() : 0);
                return true;
            default:
                return true;
        }
    }

    private void moveTo(int amount) {
        // A drag stops a running slide so the two do not fight over mOpenAmount.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        setOpenAmount(amount);
    }

    /** The menu is hidden while closed, so a content without a background does not show it. */
    private void setOpenAmount(int amount) {
        mOpenAmount = amount;
        if (mMenu != null) {
            mMenu.setVisibility(amount > 0 ? VISIBLE : INVISIBLE);
        }
        // A new layout places both children from the amount; invalidate redraws the shadow.
        requestLayout();
        invalidate();
    }

    private void slideTo(int amount) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Animates from the current amount over 250 ms; each frame goes through setOpenAmount, so
        // layout and menu visibility follow.
        mAnimator = ValueAnimator.ofInt(mOpenAmount, amount).setDuration(250);
        mAnimator.addUpdateListener(animation -> setOpenAmount((Integer) animation.getAnimatedValue()));
        mAnimator.start();
    }
}
