/*
 * Supplies one row to a vlayout DelegateAdapter that shows two switchable panels: a two-column
 * grid of light apps, and a service panel with two images, a more link and a horizontal gallery.
 * The constructor fixes the layout helper, the title resource and the app list, and setServices
 * swaps the service list and triggers a rebind. Each bind goes through
 * HotAndServiceHolder.bindData, which rebuilds adapters and click handlers from the current
 * fields. Every tap is forwarded to the OnServiceClickListener set by the caller.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.homepage.entity.PHServiceBean;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.ArrayList;
import java.util.List;

public class HotAndServiceAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final LayoutHelper layoutHelper;
    private List<LightAppBean> lightAppList = new ArrayList<>();
    private List<PHServiceBean> serviceList = new ArrayList<>();
    /**
     * Holds a view over serviceList from index 3, reassigned on each bind that has more than three
     * services.
     */
    private List<PHServiceBean> subServiceList = new ArrayList<>();
    private OnServiceClickListener listener;
    private ServicePagerAdapter servicePagerAdapter = new ServicePagerAdapter();
    private JSHotPagerAdapter hotPagerAdapter = new JSHotPagerAdapter();
    private ResourceBean resource;

    /**
     * The app list is kept as passed, and the whole of it fills the hot grid on every bind.
     */
    public HotAndServiceAdapter(Context context, LayoutHelper layoutHelper, ResourceBean resource, List<LightAppBean> lightAppList) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.lightAppList = lightAppList;
        this.resource = resource;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * Replaces the list by reference and asks for a rebind, which is when bindData reads it again;
     * the image and more click handlers also read serviceList at tap time.
     */
    public void setServices(List<PHServiceBean> serviceList) {
        this.serviceList = serviceList;
        notifyDataSetChanged();
    }

    public void setOnServiceClickListener(OnServiceClickListener listener) {
        this.listener = listener;
    }

    /**
     * There is only one row, so position is not used; every bind paints the same resource title
     * and the current lists.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HotAndServiceHolder) {
            HotAndServiceHolder viewHolder = (HotAndServiceHolder) holder;
            viewHolder.bindData(resource);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hot_service_item, parent, false);
        return new HotAndServiceHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * A fixed view type for the single row; the row from MineAppsAdapter uses 23.
     */
    @Override
    public int getItemViewType(int position) {
        return 24;
    }

    class HotAndServiceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_choose_hot)
        RelativeLayout rl_choose_hot;
        @BindView(R.id.rl_choose_service)
        RelativeLayout rl_choose_service;
        @BindView(R.id.rv_hot)
        RecyclerView rv_hot;
        @BindView(R.id.rl_service)
        RelativeLayout rl_service;
        @BindView(R.id.tv_title_hot_choose)
        TextView tv_title_hot_choose;
        @BindView(R.id.tv_title_hot)
        TextView tv_title_hot;
        @BindView(R.id.tv_title_service_no)
        TextView tv_title_service_no;
        @BindView(R.id.tv_title_service)
        TextView tv_title_service;
        @BindView(R.id.iv_first)
        ImageView iv_first;
        @BindView(R.id.iv_second)
        ImageView iv_second;
        @BindView(R.id.tv_more)
        TextView tv_more;
        @BindView(R.id.app_viewpager)
        ViewPager appsVp;
        @BindView(R.id.rv_service)
        RecyclerView rv_service;

        public HotAndServiceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Switches to the service panel by hiding the hot selector and grid and showing the
         * service selector and panel; showHotTab does the reverse, so one panel is visible after
         * either call.
         */
        private void showServiceTab(View view) {
            rl_choose_hot.setVisibility(View.GONE);
            rl_choose_service.setVisibility(View.VISIBLE);
            rv_hot.setVisibility(View.GONE);
            rl_service.setVisibility(View.VISIBLE);
        }

        private void showHotTab(View view) {
            rl_choose_hot.setVisibility(View.VISIBLE);
            rl_choose_service.setVisibility(View.GONE);
            rv_hot.setVisibility(View.VISIBLE);
            rl_service.setVisibility(View.GONE);
        }

        /**
         * Forwards to listener with no null check, so setOnServiceClickListener has to be called
         * before the first tap.
         */
        private void onHotAppClick(LightAppBean bean) {
            listener.onItemClick(bean);
        }

        /**
         * Reports entry 0, the service shown in iv_first; entries 1 and 2 go to the second image
         * and the more link.
         */
        private void onFirstServiceClick(View view) {
            listener.onMoreClick(serviceList.get(0));
        }

        private void onSecondServiceClick(View view) {
            listener.onMoreClick(serviceList.get(1));
        }

        private void onMoreClick(View view) {
            listener.onMoreClick(serviceList.get(2));
        }

        private void onGalleryItemClick(PHServiceBean bean) {
            listener.onMoreClick(bean);
        }

        /**
         * Sets both title texts from the resource and wires the tab switches. It then fills the
         * hot grid and the service panel again, with a new grid adapter on every call.
         */
        private void bindData(ResourceBean resourceBean) {
            tv_title_hot_choose.setText(resourceBean.getResourceName());
            tv_title_hot.setText(resourceBean.getResourceName());
            // tv_title_service_no opens the service tab and tv_title_hot opens the hot tab; each
            // bind sets these listeners again, replacing the old ones.
            tv_title_service_no.setOnClickListener(view -> showServiceTab(view));
            tv_title_hot.setOnClickListener(view -> showHotTab(view));
            // Two columns: with five apps, the rows hold apps 0-1, 2-3 and 4.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            rv_hot.setLayoutManager(gridLayoutManager);
            LightAppNewAdapter lightAppAdapter = new LightAppNewAdapter(lightAppList, context);
            rv_hot.setAdapter(lightAppAdapter);
            lightAppAdapter.setOnItemClickListener(bean -> onHotAppClick(bean));
            // With fewer than three services the panel is cleared: the two images and "more"
            // need entries 0 to 2. The gallery is cleared unless it is rebuilt below.
            rv_service.setAdapter(null);
            // More than two means at least three. With exactly 3 services both images and the more
            // link are wired, and the gallery stays cleared because the inner check needs a fourth
            // entry.
            if (serviceList.size() > 2) {
                new ImageLoader.Builder().url(serviceList.get(0).getImgurl()).into(iv_first).placeholder(R.drawable.lightapp_placeholder_icon).setCacheable(false).load();
                new ImageLoader.Builder().url(serviceList.get(1).getImgurl()).into(iv_second).placeholder(R.drawable.lightapp_placeholder_icon).setCacheable(false).load();
                iv_first.setOnClickListener(view -> onFirstServiceClick(view));
                iv_second.setOnClickListener(view -> onSecondServiceClick(view));
                tv_more.setOnClickListener(view -> onMoreClick(view));
                if (serviceList.size() > 3) {
                    // subList is a view over serviceList, not a copy. It runs from index 3 to the
                    // last entry, so with 6 services it holds indices 3 to 5.
                    subServiceList = serviceList.subList(3, serviceList.size());
                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rv_service.setLayoutManager(manager);
                    GalleryAdapter galleryAdapter = new GalleryAdapter(subServiceList, context);
                    rv_service.setAdapter(galleryAdapter);
                    galleryAdapter.setListener(bean -> onGalleryItemClick(bean));
                }
            } else {
                // Removes the old click targets, so a tap after the list shrank cannot index past
                // its end.
                iv_first.setOnClickListener(null);
                iv_second.setOnClickListener(null);
                tv_more.setOnClickListener(null);
                // Clears pictures left from an earlier bind that had three or more services.
                iv_first.setImageDrawable(null);
                iv_second.setImageDrawable(null);
            }


        }

    }

    /**
     * onItemClick carries a tapped app from the hot grid; onMoreClick carries a service from
     * either image, the more link or the gallery.
     */
    public interface OnServiceClickListener {
        void onItemClick(LightAppBean lightApp);
        void onMoreClick(PHServiceBean service);
    }
}
