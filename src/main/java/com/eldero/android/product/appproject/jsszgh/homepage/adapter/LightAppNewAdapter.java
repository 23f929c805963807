/*
 * Fills a RecyclerView with one image cell per light app, sized from the screen width, and reports
 * a tapped app through OnLightAppClickListener. HotAndServiceAdapter shows it in a two-column
 * grid.
 */
package com.eldero.android.product.appproject.jsszgh.homepage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.ArrayList;
import java.util.List;

public class LightAppNewAdapter extends RecyclerView.Adapter {

    private List<LightAppBean> apps = new ArrayList<>();
    public OnLightAppClickListener listener;
    private Context context;


    /**
     * The list is kept as given and may be null; getItemCount then reports zero, so no bind is
     * requested.
     */
    public LightAppNewAdapter(List<LightAppBean> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    public void setOnItemClickListener(OnLightAppClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (apps == null) {
            return 0;
        } else {
            return apps.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TwoGridHolder) {
            TwoGridHolder viewHolder = (TwoGridHolder) holder;
            // The height is half of the screen width less 40 dp, scaled by 134/335, all in integer
            // math. If the screen is 1080 px and dip2px(40) returns 120, then (1080 - 120) / 2 =
            // 480, 480 * 134 = 64320, and 64320 / 335 = 192 px.
            viewHolder.mImageView.getLayoutParams().height = ((ScreenUtils.getScreenWidth() - DensityUtils.dip2px(40.0F)) / 2) * 134 / 335;
            viewHolder.bindData(apps.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_app_item_new, parent, false);
        return new TwoGridHolder(view);
    }

    class TwoGridHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lightapp_item_image)
        ImageView mImageView;

        public TwoGridHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Calls listener without a null check, so setOnItemClickListener must run before a tap.
         */
        private void onImageClick(LightAppBean bean, View view) {
            listener.onItemClick(bean);
        }

        public void bindData(LightAppBean bean, int position) {
            String url = bean.getIconpath();
            new ImageLoader.Builder().url(url).into(mImageView).placeholder(R.drawable.lightapp_placeholder_icon).setCacheable(false).load();
            // Replaced on every bind, so the click listener holds the bean last bound to this
            // holder.
            mImageView.setOnClickListener(view -> onImageClick(bean, view));
        }
    }

    public interface OnLightAppClickListener {
        void onItemClick(LightAppBean lightApp);
    }
}
