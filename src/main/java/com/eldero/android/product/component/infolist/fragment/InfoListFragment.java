/*
 * Shows one resource's info feed in a pull-to-refresh list view that loads more items on its own,
 * and hands the presenter's results to one of two adapters chosen by the COMMON_TYPE argument.
 * initView reads the arguments, builds InfoListAdapter or, for type "5", InfoListTwoAdapter, and
 * wires up refresh, load-more, search and item clicks. The first time the fragment becomes visible
 * it shows a loading dialog and asks the presenter for data. The presenter answers through the
 * InfoListContract.View callbacks, which fill the chosen adapter and switch between the list, the
 * empty view and the dialog. Every type-dependent method repeats the same "5" test, so only the
 * adapter that was built is ever touched.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListContract;
import com.eldero.android.product.component.infolist.InfoListPresenter;
import com.eldero.android.product.component.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListTwoAdapter;
import com.eldero.android.product.component.search.SearchActivity;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.eldero.android.product.widget.TopPromptMessage;
import com.eldero.android.widget.expection.EmptyExpection;

import java.util.List;

public class InfoListFragment extends BaseFragment<InfoListPresenter> implements InfoListContract.View {

    /**
     * These view fields are package-visible so InfoListFragment_ViewBinding can assign and clear
     * them directly.
     */
    @BindView(R.id.infolist)
    SingleLayoutListView infoLv;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.list_topmessage)
    TopPromptMessage listtopmessage;
    @BindView(R.id.nodata_exp)
    EmptyExpection nodataExp;

    /**
     * Argument keys read in initView; whoever creates this fragment must put its values into the
     * Bundle under these same keys.
     */
    public final static String RESOURCE_ID = "RESOURCE_ID";
    public final static String COMMON_TYPE = "COMMON_TYPE";
    public final static String IS_SEARCH = "IS_SEARCH";
    private String resourceId;
    private String commonType;
    private int isSearch;
    /**
     * initView creates exactly one of these two adapters, depending on commonType; the other stays
     * null.
     */
    private InfoListAdapter mListAdapter;
    private InfoListTwoAdapter mListTwoAdapter;
    /**
     * Loading dialog built at the end of initView; hideLoadingState and showEmptyState dismiss it.
     */
    private JmTipDialog mTipDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // With no arguments, the fields keep their defaults: null strings and 0. The search bar is
        // then hidden, and since "5".equals(null) is false, the single-list adapter is used.
        Bundle arguments = getArguments();
        if (arguments != null) {
            resourceId = arguments.getString(RESOURCE_ID, "");
            commonType = arguments.getString(COMMON_TYPE, "");
            isSearch = arguments.getInt(IS_SEARCH, 0);
        }
        // Only 0 hides the search bar; any other IS_SEARCH value shows it.
        searchRl.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);
        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(true);
        infoLv.setAutoLoadMore(true);
        //若为组图样式 需要特殊处理
        if ("5".equals(commonType)) {
            mListTwoAdapter = new InfoListTwoAdapter(getActivity());
            infoLv.setAdapter(mListTwoAdapter);
        } else {
            mListAdapter = new InfoListAdapter(getActivity());
            infoLv.setAdapter(mListAdapter);
        }
        // 搜索点击 跳转
        searchRl.setOnClickListener(view -> {
            // The search screen receives the current resourceId under the "resourceid" extra.
            Intent intent = new Intent();
            intent.setClass(getActivity(), SearchActivity.class);
            intent.putExtra("resourceid", resourceId);
            startActivity(intent);
        });
        // Pull-to-refresh asks for the first page again; the answer arrives in showRefreshList or
        // showRefreshError.
        infoLv.setOnRefreshListener(() -> presenter.refreshInfoList(resourceId, AppConfig.pageSize, false));
        // Load-more asks for the page after the last row shown; see loadMoreData.
        infoLv.setOnLoadListener(this::loadMoreData);
        infoLv.setOnItemClickListener((parent, view, position, id) -> handleItemClick(parent, view, position, id));
        // onFirstUserVisible and the state helpers use this dialog, so they depend on initView
        // having run first.
        mTipDialog = new JmTipDialog.Builder(getContext()).setIconType(1).setTipWord("加载中").create();

    }

    /**
     * 首次展示时加载数据
     */
    @Override
    protected void onFirstUserVisible() {
        // The dialog stays up until a callback reaches hideLoadingState or showEmptyState.
        mTipDialog.show();
        nodataExp.setVisibility(View.GONE);
        // Both a load and a refresh are requested. The first list callback to arrive dismisses the
        // dialog, and a later showRefreshList replaces what showCachedList put into the adapter.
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
            // Only the list-adapter type plays media. releaseAllVideos stops every JZVideoPlayer,
            // and the adapter pauses its own audio, so nothing keeps playing after the user
            // leaves.
            JZVideoPlayer.releaseAllVideos();
            mListAdapter.pauseAudio();
        }
    }


    @Override
    public void showCachedList(List<InfoBean> cachedList) {
        // The dialog and the empty view are hidden here even when the cached list is empty.
        hideLoadingState();
        if ("5".equals(commonType)) {
            mListTwoAdapter.setRefreshList(cachedList);
        } else {
            mListAdapter.setInternetList(cachedList);
        }
    }

    @Override
    public void showRefreshList(List<InfoBean> refreshList) {
        // Clears the failed-load flag and ends both the refresh and any pending load-more before
        // the new page replaces the adapter's contents.
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        infoLv.onLoadMoreComplete();
        if ("5".equals(commonType)) {
            // The adapter's list after the swap, not the argument, decides between content and the
            // empty view; a null or empty refreshList therefore shows nodataExp.
            mListTwoAdapter.setRefreshList(refreshList);
            //若请求支持接口布局样式一致 则此处提示无数据
            if (mListTwoAdapter.getRefreshList() != null && mListTwoAdapter.getRefreshList().size() > 0) {
                hideLoadingState();
            } else {
                showEmptyState();
            }
        } else {
            mListAdapter.setInternetList(refreshList);
            //若请求支持接口布局样式一致 则此处提示无数据
            if (mListAdapter.getInternetList() != null && mListAdapter.getInternetList().size() > 0) {
                hideLoadingState();
            } else {
                showEmptyState();
            }
        }
    }

    @Override
    public void showMoreInfoList(List<InfoBean> otherList) {
        // An empty or null page counts as the end of the feed: a "no more content" toast appears
        // and the list is marked load-failed. Any non-empty page clears that mark.
        if (otherList != null && otherList.size() > 0) {
            infoLv.setLoadFailed(false);
        } else {
            ToastUtils.showShortMessage("没有更多内容");
            infoLv.setLoadFailed(true);
        }
        infoLv.onLoadMoreComplete();
        if ("5".equals(commonType)) {
            mListTwoAdapter.appendItems(otherList);
        } else {
            mListAdapter.appendInternetList(otherList);
        }
    }

    @Override
    public void showRefreshError() {
        // A failed refresh keeps whatever the adapter already holds, from the cache or an earlier
        // page, and shows the empty view only when it holds nothing.
        if ("5".equals(commonType)) {
            if (null != mListTwoAdapter.getRefreshList() && mListTwoAdapter.getRefreshList().size() > 0) {
                hideLoadingState();
            } else {
                showEmptyState();
            }
        } else {
            if (mListAdapter.getInternetList() != null && mListAdapter.getInternetList().size() > 0) {
                hideLoadingState();
            } else {
                showEmptyState();
            }
        }
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
    }

    @Override
    public void showMoreError() {
        // The network-error toast appears only when the device is offline; other failures just end
        // the load-more indicator.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoLv.setLoadFailed(false);
        infoLv.onLoadMoreComplete();
    }

    /**
     * This view has no banner, so both banner callbacks do nothing; showEmptyView and toastMessage
     * below are empty as well.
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
        // The prompt appears at once and is hidden 2000 ms later by hideTopMessage, posted on the
        // prompt view itself.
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
        // Each fragment instance creates its own InfoListPresenter, and all the request calls
        // above go through it.
        presenter = new InfoListPresenter();
    }

    private void loadMoreData() {
        // Starts blank, so that with an empty adapter the request still goes out with the blank
        // bean's default values.
        InfoBean infoBean = new InfoBean();
        //若为组图样式 需要特殊处理
        if ("5".equals(commonType)) {
            if (mListTwoAdapter.getRefreshList().size() > 0) {
                infoBean = mListTwoAdapter.getRefreshList().get(mListTwoAdapter.getRefreshList().size() - 1);
            }
        } else {
            if (mListAdapter.getInternetList().size() > 0) {
                // The last row supplies the cursor for the next page: its orderId, topId and time
                // are passed to loadMoreInfoList.
                infoBean = mListAdapter.getInternetList().get(mListAdapter.getCount() - 1);
            }
        }
        String orderId = String.valueOf(infoBean.getOrderId());
        String topId = String.valueOf(infoBean.getTopId());
        String seqid = infoBean.getTime();
        presenter.loadMoreInfoList(resourceId, topId, orderId, seqid, 2, AppConfig.pageSize);
    }

    /**
     * List Item点击事件处理
     */
    private void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that FastClickUtils reports as too fast are dropped, so a double tap opens one
        // screen.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        if ("5".equals(commonType)) {
            //该模块暂不处理
        } else {
            // The click position runs one ahead of the adapter index, so position 1 opens the
            // first item of getInternetList.
            ListIntentMethod.startInfoIntent(getActivity(), mListAdapter.getInternetList().get(position - 1), "");
        }
    }


    /**
     * 隐藏顶部提示
     */
    private void hideTopMessage() {
        this.listtopmessage.setVisibility(View.GONE);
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
