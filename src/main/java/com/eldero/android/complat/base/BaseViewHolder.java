/*
 * Base view holder that binds its views with ButterKnife when it is constructed and forwards
 * clicks to an optional listener along with the holder's layout position.
 */
package com.eldero.android.complat.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    /**
     * 定义为 protected，方便子类调用
     */
    protected OnViewClickListener mOnViewClickListener = null;
    protected final String TAG = this.getClass().getSimpleName();

    public BaseViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public abstract void bindData(T object, int type);


    /**
     * 点击事件接口
     * 根据需要定义点击接口方法
     */
    public interface OnViewClickListener {
        void onItemClick(View view, int postion);
    }


    @Override
    public void onClick(View view) {
        if (mOnViewClickListener != null) {
            // getLayoutPosition gives the position as currently laid out; the click is reported
            // only when a listener has been set.
            mOnViewClickListener.onItemClick(view, getLayoutPosition());
        }
    }
}
