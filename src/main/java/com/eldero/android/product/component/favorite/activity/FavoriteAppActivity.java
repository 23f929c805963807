/*
 * Shows a user's collected light apps in a four-column grid inside a pull-to-refresh layout, and
 * opens a tapped app in AppWebviewActivity. The user id arrives as an intent extra set by
 * intentActivity. Loads go through FavoriteAppPresenter and start on launch, on pull-to-refresh
 * and on every "collect" event from RxBus. The presenter answers with showCollectionList,
 * showEmptyView or toastMessage, and each of these ends the refresh indicator.
 */
package com.eldero.android.product.component.favorite.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.Event;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.favorite.contract.FavoriteAppContract;
import com.eldero.android.product.component.favorite.presenter.FavoriteAppPresenter;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.lightapp.LightAppAdapter;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class FavoriteAppActivity extends BaseActivity<FavoriteAppPresenter> implements FavoriteAppContract.View {
    /**
     * Intent extra key that intentActivity writes and initView reads.
     */
    public static final String USERID = "userid";

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.favorite_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.favorite_rv)
    RecyclerView favoriteRv;

    private String userid;
    private LightAppAdapter lightAppAdapter;


    @Override
    protected int getContentViewId() {
        return R.layout.favorite_app_activity;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // userid is set in initView, so the value loaded here depends on BaseActivity running
        // initView first.
        presenter.loadCollectedApps(userid);
        // bindToLifecycle ends this subscription with the activity, so a "collect" event after
        // that triggers no reload.
        RxBus.getInstance().observeTag("collect")
                .compose(bindToLifecycle())
                .subscribe(event -> onCollectEvent(event));
    }


    @Override
    protected void initView() {
        if (getIntent() != null) {
            userid = getIntent().getStringExtra(USERID);
        }
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        favoriteRv.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The pool keeps at most 10 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        favoriteRv.setRecycledViewPool(viewPool);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);

        favoriteRv.setAdapter(delegateAdapter);

        // Sets four columns and a 10dp top margin converted to pixels. With autoExpand off, items
        // in a short last row keep their normal width instead of stretching.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setMarginTop(DensityUtils.dp2px(10.0F));
        gridLayoutHelper.setAutoExpand(false);
        delegateAdapter.addAdapter(lightAppAdapter = new LightAppAdapter(gridLayoutHelper, "2"));
        // Pull-to-refresh reloads the same user's list; the indicator stops only when the
        // presenter calls back.
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));

        lightAppAdapter.setOnItemClickListener((app, position) -> openLightApp(app, position));
        mTopToolBar.setOnLeftClickListener(()->goBack());

    }

    private void onCollectEvent(Event event) throws Exception {
        presenter.loadCollectedApps(userid);
    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        presenter.loadCollectedApps(userid);
    }

    // ----- View interface -----

    @Override
    public void setPresenter() {
        presenter = new FavoriteAppPresenter();
    }
    @Override
    public void showCollectionList(List<LightAppBean> apps) {
        lightAppAdapter.setData(apps);
        refreshLayout.finishRefresh();
    }

    @Override
    public void showEmptyView() {
        // The adapter is left unchanged here, so apps from a previous load stay shown.
        refreshLayout.finishRefresh();
    }

    private void openLightApp(LightAppBean app, int position) {
        AppWebviewActivity.intentActivity(this, app.getUrl(), app.getAppname(), "", "", app.getAppid(), app.getAppname(), "true");
    }

    @Override
    public void toastMessage(String message) {
        ToastUtils.show(message);
        refreshLayout.finishRefresh();
    }

    private void goBack() {
        onBackPressed();
    }

    /**
     * Puts userId under USERID for initView to read back.
     */
    public static void intentActivity(Activity context, String userId) {
        Intent intent = new Intent();
        intent.setClass(context, FavoriteAppActivity.class);
        intent.putExtra(USERID, userId);
        context.startActivity(intent);
    }
}
