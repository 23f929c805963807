// Stand-in for Weex's (com.taobao.weex, not served by the registry) DefaultWXStorage: keeps the
// items in the SharedPreferences file "WXStorage" (in memory before WXSDKEngine.initialize has
// given it a context), and answers each call at once with Weex's result map
// {"result": "success"|"failed", "data": value|"undefined"}.
package com.taobao.weex.appfram.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class DefaultWXStorage implements IWXStorageAdapter {

    private final SharedPreferences preferences;
    private final Map<String, String> memory = new HashMap<>();

    public DefaultWXStorage(Context context) {
        preferences = context == null ? null : context.getSharedPreferences("WXStorage", Context.MODE_PRIVATE);
    }

    @Override
    public void setItem(String key, String value, OnResultReceivedListener listener) {
        boolean ok = key != null && value != null;
        if (ok) {
            if (preferences != null) {
                ok = preferences.edit().putString(key, value).commit();
            } else {
                synchronized (memory) {
                    memory.put(key, value);
                }
            }
        }
        reply(listener, ok, null);
    }

    @Override
    public void getItem(String key, OnResultReceivedListener listener) {
        String value = null;
        if (key != null) {
            if (preferences != null) {
                value = preferences.getString(key, null);
            } else {
                synchronized (memory) {
                    value = memory.get(key);
                }
            }
        }
        reply(listener, value != null, value);
    }

    private static void reply(OnResultReceivedListener listener, boolean ok, String data) {
        if (listener == null) {
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("result", ok ? "success" : "failed");
        result.put("data", data != null ? data : "undefined");
        listener.onReceived(result);
    }
}
