/*
 * Pages light apps through a ViewPager, with one page for each inner list in pages.
 * instantiateItem builds a fresh two-column RecyclerView for the page, backed by a LightAppAdapter
 * over that page's apps, adds it to the container and returns the view itself as the page key.
 * isViewFromObject and destroyItem rely on that key being the view. Taps on any page reach the
 * shared OnItemClickListener.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.product.R;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.ArrayList;
import java.util.List;

public class JSHotPagerAdapter extends PagerAdapter {

    private List<List<LightAppBean>> pages = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Null leaves the current pages in place. The method does not call notifyDataSetChanged, so an
     * attached pager needs that call to see a new count.
     */
    public void setPages(List<List<LightAppBean>> pages) {
        if (pages != null) {
            this.pages = pages;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The object is the RecyclerView returned by instantiateItem, so removing it detaches the
     * page.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Every call makes a new grid view and adapter; nothing is reused between pages.
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 2));
        LightAppAdapter adapter = new LightAppAdapter(pages.get(position));
        recyclerView.setAdapter(adapter);
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works because the page key is the view itself.
        return view == object;

    }

    public class LightAppAdapter extends RecyclerView.Adapter<LightAppAdapter.FourGridHolder> {

        /**
         * Starts empty, so a null list passed to the constructor gives zero items instead of
         * failing in getItemCount.
         */
        private List<LightAppBean> apps = new ArrayList<>();

        public LightAppAdapter(List<LightAppBean> apps) {
            if (apps != null) {
                this.apps = apps;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull FourGridHolder holder, int position) {
            holder.bindData(apps.get(position), position);
            // The lambda keeps the position from bind time, and onAppClick looks up that index in
            // apps when tapped.
            holder.itemView.setOnClickListener(view -> onAppClick(position, view));
        }

        @NonNull
        @Override
        public FourGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.js_hot_page, parent, false);
            return new FourGridHolder(view);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        /**
         * Reads the outer adapter's listener at tap time, so a listener set after the pages were
         * built still receives clicks; with none set the tap is ignored.
         */
        private void onAppClick(int position, View view) {
            if (listener != null) {
                listener.onItemClick(apps.get(position));
            }
        }

        class FourGridHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.lightapp_item_image)
            ImageView mImageView;

            public FourGridHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Loads the app icon, showing the placeholder while loading and on error; position is
             * not used.
             */
            public void bindData(LightAppBean bean, int position) {
                String url = bean.getIconpath();
                ImageLoader.Builder builder = new ImageLoader.Builder().url(url).into(mImageView).error(R.drawable.lightapp_placeholder_icon).placeholder(R.drawable.lightapp_placeholder_icon).setCacheable(false);
                builder.load();
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LightAppBean lightApp);
    }
}
