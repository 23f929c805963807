/*
 * Builds the channel request parameters, deriving uniquecode and tokenuuid from one timestamp so
 * the two always agree.
 */
package com.eldero.android.product.component.channel;

import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.AppConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ChannelModel {
    
    public Map<String, String> requestFirst() {
        final Date date = new Date();
        final String uuid = AppConfig.getAndroidId();
        Map<String, String> params = new HashMap<>();
        params.put("siteid", "YOUR_SITE_ID");
        params.put("version", "1.5.1");
        params.put("clienttype", "3");
        params.put("uuid", uuid);
        params.put("uniquecode", date.getTime() + "");
        // For time 1000 ms and device id abc, EncryptUtils gets 1000, the fixed constant and abc
        // joined in that order; each call makes a fresh map and timestamp.
        params.put("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + uuid));
        return params;
    }
    
}
