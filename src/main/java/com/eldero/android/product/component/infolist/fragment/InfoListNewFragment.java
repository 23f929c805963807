/*
 * Shows one resource's info feed in a RecyclerView laid out by vlayout inside a
 * SmartRefreshLayout, with an optional toolbar and search bar. initView reads the arguments that
 * newInstance or newInstanceWithToolbar wrote. For type "5" it builds a two-column
 * InfoListGridAdapter, otherwise a linear InfoListNewAdapter, and places it as the only
 * sub-adapter of a DelegateAdapter. Refresh and load-more gestures call the presenter, whose
 * InfoListContract.View callbacks fill the adapter, close the refresh indicators and switch the
 * empty view and loading dialog. Every type-dependent method repeats the same "5" test, so only
 * the adapter that was built is used.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListContract;
import com.eldero.android.product.component.infolist.InfoListPresenter;
import com.eldero.android.product.component.infolist.adapter.InfoListGridAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNewAdapter;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.TopPromptMessage;
import com.eldero.android.widget.expection.EmptyExpection;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class InfoListNewFragment extends BaseFragment<InfoListPresenter> implements InfoListContract.View {

    @BindView(R.id.toolbar)
    HomeToolBar mHomeToolBar;
    @BindView(R.id.info_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.info_rv)
    RecyclerView infoRv;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.list_topmessage)
    TopPromptMessage listtopmessage;
    @BindView(R.id.nodata_exp)
    EmptyExpection nodataExp;

    /**
     * Argument keys shared by newInstanceWithToolbar, which writes them, and initView, which reads
     * them.
     */
    public final static String RESOURCE_ID = "RESOURCE_ID";
    public final static String COMMON_TYPE = "COMMON_TYPE";
    public final static String IS_SEARCH = "IS_SEARCH";
    public final static String SHOW_TOOLBAR = "showToolbar";

    private String resourceId;
    private String commonType;
    private int isSearch;
    private boolean showToolbar;
    /**
     * initView creates only one of these two adapters, chosen by commonType; the other stays null.
     */
    private InfoListNewAdapter mListAdapter;
    private InfoListGridAdapter mGridAdapter;
    /**
     * The RecyclerView's adapter; it wraps the chosen adapter as its only sub-adapter.
     */
    private DelegateAdapter delegateAdapter;
    private JmTipDialog mTipDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_new_fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        // Without arguments, the strings stay null, isSearch is 0 and showToolbar is false, so the
        // toolbar and search bar are hidden and the linear adapter is used.
        if (arguments != null) {
            resourceId = arguments.getString(RESOURCE_ID, "");
            commonType = arguments.getString(COMMON_TYPE, "");
            isSearch = arguments.getInt(IS_SEARCH, 0);
            showToolbar = arguments.getBoolean(SHOW_TOOLBAR, false);
        }
        mHomeToolBar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        searchRl.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);
        //若为组图样式 需要特殊处理
        if ("5".equals(commonType)) {
            // Two columns with 12dp side padding, 10dp top and bottom padding and 10dp gaps both
            // ways, each converted to pixels for the screen density.
            GridLayoutHelper mGridLayoutHelper = new GridLayoutHelper(2);
            mGridLayoutHelper.setPadding(DensityUtils.dp2px(12.0F), DensityUtils.dp2px(10.0F), DensityUtils.dp2px(12.0F), DensityUtils.dp2px(10.0F));
            mGridLayoutHelper.setVGap(DensityUtils.dp2px(10.0F));
            mGridLayoutHelper.setHGap(DensityUtils.dp2px(10.0F));
            // Auto-expand is off, so items in a short last row are not stretched to fill it.
            mGridLayoutHelper.setAutoExpand(false);
            mGridAdapter = new InfoListGridAdapter(mGridLayoutHelper);
        } else {
            mListAdapter = new InfoListNewAdapter(new LinearLayoutHelper(), getActivity());
        }
        // The DelegateAdapter below is built on this same layout manager, which lays out each
        // sub-adapter with its layout helper.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        infoRv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        infoRv.setRecycledViewPool(viewPool);
        // The shared pool keeps up to 10 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        infoRv.setAdapter(delegateAdapter);
        if ("5".equals(commonType)) {
            delegateAdapter.addAdapter(mGridAdapter);
        } else {
            delegateAdapter.addAdapter(mListAdapter);
        }
        // Both handlers receive the layout but ignore it and go through the presenter.
        refreshLayout.setOnRefreshListener(this::refreshData);
        refreshLayout.setOnLoadMoreListener(this::loadMoreData);

        if ("5".equals(commonType)) {
            // Grid clicks deliver an untyped item, which openGridItem casts to InfoBean; list
            // clicks deliver the InfoBean directly. Neither handler uses the position.
            mGridAdapter.setOnItemClickListener(this::openGridItem);
        } else {
            mListAdapter.setOnItemClickListener(this::openInfoBean);
        }
        // onFirstUserVisible and the state helpers use this dialog, so they rely on initView
        // having run first.
        mTipDialog = new JmTipDialog.Builder(getContext()).setIconType(1).setTipWord("加载中").create();

    }

    private void openGridItem(Object o, int i) {
        ListIntentMethod.startInfoIntent(getActivity(), (InfoBean) o, "");
    }

    private void openInfoBean(InfoBean infoBean, int pos) {
        ListIntentMethod.startInfoIntent(getActivity(), infoBean, "");
    }

    /**
     * 首次展示时加载数据
     */
    @Override
    protected void onFirstUserVisible() {
        // Both a load and a refresh are requested. The first list callback to arrive dismisses the
        // dialog, and a later showRefreshList replaces what showCachedList set.
        mTipDialog.show();
        nodataExp.setVisibility(View.GONE);
        presenter.loadInfoList(resourceId, AppConfig.pageSize, false);
        presenter.refreshInfoList(resourceId, AppConfig.pageSize, false);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {
        //播放视频音频 需要切换fragment时，停掉音视频
        if (!"5".equals(commonType)) {
            // Only the linear adapter plays media. All JZVideoPlayer instances are released and
            // the adapter pauses its playback when the fragment is hidden.
            JZVideoPlayer.releaseAllVideos();
            mListAdapter.pausePlayback();
        }
    }


    @Override
    public void showCachedList(List<InfoBean> cachedList) {
        // The dialog and the empty view are hidden even when the cached list is empty.
        hideLoadingState();
        if ("5".equals(commonType)) {
            mGridAdapter.setInfos(cachedList);
        } else {
            mListAdapter.setItems(cachedList);
        }
    }

    @Override
    public void showRefreshList(List<InfoBean> refreshList) {
        // Every result callback closes both indicators and clears the no-more-data state, so the
        // footer can load again after any answer.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false); //恢复上拉状态
        if ("5".equals(commonType)) {
            // The adapter's list after setInfos, not the argument, decides between content and the
            // empty view.
            mGridAdapter.setInfos(refreshList);
            //若请求支持接口布局样式一致 则此处提示无数据
            if (mGridAdapter.getInfos() != null && mGridAdapter.getInfos().size() > 0) {
                hideLoadingState();
            } else {
                showEmptyState();
            }
        } else {
            mListAdapter.setItems(refreshList);
            //若请求支持接口布局样式一致 则此处提示无数据
            if (mListAdapter.getItems() != null && mListAdapter.getItems().size() > 0) {
                hideLoadingState();
            } else {
                showEmptyState();
            }
        }
    }

    @Override
    public void showMoreInfoList(List<InfoBean> otherList) {
        // An empty page is appended as is; setNoMoreData(false) leaves load-more enabled, so the
        // next pull asks again.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false); //恢复上拉状态
        if ("5".equals(commonType)) {
            mGridAdapter.addInfos(otherList);
        } else {
            mListAdapter.appendItems(otherList);
        }
    }

    @Override
    public void showRefreshError() {
        // A failed refresh keeps any rows already shown and shows the empty view only when the
        // adapter holds none.
        if ("5".equals(commonType)) {
            if (mGridAdapter.getInfos() != null && mGridAdapter.getInfos().size() > 0) {
                hideLoadingState();
            } else {
                showEmptyState();
            }
        } else {
            if (mListAdapter.getItems() != null && mListAdapter.getItems().size() > 0) {
                hideLoadingState();
            } else {
                showEmptyState();
            }
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false); //恢复上拉状态
    }

    @Override
    public void showMoreError() {
        // The toast appears only when the device is offline; other failures just close the
        // indicators.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false); //恢复上拉状态
    }

    /**
     * The banner callbacks, showEmptyView and toastMessage are empty in this view.
     */
    @Override
    public void showMoreBanner(List<InfoBean> beans, List<String> linktypes, List<String> linkurls) {
    }

    @Override
    public void showRefreshBanner(List<InfoBean> beans, List<String> linktypes, List<String> linkurls) {
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void showRefreshHint(String message) {
        // hideTopMessage hides the prompt again 2000 ms later.
        listtopmessage.setVisibility(View.VISIBLE);
        listtopmessage.showview(R.color.prompt_text_color1, 0, message,
                R.color.prompt_text_color2, 0);
        listtopmessage.postDelayed(this::hideTopMessage, 2000);
    }

    @Override
    public void toastMessage(String message) {
    }

    @Override
    public void setPresenter() {
        presenter = new InfoListPresenter();
    }

    private void refreshData(RefreshLayout refreshLayout) {
        presenter.refreshInfoList(resourceId, AppConfig.pageSize, false);
    }

    private void loadMoreData(RefreshLayout refreshLayout) {
        // A blank bean is used when the adapter is empty, so the request still goes out with its
        // default values.
        InfoBean infoBean = new InfoBean();
        //若为组图样式 需要特殊处理
        if ("5".equals(commonType)) {
            if (mGridAdapter.getInfos().size() > 0) {
                // The last item's orderId, topId and time become the cursor of the next-page
                // request.
                infoBean = (InfoBean) mGridAdapter.getInfos().get(mGridAdapter.getItemCount() - 1);
            }
        } else {
            if (mListAdapter.getItems().size() > 0) {
                infoBean = mListAdapter.getItems().get(mListAdapter.getItemCount() - 1);
            }
        }
        String orderId = String.valueOf(infoBean.getOrderId());
        String topId = String.valueOf(infoBean.getTopId());
        String seqid = infoBean.getTime();
        presenter.loadMoreInfoList(resourceId, topId, orderId, seqid, 2, AppConfig.pageSize);
    }

    /**
     * 隐藏顶部提示
     */
    private void hideTopMessage() {
        this.listtopmessage.setVisibility(View.GONE);
    }

    /**
     * 创建实例
     */
    public static InfoListNewFragment newInstance(String position, String commonType, int isSearch) {
        // Same as newInstanceWithToolbar with the toolbar hidden.
        return InfoListNewFragment.newInstanceWithToolbar(position, commonType, isSearch, false);
    }

    /**
     * position is stored as RESOURCE_ID, the id every presenter call uses. A commonType of "5"
     * selects the grid, and a non-zero isSearch shows the search bar.
     */
    public static InfoListNewFragment newInstanceWithToolbar(String position, String commonType, int isSearch, boolean showToolbar) {
        Bundle arguments = new Bundle();
        arguments.putString(RESOURCE_ID, position);
        arguments.putString(COMMON_TYPE, commonType);
        arguments.putInt(IS_SEARCH, isSearch);
        arguments.putBoolean(SHOW_TOOLBAR, showToolbar);
        InfoListNewFragment mInstance = new InfoListNewFragment();
        mInstance.setArguments(arguments);
        return mInstance;
    }

    /**
     * 隐藏加载中
     */
    private void hideLoadingState() {
        // Success path: dismisses the dialog and hides the empty view.
        mTipDialog.dismiss();
        nodataExp.setVisibility(View.GONE);
    }

    /**
     * 展示异常
     */
    private void showEmptyState() {
        // No-rows path: dismisses the dialog and shows the empty view.
        mTipDialog.dismiss();
        nodataExp.setVisibility(View.VISIBLE);
    }
}
