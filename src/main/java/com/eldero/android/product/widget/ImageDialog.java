/*
 * Shows a centered dialog with one image loaded from a URL and a close button. Builder collects
 * the URL and an optional click listener, and create inflates the layout, starts the Glide load
 * and wires both buttons. onCreate runs when the dialog is first shown and sets the window to 90%
 * of screen width on a transparent background. Tapping the image calls the listener, if one is
 * set, and then dismisses the dialog; tapping close only dismisses it.
 */
package com.eldero.android.product.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.product.R;

public class ImageDialog extends Dialog {

    private View contentView;

    public ImageDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 90% of the screen width, truncated: a 1080-pixel screen gives 972.
            attributes.width = (int) (ScreenUtils.getScreenWidth() * (double) 0.9);
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
            window.setBackgroundDrawableResource(android.R.color.transparent);//设置窗口背景透明
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with no parent, so the root's layout_ attributes are dropped and
        // the window decides the size.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(@NonNull View view, ViewGroup.LayoutParams params) {
        contentView = view;
        super.setContentView(view, params);
    }

    @Override
    public void setContentView(@NonNull View view) {
        contentView = view;
        super.setContentView(view);
    }


    public static class Builder {

        private String imageUrl;
        private ClickListener listener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setListener(ClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setImageUrl(String imageUrl){
            this.imageUrl = imageUrl;
            return this;
        }

        public ImageDialog create(boolean cancelable) {
            ImageDialog dialog = new ImageDialog(context);
            dialog.setCancelable(cancelable);
            // The layout must contain iv_welfare and iv_close. If either is missing, findViewById
            // returns null and the listener setup below throws.
            dialog.setContentView(R.layout.welfare_dialog_layout);

            ImageView welfareIv = dialog.findViewById(R.id.iv_welfare);
            ImageView close = dialog.findViewById(R.id.iv_close);

            // The load is asynchronous, so create returns before the image arrives.
            Glide.with(context)
                    .load(imageUrl)
                    .into(welfareIv);


            welfareIv.setOnClickListener(v -> onImageClick(dialog, v));
            close.setOnClickListener(v -> dialog.dismiss());

            return dialog;
        }

        private void onImageClick(ImageDialog dialog, View v) {
            if (listener != null) {
                listener.onClick();
            }
            dialog.dismiss();
        }

        public interface ClickListener {
            void onClick();
        }
    }

}
