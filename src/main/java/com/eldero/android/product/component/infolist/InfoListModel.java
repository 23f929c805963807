/*
 * Reads cached infos from the local database, builds the signed parameter map for the gateway
 * "infolist" call, and fetches service-focus pages over HTTP. The two cache queries wrap a
 * database read in an Observable that emits one list and then completes, with SchedulerTransformer
 * applied to each. buildRequestParams only assembles the map, and the caller sends it.
 * requestFocusList sends its own GET request and answers through MyCallBack with a success flag
 * and either the parsed items or a message.
 */
package com.eldero.android.product.component.infolist;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.http.client.SchedulerTransformer;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.appproject.jsszgh.servicefocus.entity.FocusItemEntity;
import com.eldero.android.product.common.DaoManager;
import com.eldero.android.product.component.custom.MyCallBack;
import com.eldero.android.product.config.AppConfig;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoListModel {

    /**
     * Emits the cached ("c") infos of one resource, pinned first (topid descending, then orderid
     * ascending), at most count of them; an empty list is still emitted.
     */
    public Observable<List<InfoBean>> queryCachedInfoList(String resId, int count) {
        // Observable.create runs the query only when something subscribes, not when this method is
        // called, and the transformer applied afterwards sets its threads.
        return Observable.<List<InfoBean>>create(emitter -> {
            // Example of the sort: rows (topid 1, orderid 5), (0, 1) and (1, 2) come out as (1,
            // 2), (1, 5), (0, 1), and limit(count) then keeps only the first count rows.
            List<InfoBean> list = DaoManager.getInstance().getInfoProvider().queryBuilder()
                    .where(InfoBeanDao.Properties.ResourceId.eq(resId), InfoBeanDao.Properties.Mark.eq("c"))
                    .orderDesc(InfoBeanDao.Properties.TopId)
                    .orderAsc(InfoBeanDao.Properties.OrderId)
                    .limit(count)
                    .build()
                    .list();
            // The list is emitted even when it is empty, so the subscriber decides what an empty
            // cache means.
            emitter.onNext(list);
            emitter.onComplete();
        }).compose(SchedulerTransformer.getTransformer());
    }

    /**
     * Same order as queryCachedInfoList, for the comma-separated resource ids ("11,12,13").
     */
    public Observable<List<InfoBean>> queryCachedInfoListByIds(String ids) {
        return Observable.<List<InfoBean>>create(emitter -> {
            // "11,12,13" becomes ["11","12","13"]; parts are not trimmed, so "11, 12" looks for "
            // 12". This query has no limit, and rows of different resources are interleaved by
            // topid and orderid rather than grouped by resource.
            List<InfoBean> list = DaoManager.getInstance().getInfoProvider().queryBuilder()
                    .where(InfoBeanDao.Properties.ResourceId.in(Arrays.asList(ids.split(","))), InfoBeanDao.Properties.Mark.eq("c"))
                    .orderDesc(InfoBeanDao.Properties.TopId)
                    .orderAsc(InfoBeanDao.Properties.OrderId)
                    .build()
                    .list();
            emitter.onNext(list);
            emitter.onComplete();
        }).compose(SchedulerTransformer.getTransformer());
    }

    /**
     * Parameters of the gateway "infolist" interface. ids is one resource id or several joined by
     * commas; topId, orderId and time are the paging cursor (the last shown item, empty for the
     * first page); direction is "1" for a refresh and "2" for the page after the cursor; count is
     * the number of infos per resource.
     */
    public Map<String, String> buildRequestParams(String ids, String topId, String orderId, String time,
                                                  String direction, String count) {
        // One Date serves both uniquecode and the token, so the timestamp inside the token equals
        // the uniquecode that is sent.
        Date date = new Date();
        String uuid = AppConfig.getAndroidId();
        Map<String, String> map = new HashMap<>();
        map.put("siteid", "YOUR_SITE_ID");
        map.put("version", "1.5.1");
        map.put("clienttype", "3");
        map.put("uuid", uuid);
        map.put("uniquecode", date.getTime() + "");
        // The token is the MD5 of that timestamp, the salt constant and the same uuid that is sent
        // as a parameter.
        map.put("tokenuuid", EncryptUtils.encryptMd5(date.getTime() + "YOUR_TOKEN_SALT" + uuid));
        map.put("resourceid", ids);
        // The cursor values are sent as given, so a first page passes empty strings for all three.
        map.put("topid", topId);
        map.put("orderid", orderId);
        map.put("time", time);
        // The direction goes out under the key "type".
        map.put("type", direction);
        map.put("num", count);
        return map;
    }

    /**
     * One page (10 rows, page counted from 1) of a service-focus column. The callback gets
     * (true, List<FocusItemEntity>) or (false, the error message).
     */
    public void requestFocusList(String resId, String resName, String page, MyCallBack callBack) {
        Date date = new Date();
        String uuid = AppConfig.getAndroidId();
        // This call carries the same identity and token parameters as buildRequestParams, plus the
        // column name and a page number.
        HttpConfig.newGetRequest("interfaces/focusinfolist.do")
                .addParam("siteid", "YOUR_SITE_ID")
                .addParam("version", "1.5.1")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encryptMd5(date.getTime() + "YOUR_TOKEN_SALT" + uuid))
                .addParam("resourceid", resId)
                .addParam("resname", resName)
                .addParam("num", "10")
                .addParam("page", page)
                .execute(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // optJSONArray gives null when "result" is missing or is not an array;
                            // the loop guard then produces an empty list, which is still reported
                            // as a success.
                            JSONArray array = new JSONObject(result).optJSONArray("result");
                            List<FocusItemEntity> items = new ArrayList<>();
                            for (int i = 0; array != null && i < array.length(); i++) {
                                items.add(parseFocusItem(array.getJSONObject(i)));
                            }
                            callBack.onResult(true, items);
                        } catch (Exception e) {
                            callBack.onResult(false, e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Only the message reaches the callback; the HTTP code is dropped.
                        callBack.onResult(false, msg);
                    }
                });
    }

    /**
     * optString returns "" for a missing key, so no field is left null; vc_content fills both
     * content and infoContent.
     */
    private FocusItemEntity parseFocusItem(JSONObject jo) {
        FocusItemEntity item = new FocusItemEntity();
        item.setInfoId(jo.optString("i_id"));
        item.setTitle(jo.optString("vc_title"));
        item.setCataName(jo.optString("vc_cataname"));
        item.setContent(jo.optString("vc_content"));
        item.setInfoContent(jo.optString("vc_content"));
        item.setEditor(jo.optString("vc_editor"));
        item.setCreateDate(jo.optString("c_createdate"));
        item.setDescribe(jo.optString("vc_describe"));
        item.setSource(jo.optString("vc_source"));
        item.setBlink(jo.optString("blink"));
        item.setPic(jo.optString("vc_pic"));
        item.setDeployTime(jo.optString("c_deploytime"));
        item.setWebName(jo.optString("vc_webname"));
        return item;
    }
}
