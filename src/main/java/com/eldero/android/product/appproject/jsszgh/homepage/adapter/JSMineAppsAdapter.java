/*
 * Supplies one full-width row to a vlayout delegate list, showing the user's apps as swipeable
 * pages with a row of indicator dots and an optional tip layout. updateData stores the paged app
 * lists and settings and triggers a rebind. onBindViewHolder then rebuilds the dots, sets up
 * page-change handling and hands the same page list to a shared JSMineAppsPagerAdapter. A tap on
 * an app in the pager comes back through a lambda and is passed on to the ItemClickListener set
 * here, if there is one.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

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
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.ArrayList;
import java.util.List;

public class JSMineAppsAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * The outer list holds the pages and each inner list holds the apps on one page. The pager
     * adapter is given this same list object, so updateData's clear and addAll also change what it
     * shows.
     */
    private List<List<LightAppBean>> pages = new ArrayList<>();

    private JSMineAppsPagerAdapter pagerAdapter = new JSMineAppsPagerAdapter();

    private int currentPage = 0;
    private boolean showTip = false;
    private int gridStyle = 1;

    public interface ItemClickListener{
        void onAppClick(LightAppBean appBean);
    }

    private ItemClickListener clickListener;

    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    /**
     * Contents are replaced in place rather than by swapping the reference, which keeps the list
     * shared with pagerAdapter. data must be non-null, or addAll throws.
     */
    public void updateData(List<List<LightAppBean>> data, boolean showTip, int gridStyle) {
        pages.clear();
        pages.addAll(data);
        this.showTip = showTip;
        this.gridStyle = gridStyle;
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void notifyAppClick(LightAppBean appBean) {
        if (clickListener != null) {
            clickListener.onAppClick(appBean);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MineAppsHolder appsHolder = (MineAppsHolder) holder;
        // Dots are shown only when there is more than one page.
        if (pages.size() > 1) {
            appsHolder.indicatorLl.setVisibility(View.VISIBLE);
        } else {
            appsHolder.indicatorLl.setVisibility(View.GONE);
        }
        // The holder can be bound again, so the old dots are removed before new ones are added;
        // otherwise they would pile up.
        appsHolder.indicatorLl.removeAllViews();
        List<View> indicators = new ArrayList<>();
        for(int i = 0; i < pages.size(); i ++) {
            ImageView indicator = new ImageView(holder.itemView.getContext());
            indicator.setPadding(DensityUtils.dp2px(6.0F), 0, 0, 0);
            indicator.setImageResource(i == 0? R.drawable.indicator_selected:R.drawable.indicator_normal_mine);
            indicators.add(indicator);
            appsHolder.indicatorLl.addView(indicator);
        }
        // Clearing first stops a rebind from adding a second listener that would act on an older
        // dot list.
        appsHolder.appsVp.clearOnPageChangeListeners();
        appsHolder.appsVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                for(int n = 0; n < indicators.size(); n ++) {
                    ImageView indicator = (ImageView) indicators.get(n);
                    indicator.setImageResource(n == i ? R.drawable.indicator_selected : R.drawable.indicator_normal_mine);
                }
                // Example: with three pages and showTip true, the tip shows on page 0, hides on
                // pages 1 and 2, and shows again on a return to page 0. With showTip false the tip
                // keeps the visibility set during bind.
                if (showTip) {
                    if (i == 0) {
                        appsHolder.tip_ll.setVisibility(pages.size() > 1 ? View.VISIBLE: View.GONE);
                    } else {
                        appsHolder.tip_ll.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        pagerAdapter.setData(pages, gridStyle);
        appsHolder.appsVp.setAdapter(pagerAdapter);
        appsHolder.tip_ll.setVisibility(showTip && pages.size() > 1 ? View.VISIBLE : View.GONE);
        pagerAdapter.setClickListener(appBean -> notifyAppClick(appBean));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_app_item, parent, false);
        return new MineAppsHolder(view);
    }

    @Override
    public int getItemCount() {
        // The whole block is a single row, so position is always 0.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 23;
    }

    class MineAppsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.app_viewpager)
        ViewPager appsVp;

        @BindView(R.id.indicator_ll)
        LinearLayout indicatorLl;

        @BindView(R.id.tip_ll)
        LinearLayout tip_ll;

        public MineAppsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Reads the outer adapter's state when the holder is constructed; binding sets the
            // same visibility again later.
            if (showTip) {
                tip_ll.setVisibility(pages.size() > 1 ? View.VISIBLE: View.GONE);
            } else {
                tip_ll.setVisibility(View.GONE);
            }
        }
    }

}
