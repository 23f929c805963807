/*
 * Loads a channel's home page from two sources and pushes each result to the view through
 * showHomePage. loadLocalResources subscribes to the model's cached query, bound to the fragment
 * lifecycle until DESTROY. fetchHomePage sends a signed gateway request and parses the nested
 * resource, info and app JSON into beans with three private parsers. It also compares the
 * response's flag with the one stored per channel in SpUtils. The parsers mark infos and apps with
 * "c", the value the model's cache query filters on.
 */
package com.eldero.android.product.component.home;

import android.annotation.SuppressLint;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.error.ApiException;
import com.eldero.android.complat.http.observer.BaseObserver;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.common.GatewayClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePresenter extends BasePresenter<HomeContract.View, FragmentEvent> implements HomeContract.Presenter {

    private HomeModel mHomeModel = new HomeModel();
    private GatewayClient jssdkModel = new GatewayClient();

    /**
     * The lifecycle binding ends the subscription when the fragment is destroyed, so a late
     * database result does not reach a destroyed view.
     */
    @SuppressLint("CheckResult")
    public void loadLocalResources(String channelid) {
        mHomeModel.loadResources(channelid)
                .compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY) )
                .subscribe(new BaseObserver<List<ResourceBean>>() {
                    @Override
                    public void onSuccess(List<ResourceBean> resourceBeans) {
                        // An empty cache shows nothing and leaves the network fetch to fill the
                        // page; cached data is passed with the network flag set to false.
                        if (resourceBeans != null && resourceBeans.size() > 0) {
                            if(getView() != null) getView().showHomePage(resourceBeans, false);
                        }
                    }
                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }

    public void fetchHomePage(String channelid) {
        Map<String, String> params = mHomeModel.buildPageParams(channelid);
        jssdkModel.requestSign("YOUR_APP_MARK", "getcomppageinterface", params, new GatewayClient.Callback() {

            @Override
            public void success(String jsonstring) {
                try {
                    // The flag is stored under "comppage" plus the channel id and defaults to "-1"
                    // when none has been saved. The first response therefore counts as changed
                    // unless its flag is literally "-1".
                    String oldFlag = SpUtils.getInstance().getString("comppage" +channelid, "-1");
                    JSONObject jsonObject = new JSONObject(jsonstring);
                    String newFlag = jsonObject.optString("flag", "");
                    JSONArray jsonArray = jsonObject.optJSONArray("resource");
                    boolean isNetData = false;
                    // A missing or empty "resource" array is treated as an empty page rather than
                    // as an error.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<ResourceBean> resourceBeans = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject resourceItem = jsonArray.optJSONObject(i);
                            ResourceBean resourceBean = parseResource(resourceItem, channelid);
                            // Infos come from an "infos" array, and apps come from a "data" array
                            // nested in an "apps" object. Each is attached only when non-empty, so
                            // a resource can carry neither.
                            JSONArray infoJsonArray = resourceItem.optJSONArray("infos");
                            JSONObject appsItem = resourceItem.optJSONObject("apps");
                            if (infoJsonArray != null && infoJsonArray.length() > 0) {
                                List<InfoBean> infoBeans = new ArrayList<>();
                                for (int j = 0; j < infoJsonArray.length(); j++) {
                                    JSONObject job = infoJsonArray.optJSONObject(j);
                                    // Each child is stamped with its parent's resourceid, the key
                                    // the model later uses to join cached infos and apps back to
                                    // their resource.
                                    InfoBean infoBean = parseInfo(job, resourceBean.getResourceId());
                                    infoBeans.add(infoBean);
                                }
                                resourceBean.setInfos(infoBeans);
                            }
                            if (appsItem != null) {
                                JSONArray appsDataArray = appsItem.optJSONArray("data");
                                if (appsDataArray != null && appsDataArray.length() > 0) {
                                    List<LightAppBean> lightAppBeans = new ArrayList<>();
                                    for (int j = 0; j < appsDataArray.length(); j++) {
                                        JSONObject job = appsDataArray.optJSONObject(j);
                                        LightAppBean lightAppBean = parseLightApp(job, resourceBean.getResourceId(), channelid);
                                        lightAppBeans.add(lightAppBean);
                                    }
                                    resourceBean.setApps(lightAppBeans);
                                }
                            }
                            resourceBeans.add(resourceBean);
                        }
                        // The network flag is true only when the new flag differs from the stored
                        // one. For example, stored "-1" with received "12" gives true, while "12"
                        // with "12" gives false.
                        if(getView() != null) getView().showHomePage(resourceBeans, !oldFlag.equals(newFlag) ? true : isNetData);
                    } else {
                        if(getView() != null) getView().showEmptyView();
                    }
                    // The new flag is saved whether or not the page had resources, but not when
                    // parsing throws, so a failed parse leaves the old flag in place.
                    SpUtils.getInstance().put("comppage" +channelid, newFlag);
                } catch (Exception e) {
                    // Any exception during parsing, not only a JSON error, ends in the empty view.
                    e.printStackTrace();
                    if(getView() != null) getView().showEmptyView();
                }
            }

            // A gateway failure both stops the refresh and shows the received status text as a
            // toast.
            @Override
            public void fail(String statusCode) {
                if(getView() != null) {
                    getView().showEmptyView();
                    getView().toastMessage(statusCode);
                }
            }
        });
    }

    /**
     * 解析资源
     */
    private ResourceBean parseResource(JSONObject resourceItem,String channelid) {
        // Missing string fields become empty strings; orderid and issearch default to 0, and
        // iscomment defaults to 1.
        ResourceBean resourceBean = new ResourceBean();
        resourceBean.setChannelid(channelid);
        resourceBean.setResourceId(resourceItem.optString("resourceid", ""));
        resourceBean.setParid(resourceItem.optString("parid", ""));
        resourceBean.setResourceName(resourceItem.optString("resourcename", ""));
        resourceBean.setInventtype(resourceItem.optString("inventtype", ""));
        resourceBean.setCommonType(resourceItem.optString("commontype", ""));
        resourceBean.setHudongType(resourceItem.optString("hudongtype", ""));
        resourceBean.setHudongUrl(resourceItem.optString("hudongurl", ""));
        resourceBean.setLightapptype(resourceItem.optString("lightapptype", ""));
        resourceBean.setLightappurl(resourceItem.optString("lightappurl", ""));
        resourceBean.setResourceType(resourceItem.optString("resourcetype", ""));
        resourceBean.setCateimgUrl(resourceItem.optString("cateimgurl", ""));
        resourceBean.setIslogin(resourceItem.optString("islogin", ""));
        resourceBean.setBannerid(resourceItem.optString("bannerid", ""));
        resourceBean.setOrderid(resourceItem.optInt("orderid", 0));
        resourceBean.setIscomment(resourceItem.optInt("iscomment", 1));
        resourceBean.setIssearch(resourceItem.optInt("issearch", 0));
        resourceBean.setTime(resourceItem.optString("time", ""));
        resourceBean.setApplayout(resourceItem.optString("applayout", ""));
        resourceBean.setSpec(resourceItem.optString("spec", ""));
        return resourceBean;
    }

    /**
     * 解析资讯
     */
    private InfoBean parseInfo(JSONObject job,String resourceId) {
        // Image URLs are rewritten from "_source" to "_middle" here, and the fragment's banner
        // code later turns them into "_big", so "p_source.jpg" ends up as "p_big.jpg".
        InfoBean infoBean = new InfoBean();
        infoBean.setMark("c");
        infoBean.setResourceId(resourceId);
        infoBean.setInfoId(job.optString("titleid", ""));
        infoBean.setInfotitle(job.optString("titletext", ""));
        infoBean.setTitleSubtext(job.optString("titlesubtext", ""));
        infoBean.setTime(job.optString("time", ""));
        infoBean.setSource(job.optString("source", ""));
        infoBean.setOrderId(job.optInt("orderid", 0));
        infoBean.setImageurl(job.optString("imageurl", "").replaceAll("_source","_middle"));
        infoBean.setUrl(job.optString("url", ""));
        infoBean.setTopId(job.optInt("topid", 0));
        infoBean.setPoiLocation(job.optString("poilocation", ""));
        infoBean.setPoitype(job.optString("poitype", ""));
        infoBean.setAddress(job.optString("address", ""));
        infoBean.setInfoType(job.optString("infotype", ""));
        infoBean.setListType(job.optString("listtype", ""));
        infoBean.setZtid(job.optString("ztid", ""));
        infoBean.setZname(job.optString("zname", ""));
        infoBean.setCommentcount(job.optInt("commentcount", 0));
        infoBean.setIscomment(job.optInt("iscomment", 1));
        infoBean.setAudiotime(job.optString("audiotime", ""));
        infoBean.setAudiourl(job.optString("audiourl", ""));
        infoBean.setTagname(job.optString("tagname", ""));
        infoBean.setTagcolor(job.optString("tagcolor", ""));
        return infoBean;
    }

    /**
     * 解析轻应用
     */
    private LightAppBean parseLightApp(JSONObject job, String resourceId ,String channelid) {
        // The one-argument optString returns an empty string for a missing key, so absent fields
        // become "" rather than null.
        LightAppBean lightAppBean = new LightAppBean();
        lightAppBean.setResourceid(resourceId);
        lightAppBean.setChannelid(channelid);
        lightAppBean.setMark("c");
        lightAppBean.setAppid(job.optString("uid"));
        lightAppBean.setAppname(job.optString("name"));
        lightAppBean.setUrl(job.optString("appIssueUrl"));
        lightAppBean.setIconpath(job.optString("iconUrl"));
        lightAppBean.setAppTypeName(job.optString("appTypeName"));
        return lightAppBean;
    }
}
