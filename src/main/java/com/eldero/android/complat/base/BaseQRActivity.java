package com.eldero.android.complat.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the scan screen: its layout comes from a view binding instead of a layout id. The
 * binding is set before initView, and initListener runs after it.
 *
 * @param <P>  the presenter, attached when setPresenter assigns one
 * @param <VB> the binding of the screen's layout
 */
public abstract class BaseQRActivity<P extends BasePresenter, VB extends ViewBinding> extends RxAppCompatActivity
        implements BaseView {

    protected P presenter;
    protected VB binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        setPresenter();
        if (presenter != null) {
            presenter.attachView(this);
            presenter.attachLifecycle(this);
        }
        initView(savedInstanceState);
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract VB getViewBinding(LayoutInflater inflater);

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected abstract void initListener();
}
