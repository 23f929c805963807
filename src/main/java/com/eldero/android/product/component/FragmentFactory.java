/*
 * Maps channel and column records, keyed by string type codes, to fragment instances.
 * createChannelFragment checks the channel name first and then its type. Type "1" without a weex
 * url, and every column record, go through createFragment, which branches on column type, then on
 * invent type or common type. Codes that match nothing give back a plain empty Fragment, not null.
 * The weex branches build a page URL and, along the way, store a bundle base URL in SpUtils.
 */
package com.eldero.android.product.component;

import android.support.v4.app.Fragment;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.jssdklib.intent.WeexPageFragment;
import com.eldero.android.jssdklib.intent.WebViewFragment;
import com.eldero.android.product.appproject.jsszgh.commonservice.CommonServiceFragment;
import com.eldero.android.product.appproject.jsszgh.homepage.HomeJSPageFragment;
import com.eldero.android.product.appproject.jsszgh.homepage.HomePageFragment;
import com.eldero.android.product.appproject.jsszgh.mine.MineWebFragment;
import com.eldero.android.product.component.channel.ChannelBean;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.fragment.ColumnLevelFragment;
import com.eldero.android.product.component.column.fragment.ColumnMultiFragment;
import com.eldero.android.product.component.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.component.columnwithinfo.CardInfoListFragment;
import com.eldero.android.product.component.columnwithinfo.ColumnInfoListFragment;
import com.eldero.android.product.component.home.HomeFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListBannerNewFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListNewFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListStaggeredFragment;
import com.eldero.android.product.component.mine.MineFragment;
import com.eldero.android.product.component.singleinfo.SingleInfoFragment;

/**
 * <p>功能：Fragment的工厂类，用于产出Fragment</p>
 *     ColumnMultiFragment   一级栏目目录
 *     ColumnInfoListFragment   一级栏目列表
 *     CardInfoListFragment     一级栏目卡片样式
 *     InfoListBannerNewFragment    二级栏目带头条
 *     SingleInfoFragment     单条信息样式
 *     InfoListStaggeredFragment    二级栏目瀑布样式
 *     InfoListNewFragment          二级列表
 *     WebViewFragment          轻应用
 */
public class FragmentFactory {
    /**
     * The chosen code is read with a String switch, so columnType, and inventType or commontype
     * under it, must be non-null once reached, or Java throws NullPointerException. An unknown
     * columnType, or an unmatched inventType under "1", returns the blank fragment made first.
     */
    private static Fragment createFragment(String channelId, String title, String columnType,
                                           String commontype, int isSearch, String idBannerColumn,
                                           String inventType, String lightappurl, boolean isCityChoose){
        Fragment fragment = new Fragment();
        switch (columnType){
                case "1"://1-目录栏目
                    switch (inventType){
                        case "1":
                            fragment = ColumnMultiFragment.newInstanceByCate(channelId);
                            break;
                        case "2":
                            fragment = ColumnInfoListFragment.newInstance(channelId,isCityChoose);
                            break;
                        case "3"://目录卡片样式
                            fragment = CardInfoListFragment.newInstance(channelId);
                            break;
                    }
                    break;
                case "2"://栏目信息
                    // Any commontype other than 2, 3 or 4, including "1", lands in default and is
                    // passed on to the list fragment as is.
                    switch (commontype){
                        case "2"://带头条信息列表
                            fragment = InfoListBannerNewFragment.newInstance(channelId, idBannerColumn, isSearch,isCityChoose);
                            break;
                        case "3"://单条信息
                            fragment = SingleInfoFragment.newInstance(channelId);
                            break;
                        case "4"://瀑布流
                            fragment = InfoListStaggeredFragment.newInstance(channelId, isSearch);
                            break;
                        default://普通信息列表
                            fragment = InfoListNewFragment.newInstanceWithToolbar(channelId, commontype, isSearch,isCityChoose);
                            break;
                    }
                    break;
                case "3"://轻应用
                    // A light app opens lightappurl in the web view fragment, with fixed extra
                    // arguments.
                    fragment = WebViewFragment.newInstance(lightappurl, "", "", "1");
                    break;
            }
            return fragment;
    }

