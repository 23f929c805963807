package com.eldero.android.complat.utils.request;

import com.eldero.android.complat.http.callback.ResultCallback;

import app.common.GatewayClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务接口调用
 * One business interface of the gateway, called through GatewayClient: the fields of the params
 * JSON object, plus the user's token, become the signed biz_content.
 */
public class BusinessRequest {
    /** The code onFail gets; the gateway reports failures by message only. */
    public static final int FAIL_CODE = -1;

    private final String appId;
    private final String interfaceId;
    private String params = "{}";

    private BusinessRequest(String appId, String interfaceId) {
        this.appId = appId;
        this.interfaceId = interfaceId;
    }

    public static BusinessRequest create(String appId, String interfaceId) {
        return new BusinessRequest(appId, interfaceId);
    }

    /**
     * params: a JSON object as text; each value is sent as a string.
     */
    public BusinessRequest setParams(String params) {
        this.params = params;
        return this;
    }

    public void execute(String token, ResultCallback<String> callback) {
        Map<String, String> bizContent = new HashMap<>();
        try {
            JSONObject json = new JSONObject(params);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bizContent.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            callback.onFail(FAIL_CODE, "参数格式错误");
            return;
        }
        bizContent.put("token", token);
        new GatewayClient().requestSign(appId, interfaceId, bizContent, new GatewayClient.Callback() {
            @Override
            public void success(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void fail(String message) {
                callback.onFail(FAIL_CODE, message);
            }
        });
    }
}
