/*
 * Supplies a single-row section for a vlayout DelegateAdapter that shows an image carousel. The
 * type string picks the layout: "8" builds a card-style MZBannerView holder, and any other value
 * builds a standard Banner holder with its own row of indicator dots. Both holders bind the
 * imageUrls and titles lists passed to setBannerData. When the data-saving preference, read once
 * in the constructor, is on, each image is swapped for one placeholder drawable collected in the
 * shared defaultImgs list. Clicks go to the optional OnBannerClickListener, which has a second
 * callback for the extra image shown when gotoOldActivity is non-empty.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.common.BannerImageLoader;
import com.eldero.android.product.widget.mzbanner.MZBannerView;
import com.eldero.android.product.widget.mzbanner.holder.MZViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class JSMidBannerAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private LayoutHelper mLayoutHelper;
    private List<String> imageUrls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private OnBannerClickListener mListener;
    /**
     * -1 means no fixed height, so BannerHolder derives its height from the screen width instead.
     */
    private int height = -1;
    /**
     * Read only in the constructor, so a preference change made later is not seen by an existing
     * adapter instance.
     */
    private Boolean issaveflowopen;

    private String type;
    /**
     * Distinct values let onCreateViewHolder tell the two layouts apart.
     */
    private final int NORMAL_TYPE = 29;
    private final int MZ_TYPE = 30;
    public JSMidBannerAdapter(LayoutHelper layoutHelper, String type,String gotoOldActivity) {
        mLayoutHelper = layoutHelper;
        issaveflowopen = SpUtils.getInstance().getBoolean("issetting_saveflowopen", false);

        this.type = type;
        // Null or empty hides the extra image in BannerHolder.
        this.gotoOldActivity = gotoOldActivity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Only "8" selects the card layout; "7", null and any unknown value fall back to the
        // normal banner. With a single item, every position gets the same type.
        if("7".equals(type)){
            return NORMAL_TYPE;
        }else if("8".equals(type)){
            return MZ_TYPE;
        }else{
            return NORMAL_TYPE;
        }
    }

    /**
     * Lists are stored as passed, not copied. Both holders call images.size() and BannerHolder
     * also calls titles.size(), so neither list may be null. notifyDataSetChanged rebinds the
     * single row.
     */
    public void setBannerData(List<String> images, List<String> titles) {
        this.imageUrls = images;
        this.titles = titles;
        notifyDataSetChanged();
    }


    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from the view type.
        if(holder instanceof BannerHolder){
            ((BannerHolder)holder).bindData(imageUrls,titles);
        }else if(holder instanceof BannerMzHolder){
            ((BannerMzHolder)holder).bindImages(imageUrls,titles);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == NORMAL_TYPE){
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_item_banner, parent, false);
            return new BannerHolder(rootView);
        }else if(viewType == MZ_TYPE){
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_item_banner_mz, parent, false);
            return new BannerMzHolder(rootView);
        }else{
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_item_banner, parent, false);
            return new BannerHolder(rootView);
        }

    }

    @Override
    public int getItemCount() {
        // The whole carousel is one row, whatever the number of images.
        return 1;
    }

    class BannerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_banner)
        Banner banner;
        @BindView(R.id.ll_indicator)
        LinearLayout indicatorLl;

        @BindView(R.id.img_old_activity)
        ImageView img_old_activity;


        public BannerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Multiplying before dividing keeps precision. For example, a 1080 px width gives
            // 1080*111/250 = 119880/250 = 479 after integer division.
            int itemheight = height != -1 ? height : ScreenUtils.getScreenWidth() * 111 / 250;
            itemView.getLayoutParams().height = itemheight;
            banner.setBannerStyle(0);
            //设置图片加载器
            banner.setImageLoader(new BannerImageLoader());
            //设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            //设置是否自动轮播（不设置则默认自动）
            banner.isAutoPlay(true);
            //设置轮播时间
            banner.setDelayTime(AppConfig.BANNER_DELAY_TIME);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
        }

        public void bindData(List<String> images, List<String> titles) {
            // In data-saving mode, one placeholder is added per URL so the page count and
            // indicator dots still match the real image count.
            if(!issaveflowopen){//省流量模式关闭
                banner.setImages(images);
            }else{
                // defaultImgs is shared with BannerMzHolder, so it is cleared before each rebuild
                // to avoid stale or doubled entries.
                defaultImgs.clear();
                for(int i = 0; i < images.size(); i++){
                    defaultImgs.add(R.drawable.general_default_imagebg2_1);
                }
                banner.setImages(defaultImgs);
            }
            banner.setBannerTitles(titles);
            // Autoplay is enabled and started first. When there is at most one title, it is then
            // stopped so a lone page does not cycle; this check counts titles, not images.
            banner.isAutoPlay(true);
            banner.start();
            if(titles.size() <= 1){
                banner.stopAutoPlay();
                banner.isAutoPlay(false);
            }
            // Rebinding would otherwise append a second set of dots to the ones already shown.
            indicatorLl.removeAllViews();
            // Each bind makes a fresh list captured by the new page listener, which replaces the
            // previous listener.
            List<ImageView> mIndicators = new ArrayList<>();
            for(int i = 0; i < images.size(); i++){
                ImageView indicator = new ImageView(itemView.getContext());
                // Left padding only, giving 6dp spacing between neighbouring dots.
                indicator.setPadding(DensityUtils.dp2px(6), 0 , 0, 0);
                if(i == 0){
                    indicator.setImageResource(R.drawable.indicator_selected);
                }else{
                    indicator.setImageResource(R.drawable.indicator_normal);
                }
                mIndicators.add(indicator);
                indicatorLl.addView(indicator);
            }
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The selected page index is matched against the dot index. Exactly one dot
                    // shows as selected when the position is within range, and none when it is
                    // not.
                    for(int i = 0; i < mIndicators.size(); i++){
                        if(i == position){
                            mIndicators.get(i).setImageResource(R.drawable.indicator_selected);
                        }else{
                            mIndicators.get(i).setImageResource(R.drawable.indicator_normal);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The extra image appears only when a non-empty gotoOldActivity string was given to
            // the constructor.
            if(StringUtils.isEmpty(gotoOldActivity)){
                img_old_activity.setVisibility(View.GONE);
            }else{
                img_old_activity.setVisibility(View.VISIBLE);
            }

            //设置点击事件
            banner.setOnBannerListener(position -> onBannerClick(position));
            // This image has its own callback, separate from the page-click callback.
            img_old_activity.setOnClickListener(v -> {
                onOldActivityClick(v);
            });
        }

        /**
         * The listener is looked up at click time, so a listener set after binding still receives
         * clicks, and a null listener just drops them.
         */
        private void onBannerClick(int position) {
            if (mListener != null) {
                mListener.OnBannerClick(position);
            }
        }

        private void onOldActivityClick(View v) {
            if (mListener != null) {
                mListener.OnGotoOldActivity();
            }
        }
    }

    /**
     * Shared by both holder kinds; each bind in data-saving mode clears and refills it with one
     * drawable id per image.
     */
    private List<Integer> defaultImgs = new ArrayList<>();

    class BannerMzHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_banner)
        MZBannerView banner;

        public BannerMzHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A fixed 110dp height, unlike BannerHolder, which uses the stored height or the
            // screen width.
            int itemheight = DensityUtils.dp2px(110);
            banner.getLayoutParams().height = itemheight;
            banner.setIndicatorVisible(false);
        }

        public void bindImages(List<String> images, List<String> titles) {
            if(!issaveflowopen){//省流量模式关闭
                // The factory creates a new BannerViewHolder for each page, and that holder loads
                // the URL strings.
                banner.setPages(images, () -> newBannerViewHolder());
            }else{
                defaultImgs.clear();
                for(int i = 0; i < images.size(); i++){
                    defaultImgs.add(R.drawable.general_default_imagebg2_1);
                }
                JLog.log("="+defaultImgs.size());
                // Both factories build the same class; BannerViewHolder.onBind tells the Integer
                // placeholder ids apart from String URLs.
                banner.setPages(defaultImgs, () -> newIndicatorViewHolder());
            }

            // With zero or one image, looping is turned off and start is never called, so a single
            // page stays still.
            if (images.size() <= 1) {
                banner.setCanLoop(false);
            } else {
                banner.setCanLoop(true);
                banner.start();
            }
            banner.setBannerPageClickListener((view, position) -> onBannerItemClick(view, position));
        }

        private BannerViewHolder newBannerViewHolder() {
            return new BannerViewHolder();
        }

        private BannerViewHolder newIndicatorViewHolder() {
            return new BannerViewHolder();
        }

        private void onBannerItemClick(View view, int position) {
            if (mListener != null) {
                mListener.OnBannerClick(position);
            }
        }
    }

    /**
     * createView must run before onBind, because mImageView is only assigned there.
     */
    class BannerViewHolder implements MZViewHolder<Object> {
        private ImageView mImageView;

        //设置点击事件
        private void onImageClick(int position, View view) {
            if (mListener != null) {
                mListener.OnBannerClick(position);
            }
        }

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.js_mz_banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Object data) {
            //点击事件
            mImageView.setOnClickListener(v -> onImageClick(position, v));
            // 数据绑定
            RequestOptions options = new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(20)))
                    .placeholder(R.drawable.general_default_imagebg2_1).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // Integer data is loaded as a drawable resource id, and anything else is cast to
            // String and loaded as a URL. The options centre-crop the image, round its corners
            // with a 20 px radius, and cache the transformed result on disk.
            if (data instanceof Integer) {
                Glide.with(context).load((Integer) data).apply(options).transition(new DrawableTransitionOptions().crossFade(400)).into(mImageView);
            } else {
                Glide.with(context).load((String) data).apply(options).transition(new DrawableTransitionOptions().crossFade(400)).into(mImageView);
            }
        }
    }

    /**
     * Both callbacks are optional to handle, since every caller checks mListener for null before
     * calling it.
     */
    public interface OnBannerClickListener {
        void OnBannerClick(int position);

        void OnGotoOldActivity();
    }

    private String gotoOldActivity;
}
