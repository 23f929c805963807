/*
 * Shows the channel's full list of light apps as a grid of titled icons and opens a chosen app in
 * a web view. Each bound row captures its bean in a click listener. The click handler drops rapid
 * repeat taps, builds the target address, asks a permission check whether to stop, and otherwise
 * starts WebviewCountActivity with that address and the app name.
 */
package com.eldero.android.product.appproject.jsszgh.appmanager;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseRecyclerAdapter;
import com.eldero.android.complat.base.BaseViewHolder;
import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.component.custom.ZUtils;
import com.eldero.android.product.component.lightapp.LightAppBean;

public class AllManagerAdapter extends BaseRecyclerAdapter<LightAppBean> {

    @Override
    public BaseViewHolder<LightAppBean> createViewHolder(View view, int viewType) {
        return new MineHolder(view);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.app_manager_item;
    }

    class MineHolder extends BaseViewHolder<LightAppBean> {

        @BindView(R.id.item_ll)
        LinearLayout itemLl;
        @BindView(R.id.lightapp_item_title)
        TextView titleTv;
        @BindView(R.id.lightapp_item_image)
        ImageView mImageView;
        @BindView(R.id.manager_icon)
        ImageView managerIv;

        public MineHolder(View itemView) {
            super(itemView);
        }

        private void onAppClicked(LightAppBean appBean, View v) {
            // The link, the permission check and the title all use the bean captured at bind
            // time.
            LightAppBean lightAppBean = appBean;
            // Checked first, so a double tap does not open two web views.
            if (FastClickUtils.isFastClick()) {
                return;
            }

            String link = null;
            // Only the app with exactly this name, after trimming, opens its own URL. All others
            // are wrapped in the portal page, with name and url appended as encoded query values.
            if ("入会转会".equals(lightAppBean.getAppname().trim())) {
                link = lightAppBean.getUrl();
            } else {
                // Both values are percent-encoded, so characters such as & or ? inside the app's
                // own address cannot break the outer query string.
                link = "http://www.portal.example/webapp/html5/index.html?name=" + Uri.encode(lightAppBean.getAppname()) + "&url=" + Uri.encode(lightAppBean.getUrl());

            }

            // 如果无权限点击
            if (ZUtils.checkLightAppPermission(itemLl.getContext(), appBean)) {
                return;
            }
            // The item view's context is cast to Activity, so this list must be shown inside an
            // activity.
            WebviewCountActivity.intentActivity((Activity) itemLl.getContext(), link,
                    appBean.getAppname(), "", "");

        }

        @Override
        public void bindData(LightAppBean lightAppBean, int position) {
            titleTv.setText(lightAppBean.getAppname());
            String iconURL = lightAppBean.getIconpath();

            // Loading and failure show the same placeholder, so a missing or broken icon still
            // displays the default image. Caching is turned off for these icons.
            new ImageLoader.Builder().url(iconURL).into(mImageView).
                    placeholder(R.drawable.lightapp_placeholder_icon).
                    error(R.drawable.lightapp_placeholder_icon).cache(false).load();

            // The listener is replaced on every bind, so a recycled row always opens the bean most
            // recently bound to it.
            itemLl.setOnClickListener(v -> onAppClicked(lightAppBean, v));
        }
    }

}
