/*
 * Builds the request parameter maps for listing and submitting feedback, and parses the list reply
 * into OpinionItems. The login name is fixed at construction from the current user, or a default,
 * and goes into every request. Both builders add the same identity block: site, version, client
 * type, device id, a timestamp as uniquecode, and an MD5 token over that same timestamp, a salt
 * and the device id.
 */
package com.eldero.android.product.appproject.opinion;

import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.user.UserModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OpinionRequest {
    private String loginName = "游客";

    OpinionRequest() {
        UserModel userModel = new UserModel();
        UserInfoBean currentUser = userModel.getCurrentUser();
        // The field's default name stays when getCurrentUser returns null.
        if (currentUser != null) loginName = currentUser.getLoginname();
    }

    ArrayList<OpinionItem> parseOpinions(String json) {

        ArrayList<OpinionItem> items = new ArrayList<>();

        try {
            JSONObject root = new JSONObject(json);
            JSONArray infolist = root.optJSONArray("infolist");
            // A missing infolist array means the loop never runs and an empty list is returned.
            // getString throws JSONException on a missing key, which ends parsing, but the items
            // added before that are still returned.
            for (int i = 0; infolist != null && i < infolist.length(); i++) {
                OpinionItem item = new OpinionItem();
                JSONObject item_obj = infolist.optJSONObject(i);
                item.setUid(item_obj.getString("uid"));
                item.setSiteId(item_obj.getString("siteId"));
                item.setContent(item_obj.getString("content"));
                item.setContact(item_obj.getString("contact"));
                item.setCtime(item_obj.getString("ctime"));
                item.setLoginName(item_obj.getString("loginName"));
                items.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    Map<String, String> buildListParams(String ctime, int type) {
        // One Date feeds both uniquecode and tokenuuid, so the token is computed over exactly the
        // timestamp that is sent.
        Date now = new Date();
        String uuid = AppConfig.getAndroidId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("siteid", "YOUR_SITE_ID");
        params.put("version", "1.5.1");
        params.put("clienttype", "3");
        params.put("uuid", uuid);
        params.put("uniquecode", "" + now.getTime());
        params.put("tokenuuid", EncryptUtils.encryptMd5(now.getTime() + "YOUR_TOKEN_SALT" + uuid));
        // The cursor ctime is sent as sendtime, type passes through unchanged, and page carries
        // AppConfig.pageSize.
        params.put("sendtime", ctime);
        params.put("type", "" + type);
        params.put("page", "" + AppConfig.pageSize);
        params.put("loginname", loginName);
        return params;
    }

    Map<String, String> buildSubmitParams(String content, String contact) {
        Date now = new Date();
        String uuid = AppConfig.getAndroidId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("siteid", "YOUR_SITE_ID");
        params.put("version", "1.5.1");
        params.put("clienttype", "3");
        params.put("uuid", uuid);
        params.put("uniquecode", "" + now.getTime());
        params.put("tokenuuid", EncryptUtils.encryptMd5(now.getTime() + "YOUR_TOKEN_SALT" + uuid));
        params.put("content", content);
        params.put("contact", contact);
        params.put("loginname", loginName);
        return params;
    }
}
