/*
 * A centred text strip that showview restyles in one call, setting background, text colour, side
 * icons and message.
 */
package com.eldero.android.product.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 列表顶部的提示条（如“为您更新了 N 条内容”），由页面显示后延时隐藏。
 */
public class TopPromptMessage extends TextView {

    public TopPromptMessage(Context context) {
        this(context, null);
    }

    public TopPromptMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * @param bgColorRes   背景颜色资源
     * @param leftIconRes  文字左侧图标，0 为无
     * @param message      提示文字
     * @param textColorRes 文字颜色资源
     * @param rightIconRes 文字右侧图标，0 为无
     */
    public void showview(int bgColorRes, int leftIconRes, String message, int textColorRes, int rightIconRes) {
        // Both colour arguments are resource ids resolved through ContextCompat, not colour
        // values.
        setBackgroundColor(ContextCompat.getColor(getContext(), bgColorRes));
        setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        // Icons are drawn at their intrinsic size, and the top and bottom drawables are always
        // cleared.
        setCompoundDrawablesWithIntrinsicBounds(leftIconRes, 0, rightIconRes, 0);
        setText(message);
    }
}
