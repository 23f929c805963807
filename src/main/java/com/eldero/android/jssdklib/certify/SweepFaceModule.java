/*
 * Passes a face-scan request from Weex script to a subclass and reports the outcome back.
 * authWithFace stores the callback, parses name and idcard from JSON and calls onSweepFace. The
 * subclass answers through onSweepFaceResult or onSweepFaceError, and both invoke that stored
 * callback.
 */
package com.eldero.android.jssdklib.certify;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.common.ResultMaps;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SweepFaceModule extends WXModule {

    /**
     * Only the latest callback is kept. A new request made before a reply replaces it.
     */
    private JSCallback callback;

    @JSMethod
    public void authWithFace(String params, JSCallback callback) {
        this.callback = callback;
        // Malformed JSON is only logged, so no scan starts and no reply is ever sent.
        try {
            JSONObject jsonObject = new JSONObject(params);
            String name = jsonObject.optString("name");
            String idcard = jsonObject.optString("idcard");
            onSweepFace(name, idcard);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 发起扫脸时调用
     * @param name  姓名
     * @param idcard 身份证号码
     */
    protected abstract void onSweepFace(String name, String idcard);


    /**
     * 回调扫脸结果
     * @param res 成功结果
     */
    protected void onSweepFaceResult(String res) {
        success(res, callback);
    }

    /**
     * 回调扫脸结果
     * @param msg 错误信息
     */
    protected void onSweepFaceError(String msg) {
        error(msg, callback);
    }

    private void success(Object res, JSCallback callback) {
        if (callback != null) {
            callback.invoke(ResultMaps.success(res, "扫脸成功"));
        }
    }

    private void error(String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(ResultMaps.error(msg));
        }
    }
}
