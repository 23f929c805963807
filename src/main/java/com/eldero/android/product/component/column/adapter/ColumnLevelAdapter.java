/*
 * Shows a flat list of ResourceBean entries as cells with a name and an image loaded from the
 * bean's image URL. Taps are forwarded to an ItemClickListener with the cell's layout position.
 * The listener is attached while each holder is created, so it must be set before the RecyclerView
 * creates its views.
 */
package com.eldero.android.product.component.column.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.image.ImageLoader;
import com.eldero.android.product.R;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.listener.MyRecyclerListener;

import java.util.List;

public class ColumnLevelAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; changes made to it appear only after the caller notifies the adapter.
     */
    private List<ResourceBean> list;

    private MyRecyclerListener.ItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(MyRecyclerListener.ItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ColumnLevelAdapter(List<ResourceBean> resourceBeanList) {
        this.list = resourceBeanList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ResourceBean resourceBean = list.get(position);
        LevelHolder levelHolder = (LevelHolder) holder;
        levelHolder.titleTv.setText(resourceBean.getResourceName());
        // Each bind requests the image for this bean's URL into the reused ImageView.
        new ImageLoader.Builder().into(levelHolder.columnIv).load(resourceBean.getCateimgUrl()).show();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.column_level_item, parent, false);
        final LevelHolder holder = new LevelHolder(view);
        viewHolder = holder;
        bindItemClick(holder);
        return viewHolder;
    }

    private static class LevelHolder extends RecyclerView.ViewHolder {

        private TextView titleTv;
        private ImageView columnIv;

        LevelHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.item_level_tv);
            columnIv = itemView.findViewById(R.id.item_level_iv);
        }
    }

    /**
     * No wiring happens while the listener is null, so holders created before
     * setOnItemClickListener stay without a click handler.
     */
    private void bindItemClick(LevelHolder holder) {
        // 点击
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        }
    }

    /**
     * 绑定点击事件
     *
     * @param holder    holder
     * @param view      view
     */
    private void onItemClick(LevelHolder holder, View view) {
        // The layout position is read at tap time, so it reflects where the cell is now.
        mOnItemClickListener.onItemClick(view, holder.getLayoutPosition());
    }

}
