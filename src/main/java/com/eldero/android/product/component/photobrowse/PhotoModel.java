/*
 * Builds the common parameters for a photo request: site, client version and type, the device
 * Android ID, a millisecond timestamp, and a token derived from that timestamp and ID. The
 * resource and title ids are added last, and each call returns a fresh map.
 */
package com.eldero.android.product.component.photobrowse;

import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.AppConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PhotoModel {

    public Map<String,String> buildRequestParams(String resourceid, String titleid){
        Date d = new Date();
        String android_id = AppConfig.getAndroidId();

        Map<String,String> requestmap = new HashMap<>();
        requestmap.put("siteid", "YOUR_SITE_ID");
        requestmap.put("version", "1.5.1");
        requestmap.put("clienttype", "3");
        requestmap.put("uuid", android_id);
        requestmap.put("uniquecode", d.getTime()+"");
        // Reuses the same Date as uniquecode, so the token and the timestamp sent alongside it
        // match.
        requestmap.put("tokenuuid", EncryptUtils.encrypt(""+d.getTime()+"YOUR_TOKEN_SALT"+android_id));

        requestmap.put("resourceid", resourceid);
        requestmap.put("titleid", titleid);
        return requestmap;
    }
}
