package com.eldero.android.complat.http.callback;

/**
 * 请求结果回调（ResultCallback的别名）
 */
abstract public class RequestCallBack<T> extends ResultCallback<T> {
}
