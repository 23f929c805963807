// Stand-in for Weex's (com.taobao.weex, not served by the registry) WXRenderStrategy: how a page
// is rendered; the stand-in renders every page the same way.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
