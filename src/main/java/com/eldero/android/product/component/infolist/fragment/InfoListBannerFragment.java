/*
 * Shows an information list under a swipeable image banner in a pull-to-refresh ListView, and
 * implements the list contract's view callbacks so InfoListPresenter can push data into it.
 * initView reads the fragment arguments, builds the banner header and wires refresh, load-more and
 * item clicks to presenter calls. onFirstUserVisible shows a loading dialog and fires the first
 * requests. The presenter answers through the show* methods, which fill the adapter or banner, end
 * the list's refresh or load state, and choose between hiding the loading state and showing the
 * empty view. bannerList is shared between the banner callbacks and banner clicks, so clicks index
 * into whatever list arrived last.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.common.BannerImageLoader;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListContract;
import com.eldero.android.product.component.infolist.InfoListPresenter;
import com.eldero.android.product.component.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.eldero.android.product.widget.TopPromptMessage;
import com.eldero.android.widget.expection.EmptyExpection;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.List;

public class InfoListBannerFragment extends BaseFragment<InfoListPresenter> implements InfoListContract.View {

    /**
     * Argument keys read in initView; callers put the resource id, banner id and search flag under
     * these.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";

    public static final String BANNER_ID = "BANNER_ID";

    public static final String IS_SEARCH = "IS_SEARCH";

    @BindView(R.id.infolist)
    SingleLayoutListView infoLv;

    @BindView(R.id.search_rl)
    RelativeLayout searchRl;

    @BindView(R.id.list_topmessage)
    TopPromptMessage listtopmessage;
    
    @BindView(R.id.nodata_exp)
    EmptyExpection nodataExp;

    private InfoListAdapter mListAdapter;

    private JmTipDialog mTipDialog;

    private String resourceId;

    private String bannerId;

    /**
     * Zero hides the search bar; any other value shows it.
     */
    private int isSearch;

    /**
     * Items behind the banner slides, set by the banner callbacks; openBannerItem indexes it by
     * slide position.
     */
    private List<InfoBean> bannerList;

    private Banner infoBanner;

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_fragment;
    }

    @Override
    protected void initView() {
        // With no arguments both ids stay null and isSearch stays 0, so the search bar is hidden.
        Bundle bundle = getArguments();
        if (bundle != null) {
            resourceId = bundle.getString(RESOURCE_ID);
            bannerId = bundle.getString(BANNER_ID);
            isSearch = bundle.getInt(IS_SEARCH, 0);
        }

        searchRl.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);

        // The banner header is added before the adapter is set, because ListView on older Android
        // versions rejects header views added after setAdapter.
        initBannerHeader();

        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(true);
        infoLv.setAutoLoadMore(true);
        mListAdapter = new InfoListAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);
        // Pull to refresh requests the banner again (banner id, maxRetryCount as the count, flag
        // true) and then the list (resource id, page size, flag false).
        infoLv.setOnRefreshListener(() -> {
            presenter.refreshInfoList(bannerId, AppConfig.maxRetryCount, true);
            presenter.refreshInfoList(resourceId, AppConfig.pageSize, false);
        });
        infoLv.setOnLoadListener(() -> {
            // Load-more pages on from the last loaded item, whose order id, top id and time go to
            // the presenter as the cursor; with an empty list there is nothing to page from, so
            // the footer is just closed.
            if (mListAdapter.getInternetList().size() > 0) {
                InfoBean itemBean = mListAdapter.getInternetList().get(mListAdapter.getCount() - 1);
                String orderId = String.valueOf(itemBean.getOrderId());
                String topId = String.valueOf(itemBean.getTopId());
                String time = itemBean.getTime();
                presenter.loadMoreInfoList(resourceId, topId, orderId, time, 2,
                        AppConfig.pageSize);
            } else {
                infoLv.onLoadMoreComplete();
            }
        });
        infoLv.setOnItemClickListener((parent, view, position, id) -> onListItemClick(parent, view, position, id));

        // Loading dialog shown on first visibility and dismissed by hideLoadingState or
        // showNoData.
        mTipDialog = new JmTipDialog.Builder(getContext()).setIconType(1).setTipWord("加载中").create();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstUserVisible() {
        // Runs once: the load calls go first, then the refresh calls, each pair requesting the
        // banner and then the list; the dialog stays up until a callback dismisses it.
        mTipDialog.show();
        nodataExp.setVisibility(View.GONE);
        presenter.loadInfoList(bannerId, AppConfig.maxRetryCount, true);
        presenter.loadInfoList(resourceId, AppConfig.pageSize, false);
        presenter.refreshInfoList(bannerId, AppConfig.maxRetryCount, true);
        presenter.refreshInfoList(resourceId, AppConfig.pageSize, false);
    }

    @Override
    protected void onUserVisible() {
        // Banner auto-play is resumed only while AppConfig.isLogEnabled is set; onUserInvisible
        // stops it under the same flag.
        if (AppConfig.isLogEnabled) {
            infoBanner.startAutoPlay();
        }
    }

    @Override
    public void onUserInvisible() {
        if (AppConfig.isLogEnabled) {
            infoBanner.stopAutoPlay();
        }
        // Leaving the page stops every video player and pauses the adapter's audio, so playback
        // does not continue off-screen.
        JZVideoPlayer.releaseAllVideos();
        mListAdapter.pauseAudio();
    }

    @Override
    public void setPresenter() {
        presenter = new InfoListPresenter();
    }

    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Repeated taps within the fast-click window are ignored.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        // Positions below 2 are leading rows rather than adapter items, so the adapter index is
        // position - 2; for example, position 5 opens item 3.
        if (position >= 2) {
            InfoBean infoBean = mListAdapter.getInternetList().get(position - 2);
            ListIntentMethod.startInfoIntent(getActivity(), infoBean, "");
        }
    }

    @Override
    public void toastMessage(String s) {
    }

    @Override
    public void showMoreError() {
        // The network toast appears only when offline; in every case the footer is reset so the
        // user can retry loading more.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoLv.setLoadFailed(false);
        infoLv.onLoadMoreComplete();
    }

    @Override
    public void showMoreInfoList(List<InfoBean> list) {
        // An empty or null page means there are no more items: a toast is shown and the list is
        // marked with setLoadFailed(true).
        if (list != null && list.size() > 0) {
            infoLv.setLoadFailed(false);
        } else {
            ToastUtils.showShort(R.string.infolist_withbanner_nomoreinfo);
            infoLv.setLoadFailed(true);
        }
        infoLv.onLoadMoreComplete();
        mListAdapter.appendInternetList(list);
    }

    @Override
    public void showRefreshError() {
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        // The empty view is shown only when both the list and the banner have nothing; otherwise
        // the existing content stays visible.
        if (mListAdapter.getInternetList() == null || mListAdapter.getInternetList().size() <= 0) {
            if (bannerList == null || bannerList.size() <= 0) {
                showNoData();
                return;
            }
        }
        hideLoadingState();
    }

    @Override
    public void showRefreshList(List<InfoBean> list) {
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        infoLv.onLoadMoreComplete();
        mListAdapter.setInternetList(list);

        // Here only the list decides: an empty list shows the no-data view regardless of
        // bannerList.
        if (mListAdapter.getInternetList() != null && mListAdapter.getInternetList().size() > 0) {
            hideLoadingState();
        } else {
            showNoData();
        }
    }

    @Override
    public void showCachedList(List<InfoBean> list) {
        hideLoadingState();
        mListAdapter.setInternetList(list);
    }

    @Override
    public void showRefreshBanner(List<InfoBean> titlelist, List<String> imglist, List<String> titlelist2) {
        // Kept so that banner clicks can map a slide position back to its item.
        bannerList = titlelist;

        if (bannerList != null && bannerList.size() > 0) {
            hideLoadingState();
        } else {
            showNoData();
        }

        // update hands the new images and titles to the banner that initBannerHeader already
        // configured.
        infoBanner.update(imglist, titlelist2);
        infoBanner.setBannerTitles(titlelist2);

    }

    @Override
    public void showMoreBanner(List<InfoBean> titlelist, List<String> imglist, List<String> titlelist2) {
        hideLoadingState();

        bannerList = titlelist;

        // This path sets the images and titles and then calls start to run the banner.
        infoBanner.setImages(imglist);
        infoBanner.setBannerTitles(titlelist2);
        infoBanner.start();
    }

    @Override
    public void showRefreshHint(String text) {
        listtopmessage.setVisibility(View.VISIBLE);
        listtopmessage.showview(R.color.prompt_text_color1, 0, text, R.color.prompt_text_color2, 0);
        // The hint hides itself 2000 ms later.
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

    private void initBannerHeader() {
        View view;
        view = LayoutInflater.from(getActivity()).inflate(R.layout.infolist_item_banner, infoLv, false);
        infoBanner = view.findViewById(R.id.item_banner);
        // The banner height is half the screen width, for example 540 px on a screen 1080 px wide.
        int bannerHeight = ScreenUtils.getScreenWidth() / 2;
        infoBanner.getLayoutParams().height = bannerHeight;
        infoBanner.setBannerStyle(5);
        infoBanner.setImageLoader(new BannerImageLoader());
        infoBanner.setBannerAnimation(Transformer.Default);
        infoBanner.isAutoPlay(true);
        // The delay between slides is taken from AppConfig.requestTimeoutMs.
        infoBanner.setDelayTime(AppConfig.requestTimeoutMs);
        infoBanner.setIndicatorGravity(7);

        infoBanner.setOnBannerListener(position -> openBannerItem(position));

        // Added as a header, so the banner scrolls with the list and shifts item positions, which
        // onListItemClick accounts for.
        infoLv.addHeaderView(view);
    }

    private void openBannerItem(int position) {
        // position indexes bannerList directly, so that list must line up with the image list
        // passed to the banner.
        InfoBean infoBean = bannerList.get(position);
        ListIntentMethod.startInfoIntent(getActivity(), infoBean, "");
    }
}
