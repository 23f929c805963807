/*
 * Keeps a column screen in step with the server by comparing a stored flag with the flag in each
 * reply. When the flag changes it replaces the cached rows, then reads them back through
 * ColumnModel to the view. Each fetch method builds signed parameters, calls GatewayClient and
 * parses the reply; on a change it deletes and reinserts the channel's or category's rows before
 * reloading. Channel flags live under "chancates_" + id and category flags under "cates_" + id in
 * SpUtils. Every view call is guarded against a null view.
 */
package com.eldero.android.product.component.column;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.error.ApiException;
import com.eldero.android.complat.http.observer.BaseObserver;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.ResourceBeanDao;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.common.GatewayClient;

import java.util.List;
import java.util.Map;

/**
 * Loads column resources from the local table and refreshes them from the gateway. Every local
 * query subscription is disposed on FragmentEvent.DESTROY.
 */
public class ColumnPresenter extends BasePresenter<ColumnContract.View, FragmentEvent> implements ColumnContract.Presenter {

    /**
     * Builds the parameter maps and owns the local queries; one instance serves every call on this
     * presenter.
     */
    private ColumnModel mColumnModel;
    /**
     * Sends the signed gateway requests; its Callback delivers either the reply body or a failure
     * message.
     */
    private GatewayClient jssdkModel;

    public ColumnPresenter() {
        mColumnModel = new ColumnModel();
        jssdkModel = new GatewayClient();
    }

