// Stand-in for Weex's (com.taobao.weex, not served by the registry) WXException: thrown by
// WXSDKEngine.registerModule/registerComponent for a class the engine cannot create.
package com.taobao.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
