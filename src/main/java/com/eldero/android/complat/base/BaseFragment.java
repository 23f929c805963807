package com.eldero.android.complat.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment<P extends BasePresenter> extends RxFragment implements BaseView {


    protected P presenter;


    protected Unbinder mUnbinder;

    // Lazy loading: the view is ready, it was shown once, it is shown now.
    private boolean viewPrepared;
    private boolean firstVisibleDone;
    private boolean userVisible;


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
        viewPrepared = true;
        dispatchUserVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view is new and empty, so it gets onFirstUserVisible again.
        viewPrepared = false;
        firstVisibleDone = false;
        userVisible = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchUserVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchUserVisible();
    }

    /**
     * Visible means the page is current in its ViewPager (user visible hint) and not hidden.
     * Nothing is reported before the view exists; the first change to visible calls
     * onFirstUserVisible, later ones onUserVisible, and each change to invisible onUserInvisible.
     */
    private void dispatchUserVisible() {
        if (!viewPrepared) {
            return;
        }
        boolean visible = getUserVisibleHint() && !isHidden();
        if (visible == userVisible) {
            return;
        }
        userVisible = visible;
        if (!visible) {
            onUserInvisible();
        } else if (!firstVisibleDone) {
            firstVisibleDone = true;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    /**
     * 初始化View
     * @param view 页面view对象
     */
    protected void initView(View view) {
        initView();
    }

    /**
     * 初始化View（懒加载页面使用，不需要view参数）
     */
    protected void initView() {
    }

    /**
     * 第一次对用户可见
     */
    protected void onFirstUserVisible() {
    }

    /**
     * 再次对用户可见
     */
    protected void onUserVisible() {
    }

    /**
     * 对用户不可见
     */
    protected void onUserInvisible() {
    }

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
