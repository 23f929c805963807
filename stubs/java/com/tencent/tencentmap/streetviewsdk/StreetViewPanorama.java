// Stand-in for Tencent Map's street view (com.tencent.tencentmap.streetviewsdk, not served by the
// registry) StreetViewPanorama, the controller of a StreetViewPanoramaView. With no panoramas to
// show, a position only appears in the view's "not available" text.
package com.tencent.tencentmap.streetviewsdk;

public class StreetViewPanorama {

    private final StreetViewPanoramaView view;

    StreetViewPanorama(StreetViewPanoramaView view) {
        this.view = view;
    }

    /**
     * Indoor guidance belongs to the panoramas, which are not here.
     */
    public void setIndoorGuidanceEnabled(boolean enabled) {
    }

    public void setPosition(double latitude, double longitude) {
        view.showPosition(latitude, longitude);
    }
}
