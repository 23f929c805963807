/*
 * Reads and writes column resources in the local ResourceBean table, and builds the request
 * parameters for the two gateway column calls. Each of the three query methods returns an
 * Observable that runs its database query only when subscribed, emits the whole list once and
 * completes, passed through SchedulerTransformer's transformer. The parameter builders stamp each
 * request with the current time and a hash of that time with the device id. The category builder
 * also sends the last stored category flag, which ColumnPresenter writes after each change. The
 * save methods hand their work to a new thread and return at once.
 */
package com.eldero.android.product.component.column;

import com.eldero.android.complat.http.client.SchedulerTransformer;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.config.AppConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumnModel {

    /**
     * Returns a channel's rows with the highest orderid first. An empty isshow returns every row
     * of the channel; any other value returns only rows whose IsShow equals it, e.g. "1" for the
     * entries ColumnParser marked visible.
     */
    public Observable<List<ResourceBean>> queryChannelResourcesDesc(String channelId, String isshow) {
        return Observable.create(new ObservableOnSubscribe<List<ResourceBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ResourceBean>> emitter) {
                List<ResourceBean> data;
                if (StringUtils.isEmpty(isshow)) {
                    data = com.eldero.android.product.common.DaoManager.getInstance()
                            .getResourceProvider().queryBuilder()
                            .where(ResourceBeanDao.Properties.Channelid.eq(channelId))
                            .orderDesc(ResourceBeanDao.Properties.Orderid).build().list();
                } else {
                    data = com.eldero.android.product.common.DaoManager.getInstance()
                            .getResourceProvider().queryBuilder()
                            .where(ResourceBeanDao.Properties.Channelid.eq(channelId), ResourceBeanDao.Properties.IsShow.eq(isshow)).orderDesc(ResourceBeanDao.Properties.Orderid).build().list();
                }
                // onNext fires with the list as the query returned it, even when empty;
                // subscribers decide what an empty list means.
                emitter.onNext(data);
                emitter.onComplete();
            }
        }).compose(SchedulerTransformer.getTransformer());
    }

    /**
     * Matches rows on both cateId and parid, lowest orderid first; ColumnPresenter passes the same
     * id for both.
     */
    public Observable<List<ResourceBean>> queryCateResources(String cateId, String parid) {
        return Observable.create(new ObservableOnSubscribe<List<ResourceBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ResourceBean>> emitter) {
                List<ResourceBean> data = com.eldero.android.product.common.DaoManager.getInstance()
                        .getResourceProvider().queryBuilder()
                        .where(ResourceBeanDao.Properties.Cateid.eq(cateId), ResourceBeanDao.Properties.Parid.eq(parid))
                        .orderAsc(ResourceBeanDao.Properties.Orderid).build().list();
                emitter.onNext(data);
                emitter.onComplete();
            }
        }).compose(SchedulerTransformer.getTransformer());
    }

    /**
     * Same filtering as queryChannelResourcesDesc, but lowest orderid first, which is the order
     * saveResourceList numbers entries in.
     */
    public Observable<List<ResourceBean>> queryChannelResourcesAsc(String channelId, String isshow) {
        return Observable.create(new ObservableOnSubscribe<List<ResourceBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ResourceBean>> emitter) {
                List<ResourceBean> data;
                if (StringUtils.isEmpty(isshow)) {
                    data = com.eldero.android.product.common.DaoManager.getInstance()
                            .getResourceProvider().queryBuilder()
                            .where(ResourceBeanDao.Properties.Channelid.eq(channelId))
                            .orderAsc(ResourceBeanDao.Properties.Orderid).build().list();
                } else {
                    data = com.eldero.android.product.common.DaoManager.getInstance()
                            .getResourceProvider().queryBuilder()
                            .where(ResourceBeanDao.Properties.Channelid.eq(channelId), ResourceBeanDao.Properties.IsShow.eq(isshow))
                            .orderAsc(ResourceBeanDao.Properties.Orderid).build().list();
                }
                emitter.onNext(data);
                emitter.onComplete();
            }
        }).compose(SchedulerTransformer.getTransformer());
    }

    /**
     * The flag is read from the key "cates_" + id, which fetchCateColumns updates, and falls back
     * to "-1" before any category reply has been stored.
     */
    public Map<String, String> buildCatesParams(String id) {
        Date date = new Date();
        String uuid = AppConfig.getAndroidId();
        String flag = SpUtils.getInstance().getString("cates_" + id, "-1");
        Map<String, String> map = new HashMap<>();
        map.put("siteid", "YOUR_SITE_ID");
        map.put("version", "1.5.1");
        map.put("clienttype", "3");
        map.put("uuid", uuid);
        // uniquecode and tokenuuid share one Date, so the token hashes the exact millisecond value
        // sent beside it; e.g. time 1000 and device id "abc" hash "1000", then the fixed string,
        // then "abc".
        map.put("uniquecode", date.getTime() + "");
        map.put("tokenuuid", EncryptUtils.encryptMd5(date.getTime() + "YOUR_TOKEN_SALT" + uuid));
        map.put("cateid", id);
        map.put("flag", flag);
        map.put("type", "1");
        return map;
    }

    /**
     * Same request stamp as buildCatesParams, but keyed by channelid and with no flag entry.
     */
    public Map<String, String> buildChannelParams(String id) {
        Date date = new Date();
        String uuid = AppConfig.getAndroidId();
        Map<String, String> map = new HashMap<>();
        map.put("siteid", "YOUR_SITE_ID");
        map.put("channelid", id);
        map.put("version", "1.5.1");
        map.put("clienttype", "3");
        map.put("uuid", uuid);
        map.put("uniquecode", date.getTime() + "");
        map.put("tokenuuid", EncryptUtils.encryptMd5(date.getTime() + "YOUR_TOKEN_SALT" + uuid));
        return map;
    }

    /**
     * Inserts on a fresh thread and returns before the write has finished.
     */
    public void saveResource(ResourceBean resource, String tag) {
        new Thread(() -> {
            com.eldero.android.product.common.DaoManager.getInstance()
                    .getResourceProvider().insertResources(resource);
        }).start();
    }

    public void saveResourceList(List<ResourceBean> list, String tag) {
        new Thread(() -> {
            // Rewrites each bean's orderid to its list position (0, 1, 2, ...) before replacing,
            // so queryChannelResourcesAsc later returns the rows in this list's order. The beans
            // themselves are changed on the worker thread.
            for (int i = 0; i < list.size(); i++) {
                ResourceBean r = list.get(i);
                r.setOrderid(i);
            }
            com.eldero.android.product.common.DaoManager.getInstance()
                    .getResourceProvider().replaceResources(list);
        }).start();
    }
}
