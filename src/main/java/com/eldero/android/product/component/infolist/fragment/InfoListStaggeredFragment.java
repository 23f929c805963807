/*
 * Shows a grid of InfoBean items for one resource id as the view side of InfoListContract, driven
 * by an InfoListPresenter. newInstance puts the resource id and a search flag into the arguments.
 * initView reads them, shows or hides the keyword row, attaches an InfolistStaggeredAdapter to the
 * GridView and builds a loading dialog. The first time the page becomes visible it shows the
 * dialog and asks the presenter to load and refresh. The contract callbacks then replace or append
 * adapter data and switch between the list and the no-data view, which also dismisses the dialog.
 */
package com.eldero.android.product.component.infolist.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListContract;
import com.eldero.android.product.component.infolist.InfoListPresenter;
import com.eldero.android.product.component.infolist.adapter.InfolistStaggeredAdapter;
import com.eldero.android.product.widget.TopPromptMessage;
import com.eldero.android.widget.expection.EmptyExpection;

import java.util.List;

/**
 * 信息列表
 */
public class InfoListStaggeredFragment extends BaseFragment<InfoListPresenter> implements InfoListContract.View{

    /**
     * Sent with every presenter request; stays null when the fragment has no arguments bundle.
     */
    private String resourceId;
    /**
     * 0 hides the keyword row and any other value shows it, e.g. 1 makes search_rl VISIBLE.
     */
    private int isSearch;
    /**
     * Created in initView; the callbacks below use it, so they depend on initView having run
     * first.
     */
    private InfolistStaggeredAdapter mListAdapter;
    //关键字布局
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;

    //顶部刷新提示
    @BindView(R.id.list_topmessage)
    TopPromptMessage listtopmessage;

    //无数据时加载view
    @BindView(R.id.nodata_exp)
    EmptyExpection nodataExp;

    //网络加载dialog
    private JmTipDialog mTipDialog;

    /**
     * Argument keys shared by newInstance, which writes them, and initView, which reads them back.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String IS_SEARCH = "IS_SEARCH";

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_staggered_fragment;
    }

    @Override
    protected void initView() {
        //初始化内容
        Bundle bundle = getArguments();
        // Without a bundle, both fields keep their defaults (null and 0), so the keyword row stays
        // hidden.
        if (bundle != null){
            resourceId = bundle.getString(RESOURCE_ID,"");
            isSearch = bundle.getInt(IS_SEARCH,0);
        }
        searchRl.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);

        // The adapter is attached to the GridView by id because that view is not a bound field.
        mListAdapter = new InfolistStaggeredAdapter(getActivity());
        ((GridView) getView().findViewById(R.id.staggered_gv)).setAdapter(mListAdapter);
        // Shown in onFirstUserVisible; only hideEmptyView and showNoDataView dismiss it.
        mTipDialog = new JmTipDialog.Builder(getContext())
                .setIconType(1)
                .setTipWord("加载中")
                .create();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstUserVisible() {
        // The no-data view is hidden before the requests start, so a stale empty state does not
        // show while loading.
        mTipDialog.show();
        nodataExp.setVisibility(View.GONE);
        // Both requests use the same resource id and AppConfig.pageSize.
        presenter.loadInfoList(resourceId, AppConfig.pageSize,false);
        presenter.refreshInfoList(resourceId, AppConfig.pageSize,false);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    public void onUserInvisible() {

    }

    @Override
    public void showRefreshError() {
        // A failed refresh keeps the items already shown; the no-data view appears only when the
        // adapter holds nothing.
        if (mListAdapter.getInternetlist() != null && mListAdapter.getInternetlist().size() > 0) {
            hideEmptyView();
        } else {
            showNoDataView();
        }
    }

    @Override
    public void showRefreshList(List<InfoBean> infoList) {
        // Replaces the adapter's data, then checks what the adapter reports, so a null or empty
        // list ends in the no-data view.
        mListAdapter.setInternetlist(infoList);
        if (mListAdapter.getInternetlist() != null && mListAdapter.getInternetlist().size() > 0) {
            hideEmptyView();
        } else {
            showNoDataView();
        }
    }

    /**
     * Ends the loading state and shows the empty placeholder in place of the grid.
     */
    private void showNoDataView() {
        mTipDialog.dismiss();
        nodataExp.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRefreshBanner(List<InfoBean> bannerList, List<String> key, List<String> value) {

    }

    @Override
    public void showMoreBanner(List<InfoBean> bannerList, List<String> key, List<String> value) {

    }

    @Override
    public void showCachedList(List<InfoBean> infoList) {
        // Hides the empty view unconditionally, even when the cached list is empty.
        hideEmptyView();
        mListAdapter.setInternetlist(infoList);
    }

    private void hideEmptyView() {
        mTipDialog.dismiss();
        nodataExp.setVisibility(View.GONE);
    }

    @Override
    public void showRefreshHint(String msg) {
        // Each call posts its own hide after 2000 ms, so a second hint shown within 2 s disappears
        // when the first timer fires.
        listtopmessage.setVisibility(View.VISIBLE);
        listtopmessage.showview(R.color.prompt_text_color1, 0, msg, R.color.prompt_text_color2,0);
        listtopmessage.postDelayed(() -> hideTopMessage(), 2000L);
    }

    private void hideTopMessage() {
        listtopmessage.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter() {
        presenter = new InfoListPresenter();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showMoreError() {
        // A load-more failure shows a toast only when the device is offline; otherwise it passes
        // silently.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResource(R.string.net_error);
        }
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showMoreInfoList(List<InfoBean> infoList) {
        // Appends the page to the existing items instead of replacing them as showRefreshList
        // does.
        mListAdapter.appendItems(infoList);
    }

    /**
     * Builds a fragment whose arguments carry the resource id and search flag for initView to
     * read.
     */
    public static InfoListStaggeredFragment newInstance(String resourceId, int isSearch) {
        Bundle args = new Bundle();
        args.putString(RESOURCE_ID,resourceId);
        args.putInt(IS_SEARCH,isSearch);
        InfoListStaggeredFragment fragment = new InfoListStaggeredFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
