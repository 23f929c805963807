/*
 * Spreads service entries across a ViewPager, with each page a four-column grid RecyclerView built
 * from one sub-list of PHServiceBean. instantiateItem creates and adds the grid and hands back the
 * view itself as the page key, so isViewFromObject compares by identity and destroyItem just
 * removes it. Inside each grid, LightAppAdapter shows a name, a price with a fixed leading sign
 * and an image for each entry. Taps go to whichever outer ServiceItemClickListener is set when the
 * tap happens.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.annotation.SuppressLint;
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
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.homepage.entity.PHServiceBean;

import java.util.ArrayList;
import java.util.List;

public class ServicePagerAdapter extends PagerAdapter {
    public interface ServiceItemClickListener {
        void onItemClick(PHServiceBean bean);
    }

    private List<List<PHServiceBean>> pages = new ArrayList<>();
    private ServiceItemClickListener itemClickListener;

    /**
     * Null is ignored, so pages is never null for getCount. This method sends no notification, so
     * a ViewPager already attached needs notifyDataSetChanged to see a changed count.
     */
    public void setPages(List<List<PHServiceBean>> pages) {
        if (pages != null) {
            this.pages = pages;
        }
    }

    public void setItemClickListener(ServiceItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the RecyclerView returned by instantiateItem for this position.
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
        // The column count is fixed at four here, so eight services on a page fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 4));
        // Each page gets its own adapter over pages.get(position); a null sub-list ends up as an
        // empty grid.
        recyclerView.setAdapter(new LightAppAdapter(pages.get(position)));
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public class LightAppAdapter extends RecyclerView.Adapter<LightAppAdapter.FourGridHolder> {
        private List<PHServiceBean> items = new ArrayList<>();

        public LightAppAdapter(List<PHServiceBean> items) {
            if (items != null) {
                this.items = items;
            }
        }

        /**
         * Reads the outer itemClickListener when tapped, so it may be set after the pages are
         * built; with no listener the tap does nothing.
         */
        private void handleItemClick(int position, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(items.get(position));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull LightAppAdapter.FourGridHolder holder, int position) {
            holder.bind(items.get(position), position);
            // position is fixed when the cell is bound, and the tap looks up items at that index.
            holder.itemView.setOnClickListener((view) -> {
                handleItemClick(position, view);
            });
        }

        @NonNull
        @Override
        public FourGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.phservice_page_item, parent, false);
            return new FourGridHolder(layoutView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holds the three views of a phservice_page_item cell, which ButterKnife.bind fills in the
         * constructor before bind runs.
         */
        class FourGridHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.lightapp_item_title)
            TextView titleTv;
            @BindView(R.id.lightapp_item_price)
            TextView priceTv;
            @BindView(R.id.lightapp_item_image)
            ImageView mImageView;

            public FourGridHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @SuppressLint("SetTextI18n")
            public void bind(PHServiceBean item, int position) {
                String imgUrl = item.getImgurl();
                titleTv.setText(item.getName());
                // The price is shown after a fixed leading sign, so a price of 25 appears as that
                // sign directly followed by 25.
                priceTv.setText("\uffe5"+item.getPrice());
                // This is the same loader chain as the light-app grid: the placeholder drawable is
                // also given for the error state.
                new ImageLoader.Builder()
                        .url(imgUrl)
                        .into(mImageView)
                        .placeholder(R.drawable.lightapp_placeholder_icon)
                        .error(R.drawable.lightapp_placeholder_icon)
                        .cacheable(false)
                        .load();
            }
        }
    }
}