    /**
     * An empty result leaves the view untouched. An isShow of null, "" or "1" goes to
     * showResources, and any other value, e.g. "0", goes to showFilteredResources.
     */
    public void loadChannelResourcesAsc(String channelId, String isShow) {
        mColumnModel.queryChannelResourcesAsc(channelId, isShow)
                .compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<ResourceBean>>() {
                    @Override
                    public void onSuccess(List<ResourceBean> list) {
                        if (list != null && list.size() > 0) {
                            if (isShow == null || "".equals(isShow) || "1".equals(isShow)) {
                                if (getView() != null) {
                                    getView().showResources(list);
                                }
                            } else {
                                if (getView() != null) {
                                    getView().showFilteredResources(list);
                                }
                            }
                        }
                    }

                    // A failed query reaches the view as nothing at all; the screen keeps whatever
                    // it showed before.
                    @Override
                    public void onFail(ApiException e) {
                    }
                });
    }

    /**
     * Same dispatch as loadChannelResourcesAsc, with rows read highest orderid first.
     */
    public void loadChannelResourcesDesc(String channelId, String isShow) {
        mColumnModel.queryChannelResourcesDesc(channelId, isShow).compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<ResourceBean>>() {
                    @Override
                    public void onSuccess(List<ResourceBean> list) {
                        if (list != null && list.size() > 0) {

                            if (isShow == null || "".equals(isShow) || "1".equals(isShow)) {
                                if (getView() != null) {
                                    getView().showResources(list);
                                }
                            } else {
                                if (getView() != null) {
                                    getView().showFilteredResources(list);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }

    /**
     * Unlike the channel loaders, this passes the list to showResources even when it is empty.
     */
    public void loadCateResources(String id, String parid) {
        mColumnModel.queryCateResources(id, parid)
                .compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<ResourceBean>>() {
                    @Override
                    public void onSuccess(List<ResourceBean> list) {
                        if (getView() != null) {
                            getView().showResources(list);
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                    }
                });
    }

    /**
     * The reply decides whether the cache is rewritten. Worked case: rows exist, the stored flag
     * is "7" and the reply flag is "7", so it returns with no reload. If the reply flag is "8", it
     * stores "8", deletes the channel's rows, inserts the new ones and reloads them in ascending
     * order.
     */
    public void fetchChannelColumns(String id, String isShow) {
        Map<String, String> map = mColumnModel.buildChannelParams(id);
        jssdkModel.requestSign("jmportalnzjk", "chancatescol", map, new GatewayClient.Callback() {
            @Override
            public void success(String content) {
                if (StringUtils.isEmpty(content)) {
                    return;
                }
                ColumnParser parser = new ColumnParser();
                ColumnEntity entity = parser.parseColumnEntity(content, id,true);
                String newFlag = entity.getFlag();

                List<ResourceBean> db = com.eldero.android.product.common.DaoManager.getInstance().getResourceProvider().queryBuilder().where(ResourceBeanDao.Properties.Channelid.eq(id)).build().list();
                // "-1" is the default when no flag has yet been stored for this channel.
                String oldFlag = SpUtils.getInstance().getString("chancates_" + id, "-1");

                if (db == null || db.size() == 0) {
                    // 表为空，则存入数据

                } else if (newFlag == null || newFlag.equals(oldFlag)) {
                    // 有数据有(flag=null或者flag没变化)，不存入数据
                    return;
                }

                // 表为空或者newFlag!=oldFlag，则要存入数据
                if (newFlag != null) {
                    // Guarded, so when the table was empty and the reply carried a null flag, the
                    // previously stored flag is kept.
                    SpUtils.getInstance().putString("chancates_" + id, newFlag);
                }
                // 插入新栏目数据前删除旧栏目
                com.eldero.android.product.common.DaoManager.getInstance().getResourceProvider().queryBuilder()
                        .where(ResourceBeanDao.Properties.Channelid.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
                // 存入新栏目
                if (entity.getResource() != null) {
                    com.eldero.android.product.common.DaoManager.getInstance().getResourceProvider().insertResourceList(entity.getResource());
                }

                // Reloads with the caller's isShow, so the view receives the freshly inserted rows
                // in orderid order.
                loadChannelResourcesAsc(id, isShow);
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    /**
     * The category flag read here is also sent in the request by buildCatesParams, so the server
     * receives the last value this method stored.
     */
    public void fetchCateColumns(String id) {
        Map<String, String> map = mColumnModel.buildCatesParams(id);
        jssdkModel.requestSign("jmportalnzjk", "catescol", map, new GatewayClient.Callback() {
            @Override
            public void success(String content) {
                if (StringUtils.isEmpty(content)) {
                    return;
                }
                ColumnParser parser = new ColumnParser();
                ColumnEntity entity = parser.parseColumnEntity(content, id, false);

                String newFlag = entity.getFlag();

                List<ResourceBean> db = com.eldero.android.product.common.DaoManager.getInstance()
                        .getResourceProvider().queryBuilder().where(ResourceBeanDao.Properties.Cateid.eq(id)).build().list();

                String oldFlag = SpUtils.getInstance().getString("cates_" + id, "-1");

                // Unlike the channel path, an unchanged flag still reloads the cached rows before
                // returning, so the view is refreshed in both branches.
                if (db == null || db.size() == 0) {
                    // 表为空，则存入数据

                } else if (newFlag == null || newFlag.equals(oldFlag)) {
                    // 有数据 且 (flag=null或者新旧flag没变化)，不存入数据
                    loadCateResources(id, id);
                    return;
                }
                // 表为空 或 (flag!=null且与旧flag有变化)，则要存入数据
                SpUtils.getInstance().putString("cates_" + id, newFlag);
                // 插入新栏目数据前删除旧栏目
                com.eldero.android.product.common.DaoManager.getInstance().getResourceProvider().queryBuilder()
                        .where(ResourceBeanDao.Properties.Cateid.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
                // 存入新栏目
                com.eldero.android.product.common.DaoManager.getInstance().getResourceProvider().insertResourceList(entity.getResource());

                // parid is passed as the same id, so only rows whose parid equals the category id
                // are read back.
                loadCateResources(id, id);
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    /**
     * Delegates to ColumnModel, which writes on its own thread and returns before the write
     * completes.
     */
    public void saveResource(ResourceBean resource, String tag) {
        mColumnModel.saveResource(resource, tag);
    }

    /**
     * The list's orderid values are renumbered by position before they are saved.
     */
    public void saveResourceList(List<ResourceBean> list, String tag) {
        mColumnModel.saveResourceList(list, tag);
    }

}
