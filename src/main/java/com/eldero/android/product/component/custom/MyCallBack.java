/*
 * Single-method callback receiving a boolean flag and an untyped result object.
 */
package com.eldero.android.product.component.custom;

public interface MyCallBack {
    void onResult(boolean isWrite, Object result);
}
