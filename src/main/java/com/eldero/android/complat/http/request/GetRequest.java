/*
 * Sends a GET whose query string comes from params and delivers the body as a String to a
 * ResultCallback on the main thread. Parameters are added with addParam before starting; execute
 * runs unbound, while executeWithLifecycle and its aliases also end the stream on a lifecycle
 * event, after which the callback gets nothing.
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

/**
 GetRequest get = new GetRequest(url);
 get.addParam("name","111")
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

public class GetRequest extends BaseRequest {

    //公共请求参数，将通过map拼接到完整url中:"?key1=value1&key2=value2..."
    protected Map<String, String> params;
    public GetRequest(String url) {
        super(url);
        // LinkedHashMap keeps insertion order, so addParam("a","1"), addParam("b","2"),
        // addParam("a","3") sends a=3&b=2: a repeated key replaces the value but keeps its first
        // position.
        params = new LinkedHashMap<>();
    }

    /**
     * 添加非空参数
     */
    public GetRequest addParam(String key, String value) {
        // A pair with a null key or value is dropped silently.
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    protected <T> Observable<String> createCall() {
        return createService(ApiService.class)
                .getQuery(this.url, params);
    }

    /***
     * 执行请求
     */
    public void execute(ResultCallback<String> callback) {
        // Each call builds a new Observable from createCall, so the request can be sent again with
        // the same params.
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
        // When the event arrives the binding disposes the upstream call and completes, so the
        // callback is not invoked.
        this.createCall()
                .compose(lifecycle.<String>bindUntilEvent(event))
                .compose(SchedulerTransformer.<String>getTransformer())
                .subscribe(new CallbackObserver<String>(callback));
    }
}
