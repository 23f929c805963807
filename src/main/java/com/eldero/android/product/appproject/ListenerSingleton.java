package com.eldero.android.product.appproject;

import d.d.a.c.a_2;

public final class ListenerSingleton implements a_2 {
    public static final ListenerSingleton INSTANCE = new ListenerSingleton();

    private ListenerSingleton() {
    }
}
