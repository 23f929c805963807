/*
 * Exposes symmetric encrypt and decrypt and RSA decrypt to Weex JavaScript. Each method reads
 * "data" and "key" from its argument and answers through the JS callback. Results go back as
 * ResultMaps success or error maps, and an exception during parsing or cryptography becomes an
 * error reply instead of escaping.
 */
package com.eldero.android.jssdklib.crypto;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.common.core.utils.CryptoUtils;
import app.common.ResultMaps;
import app.common.RsaDecrypter;

import org.json.JSONObject;

public class CryptoModule extends WXModule {

    /**
     * Wraps the result with an empty message string; with a null callback nothing is sent.
     */
    private void success(Object obj, JSCallback callback) {
        if (null != callback) {
            callback.invoke(ResultMaps.success(obj, ""));
        }
    }

    private void error(String errMsg, JSCallback callback) {
        if (null != callback) {
            callback.invoke(ResultMaps.error(errMsg));
        }
    }



    @JSMethod
    public void encrypt(String json, final JSCallback callback) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            // optString yields "" for a missing field, so an absent data or key reaches
            // CryptoUtils as an empty string rather than failing here.
            String data = jsonObj.optString("data");
            String key = jsonObj.optString("key");
            String mText = CryptoUtils.encrypt(key, data);
            success(mText, callback);
        } catch (Exception e) {
            error("加密失败", callback);
            e.printStackTrace();
        }
    }

    @JSMethod
    public void decrypt(String json, final JSCallback callback) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            String data = jsonObj.optString("data");
            String key = jsonObj.optString("key");
            String dText = CryptoUtils.decrypt(key, data);
            success(dText, callback);
        } catch (Exception e) {
            error("解密失败", callback);
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other two methods, the argument arrives already parsed as a fastjson object, not
     * as a JSON string.
     */
    @JSMethod
    public void decryptRSA(com.alibaba.fastjson.JSONObject params, final JSCallback callback) {
        String data = params.getString("data");
        String privateKey = params.getString("key");
        // fastjson getString returns null for a missing key; if either field is missing, the error
        // is sent without calling the decrypter.
        if (data != null && privateKey != null) {
            try {
                String text = RsaDecrypter.decryptRsa(data, privateKey);
                success(text, callback);
            } catch (Exception e) {
                error("解密失败", callback);
                e.printStackTrace();
            }
        } else {
            error("解密失败", callback);
        }
    }
}
