/*
 * Supplies one vlayout row holding an image carousel of light apps, with one slide per
 * LightAppBean icon path, and reports taps on a slide to an AppClickListener. The app list is
 * given at construction, and the adapter always reports a single item of view type 22. The holder
 * sets up the carousel once, when it is created; each bind then loads the images, starts the
 * carousel and attaches the click handler, and a list of one app has autoplay switched off.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.common.BannerImageLoader;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class AppsBannerAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private List<LightAppBean> apps;
    public AppClickListener listener;

    public AppsBannerAdapter(Context context, LayoutHelper layoutHelper, List<LightAppBean> apps) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.apps = apps;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void setListener(AppClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.apps_banner, parent, false);
        return new AppsBannerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only position 0 ever arrives, so this check skips binding when apps is null or empty and
        // leaves the carousel without images.
        if(apps!=null&&apps.size()>position){
            ((AppsBannerHolder) holder).bindData(apps, position);
        }

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 22;
    }

    class AppsBannerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        Banner banner;

        public AppsBannerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            initBanner();
        }

        private void initBanner() {
            banner.setBannerStyle(1);
            //设置指示器样式
            banner.setImageLoader(new BannerImageLoader());
            //设置图片加载器
            banner.setBannerAnimation(Transformer.Default);
            //设置banner动画效果
            banner.isAutoPlay(true);
            //设置自动轮播，默认为true
            banner.setDelayTime(AppConfig.requestTimeoutMs);
            //设置轮播时间
            banner.setIndicatorGravity(6);
            //设置指示器位置(当banner模式中有指示器时)
        }

        private void onBannerClick(List<LightAppBean> list, int position) {
            // A tap on a null entry, or a tap before setListener has run, is ignored.
            if (list.get(position) == null || listener == null) {
                return;
            }
            listener.onAppClick(list.get(position));
        }

        public void bindData(List<LightAppBean>  list, int position) {
            List<String> images = new ArrayList<>();
            for (LightAppBean bean : list) {
                images.add(bean.getIconpath());
            }
            banner.setImages(images);
            banner.isAutoPlay(true);
            banner.start();
            // The lambda captures this bind's list, so the slide index is looked up in the same
            // list the images came from.
            banner.setOnBannerListener(position1 -> onBannerClick(list, position1));
            // start() has already turned autoplay on, so a single-slide carousel is stopped and
            // marked not to autoplay; for example, one app gives one image that never cycles.
            if (list.size() <= 1) {
                banner.stopAutoPlay();
                banner.isAutoPlay(false);
            }
        }
    }

    public interface AppClickListener {
        void onAppClick(LightAppBean lightAppBean);
    }
}
