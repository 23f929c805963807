/*
 * Feeds a ViewPager in which each page is a five-column RecyclerView grid of light apps, one page
 * per inner list. setData supplies the page list and the grid style, which each cell reads when it
 * is bound. A tap on a cell looks up the app by its bound position and reports it to the listener
 * set here, if there is one.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.product.R;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.ArrayList;
import java.util.List;

public class JSMineAppsPagerAdapter extends PagerAdapter {

    private List<List<LightAppBean>> pages = new ArrayList<>();

    public interface ItemClickListener{
        void onItemClick(LightAppBean appBean);
    }

    private ItemClickListener clickListener;

    /**
     * Keeps the caller's list reference rather than copying it, so pages built later reflect any
     * changes to that list. A null argument leaves the previous pages in place but still applies
     * gridStyle.
     */
    public void setData(List<List<LightAppBean>> data, int gridStyle) {
        if (data != null) {
            pages = data;
        }
        this.gridStyle = gridStyle;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object returned by instantiateItem is the page view itself, so it can be removed
        // directly.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView appView = new RecyclerView(container.getContext());
        appView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The grid always has five columns; gridStyle changes only the title lines.
        appView.setLayoutManager(new GridLayoutManager(container.getContext(), 5));
        // Each page gets its own inner adapter over that page's app list.
        appView.setAdapter(new LightAppAdapter(pages.get(position)));

        container.addView(appView);
        return appView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This matches because instantiateItem returns the page view as its key object.
        return view == object;
    }

    /**
     * Every cell reads this when it is bound, so the value set before pages are built decides
     * their title style.
     */
    private int gridStyle = 1;

    /**
     * This is an inner class so that cells can reach the outer clickListener and gridStyle.
     */
    public class LightAppAdapter extends RecyclerView.Adapter<LightAppAdapter.FourGridHolder> {

        private List<LightAppBean> apps = new ArrayList<>();

        public LightAppAdapter(List<LightAppBean> data) {
            if (data != null) {
                apps = data;
            }
        }

        /**
         * Fetches the app at the bound index and passes it to the listener; with no listener set,
         * the tap is ignored.
         */
        private void onAppClicked(int pos, View view) {
            if (clickListener != null) {
                clickListener.onItemClick(apps.get(pos));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull FourGridHolder holder, int position) {
            holder.bindData(apps.get(position), position);
            holder.itemView.setOnClickListener(v -> onAppClicked(position, v));
        }

        @NonNull
        @Override
        public FourGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lightapp_four_item, parent, false);
            return new FourGridHolder(view);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        class FourGridHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.lightapp_item_title)
            TextView titleTv;
            @BindView(R.id.lightapp_item_image)
            ImageView mImageView;

            public FourGridHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            public void bindData(LightAppBean bean, int position) {
                // Style 2 fixes titles at exactly two lines; other styles keep the layout's own
                // line settings.
                if (gridStyle == 2) {
                    titleTv.setLines(2);
                    titleTv.setMaxLines(2);
                }
                titleTv.setText(bean.getAppname());
                // Loads the icon from the app's icon path, showing the placeholder while it loads
                // and on error, with no animation.
                new ImageLoader.Builder()
                        .load(bean.getIconpath())
                        .into(mImageView)
                        .placeholder(R.drawable.lightapp_placeholder_icon)
                        .error(R.drawable.lightapp_placeholder_icon)
                        .animate(false)
                        .show();
            }
        }
    }
}
