package com.eldero.android.complat.base;

import android.view.View;

/**
 * A BaseViewHolder whose data is set through setData.
 */
public abstract class BaseHolder<T> extends BaseViewHolder<T> {

    public BaseHolder(View view) {
        super(view);
    }

    public abstract void setData(T data, int position);

    @Override
    public void bindData(T object, int type) {
        setData(object, type);
    }
}
