// Stand-in for the Cloudwalk camera liveness SDK (not in the app's sources, not served by the
// registry), which films the face while the person performs the action and hands back the face
// picture. There is no camera liveness check here: each check reports that it is not available.
package cn.cloudwalk.liveness;

import android.app.Activity;

import org.json.JSONObject;

public final class LivenessDetector {

    public interface Callback {
        void onError(String msg);

        /**
         * {retcode, msg, faceImage}
         */
        void onResult(JSONObject result);
    }

    private LivenessDetector() {
    }

    public static void detect(Activity activity, String action, Callback callback) {
        callback.onError("当前设备不支持活体检测");
    }
}
