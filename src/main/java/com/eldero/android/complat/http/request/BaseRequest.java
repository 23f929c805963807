/*
 * Base for the request types: holds the target URL and a Retrofit built per request object from
 * RetrofitClient, from which subclasses create ApiService.
 */
package com.eldero.android.complat.http.request;

import android.text.TextUtils;

import com.eldero.android.complat.http.client.RetrofitClient;

import retrofit2.Retrofit;

public class BaseRequest {
    //目标URL
    protected String url = "";
    protected Retrofit retrofit;

    public BaseRequest() {
        this("");
    }

    /**
     * 创建一个网络请求服务
     */
    public <T> T createService(Class<T> tClass) {
        return retrofit.create(tClass);
    }

    public <T> T create(Class<T> tClass) {
        return createService(tClass);
    }

    /**
     * Null or empty keeps url as ""; the Retrofit is built here, so its base URL is fixed when the
     * request is constructed.
     */
    public BaseRequest(String url) {
        // url 不传入为空 则默认使用 RetrofitClient.baseUrl
        if (!TextUtils.isEmpty(url)) {
            this.url = url ;
        }
        retrofit = RetrofitClient.getInstance().createRetrofit();
    }
}
