/*
 * Shows one category's sub-column information as a pull-to-refresh list, with an optional image
 * carousel header above it. The presenter pushes data back through the View callbacks. newInstance
 * stores the category id and the toolbar flag, and initView reads them and builds the header and
 * the adapter. onFirstUserVisible then starts a cached load and a network load. bannerList,
 * headView and columnList are shared by those callbacks and by the click handlers. Whether
 * bannerList is empty decides how list positions map to adapter rows.
 */
package com.eldero.android.product.component.columnwithinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.common.BannerImageLoader;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.product.widget.SingleLayoutListView;
import com.eldero.android.widget.expection.EmptyExpection;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息列表
 */
public class ColumnInfoListFragment extends BaseFragment<ColumnInfoListPresenter>
        implements ColumnInfoListContract.View {

    private Banner infoBanner;
    private int viewpagerPoi = 0;//轮播图滑动位置

    /**
     * Carousel items in the same order as the images shown, so a banner click index reads straight
     * from here; empty or null means no header is counted in list positions.
     */
    private List<InfoBean> bannerList;

    @BindView(R.id.toolbar)
    HomeToolBar mHomeToolBar;

    @BindView(R.id.infolist)
    SingleLayoutListView infoLv;
    @BindView(R.id.nodata_exp)
    EmptyExpection nodataExp;
    private JmTipDialog mTipDialog;

    /**
     * Category id from the arguments, passed to both presenter loads; stays null when the fragment
     * has no arguments.
     */
    private String cataId;
    private boolean showToolbar;

    /**
     * Argument keys written by newInstance and read back in initView.
     */
    public static final String CATE_ID = "CATE_ID";
    public static final String SHOW_TOOLBAR = "showToolbar";

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_fragment;
    }

    @Override
    protected void initView() {
        // With no arguments, cataId stays null and the toolbar stays hidden.
        Bundle args = getArguments();
        if (args != null) {
            cataId = args.getString(CATE_ID);
            showToolbar = args.getBoolean(SHOW_TOOLBAR, false);
        }
        mHomeToolBar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);

        // Must run before any show callback, because it creates headView and infoBanner, which
        // those callbacks use.
        initBanner();
        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(false);
        infoLv.setAutoLoadMore(false);
        mListAdapter = new InfoListAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);
        // Pull-to-refresh repeats only the network load; the cached data is read once, in
        // onFirstUserVisible.
        infoLv.setOnRefreshListener(() -> {
            presenter.loadColumnsByCate(cataId);
        });
        infoLv.setOnItemClickListener(this::onInfoItemClick);

        // A "more" click carries a resource id, which is resolved against columnList.
        mListAdapter.setMoreClickListener(id -> openResourceColumn(id));
        //加载框
        mTipDialog = new JmTipDialog.Builder(getContext())
                .setIconType(1)
                .setTipWord("加载中").create();
    }

    private List<ResourceBean> columnList;

    /**
     * Linear search that opens the first column whose resource id matches; with no match nothing
     * opens. columnList must already have been set by showResources.
     */
    private void openResourceColumn(String resId) {
        for (ResourceBean bean : columnList) {
            if (resId.equals(bean.getResourceId())) {
                WrapFragmentActivity.intent(getActivity(), bean);
                break;
            }
        }

    }

    /**
     * 显示 banner 信息列表
     */
    @Override
    public void showMoreList(List<InfoBean> bannerInfos) {
        // Removing before adding keeps a single header when several banner results arrive.
        infoLv.removeHeaderView(headView);
        infoLv.addHeaderView(headView);

        // A null result becomes an empty list, so the loop below runs zero times and the empty
        // view is shown.
        bannerList = bannerInfos == null ? new ArrayList<>() : bannerInfos;

        if (bannerList == null || bannerList.size() <= 0) {
            showEmptyState();
        } else {
            hideLoading();
        }

        List<String> imgs = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (InfoBean bean : bannerList) {
            String url = bean.getImageurl();
            // Only the first of several comma-separated images is used, and "_middle" is swapped
            // for "_big"; "a_middle.jpg,b_middle.jpg" becomes "a_big.jpg".
            if (url.contains(",")) {
                //多张图片
                String[] imgArray = url.split(",");
                url = imgArray[0].replaceAll("_middle", "_big");
            } else {
                //1张图片
                url = url.replaceAll("_middle", "_big");
            }

            imgs.add(url);
            titles.add(bean.getInfotitle());
        }
        // update swaps the content of a carousel that may already be running, whereas
        // showCacheList configures it with setImages and start.
        infoBanner.update(imgs, titles);
        infoBanner.setBannerTitles(titles);
    }

    /**
     * Receives cached banner items from the database; the loop reads bannerInfos directly, so it
     * must be non-null.
     */
    @Override
    public void showCacheList(List<InfoBean> bannerInfos) {
        hideLoading();

        infoLv.removeHeaderView(headView);
        infoLv.addHeaderView(headView);

        bannerList = bannerInfos;

        List<String> imgs = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (InfoBean b : bannerList) {
            String url = b.getImageurl();
            if (url.contains(",")) {
                //多张图片
                String[] imgArray = url.split(",");
                url = imgArray[0].replaceAll("_middle", "_big");
            } else {
                //1张图片
                url = url.replaceAll("_middle", "_big");
            }
            imgs.add(url);
            titles.add(b.getInfotitle());
        }

        // Image and title lists are parallel, index for index, which keeps banner clicks aligned
        // with bannerList.
        infoBanner.setImages(imgs);
        infoBanner.setBannerTitles(titles);
        infoBanner.start();

    }

    /**
     * Replaced by each cached or network column result; openResourceColumn searches the latest
     * one.
     */
    @Override
    public void showResources(List<ResourceBean> resourceBeanList) {
        this.columnList = resourceBeanList;
    }


    private InfoListAdapter mListAdapter;
    private View headView;

    /*
     * 初始化轮播图头部
     */
    private void initBanner() {
        // Inflating against infoLv without attaching it gives list-style layout params; the view
        // is attached later through addHeaderView.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.infolist_item_banner, infoLv, false);
        infoBanner = headView.findViewById(R.id.item_banner);
        int width = ScreenUtils.getScreenWidth();
        // The header keeps a 2:1 ratio, so a 1080 px wide screen gives a 540 px tall carousel.
        int height = width / 2;
        infoBanner.getLayoutParams().height = height;
        infoBanner.setBannerStyle(5);
        infoBanner.setImageLoader(new BannerImageLoader());
        infoBanner.setBannerAnimation(Transformer.Default);
        infoBanner.isAutoPlay(true);
        infoBanner.setDelayTime(AppConfig.requestTimeoutMs);
        infoBanner.setIndicatorGravity(7);
        infoBanner.setOnBannerListener(index -> {
            openInfoItem(index);
        });

    }

    /*
     * 点击banner
     */
    private void openInfoItem(int position) {
        // position indexes bannerList directly, matching the order in which the image lists were
        // built.
        InfoBean bean = bannerList.get(position);
        ListIntentMethod.startInfoIntent(getActivity(), bean, "");
    }

    /*
     * 信息被点击
     */
    private void onInfoItemClick(AdapterView adapterView, View v, int pos, long l) {
        // With a banner header, list position 2 maps to adapter item 0; without one, position 1
        // maps to item 0. With a banner, pos 4 reads item 2.
        if (bannerList != null && bannerList.size() > 0 && pos >= 2) {
            String resId = mListAdapter.getInternetList().get(pos - 2).getInfoId();
            // Rows without an info id are not opened.
            if (resId == null || "".equals(resId)) {
                return;
            }
            ListIntentMethod.startInfoIntent(getActivity(), mListAdapter.getInternetList().get(pos - 2), "");
        } else {
            String resId = mListAdapter.getInternetList().get(pos - 1).getInfoId();
            if (resId == null || "".equals(resId)) {
                return;
            }
            ListIntentMethod.startInfoIntent(getActivity(), mListAdapter.getInternetList().get(pos - 1), "");
        }
    }

    /*
     * 显示栏目信息列表
     */
    @Override
    public void showInfoList(List<InfoBean> resList) {
        // Result of the cached load; it replaces the whole adapter list.
        hideLoading();
        mListAdapter.setInternetList(resList);
    }

    /**
     * Dismisses the loading dialog and hides the empty view; showEmptyState below does the same
     * but shows the empty view.
     */
    private void hideLoading() {
        mTipDialog.dismiss();
        nodataExp.setVisibility(View.GONE);
    }

    private void showEmptyState() {
        mTipDialog.dismiss();
        nodataExp.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void onFirstUserVisible() {
        // Both loads start here, and their results arrive separately through showResources,
        // showCacheList, showInfoList, showMoreList and showRefreshList.
        mTipDialog.show();
        nodataExp.setVisibility(View.GONE);

        presenter.loadColumns(cataId);
        presenter.loadColumnsByCate(cataId);
    }

    @Override
    protected void onUserVisible() {
        if (!AppConfig.isLogEnabled) {
            return;
        }

        // Autoplay resumes only when AppConfig.isLogEnabled is true; onUserInvisible stops it
        // under the same flag.
        infoBanner.startAutoPlay();
    }

    @Override
    public void onUserInvisible() {
        //程序内容跳转时 停止轮播 如播放视频
        if (AppConfig.isLogEnabled) {
            infoBanner.stopAutoPlay();
        }
        //释放视频播放
        cn.jzvd.JZVideoPlayer.releaseAllVideos();
        // Running media is halted whenever the fragment leaves view.
        mListAdapter.pauseAudio();
    }


    //设置与Fragment绑定的Presenter,初始化Presenter
    @Override
    public void setPresenter() {
        presenter = new ColumnInfoListPresenter();
    }

    @Override
    public void toastMessage(String s) {

    }

    @Override
    public void showEmptyView() {

    }

    /*
     * 请求失败 无数据时显示空视图
     */
    @Override
    public void showRefreshError() {
        // Ends the refresh spinner; the empty view appears only when both the list and the
        // carousel have no items.
        infoLv.onRefreshComplete();
        if (mListAdapter.getInternetList() == null || mListAdapter.getInternetList().size() <= 0) {
            if (bannerList == null || bannerList.size() <= 0) {
                //上下拉无数据
                showEmptyState();
            } else {
                hideLoading();
            }
        } else {
            hideLoading();
        }
    }

    /*
     * 列表封装
     */
    @Override
    public void showRefreshList(List<InfoBean> resList) {
        //刷新或第一次引导 都走这里
        infoLv.onRefreshComplete();

        // Every network result replaces the whole list, so a refresh never appends.
        mListAdapter.setInternetList(resList);

        if (mListAdapter.getInternetList() == null || mListAdapter.getInternetList().size() <= 0) {
            //上下拉无数据
            showEmptyState();
        } else {
            hideLoading();
        }
    }

    @Override
    public void showLoadComplete() {
        // Called when the first column has no banner id; the empty bannerList makes clicks use the
        // one-position offset, matching the removed header.
        bannerList = new ArrayList<>();
        infoLv.removeHeaderView(headView);
    }

    /**
     * Packs the category id and the toolbar flag into arguments, which initView reads back.
     */
    public static ColumnInfoListFragment newInstance(String cataId, boolean toolbar) {
        Bundle bundle = new Bundle();
        bundle.putString(CATE_ID, cataId);
        bundle.putBoolean(SHOW_TOOLBAR, toolbar);
        ColumnInfoListFragment fragment = new ColumnInfoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
