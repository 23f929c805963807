package com.eldero.android.product.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.eldero.android.complat.base.BasePresenter;

/**
 * The app's screens share the complat BaseActivity (layout, ButterKnife, presenter, white status
 * bar, then initView and initData). A screen may name its layout through getLayoutId instead of
 * getContentViewId, leave out initData, and override setStatusBar.
 */
public abstract class BaseActivity<P extends BasePresenter>
        extends com.eldero.android.complat.base.BaseActivity<P> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
    }

    /**
     * 获取布局id; 0 sets no layout.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected int getContentViewId() {
        return getLayoutId();
    }

    @Override
    protected void initData() {
    }

    /**
     * Runs after onCreate, over the white status bar it sets.
     */
    protected void setStatusBar() {
    }
}
