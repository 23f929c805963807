// Stand-in for AMap location's (com.amap.api.location, not served by the registry)
// AMapLocationClient. There is no AMap location service here: each startLocation reports, on the
// main looper, an AMapLocation with error ERROR_CODE_SERVICE_FAIL ("not available") to the
// listener, as the SDK reports a failed location; stopLocation and onDestroy drop a pending report.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_SERVICE_FAIL, "定位服务不可用"));
            }
        });
    }

    public void stopLocation() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        destroyed = true;
        listener = null;
    }
}
