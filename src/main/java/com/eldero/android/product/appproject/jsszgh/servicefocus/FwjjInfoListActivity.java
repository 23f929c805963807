/*
 * Shows a paged list of focus items for one resource. intentActivity opens it and packs the
 * resource id and name into a Bundle under the extra key bundle. initView reads that Bundle, sets
 * up a vlayout RecyclerView with a single FocusItemAdapter, loads page 1 and wires pull-to-refresh
 * and load-more to refreshInfoLists. Each request goes through InfoListModel.requestFocusList, and
 * its callback either replaces the shared items list (page 1) or appends to it (later pages)
 * before handing the list to the adapter. currentPage is the shared cursor: refresh resets it to 1
 * and the callbacks advance it.
 */
package com.eldero.android.product.appproject.jsszgh.servicefocus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.servicefocus.adapter.FocusItemAdapter;
import com.eldero.android.product.appproject.jsszgh.servicefocus.article.FocusArticleActivity;
import com.eldero.android.product.appproject.jsszgh.servicefocus.entity.FocusItemEntity;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.component.custom.MyCallBack;
import com.eldero.android.product.component.infolist.InfoListModel;
import com.eldero.android.widget.expection.EmptyExpection;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.common.TipDialogs;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目列表页面
 */
public class FwjjInfoListActivity extends BaseActivity {

    public static final String RESOURCE_ID ="RESOURCE_ID";
    public static final String RESOURCE_NAME ="RESOURCE_NAME";
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.info_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.info_rv)
    RecyclerView infoRv;
    @BindView(R.id.nodata_exp)
    EmptyExpection nodataExp;
    private FocusItemAdapter focusItemAdapter;
    private List<FocusItemEntity> items = new ArrayList<>();
    private String resourceId;
    private String resourceName;
    /**
     * Next page that load-more will request; after a page-1 response it is 2, because that
     * callback increments it whatever the outcome.
     */
    private int currentPage = 1;
    private DelegateAdapter delegateAdapter;
    private InfoListModel infoListModel;

    /**
     * infoList跳转方法
     */
    public static void intentActivity(Activity activity,String resourceId,String resourceName) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID,resourceId);
        bundle.putString(RESOURCE_NAME,resourceName);
        Intent intent = new Intent(activity, FwjjInfoListActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_infolist_fwjj;
    }

    @Override
    protected void initData() {

    }

    private void onItemClicked(Object item, int position) {
        if(item instanceof FocusItemEntity) {
            FocusArticleActivity.intentActivity(this, (FocusItemEntity) item);
        }
    }

    @Override
    protected void initView() {
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        infoListModel = new InfoListModel();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // When the Bundle is missing, resourceId and resourceName stay null, the title is left
        // unchanged and the requests below still go out with those null values.
        if(bundle!=null) {
            resourceId = bundle.getString(RESOURCE_ID);
            resourceName = bundle.getString(RESOURCE_NAME);
            mTopToolBar.setTitle(resourceName);
        }
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        infoRv.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0, 20);
        infoRv.setRecycledViewPool(recycledViewPool);
        delegateAdapter =  new DelegateAdapter(virtualLayoutManager, false);
        infoRv.setAdapter(delegateAdapter);

        focusItemAdapter = new FocusItemAdapter(new LinearLayoutHelper());
        delegateAdapter.addAdapter(focusItemAdapter);
        // Clicks reach onItemClicked, which opens FocusArticleActivity only when the clicked item
        // is a FocusItemEntity.
        focusItemAdapter.setOnItemClickListener((item,position) -> onItemClicked(item,position));

        // 第一次刷新
        currentPage = 1;
        refreshInfoLists(1,resourceName);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                refreshInfoLists(currentPage,resourceName);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshInfoLists(currentPage,resourceName);
            }
        });
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void showEmptyView() {

    }

    /**
     * 加载数据
     */
    public void refreshInfoLists(final int page, String resourceName){
        // Hides the empty view and shows the tip dialog before every request; the callback
        // dismisses the dialog first, on success and on failure alike.
        nodataExp.setVisibility(View.GONE);
        TipDialogs.show(this, "");
        infoListModel.requestFocusList(resourceId, resourceName, page+"", new MyCallBack() {
            @Override
            public void onResult(boolean success, Object obj) {
                TipDialogs.dismiss();
                // Page 1, including every pull-to-refresh, takes this branch and bumps currentPage
                // to 2 even when the request failed.
                if(page==1){
                    currentPage++;

                    // refreshLayout and nodataExp are null once the view binding is cleared, so
                    // these checks let a late callback skip them.
                    if(refreshLayout!=null)refreshLayout.finishRefresh();
                    if(success) {
                        // On success the response replaces items outright, so earlier pages are
                        // dropped and the adapter then shares this same list object.
                        items = (List<FocusItemEntity>) obj;
                        focusItemAdapter.setItems(items);
                    }else{
                        // items starts as an empty list and is only reassigned at a page-1
                        // success, so it is null here only if an earlier success delivered a null
                        // list; then the empty view and an error toast are shown.
                        if(items==null){
                            if(nodataExp!=null)nodataExp.setVisibility(View.VISIBLE);
                            ToastUtils.showShort("服务器请求错误，请稍后再试！");
                        }else{
                            // Otherwise the previous rows stay on screen, and the empty view
                            // appears only if there were none.
                            if(items.size()<=0 && nodataExp!=null)nodataExp.setVisibility(View.VISIBLE);
                            focusItemAdapter.setItems(items);
                        }
                    }
                }else{
                    if(refreshLayout!=null)refreshLayout.finishLoadMore();
                    if(success) {
                        List<FocusItemEntity> list = (List<FocusItemEntity>) obj;
                        if (list != null) {
                            // currentPage advances whenever any rows arrive. With none it stays
                            // put, and the next load-more asks for the same page.
                            if (!list.isEmpty())
                                currentPage++;
                            items.addAll(list);
                        }
                        // After any page-1 callback the adapter holds this same list object, so
                        // addAll has already changed its data and setItems here mostly triggers
                        // notifyDataSetChanged.
                        focusItemAdapter.setItems(items);
                    }else{
                        // A failed later page only shows a short toast; rows already loaded and
                        // currentPage stay as they were.
                        ToastUtils.showShort("暂无更多数据");
                    }
                }
            }
        });
    }

}
