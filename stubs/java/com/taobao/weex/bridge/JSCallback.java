// Stand-in for Weex's (com.taobao.weex, not served by the registry) JSCallback: the page's
// callback that a module method is handed; whoever calls the method (a test) supplies it.
package com.taobao.weex.bridge;

public interface JSCallback {

    void invoke(Object data);
}
