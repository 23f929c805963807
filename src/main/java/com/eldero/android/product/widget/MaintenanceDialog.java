/*
 * Shows a centered notice dialog, 73% of screen width, with optional text and an optional confirm
 * button. Builder records the text and whether setListener was called. create inflates the layout
 * and uses that flag to choose the button's visibility and whether the content frame is white or
 * transparent. Tapping the button runs the listener, if it is non-null, and then dismisses the
 * dialog.
 */
package com.eldero.android.product.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;

/** @description 维护提示dialog */
public class MaintenanceDialog extends Dialog {

    private View contentView;

    public MaintenanceDialog(@NonNull Context context) {
        // This is the one-argument form that create uses, and it applies the BottomSheet style.
        this(context, R.style.BottomSheet);
    }

    public MaintenanceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 73% of the screen width, truncated: a 1080-pixel screen gives 788 from 788.4.
            attributes.width = (int) (ScreenUtils.getScreenWidth() * (double) 0.73);
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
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

        private Context context;

        private CharSequence content;
        /**
         * setListener sets this even when it is passed null. In that case the button still shows,
         * and tapping it only dismisses the dialog.
         */
        private boolean hasListener = false;
        private ConfirmListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setListener(ConfirmListener listener) {
            hasListener = true;
            this.listener = listener;
            return this;
        }

        public MaintenanceDialog create(boolean cancelable) {
            MaintenanceDialog dialog = new MaintenanceDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setContentView(R.layout.maintainace_dialog_layout);

            FrameLayout contentFl = dialog.findViewById(R.id.maintainace_content_fl);
            TextView contentTv = dialog.findViewById(R.id.maintainace_content_tv);
            ImageView buttonIv = dialog.findViewById(R.id.maintainace_button_iv);

            // The text view is hidden whenever StringUtils.isEmpty reports the content as empty,
            // so no blank gap is left.
            contentTv.setVisibility(StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            contentTv.setText(content);
            // With no listener, the frame turns transparent and the button is gone, leaving only
            // the text.
            contentFl.setBackgroundColor(hasListener ? Color.WHITE : Color.TRANSPARENT);
            buttonIv.setVisibility(hasListener ? View.VISIBLE : View.GONE);

            // The click listener is attached even when the button is GONE, but it can only fire
            // once the button is visible.
            buttonIv.setOnClickListener(v -> onConfirmClick(dialog, v));

            return dialog;
        }

        private void onConfirmClick(MaintenanceDialog dialog, View v) {
            if (listener != null) {
                listener.onConfirm();
            }
            dialog.dismiss();
        }

        public interface ConfirmListener {
            void onConfirm();
        }
    }

}
