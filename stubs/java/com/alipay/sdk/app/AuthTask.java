// Stand-in for the Alipay SDK's (com.alipay.sdk, not served by the registry) AuthTask, which has
// the Alipay app sign the user in and hands back an auth code. There is no Alipay app here: the
// auth code is derived from the auth request itself (the first 32 hex digits of its SHA-256), in
// the SDK's result map {resultStatus "9000", result "success=true&result_code=200&auth_code=...",
// memo}; an empty request, with nothing to derive from, is answered "4000" (not available).
package com.alipay.sdk.app;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        if (authInfo == null || authInfo.trim().isEmpty()) {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "支付宝授权不可用");
            return result;
        }
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code=" + authCode(authInfo));
        result.put("memo", "处理成功");
        return result;
    }

    private static String authCode(String authInfo) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(authInfo.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
