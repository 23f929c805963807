// Stand-in for AMap location's (com.amap.api.location, not served by the registry) AMapLocation:
// a fix with its address parts, or an error code (0 for a fix). The stand-in client
// makes fixes from the device's own positions, which carry no address, and errors.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** The SDK's code for a location service that could not be started. */
    public static final int ERROR_CODE_SERVICE_FAIL = 10;

    private final int errorCode;

    AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    AMapLocation(Location fix) {
        super(fix);
        this.errorCode = 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }
}
