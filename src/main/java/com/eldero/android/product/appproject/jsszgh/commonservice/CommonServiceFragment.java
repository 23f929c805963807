/*
 * Builds a scrolling page of stacked sections from the presenter's resource list, one
 * virtual-layout sub-adapter per section, and hosts an activity list filtered by area, type and
 * state pickers. initData asks the presenter for resources and the component page, and
 * showHomePage rebuilds the sub-adapter list. A section whose name contains "普惠活动" adds a title,
 * the filter bar and the list, then calls loadAreas, whose reply in showEntities fills the area
 * picker and reloads activities. The current area id, type and state live in fields mirrored to
 * SpUtils keys, and every filter change ends in presenter.loadActivities. RxBus "changeCity" and
 * "changeCommon" events reset the type and state filters and resolve the area again.
 */
package com.eldero.android.product.appproject.jsszgh.commonservice;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.roundwidget.JmRoundButton;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.commonservice.adapter.ChangeBarAdapter;
import com.eldero.android.product.appproject.jsszgh.commonservice.adapter.CommonListItemAdapter;
import com.eldero.android.product.appproject.jsszgh.commonservice.adapter.CommonTitleAdapter;
import com.eldero.android.product.appproject.jsszgh.commonservice.article.CommonArticleActivity;
import com.eldero.android.product.appproject.jsszgh.commonservice.contract.CommonServicePresenter;
import com.eldero.android.product.appproject.jsszgh.commonservice.contract.CommonView;
import com.eldero.android.product.appproject.jsszgh.commonservice.entity.CommonEntity;
import com.eldero.android.product.appproject.jsszgh.commonservice.entity.CommonListItemEntity;
import com.eldero.android.product.common.Event;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.adapter.ColumnTitleAdapter;
import com.eldero.android.product.component.custom.ZUtils;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.adapter.InfoBannerNewAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNewAdapter;
import com.eldero.android.product.component.infolist.adapter.InfoListNoticeAdapter;
import com.eldero.android.product.component.lightapp.LightAppAdapter;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taobao.weex.WXSDKEngine;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CommonView, so the presenter pushes page sections, areas and list items back through
 * the show* callbacks.
 */
public class CommonServiceFragment extends BaseFragment<CommonServicePresenter> implements CommonView {

    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    /**
     * Created once in initView; showHomePage swaps its sub-adapters.
     */
    private DelegateAdapter delegateAdapter;
    /**
     * Replaced by a fresh list in each showHomePage call. Every add* and show* helper appends to
     * it, so they only take effect when called before the final addAdapters in showHomePage.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private String channelId;
    /**
     * Bound to the main looper so the "changeCommon" handler can post its list rebuild onto the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Parallel to cities: entry i holds the second-level cities of cities[i], or an empty list
     * when it has none, so the picker's two wheels stay index-aligned.
     */
    private List<List<CommonEntity.CityEntity>> cityLists = new ArrayList<>();
    private List<CommonEntity> cities = new ArrayList<>();
    private List<CommonEntity> typeList = new ArrayList<>();
    private List<CommonEntity> stateList = new ArrayList<>();

    private CommonListItemAdapter listAdapter;

    /**
     * Read when the fragment is constructed, so a filter chosen earlier survives recreation; an
     * empty id makes matchCityAndRefresh look up the area by location name.
     */
    private String cateId = SpUtils.getInstance().getString("current_cateID", "");
    /**
     * "全部" is the no-filter value; any value containing it is sent to the presenter as an empty
     * string.
     */
    private String commonType = SpUtils.getInstance().getString("common_type", "全部");
    private String commonState = SpUtils.getInstance().getString("common_state", "全部");
    private ChangeBarAdapter changeBarAdapter;
    private OptionsPickerView cityPicker;
    private OptionsPickerView typePicker;
    private OptionsPickerView statePicker;

