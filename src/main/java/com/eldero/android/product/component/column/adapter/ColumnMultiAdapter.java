/*
 * Shows a simple list of resource names, one text row per ResourceBean, and reports row clicks by
 * their layout position. setList swaps in a new list, uses an empty list in place of null, and
 * redraws everything. As with the other adapters, the click listener has to be set before rows are
 * created.
 */
package com.eldero.android.product.component.column.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.listener.MyRecyclerListener;

import java.util.ArrayList;
import java.util.List;

public class ColumnMultiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so getItemCount works before setList is called.
     */
    private List<ResourceBean> list = new ArrayList<>();
    private MyRecyclerListener.ItemClickListener mOnItemClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.column_mulit_item, parent, false);
        MulitHolder holder = new MulitHolder(contentView);
        bindItemClick(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ResourceBean bean = list.get(position);
        MulitHolder mulitHolder = (MulitHolder) holder;
        mulitHolder.titleTv.setText(bean.getResourceName());
    }

    private void bindItemClick(final MulitHolder holder) {
        // The listener is read only when the holder is built, so one set after rows exist never
        // reaches those rows.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        }
    }

    private void onItemClick(MulitHolder holder, View v) {
        mOnItemClickListener.onItemClick(v, holder.getLayoutPosition());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getListSize() {
        return list != null ? list.size() : 0;
    }

    public void setList(List<ResourceBean> list) {
        // A null argument becomes a fresh empty list, so getItemCount and onBindViewHolder never
        // get a null list.
        if (list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list = list;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyRecyclerListener.ItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    private static class MulitHolder extends RecyclerView.ViewHolder {
        private TextView titleTv;

        MulitHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.item_mult_tv);
        }
    }

}
