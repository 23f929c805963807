/*
 * Routes each emitted value to onSuccess and turns any error into an ApiException via
 * ExceptionHandler for onFail; subscription and completion are ignored, so a stream that completes
 * without a value reports nothing.
 */
package com.eldero.android.complat.http.observer;

import com.eldero.android.complat.http.error.ApiException;
import com.eldero.android.complat.http.error.ExceptionHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 定义如何处理数据解析完毕后的回调
 */
abstract public class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        this.onSuccess(t);
    }
    @Override
    public void onError(Throwable e) {
        this.onFail(ExceptionHandler.handle(e));
    }
    @Override
    public void onComplete() {

    }
    //成功回调
    public abstract void onSuccess(T t);
    //失败回调
    public abstract void onFail(ApiException e);
}
