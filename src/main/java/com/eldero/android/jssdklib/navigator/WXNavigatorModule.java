package com.eldero.android.jssdklib.navigator;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.common.WXModule;

/**
 * Opens a native screen for a page. The app names its subclass in the manifest meta-data
 * HANWEBJSSDK_NAVIGATOR, and the login plugins create it by reflection for openNative.
 */
public abstract class WXNavigatorModule extends WXModule {

    public abstract void openActivity(Context context, JSONObject param);
}
