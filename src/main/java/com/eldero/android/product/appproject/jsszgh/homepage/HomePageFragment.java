/*
 * Shows a channel's home page in one vlayout RecyclerView under a toolbar. initData reads the
 * channel id and asks HomePresenter first for the cached page and then for the network page; each
 * answer reaches showHomePage. showHomePage throws away the previous block adapters and builds new
 * ones in the order of the resources. Pull-to-refresh fetches again, and a "changeCity" bus event
 * re-reads the site name. Subclasses such as HomeJSPageFragment reuse this flow through
 * channelArgs, getContentViewId and initView.
 */
package com.eldero.android.product.appproject.jsszgh.homepage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WXPageActivity;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.homepage.adapter.AnnouncementAdapter;
import com.eldero.android.product.appproject.jsszgh.homepage.adapter.JSMineAppsAdapter;
import com.eldero.android.product.appproject.jsszgh.homepage.adapter.WorkNoticeAdapter;
import com.eldero.android.product.appproject.jsszgh.homepage.entity.AnnouncementBean;
import com.eldero.android.product.appproject.jsszgh.homepage.newadapter.GhAppTitleAdapter;
import com.eldero.android.product.appproject.jsszgh.site.SiteActivity;
import com.eldero.android.product.appproject.message.MineMessageActivity;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.custom.ZUtils;
import com.eldero.android.product.component.home.HomeContract;
import com.eldero.android.product.component.home.HomePresenter;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.adapter.InfoBannerNewAdapter;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * "首页" tab: a toolbar (site name, search, scan, messages) over the channel's page, built from the
 * channel's resources like HomeFragment: banners, announcements, info lists (as the tabs of one
 * work-notice block) and light apps (as pages of the user's apps).
 */
public class HomePageFragment extends BaseFragment<HomePresenter> implements HomeContract.View {

    /**
     * Argument key for the channel id; newInstance writes it and initData reads it.
     */
    public static final String CHANNEL_ID = "channelid";
    /** Apps on one page of the app pager: two rows of five. */
    private static final int APPS_PER_PAGE = 10;

    View statusBarView;
    ConstraintLayout jmTopBar;
    SmartRefreshLayout refreshLayout;
    RecyclerView homeRv;
    TextView siteNameTv;
    ImageView searchRl;
    ImageView scanIv;
    ImageView messageIv;

    private String channelId;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;

    /**
     * Callers must pass the channel through here, because initData reads it from the arguments.
     */
    public static HomePageFragment newInstance(String channelId) {
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(channelArgs(channelId));
        return fragment;
    }

    /**
     * Package-visible so that HomeJSPageFragment builds its arguments under the same key.
     */
    static Bundle channelArgs(String channelId) {
        Bundle args = new Bundle();
        args.putString(CHANNEL_ID, channelId);
        return args;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.home_page_fragment;
    }

    @Override
    public void setPresenter() {
        presenter = new HomePresenter();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView(View view) {
        // Sizes the spacer view to the status bar height so the toolbar starts below the status
        // bar.
        statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
        showSiteName();
        siteNameTv.setOnClickListener(v -> startActivity(new Intent(getActivity(), SiteActivity.class)));
        searchRl.setOnClickListener(this::onSearchClick);
        scanIv.setOnClickListener(this::onScanClick);
        messageIv.setOnClickListener(v -> startActivity(new Intent(getActivity(), MineMessageActivity.class)));
        // bindToLifecycle ends the subscription with the fragment, so a later city change does not
        // touch views that no longer exist.
        RxBus.getInstance().observeTag("changeCity").compose(bindToLifecycle()).subscribe(event -> showSiteName());

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        homeRv.setLayoutManager(layoutManager);
        // The one DelegateAdapter lives as long as the view; showHomePage only swaps the adapters
        // inside it.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        homeRv.setAdapter(delegateAdapter);
        // Refreshing fetches only the network page; showHomePage or showEmptyView then stops the
        // spinner.
        refreshLayout.setOnRefreshListener(layout -> presenter.fetchHomePage(channelId));
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // A missing value gives ""; with no arguments at all, channelId stays null.
            channelId = getArguments().getString(CHANNEL_ID, "");
        }
        // The cached page is requested first so it can show before the network answer replaces it.
        presenter.loadLocalResources(channelId);
        presenter.fetchHomePage(channelId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, so the light status-bar mode comes back when the user returns
        // from another screen.
        StatusBarUtils.setLightMode(getActivity(), true);
    }

    private void showSiteName() {
        // Shows "江苏省" until a city name has been stored.
        siteNameTv.setText(SpUtils.getInstance().getString("cityName", "江苏省"));
    }

    private void onSearchClick(View view) {
        // The search page URL is the stored weex bundle base plus the searchBar script, with an
        // empty searchText.
        String searchUrl = SpUtils.getInstance().getString("weexBundleUrl") + "dist/views/searchBar.js?linkType=weex&searchText=";
        WXPageActivity.intentActivity(getActivity(), searchUrl, "搜索");
    }

    @SuppressLint("CheckResult")
    private void onScanClick(View view) {
        // The scanner opens only after the camera permission is granted; a denial shows a toast
        // instead.
        new RxPermissions(requireActivity()).request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                // Started from the host activity, so the scan result is delivered to the
                // activity's onActivityResult with request code AppConfig.defaultPageIndex, not to
                // this fragment.
                requireActivity().startActivityForResult(new Intent(getActivity(), CaptureActivity.class), AppConfig.defaultPageIndex);
            } else {
                ToastUtils.show("您已拒绝权限，无法使用二维码组件");
            }
        });
    }

    @Override
    public void showHomePage(List<ResourceBean> resources, boolean isNetData) {
        // Called for both the cached and the network answer, so every call rebuilds the whole page
        // from scratch.
        refreshLayout.finishRefresh();
        // Removes the adapters of the previous call before a new list is started.
        delegateAdapter.removeAdapters(adapters);
        adapters = new LinkedList<>();
        // Clearing the views and setting the adapter again stops old rows from staying on screen
        // while the new adapters are added.
        homeRv.removeAllViews();
        homeRv.setAdapter(delegateAdapter);
        List<ResourceBean> infoResources = new ArrayList<>();
        for (ResourceBean resource : resources) {
            // Type "2" resources are sent on by commonType: "7" and "8" become banners, "9"
            // becomes announcements, and any other value becomes a tab of the work-notice block.
            // Type "3" resources become app pages, and other types are skipped.
            if ("2".equals(resource.getResourceType())) {
                String commonType = resource.getCommonType();
                if ("7".equals(commonType) || "8".equals(commonType)) {
                    addBannerAdapter(resource.getInfos(), commonType);
                } else if ("9".equals(commonType)) {
                    addAnnouncementAdapter(resource);
                } else {
                    // All info lists share one work-notice block, placed where the first one is.
                    if (infoResources.isEmpty()) {
                        // The block is added once, when the first info list is found, so it takes
                        // that list's position. The same list object then receives that resource
                        // and every later info list.
                        addWorkNoticeAdapter(infoResources);
                    }
                    infoResources.add(resource);
                }
            } else if ("3".equals(resource.getResourceType())) {
                addAppsAdapter(resource);
            }
        }
        // Adapters are added all at once after the loop, in resource order.
        delegateAdapter.addAdapters(adapters);
    }

    private void addBannerAdapter(List<InfoBean> infos, String commonType) {
        // A banner resource with no infos adds no block at all.
        if (infos == null || infos.isEmpty()) {
            return;
        }
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setMarginBottom(DensityUtils.dp2px(0.5f));
        // The banner height follows the screen width in the ratio 139:375; for example, a width of
        // 1080 px gives 1080 * 139 / 375 = 400 px.
        InfoBannerNewAdapter adapter = new InfoBannerNewAdapter(layoutHelper, commonType, ScreenUtils.getScreenWidth() * 139 / 375);
        adapters.add(adapter);
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (InfoBean info : infos) {
            String imageUrl = info.getImageUrl();
            // Uses only the first URL of a comma-separated list and switches "_middle" to "_big".
            // For example, "a_middle.jpg,b.jpg" becomes "a_big.jpg".
            images.add((imageUrl.contains(",") ? imageUrl.split(",")[0] : imageUrl).replaceAll("_middle", "_big"));
            titles.add(info.getInfoTitle());
        }
        adapter.setBannerData(images, titles);
        adapter.setListener(new InfoBannerNewAdapter.OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes infos, because images and titles were built in the same
                // order.
                ListIntentMethod.startInfoIntent(getActivity(), infos.get(position), "");
            }

            @Override
            public void OnGotoOldActivity() {
            }
        });
    }

    private void addAnnouncementAdapter(ResourceBean resource) {
        List<AnnouncementBean> beans = new ArrayList<>();
        // A null info list gives an empty block that still shows the resource name.
        for (int i = 0; resource.getInfos() != null && i < resource.getInfos().size(); i++) {
            AnnouncementBean bean = new AnnouncementBean();
            // Only the title is copied from each info.
            bean.setVc_title(resource.getInfos().get(i).getInfoTitle());
            beans.add(bean);
        }
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setMarginBottom(DensityUtils.dp2px(10));
        AnnouncementAdapter adapter = new AnnouncementAdapter(layoutHelper, resource.getResourceName());
        adapter.setBeans(beans);
        adapters.add(adapter);
    }

    private void addWorkNoticeAdapter(List<ResourceBean> infoResources) {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMarginBottom(DensityUtils.dp2px(10));
        WorkNoticeAdapter adapter = new WorkNoticeAdapter(getActivity(), layoutHelper);
        adapter.setResources(infoResources);
        // Tapping a column does nothing. Tapping an info opens it, and "more" opens the whole
        // column.
        adapter.setCallback(new WorkNoticeAdapter.WorkNoticeCallback() {
            @Override
            public void onItemClick(ResourceBean column) {
            }

            @Override
            public void onInfoItemClick(InfoBean info) {
                ListIntentMethod.startInfoIntent(getActivity(), info, "");
            }

            @Override
            public void onMoreClick(ResourceBean column) {
                WrapFragmentActivity.intent(getActivity(), column);
            }
        });
        adapters.add(adapter);
    }

    private void addAppsAdapter(ResourceBean resource) {
        // The title row is added even when the resource has no apps.
        adapters.add(new GhAppTitleAdapter(new SingleLayoutHelper(), resource.getResourceName()));
        List<List<LightAppBean>> pages = new ArrayList<>();
        List<LightAppBean> apps = resource.getApps() == null ? new ArrayList<>() : resource.getApps();
        // Splits the apps into pages of APPS_PER_PAGE; for example, 23 apps give pages of 10, 10
        // and 3. Each page is a subList view of the resource's list.
        for (int i = 0; i < apps.size(); i += APPS_PER_PAGE) {
            pages.add(apps.subList(i, Math.min(i + APPS_PER_PAGE, apps.size())));
        }
        JSMineAppsAdapter adapter = new JSMineAppsAdapter();
        adapter.updateData(pages, false, 1);
        adapter.setClickListener(this::openLightApp);
        adapters.add(adapter);
    }

    private void openLightApp(LightAppBean app) {
        // Accounts that may not use the app get a dialog instead.
        if (!ZUtils.checkLightAppPermission(getActivity(), app)) {
            // The web view opens only when checkLightAppPermission returns false, with empty
            // strings for the last two arguments.
            WebviewCountActivity.intentActivity(getActivity(), app.getUrl(), app.getAppname(), "", "");
        }
    }

    @Override
    public void showEmptyView() {
        // Stops the refresh spinner when no page comes back; the blocks already shown stay as they
        // are.
        refreshLayout.finishRefresh();
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }
}
