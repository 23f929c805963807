/*
 * An AppCompatEditText with no behaviour of its own. Its three constructors pass straight to the
 * superclass, so in layouts it acts as the plain widget.
 */
package com.eldero.android.complat.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's text input.
 */
public class JmEditText extends AppCompatEditText {

    public JmEditText(Context context) {
        super(context);
    }

    public JmEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JmEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
