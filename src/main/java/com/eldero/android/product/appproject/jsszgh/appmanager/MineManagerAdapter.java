/*
 * Shows a list of LightAppBean entries whose rows can be reordered by dragging and tapped to open
 * a web page. onItemMove, reached through the OnItemMoveListener interface, reorders mInfos, the
 * base adapter's list, and then notifies the RecyclerView. Each row's holder shows the name and
 * icon, picks a URL on tap and passes it to WebviewCountActivity.
 */
package com.eldero.android.product.appproject.jsszgh.appmanager;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseViewHolder;
import com.eldero.android.complat.base.BaseRecyclerAdapter;
import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.component.column.listener.ItemDragHelperCallback;
import com.eldero.android.product.component.custom.ZUtils;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.Collections;

public class MineManagerAdapter extends BaseRecyclerAdapter<LightAppBean> implements ItemDragHelperCallback.OnItemMoveListener {

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Stepping one swap at a time shifts every item in between by one place and keeps their
        // order. Example: moving 1 to 3 on [A,B,C,D] swaps 1↔2 then 2↔3, giving [A,C,D,B]; a
        // single swap would give [A,D,C,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mInfos, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mInfos, i, i - 1);
            }
        }
        // One move notification matches the net effect of all the swaps, so the RecyclerView
        // animates a single row moving.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public BaseViewHolder<LightAppBean> createViewHolder(View root, int viewType) {
        return new MineHolder(root);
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

        @Override
        public void bindData(LightAppBean appBean, int position) {
            titleTv.setText(appBean.getAppname());
            String iconUrl = appBean.getIconpath();
            ImageLoader.Builder builder = new ImageLoader.Builder();
            builder.load(iconUrl).into(mImageView).placeholder(R.drawable.lightapp_placeholder_icon).error(R.drawable.lightapp_placeholder_icon).setCircle(false).show();
            // The lambda captures this bind's appBean, and each bind replaces the listener, so a
            // recycled holder never opens the previous row's app.
            itemLl.setOnClickListener(v -> handleClick(appBean, v));

        }

        private void handleClick(LightAppBean appBean, final View v) {
            // The URL, the special-app check and the page title all use the bound appBean.
            LightAppBean bean = appBean;

            // When FastClickUtils reports a fast click, the tap is dropped before any URL is
            // built.
            if (FastClickUtils.isFastClick()) {
                return;
            }
            // This app opens its own URL; all others are wrapped in the shared page
            String url;
            // Only an app whose trimmed name equals this exact string opens its own URL directly.
            if ("入会转会".equals(bean.getAppname().trim())) {
                url = bean.getUrl();
            } else {
                // Uri.encode escapes both values, so characters such as '&' or spaces in the name
                // or URL cannot break the wrapper page's query string.
                url = "http://www.service-portal.example/filejmas/jmas/jmasbucket/jmopen_files/webapp/html5/akktzzy/index.html?name=" + Uri.encode(bean.getAppname()) + "&url=" + Uri.encode(bean.getUrl());
            }
            // The page is opened here only when checkLightAppPermission returns false. The cast
            // requires the row's context to be an Activity.
            if (!ZUtils.checkLightAppPermission(itemLl.getContext(), appBean)) {
                WebviewCountActivity.intentActivity((Activity) itemLl.getContext(), url, appBean.getAppname(), "", "");
            }

        }
    }
}