    //添加区域条选择
    private void addChangeBarAdapter() {
        SingleLayoutHelper changeLayoutHelper = new SingleLayoutHelper();
        changeBarAdapter = new ChangeBarAdapter(changeLayoutHelper);
        // Each tab shows its picker if one has been built, and highlights its own slot (0 area, 1
        // type, 2 state) even when the picker is still null.
        changeBarAdapter.setFilterListener(new ChangeBarAdapter.FilterListener() {
            @Override
            public void onAreaSelected() {
                if (cityPicker != null) {
                    cityPicker.show();
                }
                changeBarAdapter.setSelectedPosition(0);
            }

            @Override
            public void onTypeSelected() {
                if (typePicker != null) {
                    typePicker.show();
                }
                changeBarAdapter.setSelectedPosition(1);
            }

            @Override
            public void onStateSelected() {
                if (statePicker != null) {
                    statePicker.show();
                }
                changeBarAdapter.setSelectedPosition(2);
            }
        });
        adapters.add(changeBarAdapter);
    }


    //添加标题栏 adapter
    private void addTitleAdapter(ResourceBean resourceBean) {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // Unlike showInfoList, this uses CommonTitleAdapter and adds no list beneath it.
        CommonTitleAdapter titleAdapter = new CommonTitleAdapter(layoutHelper, resourceBean.getResourceName());
        adapters.add(titleAdapter);
    }

    //添加公告 adapter
    private void addNoticeAdapter(ResourceBean resourceBean, List<InfoBean> li) {
        List<String> noticeTitles = new ArrayList<>();
        for (int i = 0; li != null && i < li.size(); i++) {
            noticeTitles.add(li.get(i).getInfoTitle());
        }
        MarginLayoutHelper layoutHelper = new SingleLayoutHelper();
        // Leaves a 10dp gap below the notice block.
        layoutHelper.setMarginBottom(DensityUtils.dp2px(10));
        InfoListNoticeAdapter adapter = new InfoListNoticeAdapter(layoutHelper, li);
        adapters.add(adapter);
        // Any notice tap opens the whole resource page; openResourcePage ignores the tapped item.
        adapter.setListener(item -> openResourcePage(resourceBean, item));
    }

    /**
     * 读取 commontype.json 和 commonstate.json 文件
     */
    private void loadCommonData() {
        Gson gson = new Gson();
        String typeJson = ZUtils.readAssetFile(requireActivity(), "commontype.json");
        java.lang.reflect.Type typeListType = new TypeToken<List<CommonEntity>>() {
        }.getType();
        typeList = gson.fromJson(typeJson, typeListType);
        String stateJson = ZUtils.readAssetFile(requireActivity(), "commonstate.json");
        java.lang.reflect.Type stateListType = new TypeToken<List<CommonEntity>>() {
        }.getType();
        stateList = gson.fromJson(stateJson, stateListType);
    }

    //初始化城市选择器
    private void initCityPicker() {
        // Uses the shared dialog layout; its buttons are wired in bindCityPickerView, and
        // confirming calls returnData, which delivers the wheel positions to onCityPicked.
        cityPicker = new OptionsPickerBuilder(requireActivity(),
                (options1, option2, options3, v) -> onCityPicked(options1, option2, options3, v))
                .setLayoutRes(R.layout.picker_view_dialog, vv -> bindCityPickerView(vv))
                .isDialog(true)
                .build();
        // Cleared first so repeated area replies do not stack lists. Example: cities [A with 2
        // subs, B with none] gives cityLists [[a1, a2], []].
        cityLists.clear();
        for (CommonEntity entity : cities) {
            List<CommonEntity.CityEntity> cityList = entity.getCityList();
            if (cityList != null && cityList.size() > 0) {
                cityLists.add(cityList);
            } else {
                cityLists.add(new ArrayList<>());
            }
        }
        // The second wheel is empty for areas without sub-cities, which onCityPicked handles.
        cityPicker.setPicker(cities, cityLists);
    }

