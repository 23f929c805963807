/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding a grid of channels, and
 * tapping a cell opens that channel through WrapFragmentActivity. onCreate sizes and places the
 * window, then initGrid binds ChannelAdapter to the grid. The adapter and the click handler both
 * read the channels list by position, so a tapped position names the entry drawn in that cell.
 * Each cell's icon is fetched by ImageLoader and, once ready, tinted to follow the cell's selected
 * or pressed state.
 */
package com.eldero.android.product.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.product.R;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.channel.ChannelBean;

import java.util.List;

public class ChannelDialog extends android.support.v7.app.AlertDialog {

    /**
     * Shared by the adapter and the click handler. The constructor stores the caller's list
     * without copying it, so the grid sees any later changes the next time it reads the list.
     */
    private List<ChannelBean> channels;
    /**
     * Must be an Activity, because onItemClick casts it. Any other Context throws
     * ClassCastException on the first tap.
     */
    private Context context;
    /**
     * Pixel distance of the dialog above the bottom of the screen. With BOTTOM gravity, the
     * window's y offset counts upward from the bottom edge.
     */
    private int offsetY;

    public ChannelDialog(@NonNull Context context, List<ChannelBean> channels, int offsetY) {
        super(context);
        this.channels = channels;
        this.context = context;
        this.offsetY = offsetY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_home_tabmore);
        setCanceledOnTouchOutside(true);

        // If there is no window, nothing below runs and the grid never gets an adapter.
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.white);

        WindowManager windowManager = window.getWindowManager();
        WindowManager.LayoutParams wls = window.getAttributes();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Full display width in pixels, for example 1080 on a 1080-wide screen, so the sheet spans
        // edge to edge.
        wls.width = displayMetrics.widthPixels;
        wls.gravity = Gravity.BOTTOM;
        wls.y = offsetY;

        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        // Clearing FLAG_ALT_FOCUSABLE_IM makes the window's input-method behaviour follow its
        // plain focusable setting again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(wls);

        initGrid();
    }

    private void initGrid() {
        GridView gridView = findViewById(R.id.dialog_more_gridview);
        ChannelAdapter adapter = new ChannelAdapter();
        if (gridView == null) {
            return;
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this::onItemClick);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's position indexes the same list that getView drew from.
        WrapFragmentActivity.intent((Activity) context, channels.get(position));
    }

    private class ChannelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return channels.size();
        }

        @Override
        public Object getItem(int position) {
            return channels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid offers one, and inflates a fresh one otherwise.
            // The icon and the name are reset in both cases.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.custom_home_tab, parent, false);
            }
            ChannelBean channel = channels.get(position);

            ImageView iconView = convertView.findViewById(R.id.tab_iv);
            TextView nameView = convertView.findViewById(R.id.tab_tv);

            loadIcon(iconView, channel.getFirstpic());
            nameView.setText(channel.getName());

            return convertView;
        }

        private void loadIcon(ImageView imageView, String url) {
            new ImageLoader.Builder()
                    .setImageView(imageView)
                    .setUrl(url)
                    .setListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide carry on with its own failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            tintIcon(resource, imageView);
                            // Returning true tells Glide the result is handled, so Glide does not
                            // set the drawable itself. tintIcon sets the tinted copy instead.
                            return true;
                        }
                    })
                    .load();
        }

        private void tintIcon(Drawable resource, ImageView imageView) {
            int selectedColor = ContextCompat.getColor(context, R.color.app_theme_color);
            int pressedColor = ContextCompat.getColor(context, R.color.app_theme_color);
            int normalColor = Color.parseColor("#A0998E");

            // Colors pair with states by index, and the first state that matches wins. A selected
            // cell takes the theme color before pressed is checked. The empty state set matches
            // anything, so it must stay last as the fallback.
            int[] colors = {selectedColor, pressedColor, normalColor};
            int[][] states = {{android.R.attr.state_selected}, {android.R.attr.state_pressed}, new int[]{}};
            ColorStateList colorList = new ColorStateList(states, colors);

            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(states[0], resource);
            stateListDrawable.addState(states[1], resource);
            stateListDrawable.addState(states[2], resource);

            Drawable.ConstantState state = stateListDrawable.getConstantState();
            // Takes a fresh drawable from the constant state, or the list itself if there is none.
            // It is then wrapped and mutated so the tint stays on this cell's drawable and does
            // not spread to others sharing its state.
            Drawable drawable = state != null ? state.newDrawable() : stateListDrawable;
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTintList(drawable, colorList);
            imageView.setImageDrawable(drawable);
        }
    }

}
