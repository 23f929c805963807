// Stand-in for Huawei HMS ScanKit's (com.huawei.hms, not served by the registry)
// OnLightVisibleCallBack: whether the torch button should show (dark surroundings).
package com.huawei.hms.hmsscankit;

public interface OnLightVisibleCallBack {

    void onVisibleChanged(boolean visible);
}
