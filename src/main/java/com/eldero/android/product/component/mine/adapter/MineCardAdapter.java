/*
 * Shows a user's cards as one vlayout section: a single row with a banner that pages through every
 * card, indicator dots below it and a more button. onCreateViewHolder builds the one CardHolder,
 * whose constructor sizes and sets up the banner. onBindViewHolder calls refreshBanner, which
 * rebuilds the dots from cardList, gives the list to the banner with a factory of BannerViewHolder
 * pages, and starts it. Each BannerViewHolder builds its page view in createView and fills it in
 * onBind. Taps on a page background and on the more button go to the listener set with
 * setOnBannerClickListener.
 */
package com.eldero.android.product.component.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.mine.MineCardEntity;
import com.eldero.android.product.widget.mzbanner.MZBannerView;
import com.eldero.android.product.widget.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MineCardAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by setCardList; the dots and banner pages are built from whatever list is held at
     * bind time.
     */
    private List<MineCardEntity> cardList = new ArrayList<>();
    /**
     * One dot per card, in card order. refreshBanner rebuilds this list and the page listener
     * recolors it.
     */
    private ArrayList<ImageView> mIndicators = new ArrayList<>();
    private OnBannerClickListener mListener;

    /**
     * Callbacks for a tap on a card page, with its banner position, and for the more button.
     */
    public interface OnBannerClickListener {
        void OnBannerClick(int position);
        void onMoreClick();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-item layout with an 8 dp top margin above the section.
        MarginLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setMarginTop(DensityUtils.dp2px(8));
        return layoutHelper;
    }

    /**
     * notifyDataSetChanged rebinds the single row, which rebuilds the dots and banner pages from
     * the new list.
     */
    public void setCardList(List<MineCardEntity> cardList) {
        this.cardList = cardList;
        notifyDataSetChanged();
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    /**
     * 创建的ViewHolder对象将复用
     **/
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        CardHolder viewHolder = (CardHolder) holder;
        // All bind work is in the holder; the position is unused because the section always has
        // one row.
        viewHolder.refreshBanner();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mine_card_item, viewGroup, false);
        return new CardHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The whole card list is shown inside one row, so the count is 1 even when the list is
        // empty.
        return 1;
    }

    /**
     * The section's only row; it holds the banner, the dot container and the more button, bound by
     * ButterKnife.
     */
    class CardHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_card)
        MZBannerView banner;
        @BindView(R.id.card_indicator_container)
        LinearLayout indicatorLl;
        @BindView(R.id.more_arraw_iv)
        TextView more_arraw_iv;
        /**
         * Stops refreshBanner from adding another page listener on every rebind; without it the
         * listeners would stack up.
         */
        private boolean pageListenerAdded;
        public CardHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Banner height is a third of the screen width minus 45 dp. If dp2px(45) returns 135
            // on a 1080 px screen, h = (1080 - 135) / 3 = 315 px.
            int h = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(45)) / 3;
            banner.getLayoutParams().height = h;
            // The banner's own indicator is hidden because this holder draws its own dots in
            // indicatorLl.
            banner.setIndicatorVisible(false);
            // The page switch delay is taken from AppConfig.requestTimeoutMs.
            banner.setDelayedTime(AppConfig.requestTimeoutMs);
            banner.setViewMargin(0, DensityUtils.dp2px(30));

            // Set once per holder in the constructor, since the holder is reused across binds.
            more_arraw_iv.setOnClickListener(v -> onMoreArrowClick(v));
        }

        private void onMoreArrowClick(View view) {
            // Taps that FastClickUtils reports as too soon after the last one are dropped, so
            // quick repeat taps do not fire onMoreClick twice.
            if (!FastClickUtils.isFastClick()) {
                mListener.onMoreClick();
            }
        }

        /**
         * Factory handed to the banner; each call returns a new page holder, so each page keeps
         * its own view fields.
         */
        private BannerViewHolder createBannerViewHolder() {
            return new BannerViewHolder();
        }

        public void refreshBanner() {
            // Clearing both the container and the list first keeps dots and cards one-to-one after
            // the card list changes.
            indicatorLl.removeAllViews();
            mIndicators.clear();
            for (int i = 0; i < cardList.size(); i++) {
                //添加宫格小点
                ImageView imageView = new ImageView(banner.getContext());
                // Padding is 6 raw pixels on each side, not dp.
                imageView.setPadding(6, 0, 6, 0);
                // The first dot starts selected to match the banner's first page, so three cards
                // give selected, normal, normal.
                if (i == 0) {
                    imageView.setImageResource(R.drawable.mine_card_indicator_selected);
                } else {
                    imageView.setImageResource(R.drawable.mine_card_indicator_normal);
                }
                mIndicators.add(imageView);
                indicatorLl.addView(imageView);
            }
            // setPages gets the same list reference the dots were built from.
            banner.setPages(cardList, this::createBannerViewHolder);
            banner.start();
            if (!pageListenerAdded) {
            pageListenerAdded = true;
            // The listener reads the mIndicators field at each page change, so after later
            // refreshes it recolors the current dots.
            banner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only the dot whose index equals the selected page is drawn as selected, so
                    // position 1 of 3 gives normal, selected, normal. A position past the last dot
                    // leaves every dot normal.
                    for (int i = 0; i < mIndicators.size(); i++) {
                        if (i == position) {
                            mIndicators.get(i).setImageResource(R.drawable.mine_card_indicator_selected);
                        } else {
                            mIndicators.get(i).setImageResource(R.drawable.mine_card_indicator_normal);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            }
        }


    }

    /**
     * One banner page. createView inflates the page layout and keeps its child views in fields,
     * and onBind fills those fields from one card, so createView must run first on the same
     * instance.
     */
    class BannerViewHolder implements MZViewHolder<Object> {
        private ImageView img_card_bg, img_card_ic;
        private TextView txt_card_dept, txt_card_name,
                txt_card_acts, txt_card_isrele;

        //单击事件
        private void onBannerItemClick(int position, View view) {
            // A page tap is ignored when no listener has been set.
            if (mListener != null) {
                mListener.OnBannerClick(position);
            }
        }

        @Override
        public void onBind(Context context, int position, Object bean) {
            MineCardEntity entity = (MineCardEntity) bean;
            // The lambda captures this page's position, which is passed to OnBannerClick.
            img_card_bg.setOnClickListener(v -> onBannerItemClick(position, v));

            RequestOptions options = new RequestOptions()
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)))
                    .placeholder(R.drawable.general_default_imagebg2_1)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // A non-empty URL is loaded, otherwise the card's drawable id; both use center crop,
            // 20 px rounded corners and a 400 ms cross-fade.
            if (StringUtils.isEmpty(entity.getCardBgImgUrl())) {
                Glide.with(context).load(entity.getCardBgImgId())
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade(400))
                        .into(img_card_bg);
            } else {
                Glide.with(context).load(entity.getCardBgImgUrl())
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade(400))
                        .into(img_card_bg);
            }
            RequestOptions options2 = new RequestOptions()
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(20)))
                    .placeholder(R.drawable.lightapp_placeholder_icon)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            if (StringUtils.isEmpty(entity.getCardImgUrl())) {
                Glide.with(context).load(entity.getCardImgId())
                        .apply(options2)
                        .transition(new DrawableTransitionOptions().crossFade(400))
                        .into(img_card_ic);
            } else {
                Glide.with(context).load(entity.getCardImgUrl())
                        .apply(options2)
                        .transition(new DrawableTransitionOptions().crossFade(400))
                        .into(img_card_ic);
            }
            txt_card_dept.setText(entity.getCardDeptName());
            txt_card_name.setText(entity.getCardName());

            // Joins the acts as ".A   .B" for ["A","B"]: each act gets a leading dot and three
            // trailing spaces, and trim removes the last spaces.
            String[] actArr = entity.getCardActs();
            String str = "";
            for (String s : actArr) {
                str = str + "." + s + "   ";
            }
            txt_card_acts.setText(str.trim());
            if (entity.isRele()) {
                txt_card_isrele.setText("已关联");
            } else {
                txt_card_isrele.setText("未关联");
            }
        }
        @Override
        public View createView(Context context) {
            // Inflated with a null parent, so the page view gets no layout params from a parent
            // here.
            View view = LayoutInflater.from(context).inflate(R.layout.mine_card_image_item, null);
            img_card_bg = view.findViewById(R.id.img_card_bg);
            img_card_ic = view.findViewById(R.id.img_card_ic);
            txt_card_dept = view.findViewById(R.id.txt_card_dept);
            txt_card_name = view.findViewById(R.id.txt_card_name);
            txt_card_acts = view.findViewById(R.id.txt_card_acts);
            txt_card_isrele = view.findViewById(R.id.txt_card_isrele);
            return view;
        }
    }
}
