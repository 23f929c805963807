// Stand-in for AMap location's (com.amap.api.location, not served by the registry)
// AMapLocationListener: receives each fix or error.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
