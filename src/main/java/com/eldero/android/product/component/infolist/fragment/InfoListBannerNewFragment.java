/*
 * Newer information list screen: a RecyclerView driven by a vlayout DelegateAdapter that stacks a
 * banner adapter above an item adapter, inside a SmartRefreshLayout for pull-to-refresh and
 * load-more. initView reads the arguments that newInstance stores, sets toolbar and search bar
 * visibility, and wires refresh, load-more, banner clicks and item clicks to InfoListPresenter.
 * The presenter answers through the InfoListContract.View callbacks, which fill the adapters,
 * close the refresh layout's spinners and pick between the loading, content and no-data states.
 * The banner adapter joins the DelegateAdapter only once banner data arrives, and always at index
 * 0.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListContract;
import com.eldero.android.product.component.infolist.InfoListPresenter;
import com.eldero.android.product.component.infolist.adapter.InfoBannerNewAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNewAdapter;
import com.eldero.android.product.component.search.SearchActivity;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.TopPromptMessage;
import com.eldero.android.widget.expection.EmptyExpection;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 新版的新闻列表
 */
public class InfoListBannerNewFragment extends BaseFragment<InfoListPresenter> implements InfoListContract.View {

    public static final String RESOURCE_ID = "RESOURCE_ID";

    public static final String BANNER_ID = "BANNER_ID";

    public static final String IS_SEARCH = "IS_SEARCH";

    /**
     * Key for the boolean that shows the home toolbar; it defaults to false when absent.
     */
    public static final String SHOW_TOOLBAR = "showToolbar";

    @BindView(R.id.info_rv)
    RecyclerView infoRv;

    @BindView(R.id.search_rl)
    RelativeLayout searchRl;

    @BindView(R.id.list_topmessage)
    TopPromptMessage listtopmessage;

    @BindView(R.id.nodata_exp)
    EmptyExpection nodataExp;

    @BindView(R.id.info_refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.toolbar)
    HomeToolBar mHomeToolBar;

    private InfoListNewAdapter mListAdapter;

    private InfoBannerNewAdapter mBannerAdapter;

    private DelegateAdapter delegateAdapter;

    private JmTipDialog mTipDialog;

    private String resourceId;

    private String bannerId;

    private int isSearch;

    private boolean showToolbar;

