// Stand-in for Huawei HMS ScanKit's (com.huawei.hms, not served by the registry) RemoteView, the
// camera view that decodes codes as it films. There is no camera scanning here: the view shows
// that scanning with the camera is not available, never reports a code or dark surroundings, and
// has no torch (a picture can still be decoded with ScanUtil.decodeWithBitmap).
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RemoteView extends FrameLayout {

    private RemoteView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        TextView status = new TextView(context);
        status.setTextColor(Color.WHITE);
        status.setGravity(Gravity.CENTER);
        status.setText("相机扫码不可用");
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnResultCallback(OnResultCallback callback) {
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
    }

    public boolean getLightStatus() {
        return false;
    }

    public boolean switchLight() {
        return false;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public static class Builder {

        private Activity context;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        /**
         * The scanning frame and the formats are for the decoder, which is not here.
         */
        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setFormat(int type, int... moreTypes) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context);
        }
    }
}
