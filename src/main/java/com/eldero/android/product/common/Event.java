/*
 * Carries a numeric code, a string tag and a payload through RxBus.
 */
package com.eldero.android.product.common;

/**
 * 事件包装类
 */
public class Event<T>
{
    public int code = 0;
    public String tag = "";
    public T data;
}
