// Stand-in for Weex's (com.taobao.weex, not served by the registry) NestedContainer: a container
// that embeds another Weex page. The stand-in engine never makes one.
package com.taobao.weex.ui.component;

public interface NestedContainer {
}
