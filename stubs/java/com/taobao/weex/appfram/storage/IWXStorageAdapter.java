// Stand-in for Weex's (com.taobao.weex, not served by the registry) IWXStorageAdapter: the
// key/value store that Weex pages and the app share (WXSDKEngine.getIWXStorageAdapter()).
package com.taobao.weex.appfram.storage;

import java.util.Map;

public interface IWXStorageAdapter {

    void setItem(String key, String value, OnResultReceivedListener listener);

    void getItem(String key, OnResultReceivedListener listener);

    interface OnResultReceivedListener {
        void onReceived(Map<String, Object> data);
    }
}
