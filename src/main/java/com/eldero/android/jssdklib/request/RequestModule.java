/*
 * Weex module that runs an HTTP request for a page. request parses an options JSON string into
 * four fields. postRequest turns the data and header JSON strings into string maps, then calls
 * SsoApi with a GET query when type is "get" and a form POST otherwise. The response reaches the
 * JS callback wrapped by ResultMaps: as a parsed object when fastjson can read it, else as raw
 * text. Failures reach the same callback as an error map.
 */
package com.eldero.android.jssdklib.request;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.http.client.SchedulerTransformer;
import com.eldero.android.complat.http.observer.CallbackObserver;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.api.SsoApi;
import app.common.ResultMaps;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类 describe 网络请求的处理
 */
public class RequestModule extends WXModule {

    /**
     * Set by request and read by postRequest straight afterwards; they are kept on the instance
     * instead of being passed as arguments.
     */
    private String url;
    private String data;
    private String header;
    private String type;

    /**
     * @方法描述 网络请求方法
     */
    @JSMethod
    public void request(String options, JSCallback callback) {

        try {
            JSONObject optionJson = new JSONObject(options);
            // url is required, and a missing url throws JSONException and returns the format
            // error. data, header and type fall back to empty strings through optString. For
            // example, {"url":" /api/x ","data":{"id":1}} gives url "/api/x" and data
            // "{\"id\":1}".
            url = optionJson.getString("url").trim();
            data = optionJson.optString("data").trim();
            header = optionJson.optString("header").trim();
            // type is neither trimmed nor lowercased, so only exactly "get" selects GET; "GET" is
            // sent as a POST.
            type = optionJson.optString("type");
        } catch (JSONException e) {
            e.printStackTrace();
            error("请求参数格式错误", callback);
            return;
        }

        postRequest(callback);
    }

    /**
     * @param: callback
     * @方法描述 发送网络请求（type 为 get 时用 GET，否则用 POST）
     */
    private void postRequest(final JSCallback callback) {

        Map<String, String> dataMap = new HashMap<>();
        Map<String, String> headerMap = new HashMap<>();

        try {
            // Empty data or header keeps an empty map. A string that is not a JSON object throws,
            // which ends the call with the format error before any request is sent.
            if (data != null && !"".equals(data)) {
                dataMap = jsonObject2Map(new JSONObject(data));
            }

            if (header != null && !"".equals(header)) {
                headerMap = jsonObject2Map(new JSONObject(header));
            }

        } catch (Exception e) {
            e.printStackTrace();
            error("请求参数格式错误", callback);
            return;
        }

        ("get".equals(type)
                ? HttpConfig.newBaseRequest().create(SsoApi.class).getWithQuery(headerMap, url, dataMap)
                : HttpConfig.newBaseRequest().create(SsoApi.class).postForm(headerMap, url, dataMap))
                .compose(SchedulerTransformer.getTransformer()).subscribe(new CallbackObserver(new ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                // A null response is reported as an error. Otherwise fastjson tries to parse it as
                // an object, and a parse failure falls back to sending the raw string with the
                // same success message; for example, "ok" is sent as text and {"a":1} as an
                // object.
                if (response == null) {
                    error("获取数据失败", callback);
                } else {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
                        success(jsonObject, "获取数据成功", callback);
                    } catch (com.alibaba.fastjson.JSONException e) {
                        success(response, "获取数据成功", callback);
                    }
                }
            }
            @Override
            public void onFail(int errorCode, String errorMessage) {
                // errorCode is dropped, so only the message reaches the page.
                error(errorMessage, callback);
            }
        }));


    }

    /**
     * @param: json
     */
    private Map<String, String> jsonObject2Map(JSONObject json) {
        // Each value is stored as its String.valueOf form, so numbers become decimal text and
        // nested JSON becomes its JSON text. For example, {"id":1,"tags":["a"]} gives id "1" and
        // tags "[\"a\"]".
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

    /**
     * @param: s
     * @param: callback
     */
    private void success(Object s, String message, JSCallback callback) {
        // A null callback makes both helpers do nothing.
        if (callback != null) {
            callback.invoke(ResultMaps.success(s, message));
        }
    }

    /**
     * @param: s
     * @param: callback
     */
    private void error(String s, JSCallback callback) {
        if (callback != null) {
            callback.invoke(ResultMaps.error(s));
        }
    }

}
