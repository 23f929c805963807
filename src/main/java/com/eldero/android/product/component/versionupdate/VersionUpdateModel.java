/*
 * Builds the request parameters for the version check: fixed site id, version and client type, the
 * device id from AppConfig, a millisecond timestamp and a token encrypted from them.
 */
package com.eldero.android.product.component.versionupdate;

import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.AppConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VersionUpdateModel {

    public Map<String, String> buildParams() {
        Date date = new Date();
        String UUID = AppConfig.getAndroidId();
        Map<String , String > params = new HashMap<>();
        params.put("siteid", "YOUR_SITE_ID");
        params.put("version", "1.5.1");
        params.put("clienttype", "3");
        params.put("uuid", UUID);
        params.put("uniquecode", date.getTime()+"");
        // The token encrypts the same timestamp sent as uniquecode, followed by the app key and
        // the device id. Both values come from the one Date, so they always match.
        params.put("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_APP_KEY" + UUID));
        return params;
    }
}
