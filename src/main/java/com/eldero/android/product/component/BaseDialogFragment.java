/*
 * Base dialog fragment that inflates the subclass layout in a window with no title bar. In
 * onViewCreated it binds ButterKnife views, then lets the subclass create the presenter through
 * setPresenter, attaches it to the view and the lifecycle, and only then runs initView and
 * initData. onDestroy undoes the binding and detaches the presenter.
 */
package com.eldero.android.product.component;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.base.BaseView;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

public abstract class BaseDialogFragment<P extends BasePresenter> extends RxDialogFragment implements BaseView {
    //ButterKnife绑定
    protected Unbinder mUnbinder;
    protected P presenter;




    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view ;

        // The title feature has to be requested before the dialog gets its content, which is why
        // it happens here rather than after the view is created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        if(inflater == null){
            view  = null;
        }else if(getContentViewId() != 0){
            view = inflater.inflate(getContentViewId(), container, false);
        }else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }


        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // :解绑ButterKnife
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        //:释放 P 层
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        //:绑定 P
        setPresenter();
        //:绑定P层，并设置生命周期管理
        if (presenter != null) {
            presenter.attachView(this);
            presenter.attachLifecycle(this);
        }

        // Runs after binding and attaching, so the bound fields and the presenter are ready when
        // the subclass initialises.
        initView();
        initData();
    }


    /**
     * 获取布局文件
     * @return 布局文件的R值
     */
    protected abstract int getContentViewId();

    /**
     * 视图初始化
     */
    protected abstract void initView();
    /**
     * 初始化数据
     */
    protected abstract void initData();

}
