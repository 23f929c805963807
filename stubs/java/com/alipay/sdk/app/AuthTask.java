// Stand-in for the Alipay SDK's (com.alipay.sdk, not served by the registry) AuthTask, which has
// the Alipay app sign the user in and hands back an auth code. There is no Alipay app here, so
// sign-in is not available: authV2 answers every request with the SDK's result map
// {resultStatus "4000", result "", memo}, a failure with no auth code.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝授权不可用");
        return result;
    }
}
