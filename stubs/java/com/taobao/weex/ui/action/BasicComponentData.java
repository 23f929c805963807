// Stand-in for Weex's (com.taobao.weex, not served by the registry) BasicComponentData: a
// component's reference and attributes, as a page declares them.
package com.taobao.weex.ui.action;

import java.util.LinkedHashMap;
import java.util.Map;

public class BasicComponentData {

    public final String mRef;
    private final Map<String, Object> attrs = new LinkedHashMap<>();

    public BasicComponentData(String ref) {
        this.mRef = ref;
    }

    public void addAttr(Map<String, Object> attrs) {
        if (attrs != null) {
            this.attrs.putAll(attrs);
        }
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }
}
