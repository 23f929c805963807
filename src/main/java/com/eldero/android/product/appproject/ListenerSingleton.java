/*
 * Provides a single shared ResultListener instance, reachable only through INSTANCE because the
 * constructor is private.
 */
package com.eldero.android.product.appproject;

import lib.step.core.pedometer.ResultListener;

public final class ListenerSingleton implements ResultListener {
    public static final ListenerSingleton INSTANCE = new ListenerSingleton();

    private ListenerSingleton() {
    }
}