    /**
     * 初始化普惠活动列表
     * 加载公共服务数据
     * 初始化类型和状态选择器
     * 创建列表适配器
     * 加载地区数据
     */
    private void initCommonList() {
        // Order matters: the pickers read typeList and stateList, so the assets are loaded first.
        loadCommonData();
        initTypePicker();
        initStatePicker();

        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        listAdapter = new CommonListItemAdapter(layoutHelper);
        adapters.add(listAdapter);
        // The list adapter is created here, so showListItems depends on a "普惠活动" section having
        // been present in the last page.
        listAdapter.setItemClickListener((o, position) -> onListItemClick(o, position));

        if (presenter != null) {
            // The area reply arrives in showEntities, which builds the city picker and triggers
            // the first activity load.
            presenter.loadAreas();
        }
    }

    /**
     * 初始化活动状态选择器
     */
    private void initStatePicker() {
        statePicker = new OptionsPickerBuilder(requireActivity(),
                (options1, options2, options3, v) -> onStatePicked(options1, options2, options3, v))
                .setLayoutRes(R.layout.picker_view_dialog, v -> bindStatePickerView(v))
                .isDialog(true)
                .build();
        statePicker.setPicker(stateList);
    }

    /**
     * 初始化活动类型选择器
     */
    private void initTypePicker() {
        typePicker = new OptionsPickerBuilder(requireActivity(),
                (options1, options2, options3, v) -> onTypePicked(options1, options2, options3, v))
                .setLayoutRes(R.layout.picker_view_dialog, v -> bindTypePickerView(v))
                .isDialog(true)
                .build();
        typePicker.setPicker(typeList);
    }

    /**
     * options1 indexes cities and cityLists, options2 the sub-city. If the chosen area has
     * sub-cities the sub-city supplies name and id, otherwise the area itself does; e.g. picking B
     * from [A, B] with B having none stores B's name and id.
     */
    private void onCityPicked(int options1, int options2, int options3, View v) {
        String cityName;
        List<CommonEntity.CityEntity> subCities = cityLists.get(options1);
        if (subCities != null && subCities.size() > 0) {
            cityName = subCities.get(options2).getPickerViewText();
            cateId = subCities.get(options2).getId();
        } else {
            cityName = cities.get(options1).getPickerViewText();
            cateId = cities.get(options1).getId();
        }
        // The same name goes to both location_city_name and common_area, so later resets of
        // common_area also fall back to this choice.
        SpUtils.getInstance().putString("location_city_name", cityName);
        SpUtils.getInstance().putString("common_area", cityName);
        SpUtils.getInstance().putString("current_cateID", cateId);
        if (changeBarAdapter != null) {
            changeBarAdapter.setSelectedIndex(0);
        }
        if (presenter != null) {
            // Example: commonType "全部" and commonState "进行中" send ("", "进行中"); the other two
            // filters are kept as they are.
            String type = commonType.contains("全部") ? "" : commonType;
            String state = commonState.contains("全部") ? "" : commonState;
            presenter.loadActivities(cateId, type, state);
        }
    }

    private void onCityCancel(View v) {
        // Closes without returnData, so no filter or preference changes.
        cityPicker.dismiss();
    }

    private void onCityConfirm(View v) {
        // Fires the picker's select listener with the current wheel positions before closing.
        cityPicker.returnData();
        cityPicker.dismiss();
    }

    private void bindCityPickerView(View v) {
        // The dialog layout must contain JmRoundButton views with ids cancel_btn and confirm_btn.
        Button cancel = (JmRoundButton) v.findViewById(R.id.cancel_btn);
        Button confirm = (JmRoundButton) v.findViewById(R.id.confirm_btn);
        cancel.setOnClickListener(v1 -> onCityCancel(v1));
        confirm.setOnClickListener(v1 -> onCityConfirm(v1));
    }

