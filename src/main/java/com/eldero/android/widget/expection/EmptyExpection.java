/*
 * Each constructor leads to the three-argument one, which lays the view out as a centred vertical
 * column, inflates its layout into itself and fills in the fixed icon and tip text.
 */
package com.eldero.android.widget.expection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;

/**
 * 缺省页：列表或内容为空时显示的占位视图（图标和提示文字）。页面用 setVisibility 控制它的显示。
 */
public class EmptyExpection extends LinearLayout {

    public EmptyExpection(Context context) {
        this(context, null);
    }

    public EmptyExpection(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyExpection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflating with this as root adds the layout's views as children, so the findViewById
        // calls below search them.
        inflate(context, R.layout.expection_empty, this);
        ImageView iconIv = findViewById(R.id.expection_icon_iv);
        TextView tipTv = findViewById(R.id.expection_tip_tv);
        iconIv.setImageResource(R.drawable.expection_empty_icon);
        tipTv.setText(R.string.expection_empty_tip);
    }
}
