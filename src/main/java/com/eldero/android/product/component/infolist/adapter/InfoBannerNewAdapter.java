/*
 * Supplies a single-row carousel to a vlayout DelegateAdapter and picks one of two carousel styles
 * from the type string given at construction. setBannerData stores image URLs and titles and
 * refreshes the row. onCreateViewHolder then builds the holder for the chosen style, and
 * onBindViewHolder passes it the stored lists. Page clicks and old-activity clicks go to the
 * listener from setListener. In data-saving mode both holders show a local placeholder drawable
 * for each image instead of its URL.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.SpUtils;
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

public class InfoBannerNewAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private LayoutHelper mLayoutHelper;
    private List<String> imageUrls = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Scratch list of placeholder drawable ids, shared by both holders. Each data-saving bind
     * clears it and adds one id per image, so after that bind its size equals the image count.
     */
    private List<Integer> defaultImgs = new ArrayList<>();
    private OnBannerClickListener mListener;
    private final int NORMAL_TYPE = 29;
    private final int MZ_TYPE = 30;

    private String type;
    /**
     * Read once in the constructor from the saved setting, defaulting to false. A later change to
     * the setting reaches only adapters built afterwards.
     */
    private Boolean issaveflowopen;
    /**
     * Row height in pixels for the normal carousel; -1 means BannerHolder derives it from the
     * screen width.
     */
    private int height = -1;
    //老版活动专题跳转
    private String gotoOldActivity;

    public InfoBannerNewAdapter(LayoutHelper layerHelper, String type) {
        this.mLayoutHelper = layerHelper;
        //流量模式
        issaveflowopen = SpUtils.getInstance().getBoolean("issetting_saveflowopen", false);
        this.type = type;
    }

    /**
     * Only this constructor sets gotoOldActivity; a non-empty value makes BannerHolder show the
     * old-activity image.
     */
    public InfoBannerNewAdapter(LayoutHelper layerHelper, String type, String gotoOldActivity) {
        this.mLayoutHelper = layerHelper;
        //流量模式
        issaveflowopen = SpUtils.getInstance().getBoolean("issetting_saveflowopen", false);
        this.type = type;
        this.gotoOldActivity = gotoOldActivity;
    }

    /**
     * A height other than -1 overrides the width-based height of the normal carousel; the MZ
     * carousel ignores it.
     */
    public InfoBannerNewAdapter(LayoutHelper layerHelper, String type, int height) {
        this.mLayoutHelper = layerHelper;
        //流量模式
        issaveflowopen = SpUtils.getInstance().getBoolean("issetting_saveflowopen", false);
        this.type = type;
        this.height = height;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Only "8" selects the MZ carousel; "7", any other value and null give the normal one, and
        // calling equals on the literal keeps a null type from throwing.
        if ("7".equals(type)) {
            return NORMAL_TYPE;
        } else if ("8".equals(type)) {
            return MZ_TYPE;
        } else {
            return NORMAL_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // The whole carousel is one item, so every image lives inside that single holder.
        return 1;
    }

    /**
     * Keeps the given list references and rebinds the row; both lists must be non-null, since
     * binding calls size() on them.
     */
    public void setBannerData(List<String> images, List<String> titles) {
        this.imageUrls = images;
        this.titles = titles;
        notifyDataSetChanged();
    }

    public void setListener(OnBannerClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bindBanners(imageUrls, titles);
        } else if (holder instanceof BannerMzHolder) {
            ((BannerMzHolder) holder).bindMzBanners(imageUrls, titles);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than MZ_TYPE falls back to the normal carousel layout.
        if (viewType == NORMAL_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.infolist_item_banner, parent, false);
            return new BannerHolder(view);
        } else if (viewType == MZ_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.infolist_item_banner_mz, parent, false);
            return new BannerMzHolder(view);
        } else {
            //加上default返回
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.infolist_item_banner, parent, false);
            return new BannerHolder(view);
        }
    }


    /**
     * OnBannerClick receives the tapped page's position from either carousel style;
     * OnGotoOldActivity comes only from the old-activity image of the normal carousel.
     */
    public interface OnBannerClickListener {
        void OnBannerClick(int position);

        void OnGotoOldActivity();
    }

    /**
     * Normal carousel with its own row of dot indicators and an optional old-activity image. The
     * constructor applies the settings that don't depend on data, and bindBanners applies the
     * data.
     */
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
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Without an explicit height the row is 111/250 of the screen width; on a 1080 px
            // screen, 1080 * 111 / 250 = 479 px after integer division.
            params.height = height != -1 ? height : ScreenUtils.getScreenWidth() * 111 / 250;
            banner.setBannerStyle(0);
            banner.setImageLoader(new BannerImageLoader());
            banner.setBannerAnimation(Transformer.Default);
            banner.isAutoPlay(true);
            banner.setDelayTime(AppConfig.DEFAULT_TIMEOUT_IN_MILLIS);
            banner.setIndicatorGravity(6);
        }

        public void bindBanners(List<String> images, List<String> titles) {
            // In data-saving mode each URL is replaced by the same placeholder drawable id, which
            // keeps the page count but hands no URL to the carousel.
            if (!issaveflowopen) {
                banner.setImages(images);
            } else {
                defaultImgs.clear();
                for (int i = 0; i < images.size(); i++) {
                    defaultImgs.add(R.drawable.general_default_imagebg2_1);
                }
                banner.setImages(defaultImgs);
            }
            banner.setBannerTitles(titles);
            banner.isAutoPlay(true);
            banner.start();
            // With one title or none, auto-play is stopped after start() and turned off until the
            // next bind turns it on again.
            if (titles.size() <= 1) {
                banner.stopAutoPlay();
                banner.isAutoPlay(false);
            }
            // Clearing first keeps rebinds from stacking dots; then one dot is added per image
            // with 6 dp left padding, and only the first starts selected.
            indicatorLl.removeAllViews();
            List<ImageView> mIndicators = new ArrayList<>();

            for (int i = 0; i < images.size(); i++) {
                ImageView imageView = new ImageView(itemView.getContext());
                imageView.setPadding(DensityUtils.dp2px(6f), 0, 0, 0);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.indicator_selected);
                } else {
                    imageView.setImageResource(R.drawable.indicator_normal);
                }
                mIndicators.add(imageView);
                indicatorLl.addView(imageView);
            }
            // Keeps the dot at the selected position highlighted and all others plain; a position
            // beyond the dot list leaves every dot plain.
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < mIndicators.size(); i++) {
                        if (i == position) {
                            mIndicators.get(i).setImageResource(R.drawable.indicator_selected);
                        } else {
                            mIndicators.get(i).setImageResource(R.drawable.indicator_normal);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            if (StringUtils.isEmpty(gotoOldActivity)) {
                img_old_activity.setVisibility(View.GONE);
            } else {
                img_old_activity.setVisibility(View.VISIBLE);
            }
            // Both click routes read mListener at click time, so a listener set after binding
            // still gets clicks, and a null listener drops them.
            banner.setOnBannerListener(this::onBannerClicked);
            img_old_activity.setOnClickListener(this::onOldActivityClicked);
        }

        private void onBannerClicked(int position) {
            if (mListener != null) {
                mListener.OnBannerClick(position);
            }
        }

        private void onOldActivityClicked(View v) {
            if (mListener != null) {
                mListener.OnGotoOldActivity();
            }
        }
    }

    /**
     * Alternative carousel on MZBannerView; its pages are BannerViewHolder instances, so page
     * clicks arrive through BannerViewHolder.
     */
    class BannerMzHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_banner)
        MZBannerView banner;

        public BannerMzHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Half of the screen width minus 60 dp: on a 1080 px screen where dp2px(60f) returns
            // 180, (1080 - 180) / 2 = 450 px. The adapter's height field plays no part here.
            int bannerHeight = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(60f)) / 2;
            ViewGroup.LayoutParams params = banner.getLayoutParams();
            params.height = bannerHeight;
            banner.setIndicatorVisible(false);
        }

        public void bindMzBanners(List<String> images, List<String> titles) {
            // Pages receive either URL strings or, in data-saving mode, drawable ids;
            // BannerViewHolder.onBind tells them apart by type.
            if (!issaveflowopen) {
                banner.setPages(images, this::createBannerViewHolder);
            } else {
                defaultImgs.clear();
                for (int i = 0; i < images.size(); i++) {
                    defaultImgs.add(R.drawable.general_default_imagebg2_1);
                }
                JLog.log("=" + defaultImgs.size());
                banner.setPages(defaultImgs, this::createDefaultBannerViewHolder);
            }
            // Decided by image count, not titles: with 0 or 1 image looping is off and start() is
            // skipped; with 2 or more it loops and starts.
            if (images.size() <= 1) {
                banner.setCanLoop(false);
            } else {
                banner.setCanLoop(true);
                banner.start();
            }
        }

        private BannerViewHolder createBannerViewHolder() {
            return new BannerViewHolder();
        }

        private BannerViewHolder createDefaultBannerViewHolder() {
            return new BannerViewHolder();
        }

    }

    /**
     * Builds and fills one MZ carousel page. createView inflates the page and keeps its image
     * view, and onBind loads into that view, so createView must run first on each instance.
     */
    class BannerViewHolder implements MZViewHolder<Object> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Object data) {
            mImageView.setOnClickListener(v -> onImageClicked(position, v));

            // Images are center-cropped, then given 20 px rounded corners, with a placeholder
            // while loading; RESOURCE caching stores the transformed result on disk.
            RequestOptions options = new RequestOptions()
                    .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)))
                    .placeholder(R.drawable.general_default_imagebg2_1)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // Integer data is a drawable id from data-saving mode; anything else is cast to
            // String, so data of another type throws ClassCastException.
            if (data instanceof Integer) {
                com.bumptech.glide.Glide.with(context).load((Integer) data).apply(options)
                        .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(400)).into(mImageView);
            } else {
                com.bumptech.glide.Glide.with(context).load((String) data).apply(options)
                        .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(400)).into(mImageView);
            }
        }

        private void onImageClicked(int position, View v) {
            if (mListener != null) {
                mListener.OnBannerClick(position);
            }
        }
    }

}