    /**
     * Items behind the banner slides, set by the banner callbacks and read by OnBannerClick and
     * the empty-state checks.
     */
    private List<InfoBean> bannerList;

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_new_fragment;
    }
    
    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            resourceId = bundle.getString(RESOURCE_ID);
            bannerId = bundle.getString(BANNER_ID);
            isSearch = bundle.getInt(IS_SEARCH, 0);
            showToolbar = bundle.getBoolean(SHOW_TOOLBAR, false);
        }
        mHomeToolBar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        searchRl.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);
        // Tapping the search bar opens SearchActivity scoped to this list's resource id, passed
        // under the extra key "resourceid".
        searchRl.setOnClickListener(view1 -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), SearchActivity.class);
            intent.putExtra("resourceid", resourceId);
            startActivity(intent);
        });
        mListAdapter = new InfoListNewAdapter(new LinearLayoutHelper(), getActivity());
        // Built here but not added to delegateAdapter until banner data arrives.
        mBannerAdapter = new InfoBannerNewAdapter(new SingleLayoutHelper(), "7");
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getActivity());
        infoRv.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        infoRv.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views of view type 0 in the pool the sub-adapters share.
        viewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        infoRv.setAdapter(delegateAdapter);
        // Only the list adapter is added here, so it starts at index 0; the banner adapter is
        // later inserted ahead of it.
        delegateAdapter.addAdapter(mListAdapter);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        // 上啦加载
        refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        // Banner clicks index bannerList by slide position; OnGotoOldActivity does nothing.
        mBannerAdapter.setListener(new InfoBannerNewAdapter.OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                ListIntentMethod.startInfoIntent(getActivity(), bannerList.get(position), "");
            }

            @Override
            public void OnGotoOldActivity() {
            }
        });
        mListAdapter.setOnItemClickListener((bean, position) -> openBean(bean, position));
        mTipDialog = new JmTipDialog.Builder(getContext()).setIconType(1).setTipWord("加载中").create();
    }

    private void openBean(InfoBean bean, int position) {
        ListIntentMethod.startInfoIntent(getActivity(), bean, "");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstUserVisible() {
        // Runs once: shows the loading dialog, then issues load and refresh requests for the
        // banner and then the list; the callbacks dismiss the dialog.
        mTipDialog.show();
        nodataExp.setVisibility(View.GONE);
        presenter.loadInfoList(bannerId, AppConfig.maxRetryCount, true);
        presenter.loadInfoList(resourceId, AppConfig.pageSize, false);
        presenter.refreshInfoList(bannerId, AppConfig.maxRetryCount, true);
        presenter.refreshInfoList(resourceId, AppConfig.pageSize, false);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {
        // Stops every video player and pauses the list adapter's playback when the page goes
        // off-screen.
        JZVideoPlayer.releaseAllVideos();
        mListAdapter.pausePlayback();
    }

    @Override
    public void setPresenter() {
        presenter = new InfoListPresenter();
    }

    @Override
    public void toastMessage(String s) {
    }

    @Override
    public void showMoreError() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        // Both spinners are closed and the no-more-data state is cleared, so the user can pull or
        // load again.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void showMoreInfoList(List<InfoBean> list) {
        // An empty page is not treated as the end: no-more-data stays false and the page is
        // appended as given.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        mListAdapter.appendItems(list);
    }

    @Override
    public void showRefreshError() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        // The no-data view appears only when both the list and the banner are empty.
        if (mListAdapter.getItems() == null || mListAdapter.getItems().size() <= 0) {
            if (bannerList == null || bannerList.size() <= 0) {
                showNoData();
                return;
            }
        }
        hideLoadingState();
    }

    @Override
    public void showRefreshList(List<InfoBean> list) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        // The refreshed list replaces the current items; the no-data view is shown only if the
        // banner is empty too.
        mListAdapter.setItems(list);
        if (mListAdapter.getItems() == null || mListAdapter.getItems().size() <= 0) {
            if (bannerList == null || bannerList.size() <= 0) {
                showNoData();
                return;
            }
        }
        hideLoadingState();

    }

    /**
     * Replaces the items and hides the loading state without closing the refresh layout's
     * spinners.
     */
    @Override
    public void showCachedList(List<InfoBean> list) {
        hideLoadingState();
        mListAdapter.setItems(list);
    }

    @Override
    public void showRefreshBanner(List<InfoBean> titlelist, List<String> imglist, List<String> titlelist2) {
        bannerList = titlelist;
        // List items and banner items each count as content; the no-data view shows only when both
        // are empty.
        if (mListAdapter.getItems() == null || mListAdapter.getItems().size() <= 0) {
            if (bannerList == null || bannerList.size() <= 0) {
                showNoData();
            } else {
                hideLoadingState();
            }
        } else {
            hideLoadingState();
        }
        // Removing before inserting at index 0 keeps a single banner above the list across
        // repeated refreshes.
        delegateAdapter.removeAdapter(mBannerAdapter);
        delegateAdapter.addAdapter(0, mBannerAdapter);
        mBannerAdapter.setBannerData(imglist,titlelist2);
    }

    @Override
    public void showMoreBanner(List<InfoBean> titlelist, List<String> imglist, List<String> titlelist2) {
        hideLoadingState();
        bannerList = titlelist;
        // Inserts the banner adapter at index 0, ahead of the list adapter.
        delegateAdapter.addAdapter(0, mBannerAdapter);
        mBannerAdapter.setBannerData(imglist,titlelist2);
    }

    @Override
    public void showRefreshHint(String text) {
        listtopmessage.setVisibility(View.VISIBLE);
        listtopmessage.showview(R.color.prompt_text_color1, 0, text, R.color.prompt_text_color2, 0);
        // Hides the hint after 2000 ms.
        listtopmessage.postDelayed(this::hideTopMessage, 2000);
    }

    @Override
    public void showEmptyView() {
    }

    private void hideTopMessage() {
        listtopmessage.setVisibility(View.GONE);
    }

    private void hideLoadingState() {
        mTipDialog.dismiss();
        nodataExp.setVisibility(View.GONE);
    }

    private void showNoData() {
        mTipDialog.dismiss();
        nodataExp.setVisibility(View.VISIBLE);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Pages on from the last loaded item's order id, top id and time; with no items there is
        // no cursor, so only the load-more spinner is closed.
        if (mListAdapter.getItems().size() > 0) {
            InfoBean itemBean = mListAdapter.getItems().get(mListAdapter.getItemCount() - 1);
            String orderId = String.valueOf(itemBean.getOrderId());
            String topId = String.valueOf(itemBean.getTopId());
            String time = itemBean.getTime();
            presenter.loadMoreInfoList(resourceId, topId, orderId, time, 2, AppConfig.pageSize);
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Refresh requests the banner (banner id, maxRetryCount as the count, flag true) and then
        // the list (resource id, page size, flag false).
        presenter.refreshInfoList(bannerId, AppConfig.maxRetryCount, true);
        presenter.refreshInfoList(resourceId, AppConfig.pageSize, false);
    }

    /**
     * Creates the fragment with its four arguments stored under the keys initView reads; Android
     * keeps fragment arguments when it recreates a fragment, so these values survive recreation.
     */
    public static InfoListBannerNewFragment newInstance(String resourceId, String bannerId, int isSearch, boolean showToolbar) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        bundle.putString(BANNER_ID, bannerId);
        bundle.putInt(IS_SEARCH, isSearch);
        bundle.putBoolean(SHOW_TOOLBAR, showToolbar);
        InfoListBannerNewFragment infoListBannerNewFragment = new InfoListBannerNewFragment();
        infoListBannerNewFragment.setArguments(bundle);
        return infoListBannerNewFragment;
    }
}
