// Stand-in for Huawei HMS ScanKit's (com.huawei.hms, not served by the registry)
// OnResultCallback: the codes a RemoteView decoded.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {

    void onResult(HmsScan[] result);
}
