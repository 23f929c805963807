/*
 * Maps a failure from a request stream to an ApiException by testing its type in order and
 * returning the first match, with 1000 for anything unlisted. BaseObserver.onError is its caller.
 */
package com.eldero.android.complat.http.error;

import android.net.ParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 异常处理器
 */
public class ExceptionHandler {

    public static ApiException handle(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // A non-2xx response, for example a 404, becomes code 1006 carrying the HTTP status
            // message such as "Not Found".
            return new ApiException(1006, httpException.message());
        } else if (e instanceof JSONException || e instanceof ParseException) {
            return new ApiException(1001, "解析错误");
        } else if (e instanceof ConnectException) {
            return new ApiException(1002, "连接失败");
        } else if (e instanceof SSLHandshakeException) {
            return new ApiException(1003, "证书验证失败");
        } else if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            return new ApiException(1004, "连接超时");
        } else if (e instanceof UnknownHostException) {
            // A host that cannot be resolved shares code 1002 with a refused connection.
            return new ApiException(1002, "连接失败");
        } else {
            return new ApiException(1000, "未知错误");
        }
    }
}
