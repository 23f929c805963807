/*
 * Renders one channel's home page as a stack of vlayout sub-adapters inside a single RecyclerView
 * with pull-to-refresh. On start it asks the presenter for cached resources and then for fresh
 * ones. Each result comes back through showHomePage, which discards the previous sub-adapters and
 * rebuilds them in resource order. The adapter for each resource (title, list, banner, notice or
 * grid) is chosen from its type codes, and click handlers on those adapters open info details,
 * light app web pages or a resource page.
 */
package com.eldero.android.product.component.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnTitleAdapter;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.adapter.InfoBannerNewAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNewAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNoticeAdapter;
import com.eldero.android.product.component.lightapp.LightAppAdapter;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {

    public static final String CHANNEL_ID = "channelid";
    private String channelid;

    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout refreshLayout;

    private List<DelegateAdapter.Adapter> mAdapters;
    private DelegateAdapter delegateAdapter;

    /**
     * Stores the channel id in the arguments under CHANNEL_ID so it survives fragment re-creation;
     * initData reads it back.
     */
    public static HomeFragment newInstance(String namestr) {
        Bundle args = new Bundle();
        args.putString(CHANNEL_ID, namestr);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if(bundle != null){
            // A missing key yields an empty string; with no arguments bundle at all, channelid
            // stays null and is passed to the presenter as is.
            channelid = bundle.getString(CHANNEL_ID,"");
        }
        //首先展示本地缓存，
        presenter.loadLocalResources(channelid);
        //然后获取最新数据
        presenter.fetchHomePage(channelid);
    }

    @Override
    protected void initView(View view) {
        // VirtualLayoutManager lets each sub-adapter's LayoutHelper (single, linear or grid) lay
        // out its own section of the same list.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        homeRv.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 20 recycled views of view type 0 in the pool shared by all sections.
        viewPool.setMaxRecycledViews(0, 20);
        homeRv.setRecycledViewPool(viewPool);
        // init delegate adapter
        delegateAdapter = new DelegateAdapter(layoutManager,false);
        homeRv.setAdapter(delegateAdapter);

        // A pull-down only re-runs the network fetch; the lambda parameter shadows the field of
        // the same name.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshHomeData(refreshLayout);
        });


    }

    /**
     * The refresh layout argument is not used; the indicator is stopped later by showHomePage or
     * showEmptyView when the response lands.
     */
    private void refreshHomeData(RefreshLayout refreshLayout) {
        presenter.fetchHomePage(channelid);
    }

    @Override
    public void setPresenter() {
        presenter = new HomePresenter();
    }

    @Override
    public void showHomePage(List<ResourceBean> resourceBeans, boolean isNetData) {
        // Stops the refresh indicator first, so a cached result as well as a network result ends
        // any pull in progress.
        refreshLayout.finishRefresh();
        // Drops the sub-adapters from the previous render before starting a fresh list, so a
        // second call replaces the page instead of appending to it.
        delegateAdapter.removeAdapters(mAdapters);
        mAdapters = new LinkedList<>();
        //先清空数据
        homeRv.removeAllViews();
        // Re-attaching the delegate adapter after removing all child views makes the RecyclerView
        // bind its rows again from scratch.
        homeRv.setAdapter(delegateAdapter);
        //绑定新数据
        for (ResourceBean resourceBean : resourceBeans) {
            // Resources of type "2" pick their adapter by commontype: "1" gives a title plus a
            // list, "7" and "8" a banner, and "9" a notice, while other commontypes add nothing.
            // Type "3" builds a titled grid of apps, and any other resource type is skipped.
            if ("2".equals(resourceBean.getResourceType())) {//资讯类型
                String commontype = resourceBean.getCommonType();
                if ("1".equals(commontype)) {//列表
                    List<InfoBean> infoBeans = resourceBean.getInfos();
                    showInfoList(resourceBean, infoBeans);
                } else if ("7".equals(commontype) || "8".equals(commontype)) {//轮播
                    addBannerAdapter(resourceBean.getInfos(), commontype);
                } else if ("9".equals(commontype)) {//通知
                    addNoticeAdapter(resourceBean, resourceBean.getInfos());
                }
            } else if ("3".equals(resourceBean.getResourceType())) {//轻应用
                showLightApps(resourceBean, resourceBean.getApps(), resourceBean.getApplayout());
            }
        }
        // All sub-adapters are added in one call after the loop, in the order the resources
        // arrived.
        delegateAdapter.addAdapters(mAdapters);
    }

    /**
     * Adds nothing when the list is null or empty; otherwise adds one single-item banner section,
     * with a thin bottom margin, showing every info.
     */
    private void addBannerAdapter(List<InfoBean> infoBeans, String commontype) {
        if(infoBeans == null || infoBeans.size() == 0)return;
        MarginLayoutHelper linearLayoutHelper = new SingleLayoutHelper();
        linearLayoutHelper.setMarginBottom(DensityUtils.dp2px(0.5f));
        InfoBannerNewAdapter infoBannerAdapter = new InfoBannerNewAdapter(linearLayoutHelper, commontype);
        mAdapters.add(infoBannerAdapter);
        List<String> imageUrls = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (InfoBean infoBean : infoBeans) {
            String imageUrl = infoBean.getImageurl();
            // Only the first URL of a comma-separated list is used, and "_middle" is swapped for
            // "_big": "a_middle.jpg,b_middle.jpg" becomes "a_big.jpg", and a lone "c_middle.jpg"
            // becomes "c_big.jpg".
            if(imageUrl.contains(",")){
                imageUrl = imageUrl.split(",")[0].replaceAll("_middle","_big");
            }else{
                imageUrl = imageUrl.replaceAll("_middle","_big");
            }
            imageUrls.add(imageUrl);
            titles.add(infoBean.getInfotitle());
        }
        infoBannerAdapter.setBannerData(imageUrls, titles);
        infoBannerAdapter.setListener(new InfoBannerNewAdapter.OnBannerClickListener() {
            @Override
            public void OnBannerClick(int positions) {
                // The position indexes infoBeans directly because imageUrls and titles were built
                // from it in the same order.
                InfoBean infoBean = infoBeans.get(positions);
                ListIntentMethod.startInfoIntent(getActivity(), infoBean,"");
            }

            @Override
            public void OnGotoOldActivity() {
            }

        });
    }

    /**
     * The loop tolerates a null info list, and the adapter is still added. A tap on any notice
     * opens the whole resource page rather than the tapped info.
     */
    private void addNoticeAdapter(ResourceBean resourceBean , List<InfoBean> infoBeans) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; infoBeans != null && i < infoBeans.size(); i++) {
            InfoBean infoBean = infoBeans.get(i);
            titles.add( infoBean.getInfotitle());
        }
        MarginLayoutHelper linearLayoutHelper = new SingleLayoutHelper();
        linearLayoutHelper.setMarginBottom(DensityUtils.dp2px(10.0f));
        InfoListNoticeAdapter infoListNoticeAdapter = new InfoListNoticeAdapter(linearLayoutHelper,infoBeans);
        mAdapters.add(infoListNoticeAdapter);
        infoListNoticeAdapter.setListener(infoBean -> {
            openResourcePage(resourceBean,infoBean);
        });
    }

    /**
     * The column title is added even when there are no infos; the white list section with its
     * bottom margin follows only for a non-empty list.
     */
    private void showInfoList(ResourceBean resourceBean, List<InfoBean> infoBeans) {

        SingleLayoutHelper linearLayoutHelper = new SingleLayoutHelper();
        ColumnTitleAdapter columnTitleAdapter = new ColumnTitleAdapter(linearLayoutHelper,resourceBean.getResourceName());
        mAdapters.add(columnTitleAdapter);

        if (infoBeans != null && infoBeans.size() > 0) {
            LinearLayoutHelper helper = new LinearLayoutHelper();
            helper.setBgColor(Color.WHITE);
            helper.setMarginBottom(DensityUtils.dp2px(10.0f));
            InfoListNewAdapter infoAdapter = new InfoListNewAdapter(helper,getActivity());
            mAdapters.add(infoAdapter);
            infoAdapter.setItems(infoBeans);
            infoAdapter.setOnItemClickListener((infoBean, position) -> openInfoDetail(infoBean,position));
        }
    }

    /**
     * The position is not used; the bean alone decides which detail screen ListIntentMethod opens.
     */
    private void openInfoDetail(InfoBean infoBean, int position) {
        ListIntentMethod.startInfoIntent(getActivity(), infoBean,"");
    }

    /**
     * The third argument is the resource's applayout value, not its id. "1" builds GridLayoutHelper with 2, any
     * other value builds it with 4, and the same value goes to LightAppAdapter.
     */
    private void showLightApps(ResourceBean resourceBean, List<LightAppBean> lightAppBeans, String resourceId) {
        SingleLayoutHelper linearLayoutHelper = new SingleLayoutHelper();
        ColumnTitleAdapter columnTitleAdapter = new ColumnTitleAdapter(linearLayoutHelper,resourceBean.getResourceName());
        mAdapters.add(columnTitleAdapter);

        GridLayoutHelper gridLayoutHelper;
        // For example, applayout "1" gives two columns, and anything else, including an empty
        // string, gives four.
        if("1".equals(resourceId)){
            gridLayoutHelper = new GridLayoutHelper(2);
        }else{
            gridLayoutHelper = new GridLayoutHelper(4);
        }
        gridLayoutHelper.setMarginBottom(DensityUtils.dp2px(10.0f));
        // With auto-expand off, the column count stays fixed even when a row has fewer apps than
        // columns.
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setBgColor(Color.WHITE);

        LightAppAdapter lightAppAdapter = new LightAppAdapter(gridLayoutHelper, resourceId);
        mAdapters.add(lightAppAdapter);
        lightAppAdapter.setData(lightAppBeans);
        lightAppAdapter.setOnItemClickListener((lightAppBean, position) -> {
            openLightApp(lightAppBean, position);
        });
    }

    /**
     * Opens the app's URL in a web view activity titled with its name; the remaining two arguments
     * are passed empty.
     */
    private void openLightApp(LightAppBean bean,int position) {
        WebviewCountActivity.intentActivity(getActivity(),bean.getUrl(),bean.getAppname(),"","");
    }

    /**
     * The tapped info is not used; WrapFragmentActivity receives only the resource.
     */
    private void openResourcePage(ResourceBean resourceBean, InfoBean infoBean) {
        WrapFragmentActivity.intent(getActivity(),resourceBean);
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Only the refresh indicator is stopped; content from an earlier render stays visible.
     */
    @Override
    public void showEmptyView() {
        refreshLayout.finishRefresh();
    }




}
