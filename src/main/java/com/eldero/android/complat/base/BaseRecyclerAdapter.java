/*
 * Base RecyclerView adapter over a list it owns. Subclasses supply the item layout for each view
 * type and build the holder from the inflated view. onBindViewHolder passes each item and its
 * position to the holder, and a click on a row reaches the optional item listener with that row's
 * data.
 */
package com.eldero.android.complat.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T>
        extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /**
     * The adapter keeps its own list; setInfos copies the given items into it rather than keeping
     * the caller's list.
     */
    protected List<T> mInfos = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener = null;

    public List<T> getInfos() {
        return mInfos;
    }

    public T getItem(int position) {
        if (mInfos == null) {
            return null;
        }
        return mInfos.get(position);
    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    public void setInfos(List<T> list) {
        this.mInfos.clear();
        // Replaces all items and then refreshes every row at once with notifyDataSetChanged.
        this.mInfos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        holder.bindData(mInfos.get(position), position);
        // The click listener captures the position from binding time, so a click reports the
        // position the row had when it was last bound.
        holder.itemView.setOnClickListener(v -> handleItemClick(position, v));
    }

    private void handleItemClick(int position, View v) {
        // Clicks are ignored when no listener is set or when the list is empty.
        if (mOnItemClickListener != null && mInfos.size() > 0) {
            mOnItemClickListener.onItemClick(mInfos.get(position), position);
        }
    }

    @Override
    @NonNull
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false), viewType);
    }


    /**
     * 根据type （ViewType）获取需要inflate的 Layout Id
     */
    public abstract int getItemLayoutId(int viewType);

    /**
     * 根据view（onCreateViewHolder内inflate）和 onCreateViewHolder传入的type 生成ViewHolder
     */
    public abstract BaseViewHolder<T> createViewHolder(View view, int viewType);

    /**
     * 使用并绑定点击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    /**
     * 点击事件接口
     * 根据需要定义点击接口方法
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T data, int position);
    }
}
