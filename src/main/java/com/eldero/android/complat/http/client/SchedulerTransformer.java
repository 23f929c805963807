package com.eldero.android.complat.http.client;

import e.a.l;
import e.a.r;

import io.reactivex.android.c.a_2;

/**
 * RxJava调度器：用于控制线程切换
 */

public class SchedulerTransformer {

    /**
     * Subscribes on e.a.e0.a_2.b() and delivers on a_2.a(); every request routes its callbacks
     * through this.
     */
    final static r transformer = observable -> observable.subscribeOn(e.a.e0.a_2.b())
            .observeOn(a_2.a());

    /**
     * Unchecked cast; one shared raw instance serves every T because it changes threads, not
     * items.
     */
    public static<T> r<T,T> getTransformer(){
        return (r<T, T>) transformer;
    }
}
