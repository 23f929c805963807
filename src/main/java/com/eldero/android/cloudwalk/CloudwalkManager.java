package com.eldero.android.cloudwalk;

import android.app.Activity;

import com.eldero.android.complat.http.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Face authentication: activation and the comparison by identity run on the server; the liveness
 * check needs the Cloudwalk camera SDK, which this build does not carry, so it reports that it is
 * not available.
 */
public class CloudwalkManager {

    private static final CloudwalkManager INSTANCE = new CloudwalkManager();

    public interface LivenessCallback {
        void onError(String msg);

        /**
         * {retcode, msg, faceImage}
         */
        void onResult(JSONObject result);
    }

    public static CloudwalkManager getInstance() {
        return INSTANCE;
    }

    public void activate(String name, String certNo, String mobile, String paperType,
                         CloudwalkRequest.ActivationCallback callback) {
        new CloudwalkRequest().activate(name, certNo, mobile, paperType, callback);
    }

    /**
     * Compares the person with the face the server holds for the certificate number; onSuccess gets
     * the server's answer as it came.
     */
    public void faceAuth(String name, String certNo, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("cert_no", certNo);
        CloudwalkRequest.request(CloudwalkRequest.APP_ID, "faceauth", params, callback);
    }

    /**
     * The liveness check films the face through the Cloudwalk SDK; without it there is no face to
     * check, so the callback gets an error.
     */
    public void livenessAuth(Activity activity, String name, String certNo, String mobile, String action,
                             LivenessCallback callback) {
        callback.onError("当前设备不支持活体检测");
    }
}
