// Stand-in for Weex's (com.taobao.weex, not served by the registry) WXComponent: a native view
// that a page places; WXSDKInstance.createComponent makes one from the registry. Its host view
// is made on the first getHostView(), and its host's lifecycle reaches it from the instance.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.Collections;
import java.util.Map;

public abstract class WXComponent<T extends View> implements WXSDKInstance.HostLifecycle {

    private final WXSDKInstance mInstance;
    private final BasicComponentData mBasicComponentData;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        this(instance, parent, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this.mInstance = instance;
        this.mBasicComponentData = basicComponentData;
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    public T getHostView() {
        if (mHost == null && mInstance != null) {
            mHost = initComponentHostView(mInstance.getContext());
        }
        return mHost;
    }

    public String getRef() {
        return mBasicComponentData == null ? null : mBasicComponentData.mRef;
    }

    public Map<String, Object> getAttrs() {
        return mBasicComponentData == null ? Collections.<String, Object>emptyMap() : mBasicComponentData.getAttrs();
    }

    public void fireEvent(String type, Map<String, Object> params) {
        if (mInstance != null) {
            mInstance.fireEvent(getRef(), type, params);
        }
    }

    public void destroy() {
        mHost = null;
    }
}
