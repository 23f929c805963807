/*
 * Receives a request's outcome: the result on success, or an error code and message.
 */
package com.eldero.android.complat.http.callback;

/**
 * 请求结果回调接口
 */
abstract public class ResultCallback <T>{
    public abstract void onSuccess(T response);
    public abstract void onFail(int code, String errMsg);
}
