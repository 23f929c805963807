/*
 * Loads a category's sub-columns and their information items, first from the local database and
 * then from the network, and passes each result to the fragment's view. loadColumns reads cached
 * columns, then the cached banner and list items. loadColumnsByCate fetches columns, refreshes the
 * stored copy when the server flag changes, and then fetches the banner and list items. Network
 * results are written to the database, replacing the earlier rows per resource. Each view call
 * first checks that the view is still attached.
 */
package com.eldero.android.product.component.columnwithinfo;

import android.annotation.SuppressLint;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.error.ApiException;
import com.eldero.android.complat.http.observer.BaseObserver;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.common.DaoManager;
import com.eldero.android.product.component.column.ColumnEntity;
import com.eldero.android.product.component.column.ColumnModel;
import com.eldero.android.product.component.column.ColumnParser;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.infolist.InfoListEntity;
import com.eldero.android.product.component.infolist.InfoListModel;
import com.eldero.android.product.component.infolist.InfoListParser;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.common.GatewayClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ColumnInfoListPresenter extends BasePresenter<ColumnInfoListContract.View, FragmentEvent> implements ColumnInfoListContract.Presenter {

    /**
     * Models that build request parameters and query cached rows; jssdkModel sends the column
     * request.
     */
    private ColumnModel mColumnModel;
    private InfoListModel mInfoListModel;
    private GatewayClient jssdkModel;

    public ColumnInfoListPresenter() {
        mColumnModel = new ColumnModel();
        mInfoListModel = new InfoListModel();
        jssdkModel = new GatewayClient();
    }

    /**
     * Consumer for the cached banner query; it forwards the items unchanged to showCacheList.
     */
    private void notifyBannerLoaded(List bannerInfos) throws Exception {
        if (getView() != null) {
            getView().showCacheList(bannerInfos);
        }
    }

    /**
     * Flattens the data into one list: a heading bean built from each column, followed by that
     * column's items. Columns A and B with items a1(A), b1(B), a2(A) give [A, a1, a2, B, b1].
     * Items matching no column are dropped.
     */
    private void buildResourceInfoList(List columnList, List resInfoList) throws Exception {
        //这里增加非空判断 防止数据丢失或空指针
        if (resInfoList != null && resInfoList.size() > 0) {
            List<InfoBean> infoList = new ArrayList<>();

            for (ResourceBean bean : (List<ResourceBean>) columnList) {
                String id = bean.getResourceId();

                InfoBean b = new InfoBean();
                b.setResourceId(bean.getResourceId());
                b.setResName(bean.getResourceName());
                b.setTime(bean.getTime());
                b.setListType(bean.getShowtype());
                infoList.add(b);

                for (InfoBean info : (List<InfoBean>) resInfoList) {
                    // Each cached item needs a non-null resource id for this comparison.
                    if (info.getResourceId().equals(id)) {
                        infoList.add(info);
                    }
                }
            }

            if (getView() != null) {
                getView().showInfoList(infoList);
            }
        }
    }


    /*
     * 查询数据库banner数据
     */
    @SuppressLint("CheckResult")
    private void loadBanner(List<ResourceBean> columnList) {
        // An empty column list triggers no banner query and no view callback.
        if (columnList.size() > 0) {
            // Only the first column's banner id decides whether a carousel is shown.
            String bannerId = columnList.get(0).getBannerid();
            if (StringUtils.isEmpty(bannerId)) {
                //无轮播图 隐藏
                if (getView() != null) {
                    getView().showLoadComplete();
                }
            } else {
                // bindUntilEvent disposes the query when the fragment is destroyed, so no callback
                // reaches a destroyed view.
                mInfoListModel.queryCachedInfoList(bannerId, AppConfig.maxRetryCount)
                        .compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(this::notifyBannerLoaded);
            }
        }
    }

    /*
     * 数据库查询栏目的信息
     */
    @SuppressLint("CheckResult")
    private void loadInfoListByIds(List<ResourceBean> columnList) {
        // Joins resource ids with commas and no trailing separator: 11, 12, 13 give "11,12,13",
        // and an empty list gives "".
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < columnList.size(); i++) {
            ResourceBean bean = columnList.get(i);
            if (i == columnList.size() - 1) {
                ids.append(bean.getResourceId());
            } else {
                ids.append(bean.getResourceId()).append(",");
            }
        }

        mInfoListModel.queryCachedInfoListByIds(ids.toString())
                .compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(infos -> buildResourceInfoList(columnList, infos));
    }

    /*
     * 网络查询banner数据的封装
     */
    private void loadBannerFromNetwork(List<ResourceBean> columnList) {
        // A null or empty column list returns without any request or view callback.
        if (columnList != null && columnList.size() != 0) {
            String bannerId = columnList.get(0).getBannerid();
            if (StringUtils.isEmpty(bannerId)) {
                //无轮播图 隐藏
                if (getView() != null) {
                    getView().showLoadComplete();
                }
            } else {
                GatewayClient jssdkModel = new GatewayClient();
                jssdkModel.requestSign("jmportalnzjk", "infolist",
                        mInfoListModel.buildRequestParams(bannerId, "", "", "", "1",
                                String.valueOf(AppConfig.maxRetryCount)),
                        new GatewayClient.Callback() {
                            @Override
                            public void success(String result) {
                                // The first entity's flag is stored under "infolist_" plus the
                                // banner id.
                                List<InfoListEntity> banner = new InfoListParser().parseInfoLists(result);
                                if (banner != null && banner.size() > 0) {
                                    //批量存储flag
                                    SpUtils.getInstance().put("infolist_" + bannerId, banner.get(0).getFlag());

                                    List<InfoBean> entityList = new ArrayList<>();
                                    for (InfoListEntity b : banner) {
                                        List<InfoBean> infoList = b.getInfo();
                                        if (infoList.size() > 0) {
                                            // Deleting rows with the same resource id and mark "c"
                                            // before inserting replaces that resource's cached
                                            // items instead of adding to them.
                                            DaoManager.getInstance().getInfoProvider().queryBuilder().where(InfoBeanDao.Properties.ResourceId.eq(infoList.get(0).getResourceId()), InfoBeanDao.Properties.Mark.eq("c")).buildDelete().executeDeleteWithoutDetachingEntities();

                                            DaoManager.getInstance().getInfoProvider().insertOrReplaceInTx(infoList);
                                        }
                                        entityList.addAll(infoList);
                                    }

                                    //更新轮播图
                                    if (getView() != null) {
                                        // The carousel receives the items of every parsed entity
                                        // in order.
                                        getView().showMoreList(entityList);
                                    }
                                }
                            }

                            @Override
                            public void fail(String errorMsg) {
                                if (getView() != null) {
                                    // A failed banner request goes through the same error callback
                                    // as a failed list request.
                                    getView().showRefreshError();
                                }
                            }
                        });
            }
        }
    }

    /*
     * 网络查询列表的数据
     */
    private void loadInfoListFromNetwork(List<ResourceBean> resourceList) {
        // Same comma join as loadInfoListByIds; the joined string is both the request id and the
        // flag key suffix.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < resourceList.size(); i++) {
            ResourceBean bean = resourceList.get(i);
            if (i == resourceList.size() - 1) {
                ids.append(bean.getResourceId());
            } else {
                ids.append(bean.getResourceId()).append(",");
            }
        }

        new GatewayClient().requestSign("jmportalnzjk", "infolist",
                mInfoListModel.buildRequestParams(ids.toString(), "", "", "", "1",
                        String.valueOf(AppConfig.maxImageCount)),
                new GatewayClient.Callback() {

                    @Override
                    public void success(String result) {
                        List<InfoListEntity> list = new InfoListParser()
                                .parseInfoLists(result);
                        if (list != null && list.size() > 0) {
                            // The flag key is the joined id string, so "11,12" is stored as
                            // "infolist_11,12".
                            if (list.get(0).getFlag() != null) {
                                //批量存储flag
                                SpUtils.getInstance().put("infolist_" + ids.toString(), list.get(0).getFlag());
                            }

                            List<InfoBean> infos = new ArrayList<>();
                            for (InfoListEntity b : list) {
                                List<InfoBean> infoList = b.getInfo();

                                //批量存储缓存数据
                                if (infoList != null && infoList.size() > 0) {
                                    // Deletion is keyed on the first item's resource id, so each
                                    // entity is treated as the items of a single column.
                                    DaoManager.getInstance().getInfoProvider().queryBuilder().where(InfoBeanDao.Properties.ResourceId.eq(infoList.get(0).getResourceId()), InfoBeanDao.Properties.Mark.eq("c")).buildDelete().executeDeleteWithoutDetachingEntities();

                                    DaoManager.getInstance().getInfoProvider().insertOrReplaceInTx(infoList);
                                    infos.addAll(infoList);
                                }
                            }

                            // Same heading-then-items merge as buildResourceInfoList, applied to
                            // freshly fetched data.
                            List<InfoBean> totalList = new ArrayList<>();
                            for (ResourceBean bean : resourceList) {
                                String id = bean.getResourceId();

                                InfoBean b = new InfoBean();
                                b.setResourceId(bean.getResourceId());
                                b.setResName(bean.getResourceName());
                                b.setTime(bean.getTime());
                                b.setListType(bean.getShowtype());
                                totalList.add(b);

                                for (InfoBean info : infos) {
                                    if (info.getResourceId().equals(id)) {
                                        totalList.add(info);
                                    }
                                }
                            }

                            //更新列表
                            if (getView() != null) {
                                // Completes the refresh; the view replaces its list and chooses
                                // between the empty and loaded state.
                                getView().showRefreshList(totalList);
                            }
                        }

                    }

                    @Override
                    public void fail(String errorMsg) {
                        if (getView() != null) {
                            getView().showRefreshError();
                        }
                    }
                });
    }

    /*
     * 根据父类栏目id 查询子栏目
     */
    public void loadColumns(String resId) {
        //查询数据库
        mColumnModel.queryCateResources(resId, resId)
                .compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<ResourceBean>>() {
                    // Columns reach the view before the item queries start, so "more" clicks can
                    // resolve as soon as item rows appear.
                    @Override
                    public void onSuccess(List<ResourceBean> columnList) {
                        if (getView() != null) {
                            getView().showResources(columnList);
                        }

                        //查询每个子栏目的缓存数据
                        loadBanner(columnList);
                        loadInfoListByIds(columnList);
                    }

                    @Override
                    public void onFail(ApiException e) {
                    }
                });
    }

    /**
     * Fetches the category's columns over the network; this also runs on each pull-to-refresh.
     */
    public void loadColumnsByCate(String resId) {
        //网络请求
        Map<String, String> params = mColumnModel.buildCatesParams(resId);
        jssdkModel.requestSign("jmportalnzjk", "catescol", params, new GatewayClient.Callback() {
            @Override
            public void success(String result) {
                // An empty response returns with no view callback.
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                ColumnEntity entity = new ColumnParser().parseColumnEntity(result, resId, false);
                // The flag is compared with the one stored under "cates_" plus the category id,
                // which defaults to "-1". On the first run with flag "abc", "abc" is stored and
                // the category's stored columns are replaced.
                String newId = entity.getFlag();
                String oldId = SpUtils.getInstance().get("cates_" + resId, "-1");
                if (!StringUtils.isEmpty(newId) && !newId.equals(oldId)) {
                    //不为空 对比是否一致
                    SpUtils.getInstance().put("cates_" + resId, newId);
                    //删除下子栏目的数据库
                    DaoManager.getInstance().getResourceProvider().queryBuilder().where(ResourceBeanDao.Properties.Cateid.eq(resId)).buildDelete().executeDeleteWithoutDetachingEntities();
                    //重新保存新栏目
                    DaoManager.getInstance().getResourceProvider().insertOrReplaceInTx(entity.getResource());
                }

                //刷新ui
                if (getView() != null) {
                    // The view gets the network columns even when the flag is unchanged and the
                    // database was left as it was.
                    getView().showResources(entity.getResource());
                }

                //网络请求每个子栏目的数据
                loadBannerFromNetwork(entity.getResource());
                loadInfoListFromNetwork(entity.getResource());
            }

            @Override
            public void fail(String msg) {
                if (getView() != null) {
                    getView().showRefreshError();
                }
            }
        });
    }
}
