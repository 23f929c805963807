/*
 * Gives Weex scripts key-value storage on the default SpUtils store, with get, set, remove and key
 * listing. Every result goes through one of the two success helpers, which skip a null callback.
 */
package com.eldero.android.jssdklib.storage;

import com.eldero.android.complat.utils.SpUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.common.ResultMaps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StorageModule extends WXModule {

    @JSMethod
    public void getItem(String key, JSCallback callback) {
        // A missing key comes back as an empty string, so a script cannot tell it apart from a
        // stored empty value.
        String value = SpUtils.getDefault().getString(key, "");
        success(value, "取值成功", callback);
    }

    @JSMethod
    public void setItem(String key, String data, JSCallback callback) {
        SpUtils.getDefault().put(key, data);
        success("保存成功", callback);
    }

    @JSMethod
    public void removeItem(String key, JSCallback callback) {
        SpUtils.getDefault().remove(key);
        success("删除成功", callback);
    }

    @JSMethod
    public void getAllKeys(JSCallback callback) {
        Map<String, ?> maps = SpUtils.getDefault().getAll();
        // Only the keys are returned, copied into a new list. Their order follows the map's
        // iteration order.
        List<String> list = new ArrayList<>(maps.keySet());

        success(list, "获取成功", callback);
    }

    /**
     * The two overloads differ only in whether a data payload is attached to the result.
     */
    private void success(Object data, String message, JSCallback callback) {
        if (callback != null) {
            callback.invoke(ResultMaps.successWithData(data, message));
        }
    }

    private void success(String message, JSCallback callback) {
        if (callback != null) {
            callback.invoke(ResultMaps.success(message));
        }
    }
}
