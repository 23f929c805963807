package com.eldero.android.cloudwalk;

import com.eldero.android.complat.http.callback.ResultCallback;

import app.common.GatewayClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server steps of face authentication and of FIDO registration, each one signed gateway
 * request. The answers are JSON objects in the gateway's data.
 */
public class CloudwalkRequest {
    /** The gateway application of the open platform, as the web view statistics use. */
    static final String APP_ID = "jmopennzjk";
    /** The code onFail gets; the gateway reports failures by message only. */
    static final int FAIL_CODE = -1;

    public interface ActivationCallback {
        void onFail(String msg);

        void onSuccess(String msg, String sessionId);
    }

    /**
     * Activation: the server checks the person (name, certificate number and type, mobile) and
     * opens a session for the steps that follow. Answer: {sessionId, msg}; no sessionId is a
     * failure.
     */
    public void activate(String name, String certNo, String mobile, String paperType, ActivationCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("cert_no", certNo);
        params.put("mobile", mobile);
        params.put("papertype", paperType);
        new GatewayClient().requestSign(APP_ID, "faceactivation", params, new GatewayClient.Callback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    String sessionId = json.optString("sessionId", "");
                    if (sessionId.isEmpty()) {
                        callback.onFail(json.optString("msg", "激活失败"));
                    } else {
                        callback.onSuccess(json.optString("msg", "激活成功"), sessionId);
                    }
                } catch (JSONException e) {
                    callback.onFail("激活失败");
                }
            }

            @Override
            public void fail(String message) {
                callback.onFail(message);
            }
        });
    }

    /**
     * Hands the FIDO registration (the key's intent string and its flag) to the server for the
     * activated session. Answer: {fidoFlag}, the flag the server keeps for it, which onSuccess gets.
     */
    public void submitFidoRegister(String appId, String sessionId, String authType, String intentString,
                                   String fidoFlag, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        params.put("authType", authType);
        params.put("intentString", intentString);
        params.put("fidoFlag", fidoFlag);
        request(appId, "fidoregister", params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    String flag = new JSONObject(data).optString("fidoFlag", "");
                    if (flag.isEmpty()) {
                        callback.onFail(FAIL_CODE, "注册失败");
                    } else {
                        callback.onSuccess(flag);
                    }
                } catch (JSONException e) {
                    callback.onFail(FAIL_CODE, "注册失败");
                }
            }

            @Override
            public void onFail(int code, String errMsg) {
                callback.onFail(code, errMsg);
            }
        });
    }

    /**
     * One gateway request whose data goes to onSuccess as it came.
     */
    public static void request(String appId, String interfaceId, Map<String, String> params,
                               ResultCallback<String> callback) {
        new GatewayClient().requestSign(appId, interfaceId, params, new GatewayClient.Callback() {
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
