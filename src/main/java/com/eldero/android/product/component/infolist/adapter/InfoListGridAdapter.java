/*
 * Shows each InfoBean as a grid cell with a title and one image, through the layout and holder
 * hooks of BaseDelegateAdapter. The image comes from the first comma-separated URL. In data-saving
 * mode a local placeholder is shown instead of loading that URL.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.base.BaseViewHolder;
import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.BaseDelegateAdapter;
import com.eldero.android.product.component.infolist.InfoBean;

public class InfoListGridAdapter extends BaseDelegateAdapter<InfoBean> {
    /**
     * Read once from the saved setting at construction, defaulting to false.
     */
    private boolean issaveflowopen;

    public InfoListGridAdapter(LayoutHelper layoutHelper) {
        super(layoutHelper);
        //流量模式
        issaveflowopen = SpUtils.getInstance().getBoolean("issetting_saveflowopen", false);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.infolist_grid_item;
    }

    @Override
    public BaseViewHolder<InfoBean> createViewHolder(View view, int i) {
        return new GridHolder(view);
    }

    class GridHolder extends BaseViewHolder<InfoBean> {
        @BindView(R.id.grid_item_title)
        TextView titleTv;
        @BindView(R.id.grid_item_image)
        ImageView mImageView;

        public GridHolder(View itemView) {
            super(itemView);
            // Image height is two thirds of half the screen width minus 34 dp: on a 1080 px screen
            // where dp2px(34f) returns 102, (1080 - 102) / 2 = 489 and 489 * 2 / 3 = 326 px.
            // mImageView is read right after super(), so it must already be bound by then.
            int width = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(34f)) / 2;
            ViewGroup.LayoutParams params = mImageView.getLayoutParams();
            params.height = width * 2 / 3;
        }

        @Override
        public void bindData(InfoBean data, int position) {
            titleTv.setText(data.getInfotitle());
            String url = data.getImageurl();
            if (!StringUtils.isEmpty(url)) {
                // Only the first of several comma-separated URLs is used, so "a.jpg,b.jpg" becomes
                // "a.jpg"; a null or empty URL becomes an empty string.
                if (url.contains(",")) {
                    url = url.split(",")[0];
                }
            } else {
                url = "";
            }
            loadImage(mImageView, url);
        }
    }

    private void loadImage(ImageView view,String url) {
        if (!issaveflowopen) {
            new ImageLoader.Builder()
                    .into(view)
                    .load(url)
                    .applyDefaultStyle()
                    .placeholder(R.drawable.general_default_imagebg3_2)
                    .error(R.drawable.general_default_imagebg3_2)
                    .show();
        } else {
            view.setImageResource(R.drawable.general_default_imagebg3_2);
        }
    }
}
