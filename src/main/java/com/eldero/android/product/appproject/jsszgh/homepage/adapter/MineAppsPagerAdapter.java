/*
 * Spreads a list of light apps across a ViewPager, where each page is its own grid RecyclerView
 * fed by that page's sub-list. instantiateItem builds a fresh grid for the requested position,
 * adds it to the container and returns the view itself as the page key. isViewFromObject matches
 * that key by identity and destroyItem removes it. The inner LightAppAdapter fills each cell with
 * an app name and icon. Every cell tap goes through the outer itemClickListener, so the listener
 * can be set or replaced after pages exist.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.ArrayList;
import java.util.List;

public class MineAppsPagerAdapter extends PagerAdapter {
    public interface ItemClickListener {
        void onItemClick(LightAppBean bean);
    }

    /**
     * The outer list holds the pages and each inner list holds the apps on one page; it starts
     * empty, so getCount is 0 before setPages.
     */
    private List<List<LightAppBean>> pages = new ArrayList<>();
    private ItemClickListener itemClickListener;

    /**
     * A null argument is ignored and keeps the previous pages. No notification is sent here, so a
     * ViewPager already showing this adapter needs notifyDataSetChanged to pick up a new page
     * count.
     */
    public void setPages(List<List<LightAppBean>> pages) {
        if (pages != null) {
            this.pages = pages;
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // This works because instantiateItem returns the RecyclerView it added, so object is that
        // same view.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The grid is five columns wide unless the city code stored under "loccal_city_code"
        // equals one particular value, in which case it is four; an unset preference reads as "0"
        // and keeps five. With 10 apps on a page, five columns give two full rows, while four give
        // three rows with the last holding two.
        int columnCount=5;
        String city_code = SpUtils.getInstance().getString("loccal_city_code", "0");
        if(city_code.equals("538f352f67d44062bc719ed1dc5c3c3c")){
            columnCount=4;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), columnCount));
        // pages.get throws if position is out of range, so getCount and pages must agree. A null
        // sub-list becomes an empty grid through the LightAppAdapter constructor.
        recyclerView.setAdapter(new LightAppAdapter(pages.get(position)));
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Binds one page's apps into grid cells using the lightapp_four_item layout; the column count
     * comes from the page's GridLayoutManager, not from this adapter.
     */
    public class LightAppAdapter extends RecyclerView.Adapter<LightAppAdapter.FourGridHolder> {
        private List<LightAppBean> items = new ArrayList<>();

        public LightAppAdapter(List<LightAppBean> items) {
            if (items != null) {
                this.items = items;
            }
        }

        /**
         * The listener is read at click time, so a listener set after binding still receives taps;
         * with none set, taps are dropped.
         */
        private void handleItemClick(int position, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(items.get(position));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull LightAppAdapter.FourGridHolder holder, int position) {
            holder.bind(items.get(position), position);
            // The lambda captures the position given at bind time, and the click looks up items by
            // that index.
            holder.itemView.setOnClickListener((view) -> {
                handleItemClick(position, view);
            });
        }

        @NonNull
        @Override
        public FourGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lightapp_four_item, parent, false);
            return new FourGridHolder(layoutView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class FourGridHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.lightapp_item_title)
            TextView titleTv;
            @BindView(R.id.lightapp_item_image)
            ImageView mImageView;

            public FourGridHolder(View itemView) {
                super(itemView);
                // Fills titleTv and mImageView from itemView so they are ready before bind uses
                // them.
                ButterKnife.bind(this, itemView);
            }

            public void bind(LightAppBean item, int position) {
                titleTv.setText(item.getAppname());
                String iconPath = item.getIconpath();
                // The icon URL goes straight to ImageLoader, and the same placeholder drawable is
                // given for both the loading and the error state.
                new ImageLoader.Builder()
                        .url(iconPath)
                        .into(mImageView)
                        .placeholder(R.drawable.lightapp_placeholder_icon)
                        .error(R.drawable.lightapp_placeholder_icon)
                        .cacheable(false)
                        .load();
            }
        }
    }

}
