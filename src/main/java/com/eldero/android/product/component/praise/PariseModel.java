/*
 * Builds the request parameter maps for praise and count requests, keyed by the device's Android
 * id rather than a user account. Both methods fill the same keys the same way from the given title
 * id, resource id and type, with a fresh timestamp each call.
 */
package com.eldero.android.product.component.praise;

import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.AppConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PariseModel {

    public Map<String, String> buildPraiseParams(String titleId, String resourceId, String type) {
        Date date = new Date();
        // The device id stands in for the user, so these requests work when nobody is logged in.
        String uuid = AppConfig.getAndroidId();

        Map<String, String> map = new HashMap<>();
        map.put("siteid", "YOUR_SITE_ID");
        map.put("version", "1.5.1");
        map.put("clienttype", "3");
        map.put("uuid", uuid);
        // uniquecode and tokenuuid come from the same Date, so the token can be recomputed from
        // the sent values: for time 1000 and uuid "abc" it is the MD5 of "1000", the fixed salt
        // and "abc" joined.
        map.put("uniquecode", date.getTime() + "");
        map.put("tokenuuid", EncryptUtils.md5(date.getTime() + "YOUR_TOKEN_SALT" + uuid));
        map.put("titleid", titleId);
        map.put("resourceid", resourceId);
        map.put("type", type);
        return map;
    }

    public Map<String, String> buildPraiseQueryParams(String titleId, String resourceId, String type) {
        Date date = new Date();
        String uuid = AppConfig.getAndroidId();

        Map<String, String> map = new HashMap<>();
        map.put("siteid", "YOUR_SITE_ID");
        map.put("version", "1.5.1");
        map.put("clienttype", "3");
        map.put("uuid", uuid);
        map.put("uniquecode", date.getTime() + "");
        map.put("tokenuuid", EncryptUtils.md5(date.getTime() + "YOUR_TOKEN_SALT" + uuid));
        map.put("titleid", titleId);
        map.put("resourceid", resourceId);
        map.put("type", type);

        return map;

    }

}
