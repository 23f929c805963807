/*
 * Reads and writes three local tables through DaoManager (subscribed entries, resource details and
 * categories) and builds the signed GET requests for four server endpoints. The load methods wrap
 * each query in an Observable that emits one list and completes, and apply SchedulerTransformer to
 * it; the presenter subscribes to them and writes server replies back into the same tables. Each
 * subscribed entry carries an integer topid, and getMaxTopid and updateSubscribe use it so that
 * the entry marked last sorts first. Request flags are read from SpUtils, where the presenter
 * stores them after replacing a cached table.
 */
package com.eldero.android.product.component.subscribe;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.client.SchedulerTransformer;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.MySubscribeBeanDao;
import com.eldero.android.product.SubscribeClassifyBeanDao;
import com.eldero.android.product.SubscribeInfoBeanDao;
import com.eldero.android.product.component.subscribe.bean.MySubscribeBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeClassifyBean;
import com.eldero.android.product.component.subscribe.bean.SubscribeInfoBean;
import com.eldero.android.product.common.DaoManager;
import com.eldero.android.product.config.AppConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>数据处理</p>
 */
public class SubscribeModel {

    /**
     * Sorts subscribed rows by topid, highest first, and keeps one row, so rows with topids 0, 3
     * and 7 give 7; an empty table gives 0.
     */
    public int getMaxTopid() {
        MySubscribeBean topBean = (MySubscribeBean) DaoManager.getInstance()
                        .getMySubscribeProvider()
                        .queryBuilder()
                        .orderDesc(MySubscribeBeanDao.Properties.Topid)
                        .limit(1)
                        .build()
                        .unique();
        return topBean != null ? topBean.getTopid() : 0;
    }

    /**
     * Runs a synchronous query on the caller's thread, and the presenter calls it once for each
     * listed resource; it is true when a subscribed row with this resource id exists.
     */
    public boolean isSubscribed(String resourceId) {
        return (MySubscribeBean) DaoManager.getInstance()
                        .getMySubscribeProvider()
                        .queryBuilder()
                        .where(MySubscribeBeanDao.Properties.Resourceid.eq(resourceId))
                        .build()
                        .unique() != null;
    }

    /**
     * Only the subscribed table is emptied; resource details and categories stay.
     */
    public void clearMySubscribes() {
        DaoManager.getInstance().getMySubscribeProvider().deleteAll();
    }

    /**
     * Emits the subscribed entries as full resource details: highest topid first, and rows with
     * equal topid (for example all 0) in ascending oprtime order.
     */
    public Observable<List<SubscribeInfoBean>> loadMySubscribeList() {
        return Observable.create((ObservableOnSubscribe<List<MySubscribeBean>>)
                emitter -> {
                    List<MySubscribeBean> list = DaoManager.getInstance()
                            .getMySubscribeProvider()
                            .queryBuilder()
                            .orderDesc(MySubscribeBeanDao.Properties.Topid)
                            .orderAsc(MySubscribeBeanDao.Properties.Oprtime)
                            .build()
                            .list();
                    emitter.onNext(list);
                    emitter.onComplete();
                })
                .map(list -> {
                    List<SubscribeInfoBean> newList = new ArrayList<>();
                    for (MySubscribeBean resource : list) {
                        SubscribeInfoBean unique = (SubscribeInfoBean) DaoManager
                                .getInstance().getSubscribeInfoProvider().queryBuilder()
                                .where(SubscribeInfoBeanDao.Properties.Resourceid.eq(resource.getResourceid()))
                                .build().unique();
                        if (unique != null) {
                            // The topid is copied onto the detail bean so the emitted objects keep
                            // the sort key of their subscribed row.
                            unique.setTopid(resource.getTopid());
                            newList.add(unique);
                        }
                    }
                    return newList;
                })
                .observeOn(Schedulers.io())
                .compose(SchedulerTransformer.getTransformer());
    }

    /**
     * Emits every cached category, highest orderid first, or an empty list when the table is
     * empty; there is no network access.
     */
    public Observable<List<SubscribeClassifyBean>> loadClassifyList() {
        return Observable.create((ObservableOnSubscribe<List<SubscribeClassifyBean>>)
                emitter -> {
                    List<SubscribeClassifyBean> classList = DaoManager
                            .getInstance()
                            .getSubscribeClassifyProvider()
                            .queryBuilder()
                            .orderDesc(SubscribeClassifyBeanDao.Properties.Orderid)
                            .build()
                            .list();
                    emitter.onNext(classList);
                    emitter.onComplete();
                })
                .compose(SchedulerTransformer.getTransformer());
    }

    /**
     * Emits only the cached resources whose classid equals classId, highest orderid first.
     */
    public Observable<List<SubscribeInfoBean>> loadResourceList(String classId) {
        return Observable.create((ObservableOnSubscribe<List<SubscribeInfoBean>>)
                emitter -> {
                    List<SubscribeInfoBean> list = DaoManager
                            .getInstance()
                            .getSubscribeInfoProvider()
                            .queryBuilder()
                            .where(SubscribeInfoBeanDao.Properties.Classid.eq(classId))
                            .orderDesc(SubscribeInfoBeanDao.Properties.Orderid)
                            .build()
                            .list();
                    emitter.onNext(list);
                    emitter.onComplete();
                })
                .compose(SchedulerTransformer.getTransformer());
    }

