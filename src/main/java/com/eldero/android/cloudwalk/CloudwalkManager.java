package com.eldero.android.cloudwalk;

import android.app.Activity;

import com.eldero.android.complat.http.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import cn.cloudwalk.liveness.LivenessDetector;

/**
 * Face authentication: activation and the comparison by identity run on the server; the liveness
 * check runs in the Cloudwalk camera SDK.
 */
public class CloudwalkManager {

    private static final CloudwalkManager INSTANCE = new CloudwalkManager();

    public interface LivenessCallback extends LivenessDetector.Callback {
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
     * The liveness check films the face through the Cloudwalk SDK.
     */
    public void livenessAuth(Activity activity, String name, String certNo, String mobile, String action,
                             LivenessCallback callback) {
        LivenessDetector.detect(activity, action, callback);
    }
}
