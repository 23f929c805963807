// Stand-in for Tencent Map's street view (com.tencent.tencentmap.streetviewsdk, not served by the
// registry) StreetViewPanoramaView. There is no street view service here: the view shows that the
// panorama is not available, with the position it was asked for.
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StreetViewPanoramaView extends FrameLayout {

    private final TextView status;
    private final StreetViewPanorama panorama;

    public StreetViewPanoramaView(Context context) {
        this(context, null);
    }

    public StreetViewPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        status.setGravity(Gravity.CENTER);
        status.setText("街景不可用");
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        panorama = new StreetViewPanorama(this);
    }

    public StreetViewPanorama getStreetViewPanorama() {
        return panorama;
    }

    void showPosition(double latitude, double longitude) {
        status.setText("街景不可用\n" + latitude + ", " + longitude);
    }
}
