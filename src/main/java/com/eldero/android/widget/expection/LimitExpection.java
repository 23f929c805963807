/*
 * All constructors end in the three-argument one, which builds the centred column from its layout
 * and wires the refresh button once. The listener is only read at click time, so it may be set or
 * replaced at any point after construction.
 */
package com.eldero.android.widget.expection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;

/**
 * 加载失败页：网络异常或页面加载失败时显示，点击“重新加载”回调 OnRefreshListener。
 */
public class LimitExpection extends LinearLayout {

    /**
     * Null until set; a click with no listener does nothing.
     */
    private OnRefreshListener onRefreshListener;

    public LimitExpection(Context context) {
        this(context, null);
    }

    public LimitExpection(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitExpection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.expection_limit, this);
        ImageView iconIv = findViewById(R.id.expection_icon_iv);
        TextView tipTv = findViewById(R.id.expection_tip_tv);
        Button refreshBtn = findViewById(R.id.expection_refresh_btn);
        iconIv.setImageResource(R.drawable.expection_limit_icon);
        tipTv.setText(R.string.expection_limit_tip);
        // The lambda reads the field on each click rather than capturing one listener, so
        // setOnRefreshListener takes effect for later clicks, and passing null turns them off.
        refreshBtn.setOnClickListener(v -> {
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
