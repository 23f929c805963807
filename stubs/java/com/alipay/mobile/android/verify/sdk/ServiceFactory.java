// Stand-in for the Alipay identity verification SDK's (com.alipay.mobile.android.verify.sdk, not
// served by the registry) ServiceFactory. The real service has the Alipay app scan the user's
// face; there is no Alipay app or face here, so each verification is answered, on the main
// looper, with resultStatus "4000" (not available) and the request's certifyId.
package com.alipay.mobile.android.verify.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.android.verify.sdk.interfaces.IService;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {

    public static IService build() {
        return (activity, params, callback) -> {
            Map<String, String> response = new HashMap<>();
            response.put("resultStatus", "4000");
            response.put("certifyId", params == null ? null : params.getString("certifyId"));
            response.put("memo", "刷脸认证不可用");
            new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(response));
        };
    }
}
