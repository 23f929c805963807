/*
 * Builds Retrofit instances for the request classes: a singleton captures the base URL from
 * HttpConfig once, and each createRetrofit call assembles a fresh OkHttpClient with timeouts,
 * logging, Ipv4FirstDns and the ServerOverride interceptor, then a Retrofit that returns Strings
 * as RxJava Observables. BaseRequest calls createRetrofit in its constructor, so each request
 * object gets its own client.
 */
package com.eldero.android.complat.http.client;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.Ipv4FirstDns;
import com.eldero.android.complat.utils.JLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 用于创建一个RetrofitBuilder
 */

public class RetrofitClient {

    private static volatile RetrofitClient instance;
    private String baseUrl = "";

    /**
     * The base URL is read only here, so HttpConfig.setBaseUrl calls made after the first
     * getInstance do not reach any later Retrofit.
     */
    private RetrofitClient() {
        baseUrl = HttpConfig.getBaseUrl();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }
    /**
     * HttpLoggingInterceptor 是Okhttp官方的网络拦截器之一
     * 主要应用于对网络请求以及响应的日志记录。常用于测试或者异常分析
     */
    private HttpLoggingInterceptor createLoggingInterceptor() {
        //日志显示级别
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.HEADERS;
        //新建log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> JLog.logWithTag("complat_http", message));
        // HEADERS logs request and response lines and headers under the tag "complat_http".
        loggingInterceptor.setLevel(level);
        return loggingInterceptor;
    }
    private OkHttpClient createClient() {
        // Application interceptors run in the order added, so logging sees the request before
        // ServerOverride.INTERCEPTOR handles it.
        OkHttpClient  client =  new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)   //30秒链接超时
                .writeTimeout(30, TimeUnit.SECONDS)     //30秒写入超时
                .readTimeout(30,  TimeUnit.SECONDS)     //30秒读取超时
                .addInterceptor(createLoggingInterceptor())
                .dns(new Ipv4FirstDns())
                .addInterceptor(ServerOverride.INTERCEPTOR)
                .build();
        return client;
    }
    public Retrofit.Builder createBuilder() {
        // Retrofit rejects a base URL whose path does not end in '/', so such a value from
        // HttpConfig makes this throw IllegalArgumentException.
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(createClient())
                .baseUrl(baseUrl)
                //将Call返回值适配成String.不写这个方法默认返回OKHTTP的ResponseBody
                .addConverterFactory(ScalarsConverterFactory.create())
                //使用RxJava2CallAdapterFactory执行rxjava,适配rxjava2 Call
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder;
    }
    public Retrofit createRetrofit() {
        return createBuilder().build();
    }
}
