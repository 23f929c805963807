/*
 * Turns favorite-related JSON records into LightAppBean and InfoBean objects, and builds the
 * string parameter maps sent with the collect, add, list and delete favorite requests. Both parse
 * methods read every key through optString or optInt, so an absent key gives a default instead of
 * an exception. All four builders share one preamble: they read the device uuid from AppConfig,
 * take one Date for both the uniquecode timestamp and the tokenuuid input, and fill fixed site,
 * version and client entries. Each builder then adds its call-specific fields. Every call returns
 * a fresh map, and nothing is kept between calls.
 */
package com.eldero.android.product.component.favorite;

import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Has no fields, so each method depends only on its arguments, AppConfig's uuid and the current
 * time.
 */
public class FavoriteModel {
    /**
     * Missing keys become empty strings, because optString without a fallback returns "". The mark is
     * always "f" for beans built here.
     */
    public LightAppBean parseLightAppBean(JSONObject json) {
        LightAppBean lightappbean = new LightAppBean();
        lightappbean.setMark("f");
        lightappbean.setAppid(json.optString("appid"));
        lightappbean.setAppname(json.optString("appname"));
        lightappbean.setUrl(json.optString("url"));
        lightappbean.setIconpath(json.optString("iconpath"));
        lightappbean.setLightapptype(json.optString("lightapptype"));
        lightappbean.setHudongtype(json.optString("hudongtype"));
        lightappbean.setIsshowtopview(json.optString("isshowtopview"));
        lightappbean.setIsopen(json.optString("isopen"));
        lightappbean.setAppTypeName(json.optString("appTypeName"));
        return lightappbean;
    }

    public InfoBean parseInfoBean(JSONObject json) {
        InfoBean infoBean = new InfoBean();
        // Every string falls back to "" and every int to 0, except iscomment, which defaults to 1
        // when it is absent or not numeric.
        infoBean.setTitletext(json.optString("titletext", ""));
        infoBean.setTitleid(json.optString("titleid", ""));
        infoBean.setTime(json.optString("time", ""));
        // replaceAll takes a regex, here a single space, so every space is removed and "a b c"
        // becomes "abc"; tabs and other whitespace stay.
        infoBean.setTitlesubtext(json.optString("titlesubtext", "").replaceAll(" ", ""));
        infoBean.setSource(json.optString("source", ""));
        infoBean.setOrderid(json.optInt("orderid", 0));
        // Every "_source" in the image URL becomes "_middle", so "pic_source.jpg" becomes
        // "pic_middle.jpg"; URLs without it pass through unchanged.
        infoBean.setImageurl(json.optString("imageurl", "").replaceAll("_source", "_middle"));
        infoBean.setUrl(json.optString("url", ""));
        infoBean.setTopid(json.optInt("topid", 0));
        infoBean.setPoilocation(json.optString("poilocation", ""));
        infoBean.setPoitype(json.optString("poitype", ""));
        infoBean.setAddress(json.optString("address", ""));
        infoBean.setInfotype(json.optString("infotype", ""));
        infoBean.setListtype(json.optString("listtype", ""));
        infoBean.setZtid(json.optString("ztid", ""));
        infoBean.setZname(json.optString("zname", ""));
        infoBean.setCommentcount(json.optInt("commentcount", 0));
        infoBean.setIscomment(json.optInt("iscomment", 1));
        infoBean.setAudiotime(json.optString("audiotime", ""));
        infoBean.setAudiourl(json.optString("audiourl", ""));
        infoBean.setTagname(json.optString("tagname", ""));
        infoBean.setTagcolor(json.optString("tagcolor", ""));
        return infoBean;
    }

    // ----- Request builder methods -----

    public Map<String, String> buildCollectParams(String userId, String resourceId, String siteId) {
        // The Date is read once, so uniquecode and the tokenuuid input carry the same millisecond
        // value.
        Date date = new Date();
        // This variable holds the device uuid; the "clienttype" entry itself is the fixed "3".
        String clienttype = AppConfig.getUuid();
        Map<String, String> params = new HashMap<>();
        params.put("siteid", "YOUR_SITE_ID");
        params.put("version", "1.5.1");
        params.put("clienttype", "3");
        params.put("uuid", clienttype);
        params.put("uniquecode", date.getTime() + "");
        // The token is EncryptUtils.encrypt over the timestamp, the fixed token string and the
        // uuid, joined in that order; for time 1700 and uuid "u1", the input starts with "1700"
        // and ends with "u1".
        params.put("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + clienttype));
        // Both "siteid" and "siteId" are sent, and because HashMap keys are case-sensitive they
        // are two separate entries.
        params.put("siteId", "YOUR_SITE_ID");
        params.put("userId", userId);
        params.put("collectId", resourceId);
        // The siteId argument goes under "type", not under either site key.
        params.put("type", siteId);
        return params;
    }

    /**
     * Uses the same preamble as buildCollectParams, then adds the user identity fields and sends
     * the item title as "infoName".
     */
    public Map<String, String> buildAddFavoriteParams(String userId, String userName, String account, String mobile,
                                                      String resourceId, String title, String siteId) {
        Date date = new Date();
        String clienttype = AppConfig.getUuid();
        Map<String, String> params = new HashMap<>();
        params.put("siteid", "YOUR_SITE_ID");
        params.put("version", "1.5.1");
        params.put("clienttype", "3");
        params.put("uuid", clienttype);
        params.put("uniquecode", date.getTime() + "");
        params.put("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + clienttype));
        params.put("siteId", "YOUR_SITE_ID");
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("account", account);
        params.put("mobile", mobile);
        params.put("type", siteId);
        params.put("collectId", resourceId);
        params.put("infoName", title);
        return params;
    }

    /**
     * Adds only userId and type beyond the shared entries.
     */
    public Map<String, String> buildFavoriteListParams(String userId, String siteId) {
        Date date = new Date();
        String clienttype = AppConfig.getUuid();
        Map<String, String> params = new HashMap<>();
        params.put("siteid", "YOUR_SITE_ID");
        params.put("version", "1.5.1");
        params.put("clienttype", "3");
        params.put("uuid", clienttype);
        params.put("uniquecode", date.getTime() + "");
        params.put("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + clienttype));
        params.put("siteId", "YOUR_SITE_ID");
        params.put("userId", userId);
        params.put("type", siteId);
        return params;
    }

    /**
     * Passes collectId straight through, whereas buildCollectParams and buildAddFavoriteParams
     * fill that key from resourceId.
     */
    public Map<String, String> buildDeleteFavoriteParams(String userId, String collectId, String siteId) {
        Date date = new Date();
        String clienttype = AppConfig.getUuid();
        Map<String, String> params = new HashMap<>();
        params.put("siteid", "YOUR_SITE_ID");
        params.put("version", "1.5.1");
        params.put("clienttype", "3");
        params.put("uuid", clienttype);
        params.put("uniquecode", date.getTime() + "");
        params.put("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + clienttype));
        params.put("siteId", "YOUR_SITE_ID");
        params.put("userId", userId);
        params.put("collectId", collectId);
        params.put("type", siteId);
        return params;
    }
}
