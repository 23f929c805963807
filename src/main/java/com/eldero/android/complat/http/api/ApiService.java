/*
 * Declares the Retrofit endpoints that the request classes call; each method takes its target as
 * an @Url, so one interface serves any path relative to the base URL or any absolute URL. String
 * results rely on the scalars converter added in RetrofitClient, and each call comes back as a
 * cold RxJava Observable that sends only when subscribed. The Accept-Encoding: identity header on
 * getStreaming keeps OkHttp from transparently unzipping, which would drop the content length that
 * download progress needs.
 */
package com.eldero.android.complat.http.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * 普通的 GET请求
     * @param queryMap 参数Map
     */
    @GET
    Observable<String> getQuery(@Url String url, @QueryMap Map<String ,String > queryMap);
    /**
     * GET 大文件下载
     * @param queryMap 参数Map
     */
    @GET @Streaming
    @Headers("Accept-Encoding: identity")
    Observable<ResponseBody> getStreaming(@Url String url, @QueryMap Map<String ,String > queryMap);

    /**
     * 普通的 POST请求
     * @param fieldMap 表单数据Map
     */
    @FormUrlEncoded
    @POST
    Observable<String> postForm(@Url String url, @FieldMap Map<String ,Object> fieldMap);

    /**
     * 普通的 POST请求
     * @param body  json String数据流
     */
    @POST
    Observable<String> postBody(@Url String url, @Body RequestBody body);

    /**
     * POST文件上传
     */
    @Multipart
    @POST
    Observable<String> postMultipart(@Url String url, @Part List<MultipartBody.Part> parts);
}