    private void onListItemClick(Object o, int position) {
        // Only CommonListItemEntity rows open an article; any other object is ignored.
        if (o instanceof CommonListItemEntity) {
            CommonArticleActivity.intentActivity(getActivity(), (CommonListItemEntity) o);
        }
    }

    private void onStatePicked(int options1, int options2, int options3, View v) {
        // The picker has one wheel, so only options1 is used as an index into stateList.
        commonState = stateList.get(options1).getPickerViewText();
        SpUtils.getInstance().putString("common_state", commonState);
        if (changeBarAdapter != null) {
            changeBarAdapter.setSelectedIndex(2);
        }
        if (presenter != null) {
            String type = commonType.contains("全部") ? "" : commonType;
            String state = commonState.contains("全部") ? "" : commonState;
            presenter.loadActivities(cateId, type, state);
        }
    }

    private void onStateCancel(View v) {
        statePicker.dismiss();
    }

    private void onStateConfirm(View v) {
        statePicker.returnData();
        statePicker.dismiss();
    }

    private void bindStatePickerView(View v) {
        Button cancel = (JmRoundButton) v.findViewById(R.id.cancel_btn);
        Button confirm = (JmRoundButton) v.findViewById(R.id.confirm_btn);
        cancel.setOnClickListener(v1 -> onStateCancel(v1));
        confirm.setOnClickListener(v1 -> onStateConfirm(v1));
    }

    private void onTypeCancel(View v) {
        typePicker.dismiss();
    }

    private void onTypeConfirm(View v) {
        typePicker.returnData();
        typePicker.dismiss();
    }

    private void bindTypePickerView(View v) {
        Button cancel = (JmRoundButton) v.findViewById(R.id.cancel_btn);
        Button confirm = (JmRoundButton) v.findViewById(R.id.confirm_btn);
        cancel.setOnClickListener(v1 -> onTypeCancel(v1));
        confirm.setOnClickListener(v1 -> onTypeConfirm(v1));
    }

    private void onTypePicked(int options1, int options2, int options3, View v) {
        commonType = typeList.get(options1).getPickerViewText();
        SpUtils.getInstance().putString("common_type", commonType);
        if (changeBarAdapter != null) {
            changeBarAdapter.setSelectedIndex(1);
        }
        if (presenter != null) {
            String type = commonType.contains("全部") ? "" : commonType;
            String state = commonState.contains("全部") ? "" : commonState;
            presenter.loadActivities(cateId, type, state);
        }
    }

    @Override
    public void showListItems(List<CommonListItemEntity> li) {
        // Replaces the list contents with the presenter's latest activities for the current
        // filters.
        listAdapter.setItems(li);
    }

    @Override
    public void showEntities(List<CommonEntity> li) {
        // A null reply becomes an empty list, giving an empty picker and no area match.
        cities = li != null ? li : new ArrayList<>();
        initCityPicker();
        // Matches the stored area against the new data and reloads activities.
        matchCityAndRefresh();
    }

