/*
 * Forwards BaseObserver results to a ResultCallback, splitting an ApiException into its code and
 * message.
 */
package com.eldero.android.complat.http.observer;

import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.http.error.ApiException;

public class CallbackObserver <T> extends BaseObserver<T>{

    protected ResultCallback<T> callback;

    /**
     * A null callback throws here; the request classes build the observer only as the subscribe
     * argument or just before it, so no request is sent.
     */
    public CallbackObserver(ResultCallback<T> callback) {
        if (callback == null) {
            throw new NullPointerException("this callback is null!");
        }
        this.callback = callback;
    }
    @Override
    public void onSuccess(T t) {
        this.callback.onSuccess(t);
    }

    @Override
    public void onFail(ApiException e) {
        if (e == null) {
            callback.onFail(-1,"This ApiException is Null.");
            return;
        }
        callback.onFail(e.getCode(),e.getMessage());
    }
}
