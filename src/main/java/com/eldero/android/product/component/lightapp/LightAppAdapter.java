/*
 * Renders a list of LightAppBean items as one section of a vlayout DelegateAdapter page. A single
 * type string picks the layout for every row: "2" gives a four-grid cell with icon and title, and
 * anything else gives an image-only two-grid cell. The LayoutHelper passed in is what vlayout
 * receives for arranging this section. setData replaces the list and redraws it, and a tap on any
 * row passes the bean and its position to the registered listener.
 */
package com.eldero.android.product.component.lightapp;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.product.R;

import java.util.ArrayList;
import java.util.List;

public class LightAppAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Two view-type ids that select both the layout and the holder class; every row gets the same
     * one, because getItemViewType ignores position.
     */
    private final int TWO_TYPE = 27;
    private final int FOUR_TYPE = 28;

    private LayoutHelper mLayoutHelper;
    private OnItemClickListener mOnItemClickListener = null;

    private List<LightAppBean> mInfos = new ArrayList<>();

    private String type;
    /**
     * -1 means the two-grid image height is derived from screen width; any value of 0 or more is
     * used as a pixel height.
     */
    private int itemHeigth = -1;

    public LightAppAdapter(LayoutHelper layoutHelper,String type) {
        this.mLayoutHelper = layoutHelper;
        this.type = type;
    }

    public LightAppAdapter(LayoutHelper layoutHelper, String type, int itemHeigth) {
        this.mLayoutHelper = layoutHelper;
        this.type = type;
        this.itemHeigth = itemHeigth;
    }

    private void handleItemClick(int position, View v) {
        // Clicks are ignored when no listener is set or the list is empty.
        if (mOnItemClickListener != null && mInfos.size() > 0) {
            mOnItemClickListener.onItemClick(mInfos.get(position), position);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * Any unknown view type falls back to the image-only two-grid holder.
     */
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        if (viewType == TWO_TYPE) {
            return new TwoGridHolder(view);
        } else if (viewType == FOUR_TYPE) {
            return new FourGridHolder(view);
        } else {
            return new TwoGridHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // The null check is needed because setData may store a null list.
        return mInfos == null ? 0 : mInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, type "2" gives FOUR_TYPE, while "1", null or any other value gives
        // TWO_TYPE.
        if ("1".equals(type)) {
            return TWO_TYPE;
        } else if ("2".equals(type)) {
            return FOUR_TYPE;
        } else {
            return TWO_TYPE;
        }
    }

    public void setData(List<LightAppBean> infos) {
        // Stores the caller's list itself, so later changes the caller makes to it show after the
        // next redraw.
        this.mInfos = infos;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TwoGridHolder) {
            // Default height is half the width left after 40 dp, scaled by 134/335; for a 1080 px
            // screen at 3x density: (1080-120)/2=480, 480*134/335=192 px.
            if (itemHeigth > -1){
                ((TwoGridHolder) holder).mImageView.getLayoutParams().height = itemHeigth;
            }else {
                ((TwoGridHolder) holder).mImageView.getLayoutParams().height = ((ScreenUtils.getScreenWidth() - DensityUtils.dp2px(40.0F)) / 2 ) * 134 / 335;
            }

            ((TwoGridHolder) holder).bindData(mInfos.get(position), position);
        } else if (holder instanceof FourGridHolder) {
            ((FourGridHolder) holder).bindData(mInfos.get(position), position);
        }
        // The listener captures the position passed to this bind, so the click reports that index.
        holder.itemView.setOnClickListener(v -> handleItemClick(position, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with the parent for layout params but not attached, which RecyclerView
        // requires.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutId(viewType), viewGroup, false);
        return createViewHolder(v, viewType);
    }

    /**
     * Must stay in step with createViewHolder: each layout has to contain the ids its holder
     * binds.
     */
    public int getLayoutId(int viewType) {
        if (viewType == TWO_TYPE) {
            return R.layout.home_app_two_item;
        } else if (viewType == FOUR_TYPE) {
            return R.layout.lightapp_four_item;
        } else {
            return R.layout.home_app_two_item;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LightAppBean bean, int position);
    }

    static class TwoGridHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lightapp_item_image)
        ImageView mImageView;

        public TwoGridHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(LightAppBean bean, int position) {
            String path = bean.getIconpath();
            new ImageLoader.Builder().load(path).into(mImageView)
                    .error(R.drawable.lightapp_placeholder_icon)
                    .animate(false)
                    .show();
        }
    }

    static class FourGridHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lightapp_item_image)
        ImageView mImageView;

        @BindView(R.id.lightapp_item_title)
        TextView titleTv;

        public FourGridHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(LightAppBean bean, int position) {
            titleTv.setText(bean.getAppname());
            String path = bean.getIconpath();

            new ImageLoader.Builder().load(path).into(mImageView)
                    .placeholder(R.drawable.lightapp_placeholder_icon)
                    .error(R.drawable.lightapp_placeholder_icon)
                    .animate(false)
                    .show();
        }
    }
}
