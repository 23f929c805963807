// Stand-in for the Alipay identity verification SDK's (com.alipay.mobile.android.verify.sdk, not
// served by the registry) ICallback: the verification's result map (resultStatus, ...).
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {

    void onResponse(Map<String, String> response);
}
