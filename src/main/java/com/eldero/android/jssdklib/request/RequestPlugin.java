/*
 * Cordova plugin that runs an HTTP request. execute checks networkEnabled and, for the action
 * "request", reads positional arguments into four fields. sendRequest converts the data and header
 * JSON strings into string maps, then calls SsoApi with a GET query for type "get" and a form POST
 * otherwise. The reply reaches the callback context as a JSONArray, a JSONObject or plain text,
 * chosen by its first character. Failures go to error with the exception or server message.
 */
package com.eldero.android.jssdklib.request;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.http.client.SchedulerTransformer;
import com.eldero.android.complat.http.observer.CallbackObserver;
import com.eldero.android.complat.utils.ToastUtils;

import app.api.SsoApi;
import app.common.AppConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestPlugin extends CordovaPlugin {

    /**
     * Set by execute and read by sendRequest straight afterwards. this.data is written explicitly
     * because the execute parameter named data hides the field.
     */
    private String url;
    private String data;
    private String header;
    private String type;

    /**
     * @param action          action
     * @param data            传递进入的参数
     * @param callbackContext 回调
     * @throws org.json.JSONException JSONException
     */
    @Override
    public boolean execute(String action, JSONArray data, final CallbackContext callbackContext) throws JSONException {

        // When the flag is off, execute shows a toast and returns true, and the page receives
        // neither success nor error.
        if(!AppConfig.networkEnabled){
            ToastUtils.show("网络请求组件未被开启");
            return true;
        }

        if ("request".equals(action)) {
            // Arguments are positional: 0 is the url, 1 the data JSON string, 2 the header JSON
            // string and 4 the type; index 3 is not read. A missing index makes getString throw
            // JSONException, which leaves execute before anything is sent, e.g. ["/api/list",
            // "{\"q\":\"x\"}", "", null, "get"].
            url = data.getString(0).trim();
            this.data = data.getString(1).trim();
            header = data.getString(2).trim();
            // type is not trimmed, so it must be exactly "get" for a GET request.
            type = data.getString(4);

            sendRequest(callbackContext);

            return true;
        }
        return false;
    }

    /**
     * 发送网络请求
     */
    private void sendRequest(final CallbackContext callbackContext) {

        Map<String, String> dataMap = new HashMap<>();
        Map<String, String> headerMap = new HashMap<>();

        try {
            if (data != null && !"".equals(data)) {
                dataMap = jsonObjectToMap(new JSONObject(data));
            }
            if (header != null && !"".equals(header)) {
                headerMap = jsonObjectToMap(new JSONObject(header));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If data or header cannot be parsed, the exception message goes to error before any
            // request is made.
            callbackContext.error(e.getMessage());
            return;
        }

        ("get".equals(type)
                ? HttpConfig.newBaseRequest().create(SsoApi.class).getWithQuery(headerMap, url, dataMap)
                : HttpConfig.newBaseRequest().create(SsoApi.class).postForm(headerMap, url, dataMap))
                .compose(SchedulerTransformer.getTransformer()).subscribe(new CallbackObserver(new ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    if (response == null) {
                        // A null response is reported through success, carrying a failure message
                        // as text, not through error.
                        callbackContext.success("获取数据失败");
                    } else {
                        // For example, " [1,2]" is sent as a JSONArray, "{\"a\":1}" as a
                        // JSONObject and "ok" as a string. Text that starts with a bracket but is
                        // not valid JSON throws, and the parse message goes to error.
                        if (response.trim().startsWith("[")) {
                            JSONArray array = new JSONArray(response);
                            callbackContext.success(array);
                        } else if (response.trim().startsWith("{")) {
                            JSONObject object = new JSONObject(response);
                            callbackContext.success(object);
                        } else {
                            callbackContext.success(response);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callbackContext.error(e.getMessage());
                }
            }


            @Override
            public void onFail(int errorCode, String errorMessage) {
                // errorCode is dropped, and only the message is passed to error.
                callbackContext.error(errorMessage);
            }
        }));

    }


    private Map<String, String> jsonObjectToMap(JSONObject json) {
        // Every value is stored as String.valueOf, so numbers and nested JSON become text; for
        // example, {"n":2} gives n "2".
        Map<String, String> map = new HashMap<>();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key;
            String value;
            try {
                key = it.next();
                value = String.valueOf(json.get(key));
                map.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

}
