/*
 * Serves the info list fragments through three independent calls. loadInfoList reads the cache.
 * refreshInfoList asks the gateway for the first page, rewrites that resource's cached rows and
 * stores the reply flag. loadMoreInfoList passes later pages straight to the view. No request
 * state is kept between calls; the rows live in the database, the flag lives in SpUtils, and the
 * only field is the model.
 */
package com.eldero.android.product.component.infolist;

import android.annotation.SuppressLint;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.common.DaoManager;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.common.GatewayClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads one resource's infos (or a banner resource's infos), first from the local database and
 * then from the gateway, the same way ColumnInfoListPresenter does for a category. A refresh
 * replaces the resource's cached rows (mark "c") and stores the reply's flag under
 * "infolist_"+id. Every view call is null-checked because results can arrive after the view is
 * detached.
 */
public class InfoListPresenter extends BasePresenter<InfoListContract.View, FragmentEvent> implements InfoListContract.Presenter {

    /**
     * The model shown has no fields, so a single instance serves every call.
     */
    private InfoListModel mInfoListModel;

    public InfoListPresenter() {
        mInfoListModel = new InfoListModel();
    }

    /**
     * Shows the cached rows; an empty cache shows nothing, so the loading state stays until the
     * network answers. A banner without an id has nothing cached.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadInfoList(String resId, int count, boolean isBanner) {
        // An empty id returns here whether or not the request is for a banner.
        if (StringUtils.isEmpty(resId)) {
            return;
        }
        // bindUntilEvent disposes the subscription when the fragment is destroyed, so the callback
        // does not run after that.
        mInfoListModel.queryCachedInfoList(resId, count)
                .compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(infos -> {
                    if (getView() == null || infos == null || infos.size() == 0) {
                        return;
                    }
                    if (isBanner) {
                        // Cached banner rows are shown through showMoreBanner, with images and
                        // titles in the same order as infos.
                        getView().showMoreBanner(infos, bannerImages(infos), bannerTitles(infos));
                    } else {
                        getView().showCachedList(infos);
                    }
                });
    }

    /**
     * Fetches the first page. A banner without an id sends no request.
     */
    @Override
    public void refreshInfoList(String resId, int count, boolean isBanner) {
        // Only a banner with an empty id is skipped; a list with an empty id still sends the
        // request.
        if (isBanner && StringUtils.isEmpty(resId)) {
            return;
        }
        // Direction "1" with an empty cursor asks for the first page, and count is sent as num.
        new GatewayClient().requestSign("jmportalnzjk", "infolist",
                mInfoListModel.buildRequestParams(resId, "", "", "", "1", String.valueOf(count)),
                new GatewayClient.Callback() {
                    @Override
                    public void success(String result) {
                        List<InfoListEntity> list = new InfoListParser().parseInfoLists(result);
                        // On a parse error the cache is left untouched.
                        if (list == null) {
                            if (getView() != null) {
                                getView().showRefreshError();
                            }
                            return;
                        }
                        // Only the first entity's flag is stored, under the id that was requested.
                        if (list.size() > 0 && list.get(0).getFlag() != null) {
                            SpUtils.getInstance().put("infolist_" + resId, list.get(0).getFlag());
                        }
                        List<InfoBean> infos = new ArrayList<>();
                        for (InfoListEntity entity : list) {
                            if (entity.getInfo() != null) {
                                infos.addAll(entity.getInfo());
                            }
                        }
                        // This must run before the delete below, because once the cached rows are
                        // gone every fetched info would count as new.
                        int newCount = countNew(resId, infos);
                        //替换缓存
                        DaoManager.getInstance().getInfoProvider().queryBuilder().where(InfoBeanDao.Properties.ResourceId.eq(resId), InfoBeanDao.Properties.Mark.eq("c")).buildDelete().executeDeleteWithoutDetachingEntities();
                        // An empty reply still leaves the resource with no cached rows, since the
                        // delete has already run.
                        if (infos.size() > 0) {
                            DaoManager.getInstance().getInfoProvider().insertOrReplaceInTx(infos);
                        }
                        // The cache is updated even if the view has gone, so the next loadInfoList
                        // shows the fresh rows.
                        if (getView() == null) {
                            return;
                        }
                        if (isBanner) {
                            getView().showRefreshBanner(infos, bannerImages(infos), bannerTitles(infos));
                        } else {
                            getView().showRefreshList(infos);
                            // Example: cached ids {a, b} and fetched {b, c, d} give newCount 2, so
                            // the hint reports two updated items; at 0 it shows the no-update
                            // text.
                            getView().showRefreshHint(newCount > 0 ? "为您更新了" + newCount + "条内容" : "暂无更新内容");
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

    /**
     * Fetches the page after the cursor (the last shown item). More pages are not cached.
     */
    @Override
    public void loadMoreInfoList(String resId, String topId, String orderId, String time, int direction, int pageSize) {
        // The caller supplies the cursor and the direction; this reply is never written to the
        // cache.
        new GatewayClient().requestSign("jmportalnzjk", "infolist",
                mInfoListModel.buildRequestParams(resId, topId, orderId, time, String.valueOf(direction), String.valueOf(pageSize)),
                new GatewayClient.Callback() {
                    @Override
                    public void success(String result) {
                        List<InfoListEntity> list = new InfoListParser().parseInfoLists(result);
                        // The view is checked before the parse result, so a detached view ignores
                        // both errors and data.
                        if (getView() == null) {
                            return;
                        }
                        if (list == null) {
                            getView().showMoreError();
                            return;
                        }
                        List<InfoBean> infos = new ArrayList<>();
                        for (InfoListEntity entity : list) {
                            if (entity.getInfo() != null) {
                                infos.addAll(entity.getInfo());
                            }
                        }
                        // A reply with no infos shows an empty list rather than an error.
                        getView().showMoreInfoList(infos);
                    }

                    @Override
                    public void fail(String errorMsg) {
                        if (getView() != null) {
                            getView().showMoreError();
                        }
                    }
                });
    }

    /**
     * Number of fetched infos that the cache of this resource did not hold yet.
     */
    private int countNew(String resId, List<InfoBean> infos) {
        // Reads the cache as it stands before the refresh, so the caller must invoke this before
        // rewriting the rows.
        List<InfoBean> cached = DaoManager.getInstance().getInfoProvider().queryBuilder()
                .where(InfoBeanDao.Properties.ResourceId.eq(resId), InfoBeanDao.Properties.Mark.eq("c"))
                .build().list();
        Set<String> ids = new HashSet<>();
        for (InfoBean bean : cached) {
            ids.add(bean.getInfoId());
        }
        int count = 0;
        for (InfoBean bean : infos) {
            // A fetched id that appears twice and is not cached counts twice.
            if (!ids.contains(bean.getInfoId())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Banner pictures: the first of comma-separated URLs, in the big size ("_middle" to "_big").
     */
    private List<String> bannerImages(List<InfoBean> infos) {
        List<String> images = new ArrayList<>();
        for (InfoBean infoBean : infos) {
            String imageUrl = infoBean.getImageurl() == null ? "" : infoBean.getImageurl();
            // A null URL becomes "" and yields "". Example: "a_middle.jpg,b_middle.jpg" gives
            // "a_big.jpg".
            images.add(imageUrl.split(",")[0].replaceAll("_middle", "_big"));
        }
        return images;
    }

    /**
     * Titles keep the order of infos, so index i matches image i; a null title is kept as null.
     */
    private List<String> bannerTitles(List<InfoBean> infos) {
        List<String> titles = new ArrayList<>();
        for (InfoBean infoBean : infos) {
            titles.add(infoBean.getInfotitle());
        }
        return titles;
    }
}
