// Stand-in for AMap location's (com.amap.api.location, not served by the registry)
// AMapLocationClient. There is no AMap location service here: each startLocation reports, on the
// main looper, the device's last known position (GPS, else network, from the system's
// LocationManager) as a fix without address parts, or, when the device has none or the app may not
// read it, an AMapLocation with error ERROR_CODE_SERVICE_FAIL ("not available"), as the SDK reports
// a failed location; stopLocation and onDestroy drop a pending report.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private AMapLocationListener listener;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
        this.context = context;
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
                Location fix = lastKnown();
                listener.onLocationChanged(fix != null ? new AMapLocation(fix) : new AMapLocation(AMapLocation.ERROR_CODE_SERVICE_FAIL));
            }
        });
    }

    private Location lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return fix != null ? fix : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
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
