package com.eldero.android.complat.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eldero.android.complat.R;
import com.eldero.android.product.widget.TopToolBar;

/**
 * The title bar of the app's screens: a TopToolBar (title, left and right images whose clicks go
 * to TopToolBar.ClickListener lambdas, the TopToolBar attributes in layouts).
 */
public class JmTopBar extends TopToolBar {

    public JmTopBar(Context context) {
        super(context);
        showDefaultBack();
    }

    public JmTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        showDefaultBack();
    }

    public JmTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        showDefaultBack();
    }

    /**
     * Every screen with a JmTopBar goes back through its left button, so a layout that names no
     * left image gets the back arrow instead of a hidden button.
     */
    private void showDefaultBack() {
        if (findViewById(R.id.top_left_iv).getVisibility() == GONE) {
            setLeftImageResource(R.drawable.jm_top_bar_back);
        }
    }
}
