/*
 * Displays an image with a caption and consumes every touch it receives. The constructor chain
 * inflates the layout, finds both views and posts the Glide load of a local drawable to run after
 * construction. setText changes only the caption.
 */
package com.eldero.android.product.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eldero.android.product.R;

public class UpdateVersionView extends RelativeLayout {

    private TextView text;
    private ImageView image;

    public UpdateVersionView(Context context) {
        this(context, null);
    }

    public UpdateVersionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("VisibleForTests")
    public UpdateVersionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.update_version, this);
        image = findViewById(R.id.update_version_image);
        text = findViewById(R.id.update_version_text);

        // Posting to the view's message queue means the load starts after the constructor returns,
        // not during inflation.
        post(() -> loadImage(context));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true every time keeps touches from passing through to the views beneath.
        return true;
    }

    private void loadImage(Context context) {
        Glide.with(context)
                .asDrawable()
                .load(R.drawable.update_version)
                .into(image);
    }

    public void setText(String text) {
        this.text.setText(text);
    }

}
