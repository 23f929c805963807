/*
 * Only the constructors that take layout attributes round the background, through
 * JmRoundTextView.roundBackground after the superclass has set it. The context-only constructor
 * keeps the background as it is.
 */
package com.eldero.android.complat.widget.roundwidget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A Button with round corners, drawn as JmRoundTextView draws its background.
 */
public class JmRoundButton extends AppCompatButton {

    public JmRoundButton(Context context) {
        super(context);
    }

    public JmRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        JmRoundTextView.roundBackground(this);
    }

    public JmRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        JmRoundTextView.roundBackground(this);
    }
}