    /**
     * 生成首页的Fragment
     * @param channelBean 传入的首页模块实体
     * @return  首页模块对应的Fragment
     */
    public static Fragment createChannelFragment(ChannelBean channelBean){
        // Placeholder returned when type "0" has a channeltype other than 1 or 2.
        Fragment fragment = new Fragment();
        String type = channelBean.getType();
        int isSearch = 0;
        // issearch is parsed only when present and non-empty, otherwise it stays 0. Text that is
        // not numeric makes parseInt throw NumberFormatException.
        if(channelBean.getIssearch() != null && !"".equals(channelBean.getIssearch())) {
            isSearch = Integer.parseInt(channelBean.getIssearch());
        }
        // The name test runs before the type switch, so a matching name picks this fragment
        // whatever the type is.
        if (channelBean.getName().contains("普惠")) {
            fragment = CommonServiceFragment.newInstance(channelBean.getId());
        } else {
            switch (type) {
                case "0":
                    String channeltype = channelBean.getChanneltype();
                    if ("1".equals(channeltype)) {        //滚动新闻
                        fragment = ColumnScrollFragment.newInstance(channelBean.getId(),false);
                    } else if ("2".equals(channeltype)) { //目录栏目
                        fragment = ColumnLevelFragment.newInstance(channelBean.getId(),false);
                    }
                    break;
                case "1":
                    // A non-empty weex url beats the column settings. Only without one does the
                    // column type decide the fragment.
                    if(!StringUtils.isEmpty(channelBean.getWeexurl())){
                        fragment = WeexPageFragment.newInstance(buildWeexUrl(channelBean),false,channelBean.getName());
                    }else {
                        // isCityChoose is always false from this path.
                        fragment =  createFragment(channelBean.getId(), channelBean.getName(), channelBean.getColtype(),
                                channelBean.getCommontype(), isSearch, channelBean.getBannerid(),
                                channelBean.getInventtype(), channelBean.getLightappurl(),false);
                    }
                    break;
                case "2":    //我的
                    fragment = new MineWebFragment();
                    break;
                case "3":
                    if(!StringUtils.isEmpty(channelBean.getWeexurl())){
                        // These three names, or this exact weex url, open the JS home page with a
                        // fixed id instead of the channel's own id.
                        if(channelBean.getName().equals("江苏工会") || channelBean.getName().equals("服务集群") || channelBean.getName().equals("省总工会")
                            || channelBean.getWeexurl().equals("https://www.portal.example/filejmas/APP_WEEX/dist/views/portal/allServices.js")){
                            fragment = HomeJSPageFragment.newInstance("d496edd582ab47ed87baf56b7db86329");
                        }else {
                            fragment = WeexPageFragment.newInstance(buildWeexUrl(channelBean),false,channelBean.getName());
                        }
                    }else {
                        if (channelBean.getName().contains("首页")) {
                            // Stores the bundle base URL before the home page fragment is created.
                            // buildWeexUrl stores the same value.
                            SpUtils.getInstance().putString("weexBundleUrl","http://www.portal.example/filejmas/APP_WEEX/");
                            fragment = HomePageFragment.newInstance(channelBean.getId());
                        } else {
                            // The same three names without a weex url use the channel's own id.
                            if(channelBean.getName().equals("江苏工会") || channelBean.getName().equals("服务集群") || channelBean.getName().equals("省总工会")) {
                                fragment = HomeJSPageFragment.newInstance(channelBean.getId());
                            }else {
                                fragment = HomeFragment.newInstance(channelBean.getId());
                            }
                        }
                    }
                    break;
                default:
                    // Every type code not listed, for example "4", falls back to the mine
                    // fragment.
                    fragment = new MineFragment();
                    break;
            }
        }
        return fragment;
    }

    private static String buildWeexUrl(ChannelBean channelBean){
        String weexUrl = channelBean.getWeexurl();
        String url = weexUrl.startsWith("http:") ? weexUrl + (!weexUrl.contains("?") ? "?" : "&") + "channelid=" + channelBean.getId()
                : channelBean.getWeexOffline() + weexUrl + (!weexUrl.contains("?") ? "?" : "&") + "channelid=" + channelBean.getId();
        // A side effect of every weex URL built here, which overwrites the shared bundle base URL
        // preference.
        SpUtils.getInstance().putString("weexBundleUrl","http://www.portal.example/filejmas/APP_WEEX/");
        return url;
    }

    /**
     * 生成栏目的视图
     * @param resourceBean  当前传入的栏目实体
     * @return 返回一个实例化的栏目Fragment
     */
    public static Fragment createColumnFragment(ResourceBean resourceBean){

        // Column records give issearch as an int directly and never pass city choice.
        return  createFragment(resourceBean.getResourceId(), resourceBean.getResourceName(), resourceBean.getResourceType(),
                resourceBean.getCommonType(), resourceBean.getIssearch(), resourceBean.getBannerid(),
                resourceBean.getInventtype(), resourceBean.getLightappurl(),false);
    }

}
