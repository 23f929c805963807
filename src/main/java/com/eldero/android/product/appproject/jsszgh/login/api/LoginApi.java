package com.eldero.android.product.appproject.jsszgh.login.api;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.request.PostRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.UserSession;

/**
 * Requests to the login (JIS) servers: a form POST of app_id, servicename, uniquecode and params
 * (the service's JSON, unencrypted), answered with {retcode, msg, data}. The union's login server
 * is the portal's interfaces/login/; callers name the provincial JIS by its URL.
 */
public class LoginApi {

    /**
     * An interface of the union's login server.
     */
    public static String url(String name) {
        return "interfaces/login/" + name;
    }

    /**
     * A service of the union's login server, dispatched on servicename.
     */
    public static PostRequest request(String service, String params) {
        return requestWithUrl(url("interface.do"), service, params);
    }

    public static PostRequest callApi(String service, String params) {
        return request(service, params);
    }

    public static PostRequest requestWithUrl(String url, String service, String params) {
        Map<String, Object> form = new HashMap<>();
        try {
            form.putAll(UserSession.buildRequestParams(service, params, false));
        } catch (Exception e) {
            // Only encryption throws, and these fields are not encrypted.
            throw new IllegalStateException(e);
        }
        return HttpConfig.newPostRequest(url).addParams(form);
    }

    /**
     * Posts a body built by ApiRequestBuilder, its fields as the form.
     */
    public static PostRequest post(String url, String body) {
        Map<String, Object> form = new HashMap<>();
        try {
            JSONObject json = new JSONObject(body);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                form.put(key, json.optString(key, ""));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a request body: " + body, e);
        }
        return HttpConfig.newPostRequest(url).addParams(form);
    }
}
