/*
 * Holds the process-wide base URL as a lazily created singleton and offers static factories that
 * build each kind of request object. RetrofitClient reads getBaseUrl once, when it is first
 * created, so setBaseUrl has to run before the first request is constructed; later changes are not
 * seen by any request.
 */
package com.eldero.android.complat.http;

import com.eldero.android.complat.http.request.BaseRequest;
import com.eldero.android.complat.http.request.DownloadRequest;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.http.request.UploadRequest;
import com.eldero.android.complat.utils.StringUtils;

/**
 * 网络请求配置
 * 1、配置默认baseUrl
 */
public class HttpConfig {
    /**
     * volatile pairs with the double-checked locking in getInstance so another thread cannot see a
     * half-built instance.
     */
    private static volatile HttpConfig instance;
    private String baseUrl = "";
    private HttpConfig() {
        baseUrl = "http://server.example/api/";
    }

    public static HttpConfig getInstance() {
        if (instance == null) {
            synchronized (HttpConfig.class) {
                if (instance == null) {
                    instance = new HttpConfig();
                }
            }
        }
        return instance;
    }
    /**
     * Null or empty input is ignored and the current URL kept; returns this for chaining.
     */
    public HttpConfig setBaseUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            baseUrl = url;
        }
        return this;
    }
    public static String getBaseUrl() {
        return getInstance().baseUrl;
    }

    public static BaseRequest newBaseRequest() {
        return new BaseRequest();
    }
    public static DownloadRequest newDownloadRequest(String url) {
        return new DownloadRequest(url);
    }
    public static DownloadRequest download(String url) {
        return newDownloadRequest(url);
    }
    public static GetRequest newGetRequest(String url) {
        return new GetRequest(url);
    }

    public static PostRequest newPostRequest(String url) {
        return new PostRequest(url);
    }

    public static UploadRequest newUploadRequest(String url) {
        return new UploadRequest(url);
    }

    public static UploadRequest upload(String url) {
        return newUploadRequest(url);
    }
}