    private void handleSiteMessage(Map item) {
        try {
            // The stored item's "data" entry holds a JSON string; missing keys read as empty
            // strings.
            JSONObject jsonObject = new JSONObject(item.get("data").toString());
            String spec = jsonObject.optString("spec", "");
            String resourceid = jsonObject.optString("resourceid", "");
            // Messages with this resource id are ignored: no area change and no reload.
            if ("571bc9dcde434476acc3b438ac437ee9".equals(resourceid)) {
                return;
            }
            // An underscore-separated spec carries the area id in its second part, e.g. "x_320100"
            // sets cateId "320100".
            if (!StringUtils.isEmpty(spec) && spec.contains("_")) {
                String[] ids = spec.split("_");
                cateId = ids[1];
                SpUtils.getInstance().putString("current_cateID", cateId);
            } else {
                // Without a usable spec the area id is cleared, so matchCityAndRefresh falls back
                // to matching the location name.
                cateId = "";
                SpUtils.getInstance().remove("current_cateID");
                SpUtils.getInstance().putString("common_area", SpUtils.getInstance().getString("location_city_name", "江苏省"));
            }
            matchCityAndRefresh();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type and state reset at once, while the area is settled later in handleSiteMessage after the
     * asynchronous storage read of "sitemsg".
     */
    private void onChangeCityEvent(Event o) throws Exception {
        commonType = "全部";
        commonState = "全部";
        SpUtils.getInstance().putString("common_type", commonType);
        SpUtils.getInstance().putString("common_state", commonState);
        WXSDKEngine.getIWXStorageAdapter().getItem("sitemsg", item -> handleSiteMessage(item));
    }

    private void onInfoItemClick(InfoBean infoBean, int i) {
        // Opens the info item with an empty extra argument.
        ListIntentMethod.startInfoIntent(getActivity(), infoBean, "");
    }

    private void showInfoList(ResourceBean resourceBean, List<InfoBean> infoBeen) {
        SingleLayoutHelper layoutHelper1 = new SingleLayoutHelper();
        ColumnTitleAdapter titleAdapter = new ColumnTitleAdapter(layoutHelper1, resourceBean.getResourceName());
        adapters.add(titleAdapter);
        // The title is added even when there are no items; the list with its white background and
        // 10dp gap only when there are some.
        if (infoBeen != null && infoBeen.size() > 0) {
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            layoutHelper.setBgColor(Color.WHITE);
            layoutHelper.setMarginBottom(DensityUtils.dp2px(10));
            InfoListNewAdapter infoAdapter = new InfoListNewAdapter(layoutHelper, getActivity());
            adapters.add(infoAdapter);
            infoAdapter.setItems(infoBeen);
            infoAdapter.setOnItemClickListener((infoBean, position) -> onInfoItemClick(infoBean, position));
        }
    }

    /**
     * @param resource   bean
     * @param lightApps  light apps
     * @param columnType 1=2 columns, others=4 columns
     */
    private void showLightApps(ResourceBean resource, List<LightAppBean> lightApps, String columnType) {
        //title
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        ColumnTitleAdapter titleAdapter = new ColumnTitleAdapter(layoutHelper, resource.getResourceName());
        adapters.add(titleAdapter);

        //grid
        GridLayoutHelper gridLayoutHelper;
        // Example: columnType "1" gives a 2-column grid; null or any other value gives 4.
        if ("1".equals(columnType)) {
            gridLayoutHelper = new GridLayoutHelper(2);
        } else {
            gridLayoutHelper = new GridLayoutHelper(4);
        }
        gridLayoutHelper.setMarginBottom(DensityUtils.dp2px(10));
        // Turning auto-expand off keeps a short last row at normal cell width instead of
        // stretching it.
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setBgColor(Color.WHITE);
        LightAppAdapter lightAppAdapter = new LightAppAdapter(gridLayoutHelper, columnType);
        adapters.add(lightAppAdapter);
        lightAppAdapter.setData(lightApps);
        lightAppAdapter.setOnItemClickListener((lightApp, position) -> onLightAppClick(lightApp, position));
    }

    private void onLightAppClick(LightAppBean lightApp, int i) {
        // Opens the app's URL in the web view screen titled with its app name; the two trailing
        // arguments are left empty.
        WebviewCountActivity.intentActivity(getActivity(), lightApp.getUrl(),
                lightApp.getAppname(), "", "");
    }

    private void openResourcePage(ResourceBean resourceBean, InfoBean infoBean) {
        // Opens the resource as a whole; the info item argument is not used.
        WrapFragmentActivity.intent(getActivity(), resourceBean);
    }

    /**
     * create fragment instance
     */
    public static CommonServiceFragment newInstance(String channelId) {
        Bundle args = new Bundle();
        // Stored under "channelid", the key initData reads back.
        args.putString("channelid", channelId);
        CommonServiceFragment fragment = new CommonServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void matchCityAndRefresh() {
        // Cutting the last two characters gives a shorter stem for a contains() match; e.g. a
        // 5-character name gives its first 3. The default value is used when no location is
        // stored.
        String location = SpUtils.getInstance().getString("location_city_name", "江苏工会");
        String s1 = location.substring(0, location.length() - 2);
        // Only sub-city lists are searched; top-level area entries are not compared. With no
        // cateId the first sub-city whose name contains the stem supplies the id, otherwise the
        // sub-city with the stored id supplies the area label.
        for (int i = 0; i < cities.size(); i++) {
            for (CommonEntity.CityEntity c : cities.get(i).getCityList()) {
                if (StringUtils.isEmpty(cateId)) {
                    if (c.getName().contains(s1)) {
                        cateId = c.getId();
                        SpUtils.getInstance().putString("common_area", c.getName());
                        SpUtils.getInstance().putString("current_cateID", cateId);
                        // Redraws the filter bar so it shows the updated common_area label.
                        changeBarAdapter.notifyDataSetChanged();
                        break;
                    }
                } else {
                    if (cateId.equals(c.getId())) {
                        SpUtils.getInstance().putString("common_area", c.getName());
                        changeBarAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
        // Activities reload whether or not a match was found, with whatever cateId now holds.
        if (presenter != null) {
            String type = commonType.contains("全部") ? "" : commonType;
            String state = commonState.contains("全部") ? "" : commonState;
            presenter.loadActivities(cateId, type, state);
        }
    }

    private void addBannerAdapter(List<InfoBean> li, String bannerType, ResourceBean resourceBean) {
        // With no items not even the title is added.
        if (li == null || li.size() == 0) {
            return;
        }
        SingleLayoutHelper layoutHelp = new SingleLayoutHelper();
        CommonTitleAdapter titleAdapter = new CommonTitleAdapter(layoutHelp, resourceBean.getResourceName());
        adapters.add(titleAdapter);
        MarginLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setMarginBottom(DensityUtils.dp2px(0.5f));
        // banner 宽高比为 375*139
        int bannerHeight = ScreenUtils.getScreenWidth() * 139 / 375;
        InfoBannerNewAdapter adapter = new InfoBannerNewAdapter(layoutHelper, bannerType, bannerHeight);
        adapters.add(adapter);
        List<String> banners = new ArrayList<>();
        List<String> noticeTitles = new ArrayList<>();
        for (InfoBean infoBean : li) {
            String imageUrl = infoBean.getImageUrl();
            // For comma-separated URLs only the first image is used, and "_middle" is replaced by
            // "_big" in every case.
            if (imageUrl.contains(",")) {
                String[] images = imageUrl.split(",");
                banners.add(images[0].replaceAll("_middle", "_big"));
            } else {
                banners.add(imageUrl.replaceAll("_middle", "_big"));
            }
            noticeTitles.add(infoBean.getInfoTitle());
        }
        adapter.setBannerData(banners, noticeTitles);
        adapter.setListener(new InfoBannerNewAdapter.OnBannerClickListener() {
            @Override
            public void OnBannerClick(int pos) {
                // pos indexes li directly, which holds because one banner and one title are built
                // per info item in list order.
                ListIntentMethod.startInfoIntent(getActivity(), li.get(pos), "");
            }

            @Override
            public void OnGotoOldActivity() {

            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // With no arguments channelId stays null and is passed to the presenter as such.
            channelId = getArguments().getString("channelid", "");
        }
        presenter.loadResources(channelId);
        presenter.loadComponentPage(channelId);

    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView(View view) {
        // 设置状态栏高度
        statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();

        // bindToLifecycle ends the subscription with the fragment's lifecycle, so events cannot
        // reach a destroyed view.
        RxBus.getInstance().observeTag("changeCity").compose(bindToLifecycle()).subscribe(o -> onChangeCityEvent(o));

        RxBus.getInstance().observeTag("changeCommon").compose(bindToLifecycle()).subscribe(o -> {
            commonType = "全部";
            commonState = "全部";
            // common_area is reset at once, before the posted work runs.
            SpUtils.getInstance().putString("common_area", SpUtils.getInstance().getString("location_city_name", "江苏省"));
            SpUtils.getInstance().putString("common_type", commonType);
            SpUtils.getInstance().putString("common_state", commonState);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The posted work runs on the main thread: reload the assets, select the area
                    // whose name equals location_city_name and use its id as cateId, then reload
                    // the page, which rebuilds every section and picker.
                    loadCommonData();
                    for (int i = 0; i < cities.size(); i++) {
                        if ((SpUtils.getInstance().getString("location_city_name", "江苏省")).equals(cities.get(i).getName())) {
                            SpUtils.getInstance().putString("current_cateID", cities.get(i).getId());
                            cateId = cities.get(i).getId();
                            cities.get(i).setSelected(true);
                        } else {
                            cities.get(i).setSelected(false);
                        }
                    }
                    if (presenter != null) {
                        presenter.loadComponentPage(channelId);
                    }
                }
            });
        });
        //set initial city
        SpUtils.getInstance().putString("common_area", SpUtils.getInstance().getString("location_city_name", "江苏省"));

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        homeRv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // A dedicated pool with per-view-type caps; types not listed keep RecyclerView's default
        // cap.
        viewPool.setMaxRecycledViews(2, 1);
        viewPool.setMaxRecycledViews(4, 1);
        viewPool.setMaxRecycledViews(19, 10);
        homeRv.setRecycledViewPool(viewPool);

        // set delegate adapter
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        homeRv.setAdapter(delegateAdapter);

        //init refresh layout
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> presenter.loadComponentPage(channelId));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the light, transparent status bar whenever the fragment is shown again, as
        // other screens may have changed it.
        if (!hidden) {
            StatusBarUtils.setStatusBarLight(getActivity(), true);
            StatusBarUtils.setStatusBarTransparent(getActivity(), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtils.setStatusBarLight(getActivity(), true);
        StatusBarUtils.setStatusBarTransparent(getActivity(), true);
    }

    @Override
    public void setPresenter() {
        // The presenter used by initData, the pickers and the refresh listener.
        presenter = new CommonServicePresenter();
    }

    @Override
    public void showEmptyView() {
        // Only stops a pending refresh; the current sections stay on screen.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showHomePage(List<ResourceBean> li, boolean e) {
        refreshLayout.finishRefresh();

        // Detaches the previous sections before creating a new list, so sections are not
        // duplicated across reloads.
        delegateAdapter.removeAdapters(adapters);
        adapters = new LinkedList<>();
        // Clears old child views and resets the adapter so no view from the previous layout is
        // reused.
        homeRv.removeAllViews();
        homeRv.setAdapter(delegateAdapter);
        for (ResourceBean bean : li) {
            if (bean.getResourceName().contains("普惠活动")) {
                addTitleAdapter(bean);
                addChangeBarAdapter();
                initCommonList();
            } else {
                // Resource type "2" picks its layout from the template (1 list, 7 or 8 banner, 9
                // notices), "3" is a light-app grid, and any other type or template adds nothing.
                if ("2".equals(bean.getResourceType())) {
                    String template = bean.getCommonType();
                    if ("1".equals(template)) {
                        showInfoList(bean, bean.getInfos());
                    } else if ("7".equals(template) || "8".equals(template)) {
                        addBannerAdapter(bean.getInfos(), template, bean);
                    } else if ("9".equals(template)) {
                        addNoticeAdapter(bean, bean.getInfos());
                    }
                } else if ("3".equals(bean.getResourceType())) {
                    showLightApps(bean, bean.getApps(), bean.getApplayout());
                }
            }
        }
        // All sections are attached in one call once the list is complete, in page order.
        delegateAdapter.addAdapters(adapters);
    }

    @Override
    public void toastMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.common_fragment;
    }
}
