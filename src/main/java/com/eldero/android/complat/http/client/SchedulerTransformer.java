package com.eldero.android.complat.http.client;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava调度器：用于控制线程切换
 */

public class SchedulerTransformer {

    /**
     * Subscribes on Schedulers.io() and delivers on the main thread; every request routes its
     * callbacks through this.
     */
    final static ObservableTransformer transformer = observable -> observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    /**
     * Unchecked cast; one shared raw instance serves every T because it changes threads, not
     * items.
     */
    public static<T> ObservableTransformer<T,T> getTransformer(){
        return (ObservableTransformer<T, T>) transformer;
    }
}
