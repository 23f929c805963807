// Stand-in for Weex's (com.taobao.weex, not served by the registry) BasicComponentData: a
// component's reference, type and attributes, as a page declares them.
package com.taobao.weex.ui.action;

import java.util.LinkedHashMap;
import java.util.Map;

public class BasicComponentData {

    public final String mRef;
    public final String mComponentType;
    public final String mParentRef;
    private final Map<String, Object> attrs = new LinkedHashMap<>();

    public BasicComponentData(String ref, String componentType, String parentRef) {
        this.mRef = ref;
        this.mComponentType = componentType;
        this.mParentRef = parentRef;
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