    /**
     * The presenter passes type as "1" or "2" through String.valueOf. The timestamp is read once,
     * so uniquecode and tokenuuid are built from the same value.
     */
    public GetRequest buildSubscribeRequest(String resourceId, String userId, String type) {
        //获取时间戳
        Date date = new Date();
        String androidId = AppConfig.getAndroidId();
        return HttpConfig.newGetRequest("interfaces/mybookcates.do")
                .addParam("siteid", "YOUR_SITE_ID")
                //版本号（上下线保持一致）
                .addParam("version", "1.5.1")
                //客户端类型（1:iphone,2:ipad,3:android）
                .addParam("clienttype", "3")
                //设备唯一标识
                .addParam("uuid", androidId)
                //请求唯一标识，用于对重复请求的判断，建议使用Long型的Timestamp值
                .addParam("uniquecode", "" + date.getTime())
                //请求验证标记字段
                .addParam("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + androidId))
                //用户ID
                .addParam("loginid", userId)
                //号源ID
                .addParam("resourceid", resourceId)
                //操作类型（1:订阅；2:取消订阅）
                .addParam("type", type);
    }

    /**
     * Sends the flag stored under "bookcates", or "-1" when none is stored yet, as on the first
     * request.
     */
    public GetRequest buildClassListRequest() {
        String bookcates = SpUtils.getInstance().getString("bookcates", "-1");
        //获取时间戳
        Date date = new Date();
        String androidId = AppConfig.getAndroidId();
        return HttpConfig.newGetRequest("interfaces/bookcateslist.do")
                .addParam("siteid", "YOUR_SITE_ID")
                //版本号（上下线保持一致）
                .addParam("version", "1.5.1")
                //客户端类型（1:iphone,2:ipad,3:android）
                .addParam("clienttype", "3")
                //设备唯一标识
                .addParam("uuid", androidId)
                //请求唯一标识，用于对重复请求的判断，建议使用Long型的Timestamp值
                .addParam("uniquecode", "" + date.getTime())
                //请求验证标记字段
                .addParam("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + androidId))
                //当前保存的号源标志
                .addParam("flag", bookcates);
    }

    /**
     * Carries no flag, so the server's reply is merged into the table on every fetch.
     */
    public GetRequest buildMySubscribeListRequest(String userId) {
        //获取时间戳
        Date date = new Date();
        String androidId = AppConfig.getAndroidId();
        return HttpConfig.newGetRequest("interfaces/mybookcateslist.do")
                .addParam("siteid", "YOUR_SITE_ID")
                //版本号（上下线保持一致）
                .addParam("version", "1.5.1")
                //客户端类型（1:iphone,2:ipad,3:android）
                .addParam("clienttype", "3")
                //设备唯一标识
                .addParam("uuid", androidId)
                //请求唯一标识，用于对重复请求的判断，建议使用Long型的Timestamp值
                .addParam("uniquecode", "" + date.getTime())
                //请求验证标记字段
                .addParam("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + androidId))
                //用户ID
                .addParam("loginid", userId);
    }

    /**
     * Uses the same flag scheme as buildClassListRequest, under the key "subclassify", for the
     * category endpoint.
     */
    public GetRequest buildClassifyRequest() {
        String subclassify = SpUtils.getInstance().getString("subclassify", "-1");
        //获取时间戳
        Date date = new Date();
        String androidId = AppConfig.getAndroidId();
        return HttpConfig.newGetRequest("interfaces/bookcatesdimension.do")
                .addParam("siteid", "YOUR_SITE_ID")
                //版本号（上下线保持一致）
                .addParam("version", "1.5.1")
                //客户端类型（1:iphone,2:ipad,3:android）
                .addParam("clienttype", "3")
                //设备唯一标识
                .addParam("uuid", androidId)
                //请求唯一标识，用于对重复请求的判断，建议使用Long型的Timestamp值
                .addParam("uniquecode", "" + date.getTime())
                //请求验证标记字段
                .addParam("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + androidId))
                //当前保存的号源标志
                .addParam("flag", subclassify);
    }

    /**
     * Expects a subscribed row for resourceId to exist already, because the looked-up row is used
     * without a null check.
     */
    public void updateSubscribe(String resourceId, boolean isSubscribe) {
        MySubscribeBean mySubscribeBean = (MySubscribeBean) DaoManager.getInstance().getMySubscribeProvider()
                .queryBuilder().where(MySubscribeBeanDao.Properties.Resourceid.eq(resourceId)).build().unique();
        // The maximum is read before this row changes, so if the row already holds the maximum 7
        // it becomes 8.
        int topId = getMaxTopid();
        mySubscribeBean.setResourceid(resourceId);
        if (isSubscribe) {
            // With a maximum of 7 this stores 8, which puts the row first in loadMySubscribeList's
            // order.
            mySubscribeBean.setTopid(++topId);
        } else {
            // A topid of 0 sorts the row after every row with a positive topid, among the rows
            // ordered by oprtime.
            mySubscribeBean.setTopid(0);
        }
        DaoManager.getInstance().getMySubscribeProvider().update(mySubscribeBean);
    }

}
