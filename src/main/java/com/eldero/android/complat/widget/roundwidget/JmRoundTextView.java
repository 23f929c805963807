package com.eldero.android.complat.widget.roundwidget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.eldero.android.complat.R;

/**
 * A TextView with round corners: a plain colour background from the layout is drawn with
 * the corner radius jm_round_radius. Other backgrounds (shapes, selectors) are kept as they are.
 */
public class JmRoundTextView extends AppCompatTextView {

    public JmRoundTextView(Context context) {
        super(context);
    }

    public JmRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundBackground(this);
    }

    public JmRoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundBackground(this);
    }

    static void roundBackground(View view) {
        if (view.getBackground() instanceof ColorDrawable) {
            GradientDrawable rounded = new GradientDrawable();
            rounded.setColor(((ColorDrawable) view.getBackground()).getColor());
            rounded.setCornerRadius(view.getResources().getDimension(R.dimen.jm_round_radius));
            view.setBackground(rounded);
        }
    }
}
