/*
 * Sends a POST and hands the response String to a ResultCallback on the main thread. createCall
 * picks the body when execute runs: a non-empty json string is sent as application/json, else a
 * set RequestBody as is, else params as a form, and the chosen one excludes the others. Execution
 * mirrors GetRequest, with executeWithLifecycle and its aliases ending the stream on a lifecycle
 * event.
 */
package com.eldero.android.complat.http.request;

import com.eldero.android.complat.http.api.ApiService;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.http.client.SchedulerTransformer;
import com.eldero.android.complat.http.observer.CallbackObserver;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 Post请求，包括三种请求:params，body，json字符串
 PostRequest post = new PostRequest(url);
 post.addParam("name","111")
 .addParam("prind","222")
 .addParam("id","3333333")
 .execute(new ResultCallback<String>() {
       @Override
       public void onSuccess(String response) {
            Log.e(TAG, "onSuccess:" + response);
       }
       @Override
       public void onFail(int code, String errMsg) {
            Log.e(TAG, "code=" + code + ",errMsg=" + errMsg);
       }
 });
 */
public class PostRequest extends BaseRequest {
    //公共请求参数，将通过map拼接到完整url中:"?key1=value1&key2=value2..."
    protected Map<String, Object> params;
    //JSON格式字符串参数
    protected String json;
    //RequestBody参数
    protected RequestBody body;

    public PostRequest(String url) {
        super(url);
        // LinkedHashMap keeps field order as added; a repeated key replaces its value in place.
        params = new LinkedHashMap<>();
    }

    /**
     * 请求服务
     */
    protected <T> Observable<String> createCall() {
        // Example: with json set to {"id":1} and params holding name=a, only the JSON is posted
        // and params are ignored; a json of "" falls through to body or the form.
        if (json != null && !"".equals(json)) {
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(mediaType, json);
            return createService(ApiService.class).postBody(this.url, body);
        } else if (body != null) {
            return createService(ApiService.class).postBody(this.url, body);
        } else {
            // Map values are Objects; Retrofit writes each value's toString() as the form field.
            return createService(ApiService.class).postForm(this.url, params);
        }
    }

    /***
     * 执行请求
     */
    public void execute(ResultCallback<String> callback) {
        // createCall runs on each execute, so json, body and params are read at that moment and
        // later edits affect only later calls.
        this.createCall()
                .compose(SchedulerTransformer.<String>getTransformer())
                .subscribe(new CallbackObserver<String>(callback));
    }

    public <E> void execute(LifecycleProvider<E> lifecycle, E event, ResultCallback<String> callback) {
        executeWithLifecycle(lifecycle, event, callback);
    }

    public <E> void enqueue(LifecycleProvider<E> lifecycle, E event, ResultCallback<String> callback) {
        executeWithLifecycle(lifecycle, event, callback);
    }

    public <E> void bindUntilEvent(LifecycleProvider<E> lifecycle, E event, ResultCallback<String> callback) {
        executeWithLifecycle(lifecycle, event, callback);
    }

    /***
     * 执行请求 - 带生命周期
     */
    public <E> void executeWithLifecycle(LifecycleProvider<E> lifecycle, E event,
                                         ResultCallback<String> callback) {
        this.createCall()
                .compose(lifecycle.<String>bindUntilEvent(event))
                .compose(SchedulerTransformer.<String>getTransformer())
                .subscribe(new CallbackObserver<String>(callback));
    }

    /**
     * 添加非空参数
     */
    public PostRequest addParam(String key, String value) {
        // A null key or value drops the pair silently.
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * 添加参数
     */
    public PostRequest addParams(Map<String, Object> params) {
        // Unlike addParam, entries are copied without checking keys or values for null; a null map
        // is ignored.
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }
}
