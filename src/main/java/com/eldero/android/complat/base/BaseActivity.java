/*
 * Base activity for MVP screens. onCreate sets the layout from getContentViewId, binds views with
 * ButterKnife, and lets the subclass set a presenter, which it attaches to this view and
 * lifecycle; it then calls initView before initData. onDestroy unbinds the views and detaches the
 * presenter. Fonts come through a Calligraphy-wrapped context with the font scale held at the
 * default, and pause and resume are reported to MobclickAgent.
 */
package com.eldero.android.complat.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity
        implements BaseView {

    protected P presenter;
    private Unbinder unbinder;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped here, before any view is inflated, so Calligraphy's font
        // handling applies to every later inflation.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void finish() {
        super.finish();
        ToastUtils.cancel();
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // When the font scale is not 1, for example 1.3, the configuration is reset to its
        // defaults, so text ignores the user's font size setting.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onBackPressed() {
        // Back always finishes the activity, and finish() also cancels any toast that is showing.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            // getResources() is called for its side effect of resetting the font scale, not for
            // its return value.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getContentViewId();
        // A layout id of 0 skips setContentView and leaves the content to the subclass.
        if (layoutId != 0) {
            setContentView(getContentViewId());
        }
        unbinder = ButterKnife.bind(this);
        // setPresenter must assign presenter before this check; if it stays null, attach and
        // detach are both skipped.
        setPresenter();
        if (presenter != null) {
            presenter.attachView(this);
            presenter.attachLifecycle(this);
        }
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 获取布局id
     * @return 页面布局id
     */
    protected abstract int getContentViewId();

    @Override
    public abstract void setPresenter();

    @Override
    public abstract void showEmptyView();

    @Override
    public abstract void toastMessage(String str);

}
