package com.eldero.android.complat.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.b_2;

public abstract class BaseFragment<P extends BasePresenter> extends b_2 implements BaseView {


    protected P presenter;


    protected Unbinder mUnbinder;



    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Without an inflater no view is created.
        if (inflater == null) {
            return null;
        }
        // A layout id of 0 falls back to the superclass view.
        if (getContentViewId() != 0) {
            return inflater.inflate(getContentViewId(), container, false);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinder.EMPTY means nothing was bound, so there is nothing to unbind.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views exist only after onCreateView, so binding happens here rather than in onCreate.
        mUnbinder = ButterKnife.bind(this, view);
        // The presenter is set and attached each time the view is created.
        setPresenter();
        if (presenter != null) {
            presenter.attachView(this);
            presenter.attachLifecycle(this);
        }
        initView(view);
        initData();
    }

    /**
     * 初始化View
     * @param view 页面view对象
     */
    protected abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected abstract void initData();


    /**
     * 获取页面布局id
     * @return 页面布局id
     */
    protected abstract int getContentViewId();


}
