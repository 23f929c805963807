/*
 * Supplies the home page's data: a cached page read from the local database, and the parameter
 * maps for two gateway requests. loadResources wraps the database queries in a single-emission
 * Observable, so the queries run only when a caller subscribes. The parameter builders stamp each
 * request with the current time and the device id.
 */
package com.eldero.android.product.component.home;

import com.eldero.android.complat.http.client.SchedulerTransformer;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.LightAppBeanDao;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.common.DaoManager;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.config.AppConfig;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeModel {

    public Observable<List<ResourceBean>> loadResources(String channelid) {
        return Observable.<List<ResourceBean>>create(emitter -> {
            // Resources for the channel are read in ascending Orderid, which becomes the order in
            // which the fragment stacks its sections.
            List<ResourceBean> list = DaoManager.getInstance().getResourceProvider().queryBuilder()
                    .where(ResourceBeanDao.Properties.Channelid.eq(channelid))
                    .orderAsc(ResourceBeanDao.Properties.Orderid)
                    .build()
                    .list();
            for (ResourceBean resourceBean: list) {
                // Only types "2" and "3" trigger a child query; other resource types are emitted
                // with no infos or apps loaded here.
                if("2".equals(resourceBean.getResourceType())){
                    // Only rows marked "c", the mark the presenter's parsers assign, are attached.
                    // Higher TopId comes first, and ties are broken by ascending OrderId.
                    List<InfoBean> infoBeans = DaoManager.getInstance().getInfoProvider().queryBuilder()
                            .where(InfoBeanDao.Properties.ResourceId.eq(resourceBean.getResourceId())
                                    ,InfoBeanDao.Properties.Mark.eq("c"))
                            .orderDesc(InfoBeanDao.Properties.TopId)
                            .orderAsc(InfoBeanDao.Properties.OrderId)
                            .build()
                            .list();
                    resourceBean.setInfos(infoBeans);
                }else if("3".equals(resourceBean.getResourceType())){
                    // Apps use the same "c" mark filter but no ordering.
                    List<LightAppBean> lightAppBeans = DaoManager.getInstance().getLightAppProvider().queryBuilder()
                            .where(LightAppBeanDao.Properties.Resourceid.eq(resourceBean.getResourceId())
                                    ,LightAppBeanDao.Properties.Mark.eq("c"))
                            .build()
                            .list();
                    resourceBean.setApps(lightAppBeans);
                }
            }
            // Emits the whole list once and completes; an empty channel yields an empty list,
            // which the presenter does not display.
            emitter.onNext(list);
            emitter.onComplete();
        }).observeOn(Schedulers.io())
          .compose(SchedulerTransformer.getTransformer());
    }

    public Map<String, String> buildPageParams(String channelid) {
        Date date = new Date();
        String androidid = AppConfig.getAndroidId();
        Map<String, String> infolist = new HashMap<>();
        infolist.put("siteid", "YOUR_SITE_ID");
        infolist.put("version", "1.5.1");
        infolist.put("clienttype", "3");
        infolist.put("uuid", androidid);
        // uniquecode and tokenuuid read the same Date, so both carry the same millisecond value.
        // The token encrypts that time joined with a fixed salt and the device id.
        infolist.put("uniquecode", "" + date.getTime());
        infolist.put("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + androidid));
        infolist.put("channelid",channelid);
        return infolist;
    }

    /**
     * Requests the first page only, sized by appcount, and writes the site under both "siteid" and
     * "siteId", which a HashMap keeps as separate keys. Unlike buildPageParams, it adds no token.
     */
    public Map<String, String> buildResourceParams(String resourceid, String appcount) {
        Date date = new Date();
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", appcount);
        params.put("siteid", "YOUR_SITE_ID");
        params.put("pageNo", "1");
        params.put("siteId", "YOUR_SITE_ID");
        params.put("clienttype", "2");
        params.put("uuid", AppConfig.getAndroidId());
        params.put("version", "1.5.1");
        params.put("uniquecode", "" + date.getTime());
        params.put("resourceid", resourceid);
        return params;
    }

}
