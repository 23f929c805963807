// Stand-in for the Alipay identity verification SDK's (com.alipay.mobile.android.verify.sdk, not
// served by the registry) IService: starts a face verification.
package com.alipay.mobile.android.verify.sdk.interfaces;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface IService {

    void startService(Activity activity, JSONObject params, ICallback callback);
}
