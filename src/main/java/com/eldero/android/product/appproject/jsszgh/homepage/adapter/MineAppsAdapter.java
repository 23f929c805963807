/*
 * Supplies one vlayout row that shows light apps in pages through a ViewPager, with one indicator
 * dot per page. setPages copies the pages and triggers a rebind. onBindViewHolder then rebuilds
 * the dots, replaces the page-change listener that moves the selected dot, and hands the pages to
 * the shared MineAppsPagerAdapter. App taps come back through dispatchAppClick to the
 * OnAppClickListener.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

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
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.ArrayList;
import java.util.List;

public class MineAppsAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private List<List<LightAppBean>> pages = new ArrayList<>();
    private OnAppClickListener listener;
    private MineAppsPagerAdapter pagerAdapter = new MineAppsPagerAdapter();
    private int selectedIndex = 0;

    /**
     * When no listener is set, the tap is dropped.
     */
    private void dispatchAppClick(LightAppBean bean) {
        if (listener != null) {
            listener.onAppClick(bean);
        }
    }

    /**
     * Returns a new single-row helper on each call, matching the item count of one.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    /**
     * Copies the outer list into the adapter's own list, so later changes to the caller's outer
     * list are not seen; a null argument makes addAll throw. The inner lists are shared, not
     * copied.
     */
    public void setPages(List<List<LightAppBean>> pages) {
        this.pages.clear();
        this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    public void setOnAppClickListener(OnAppClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes MineAppsHolder.
        MineAppsHolder viewHolder = (MineAppsHolder) holder;
        //设置点的指示器
        viewHolder.indicatorLl.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        // Dots from an earlier bind are removed first, so the dot count matches pages.size().
        viewHolder.indicatorLl.removeAllViews();
        List<ImageView> dots = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            ImageView dotImg = new ImageView(holder.itemView.getContext());
            dotImg.setPadding(DensityUtils.dip2px(6.0F), 0, 0, 0);
            dotImg.setImageResource(i == 0 ? R.drawable.indicator_selected : R.drawable.indicator_normal_mine);
            dots.add(dotImg);
            viewHolder.indicatorLl.addView(dotImg);
        }
        //设置OnPageChangeListener
        viewHolder.appsVp.clearOnPageChangeListeners();
        viewHolder.appsVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With three pages and page 1 selected, dot 1 gets the selected image and dots 0
                // and 2 get the normal one.
                for (int i = 0; i < dots.size(); ++i) {
                    dots.get(i).setImageResource(i == position ? R.drawable.indicator_selected : R.drawable.indicator_normal_mine);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The same pager adapter instance is reused across binds and set on the pager again each
        // time.
        pagerAdapter.setPages(pages);
        viewHolder.appsVp.setAdapter(pagerAdapter);
        pagerAdapter.setItemClickListener(bean -> dispatchAppClick(bean));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_app_item, parent, false);
        return new MineAppsHolder(view);
    }

    @Override
    public int getItemCount() {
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

        public MineAppsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnAppClickListener {
        void onAppClick(LightAppBean lightApp);
    }
}
