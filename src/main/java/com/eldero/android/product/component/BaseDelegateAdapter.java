/*
 * Holds the item list for one vlayout section and turns it into rows. Subclasses supply a layout
 * id and a view holder for each view type. onCreateViewHolder inflates the layout and hands it to
 * createViewHolder. onBindViewHolder passes the item and its position to the holder and routes row
 * clicks to the optional listener.
 */
package com.eldero.android.product.component;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>功能：Vlayout的适配器封装基类</p>
 * @param <T>:数据实体类
 */
public abstract class BaseDelegateAdapter<T> extends DelegateAdapter.Adapter<BaseViewHolder<T>> {

    /**
     * Shared by getItemCount, onBindViewHolder and the click handler. addInfos appends to it,
     * while setInfos swaps in the caller's list.
     */
    protected List<T> mInfos = new ArrayList<>();
    /**
     * 不同的布局就有不同的管理器
     */
    protected LayoutHelper mLayoutHelper;
    protected BaseDelegateAdapter.OnItemClickListener mOnItemClickListener = null;

    /**
     * Kept as given and returned by onCreateLayoutHelper, so the section is arranged by the helper
     * passed in here.
     */
    public BaseDelegateAdapter(LayoutHelper mLayoutHelper) {
        this.mLayoutHelper = mLayoutHelper;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    public List<T> getInfos() {
        return mInfos;
    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    public void addInfos(List<T> infos) {
        mInfos.addAll(infos);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list reference, not a copy, so later edits to that list change what the
     * adapter reads. The list must be non-null, since getItemCount calls size on it.
     */
    public void setInfos(List<T> infos){
        this.mInfos = infos;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        holder.bindData(mInfos.get(position), position);
        // The lambda captures the position at bind time, so a click reads whatever item sits at
        // that index when the click happens.
        holder.itemView.setOnClickListener(view -> onItemClicked(position, view));
    }

    private void onItemClicked(int position, View view) {
        // The size check stops get from being called on an empty list. Because the listener is
        // stored raw, the item reaches it untyped.
        if (mOnItemClickListener != null && mInfos.size() > 0) {
            mOnItemClickListener.onItemClick(mInfos.get(position), position);
        }
    }


    @Override
    @NonNull
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves adding the view to RecyclerView. The same
        // viewType picks both the layout and the holder.
        return createViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(viewType), parent, false), viewType);
    }

    public abstract BaseViewHolder<T> createViewHolder(View view, int viewType);

    public abstract int getLayoutId(int viewType);


    public void setOnItemClickListener(BaseDelegateAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener<T> {
        void onItemClick(T info, int position);
    }
}
