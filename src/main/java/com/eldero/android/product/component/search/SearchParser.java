/*
 * Turns a search response body into a flat list of InfoBean rows. The response holds an array of
 * resources, each with its own array of titles; every title becomes one bean that also carries its
 * parent's resourceid and resname. Any parse error is caught, and the beans built before it are
 * still returned.
 */
package com.eldero.android.product.component.search;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchParser {

    /**
     * Never returns null: a server message, missing resources or a parse error all yield an empty
     * or partial list.
     */
    public ArrayList<InfoBean> parseSearchResult(String json){
        ArrayList<InfoBean> infoBeans = new ArrayList<>();
        try {
            JSONObject jo = new JSONObject(json);
            // When both modecode and message are present, the message is shown as a toast and no
            // rows are returned, which the presenter then treats as an empty result.
            if (!jo.isNull("modecode") && !jo.isNull("message")){
                ToastUtils.showToast( jo.getString("message"));
                return infoBeans;
            }
            if (!jo.isNull("resource")) {
                JSONArray ja = jo.optJSONArray("resource");
                if (ja != null && ja.length() > 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        jo = new JSONObject(ja.get(i).toString());
                        String resourceid = jo.optString("resourceid", "");
                        String resname = jo.optString("resname","");
                        JSONArray js = jo.optJSONArray("resourcetitle");
                        // Resources without titles add nothing; two resources with 3 and 0 titles
                        // give 3 beans.
                        if (js == null || js.length() <= 0) {
                            continue;
                        }
                        for (int j = 0; j < js.length(); j++) {
                            InfoBean infoBean = new InfoBean();
                            jo = new JSONObject(js.get(j).toString());
                            // Every row built from a search result gets mark "c".
                            infoBean.setMark("c");
                            infoBean.setResourceId(resourceid);
                            infoBean.setResName(resname);
                            infoBean.setInfoId(jo.optString("titleid", ""));
                            infoBean.setInfotitle(jo.optString("titletext", ""));
                            // Every space is removed, so "a b c" becomes "abc".
                            infoBean.setTitleSubtext(jo.optString("titlesubtext", "").replaceAll(" ", ""));
                            infoBean.setTime(jo.optString("time", ""));
                            infoBean.setSource(jo.optString("source", ""));
                            infoBean.setOrderId(jo.optInt("orderid", 0));
                            // Switches the image name, so "x_source.jpg" becomes "x_middle.jpg".
                            infoBean.setImageurl(jo.optString("imageurl", "").replaceAll("_source", "_middle"));
                            infoBean.setUrl(jo.optString("url", ""));
                            infoBean.setTopId(jo.optInt("topid", 0));
                            infoBean.setPoiLocation(jo.optString("poilocation", ""));

                            infoBean.setPoitype(jo.optString("poitype", ""));
                            infoBean.setAddress(jo.optString("address", ""));
                            infoBean.setInfoType(jo.optString("infotype", ""));
                            infoBean.setListType(jo.optString("listtype", ""));
                            infoBean.setZtid(jo.optString("ztid", ""));
                            infoBean.setZname(jo.optString("zname", ""));
                            infoBean.setCommentcount(jo.optInt("commentcount", 0));
                            // Unlike the other numeric fields, iscomment defaults to 1 when
                            // missing.
                            infoBean.setIscomment(jo.optInt("iscomment", 1));
                            infoBean.setAudiotime(jo.optString("audiotime", ""));
                            infoBean.setAudiourl(jo.optString("audiourl", ""));
                            infoBean.setTagname(jo.optString("tagname", ""));
                            infoBean.setTagcolor(jo.optString("tagcolor", ""));

                            infoBeans.add(infoBean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The error is only logged; rows added before it stay in the returned list.
            e.printStackTrace();
        }
        return infoBeans;
    }
}
