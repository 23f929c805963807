// Stand-in for Weex's (com.taobao.weex, not served by the registry) WXModule: the base of a
// module. WXSDKInstance makes one object of each module class it is asked to call, binds it to
// itself through mWXSDKInstance and forwards its host's lifecycle to it.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule implements WXSDKInstance.HostLifecycle {

    public WXSDKInstance mWXSDKInstance;
}
