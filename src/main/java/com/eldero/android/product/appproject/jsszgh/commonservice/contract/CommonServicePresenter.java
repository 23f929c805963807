/*
 * Loads data for a service screen and hands it to a CommonView: a resource list from the
 * repository, an area list and an activity search result parsed from JSON strings, and a component
 * page fetched through the gateway client. Every view call first checks getView(), and the first
 * three requests are also given the fragment lifecycle with the DESTROY event. The private parse
 * helpers turn JSON objects into beans by hand, using optString and optInt defaults when a key is
 * missing. For the component page, a per-channel flag is kept in shared preferences, and the view
 * is told whether the new flag differs from the stored one.
 */
package com.eldero.android.product.appproject.jsszgh.commonservice.contract;

import android.annotation.SuppressLint;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.http.error.ApiException;
import com.eldero.android.complat.http.observer.BaseObserver;
import com.eldero.android.product.appproject.jsszgh.commonservice.entity.CommonEntity;
import com.eldero.android.product.appproject.jsszgh.commonservice.entity.CommonListItemEntity;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.common.GatewayClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonServicePresenter extends BasePresenter<CommonView, FragmentEvent> {
    /**
     * Repository that builds the resource, area and activity requests and the gateway headers used
     * by loadComponentPage.
     */
    private CommonRepository apiService = new CommonRepository();
    /**
     * Client for the signed gateway call, used only by loadComponentPage.
     */
    private GatewayClient httpClient = new GatewayClient();

    /**
     * Maps a status code string to a display label: "1" to not started, "2" to in progress, "3" to
     * ended. Any other value yields an empty string, including null or the empty string that
     * optString returns for a missing key.
     */
    private String convertStatus(String status){
        if("1".equals(status)){
            return "未开始";
        }else if("2".equals(status)){
            return "进行中";
        }else if("3".equals(status)){
            return "已结束";
        }
        return "";
    }

    /**
     * Fetches the resources of a channel and shows them as the home page with the changed flag set
     * to false; the subscription is bound to end at the fragment's DESTROY event.
     */
    @SuppressLint("CheckResult")
    public void loadResources(String channelId){
        apiService.loadResourcesByChannel(channelId).compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseObserver<List<ResourceBean>>() {
                    @Override
                    public void onSuccess(List<ResourceBean> datas) {
                        // A null or empty list leaves the view as it was, and nothing is shown in
                        // the empty view.
                        if(null != datas && datas.size() > 0){
                            if(getView() != null){
                                getView().showHomePage(datas,false);
                            }
                        }
                    }

                    // Failures are dropped here: no toast, no empty view.
                    @Override
                    public void onFail(ApiException e) {
                    }
                });
    }

    /**
     * Requests the area list as a raw JSON string and reports it through showEntities. A non-empty
     * parsed list is passed on. A missing "result" array, an empty array, a msg without "success",
     * or a request failure all pass null instead.
     */
    public void loadAreas(){
        apiService.getServiceAreaRequest().execute(getLifecycle(), FragmentEvent.DESTROY, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The body is parsed before the view check. A malformed body therefore throws,
                    // is only printed in the catch, and the view receives no call at all.
                    JSONObject jsonObject = new JSONObject(result);
                    if(getView() == null){
                        return;
                    }
                    String msg = jsonObject.optString("msg");
                    // Success is found by substring, so msg "success" passes and so does any
                    // longer text containing it, while "failed" does not.
                    if(msg != null && msg.contains("success")){
                        JSONArray resultArray = jsonObject.optJSONArray("result");
                        List<CommonEntity> datas = resultArray != null ? parseAreas(resultArray) : null;
                        if(datas != null && datas.size() > 0){
                            getView().showEntities(datas);
                        }else{
                            getView().showEntities(null);
                        }
                    }else{
                        getView().showEntities(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // The toast is shown even after the view is detached; only the showEntities call
                // is guarded.
                ToastUtils.showShort("地区数据获取失败！请稍后再试！");
                if(getView() != null){
                    getView().showEntities(null);
                }
            }
        });
    }

    /**
     * Builds one CommonEntity per array element, in order, with id from "i_id", name from
     * "vc_cataname" and selection cleared. When "sonArea" is missing or empty, the city list
     * setter is not called.
     */
    private List<CommonEntity> parseAreas(JSONArray areaArray){
        List<CommonEntity> areas = new ArrayList<>();
        for (int i = 0; i < areaArray.length(); i++) {
            JSONObject itemObject = areaArray.optJSONObject(i);
            CommonEntity entity = new CommonEntity();
            entity.setId(itemObject.optString("i_id"));
            entity.setName(itemObject.optString("vc_cataname"));
            entity.setSelected(false);
            JSONArray sonArray = itemObject.optJSONArray("sonArea");
            if(sonArray != null && sonArray.length() > 0){
                // The anonymous TypeToken subclass captures the full List<CityEntity> type, which
                // Gson needs to create CityEntity elements rather than generic maps.
                Type type = new TypeToken<List<CommonEntity.CityEntity>>() {}.getType();
                entity.setCityList(new Gson().fromJson(sonArray.toString(), type));
            }
            areas.add(entity);
        }
        return areas;
    }

    /**
     * Maps each activity element to a CommonListItemEntity, copying the numbered field_ keys as
     * strings, with an empty string for any missing key. The status text comes from convertStatus
     * applied to "field_118"; for example, "2" gives the in-progress label.
     */
    private List<CommonListItemEntity> parseListItems(JSONArray dataArray){
        List<CommonListItemEntity> listItemEntities = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject itemObject = dataArray.optJSONObject(i);
            CommonListItemEntity entity = new CommonListItemEntity();
            entity.setName(itemObject.optString("vc_name"));
            entity.setStatus(convertStatus(itemObject.optString("field_118")));
            entity.setField123(itemObject.optString("field_123"));
            entity.setField124(itemObject.optString("field_124"));
            entity.setField119(itemObject.optString("field_119"));
            entity.setField121(itemObject.optString("field_121"));
            entity.setField122(itemObject.optString("field_122"));
            listItemEntities.add(entity);
        }
        return listItemEntities;
    }

    /**
     * Searches activities by type, city and keyword and reports through showListItems under the
     * same rules as loadAreas: a non-empty list on success, null otherwise.
     */
    public void loadActivities(String type, String city, String keyword){
        apiService.searchServiceInfo(type,city,keyword).enqueue(getLifecycle(), FragmentEvent.DESTROY, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if(getView() == null){
                        return;
                    }
                    String msg = jsonObject.optString("msg");
                    if(msg != null && msg.contains("success")){
                        JSONArray resultArray = jsonObject.optJSONArray("result");
                        List<CommonListItemEntity> datas = resultArray != null ? parseListItems(resultArray) : null;
                        if(datas != null && datas.size() > 0){
                            getView().showListItems(datas);
                        }else{
                            getView().showListItems(null);
                        }
                    }else{
                        getView().showListItems(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // As in loadAreas, the toast ignores whether a view is attached.
                ToastUtils.showShort("活动列表数据获取失败！请稍后再试！");
                if(getView() != null){
                    getView().showListItems(null);
                }
            }
        });
    }


    /**
     * Fetches the component page of a channel through the signed gateway call, using headers from
     * the repository. It then builds one ResourceBean per "resource" element, attaching its info
     * items and light apps. No lifecycle is passed to this request, so each view call checks
     * getView() itself.
     */
    public void loadComponentPage(String channelId){
        Map<String,String> headers = apiService.buildRequestHeaders(channelId);
        httpClient.requestSign("jmportalnzjk","getcomppageinterface",headers, new GatewayClient.Callback() {
            @Override
            public void success(String result) {
                try {
                    // Reads the flag from the previous load of this channel, with "-1" when none
                    // is stored. On a first load, any returned flag such as "7" counts as changed;
                    // a later load that also returns "7" gives false.
                    String oldFlag = SpUtils.getInstance().getString("comppage"+channelId,"-1");
                    JSONObject jsonObject = new JSONObject(result);
                    // A response without a flag yields "", and that value is stored too, so the
                    // next load compares against "".
                    String flag = jsonObject.optString("flag","");
                    JLog.log(oldFlag +"==" + flag);
                    // The new flag is saved before the resources are examined, so it is updated
                    // even when the resource array turns out empty.
                    SpUtils.getInstance().put("comppage"+channelId,flag);
                    JSONArray resourceArray = jsonObject.optJSONArray("resource");
                    if(resourceArray != null && resourceArray.length() > 0){
                        List<ResourceBean> resources = new ArrayList<>();
                        for (int i = 0; i < resourceArray.length(); i++) {
                            JSONObject resObj = resourceArray.optJSONObject(i);
                            // The resource id parsed here is copied into each info item and light
                            // app of this resource, so it must be read before the inner loops.
                            ResourceBean resource = parseResourceBean(resObj,channelId);
                            JSONArray infosArray = resObj.optJSONArray("infos");
                            JSONObject appObj = resObj.optJSONObject("apps");

                            //处理资讯
                            if(infosArray != null && infosArray.length() > 0){
                                List<InfoBean> infos = new ArrayList<>();
                                for (int j = 0; j < infosArray.length(); j++) {
                                    JSONObject infoObj = infosArray.optJSONObject(j);
                                    InfoBean infoBean = parseInfoBean(infoObj,resource.getResourceId());
                                    infos.add(infoBean);
                                }
                                resource.setInfos(infos);
                            }

                            //处理轻应用
                            if(appObj != null){
                                // Light apps sit one level deeper, under the "data" array of the
                                // "apps" object; an "apps" object without a non-empty "data" array
                                // adds no apps.
                                JSONArray appArray = appObj.optJSONArray("data");
                                if(appArray != null && appArray.length() > 0){
                                    List<LightAppBean> apps = new ArrayList<>();
                                    for (int j = 0; j < appArray.length(); j++) {
                                        JSONObject appItemObj = appArray.optJSONObject(j);
                                        LightAppBean app = parseLightApp(appItemObj,resource.getResourceId(),channelId);
                                        apps.add(app);
                                    }
                                    resource.setApps(apps);
                                }
                            }
                            resources.add(resource);
                        }
                        if(getView() != null){
                            // The second argument is true exactly when the returned flag differs
                            // from the one stored before this call.
                            getView().showHomePage(resources, !oldFlag.equals(flag));
                        }
                    }else{
                        //为空
                        if(getView() != null){
                            // A missing or empty resource array shows the empty view rather than
                            // an empty home page.
                            getView().showEmptyView();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String msg) {
                // On failure, the empty view is shown and the gateway message is toasted, both
                // only while a view is attached.
                if(getView() != null){
                    getView().showEmptyView();
                    getView().toastMessage(msg);
                }
            }
        });
    }

    /**
     * Builds a LightAppBean marked "c" with the owning resource and channel ids. The app id, name,
     * URL and icon path come from "uid", "name", "appIssueUrl" and "iconUrl", with an empty string
     * for a missing key.
     */
    private  LightAppBean parseLightApp(JSONObject appObj,String resourceId,String channelId){
        LightAppBean app = new LightAppBean();
        app.setResourceid(resourceId);
        app.setChannelid(channelId);
        app.setMark("c");
        app.setAppid(appObj.optString("uid"));
        app.setAppname(appObj.optString("name"));
        app.setUrl(appObj.optString("appIssueUrl"));
        app.setIconpath(appObj.optString("iconUrl"));
        return app;
    }

    /**
     * Copies the resource keys into a ResourceBean with the channel id attached. Missing strings
     * become "", missing orderid and issearch become 0, and a missing iscomment becomes 1.
     */
    private ResourceBean parseResourceBean(JSONObject resObj,String channelId){
        ResourceBean resource = new ResourceBean();
        resource.setChannelid(channelId);
        resource.setResourceId(resObj.optString("resourceid",""));
        resource.setParid(resObj.optString("parid",""));
        resource.setResourceName(resObj.optString("resourcename",""));
        resource.setInventtype(resObj.optString("inventtype",""));
        resource.setCommonType(resObj.optString("commontype",""));
        resource.setHudongType(resObj.optString("hudongtype",""));
        resource.setHudongUrl(resObj.optString("hudongurl",""));
        resource.setLightapptype(resObj.optString("lightapptype",""));
        resource.setLightappurl(resObj.optString("lightappurl",""));
        resource.setResourceType(resObj.optString("resourcetype",""));
        resource.setCateimgUrl(resObj.optString("cateimgurl",""));
        resource.setIslogin(resObj.optString("islogin",""));
        resource.setBannerid(resObj.optString("bannerid",""));
        resource.setOrderid(resObj.optInt("orderid",0));
        resource.setIscomment(resObj.optInt("iscomment",1));
        resource.setIssearch(resObj.optInt("issearch",0));
        resource.setTime(resObj.optString("time",""));
        resource.setApplayout(resObj.optString("applayout",""));
        resource.setSpec(resObj.optString("spec",""));
        return resource;
    }

    /**
     * Copies one info entry into an InfoBean marked "c" with the owning resource id. Missing
     * strings become "", and missing numeric keys become 0, except iscomment, which becomes 1.
     */
    private InfoBean parseInfoBean(JSONObject infoObj,String resourceId){
        InfoBean infoBean = new InfoBean();
        infoBean.setMark("c");
        infoBean.setResourceId(resourceId);
        infoBean.setInfoId(infoObj.optString("titleid",""));
        infoBean.setInfotitle(infoObj.optString("titletext",""));
        infoBean.setTitleSubtext(infoObj.optString("titlesubtext",""));
        infoBean.setTime(infoObj.optString("time",""));
        infoBean.setSource(infoObj.optString("source",""));
        infoBean.setOrderId(infoObj.optInt("orderid",0));
        // Every "_source" in the image URL is replaced with "_middle", so "pic_source.jpg" becomes
        // "pic_middle.jpg". replaceAll reads the pattern as a regex, and this one has no special
        // characters.
        infoBean.setImageurl(infoObj.optString("imageurl","").replaceAll("_source","_middle"));
        infoBean.setUrl(infoObj.optString("url",""));
        infoBean.setTopId(infoObj.optInt("topid",0));
        infoBean.setPoiLocation(infoObj.optString("poilocation",""));
        infoBean.setPoitype(infoObj.optString("poitype",""));
        infoBean.setAddress(infoObj.optString("address",""));
        infoBean.setInfoType(infoObj.optString("infotype",""));
        infoBean.setListType(infoObj.optString("listtype",""));
        infoBean.setZtid(infoObj.optString("ztid",""));
        infoBean.setZname(infoObj.optString("zname",""));
        infoBean.setCommentcount(infoObj.optInt("commentcount",0));
        infoBean.setIscomment(infoObj.optInt("iscomment",1));
        infoBean.setAudiotime(infoObj.optString("audiotime",""));
        infoBean.setAudiourl(infoObj.optString("audiourl",""));
        infoBean.setTagname(infoObj.optString("tagname",""));
        infoBean.setTagcolor(infoObj.optString("tagcolor",""));
        return infoBean;
    }
}
