/*
 * Runs a face verification in three chained asynchronous steps: onSweepFace posts name and sfz to
 * initialize.do to get a certifyId, passes that id to certify.do to get a certifyUrl, then hands
 * both to the verification SDK service. Each HTTP step parses its field from a named wrapper
 * object in the JSON body and reports either the value or a failure to the next callback. A
 * failure in any step ends the chain through onSweepFaceError, while the SDK's status code chooses
 * between onSweepFaceResult and onSweepFaceError. onActivityResult separately reports a null
 * result when the returned result code is not RESULT_OK.
 */
package com.eldero.android.product.appproject;

import android.app.Activity;
import android.content.Intent;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.certify.SweepFaceModule;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 自定义扩展：人脸识别
 */
public class SweepFaceTest extends SweepFaceModule {

    /**
     * Last step: the SDK service is started from the host instance's context, so that context must
     * be an Activity or the cast fails. In the callback only status "9000" counts as success and
     * reports the certifyId read back from the result map; "6001", "6002" and "4000" each map to
     * their own error text, and every other status maps to a generic one.
     */
    private void handleIntent(String certifyId, String initAliUrl) {
        JSONObject params = new JSONObject();
        params.put("url", initAliUrl);
        params.put("certifyId", certifyId);

        Activity activity = (Activity) mWXSDKInstance.getContext();
        ServiceFactory.build().startService(activity, params, resultMap -> {
            String resultStatus = resultMap.get("resultStatus");
            switch (resultStatus) {
                case "9000":
                    onSweepFaceResult(resultMap.get("certifyId"));
                    break;
                case "6001":
                    onSweepFaceError("您已取消扫脸");
                    break;
                case "6002":
                    onSweepFaceError("网络异常");
                    break;
                case "4000":
                    onSweepFaceError("系统异常");
                    break;
                default:
                    onSweepFaceError("扫脸异常");
                    break;
            }
        });
    }

    /**
     * Second step: posts the certifyId with type "2" and extracts certifyUrl from the
     * ALIPAY_FACE_RECOGNITION_CERTIFY_RSP object. Transport errors pass through with their own
     * code; an empty body or any exception while reading the field becomes code -1.
     */
    private void requestAliUrl(String certifyId, final ResultCallback<String> callback) {
        HttpConfig.newPostRequest("interfaces/login/certify.do")
                .addParam("certifyId", certifyId)
                .addParam("type", "2")
                .execute(new ResultCallback<String>() {

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        callback.onFail(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isEmpty(result)) {
                            callback.onFail(-1, "请求失败");
                        } else {
                            try {
                                String certifyUrl = JSON.parseObject(result)
                                        .getJSONObject("ALIPAY_FACE_RECOGNITION_CERTIFY_RSP")
                                        .getString("certifyUrl");
                                callback.onSuccess(certifyUrl);
                            } catch (Exception e) {
                                callback.onFail(-1, "扫脸失败");
                            }
                        }
                    }
                });
    }

    /**
     * First step: posts name, sfz, type "2" and an empty url, and extracts certifyId from
     * ALIPAY_FACE_RECOGNITION_INITIALIZE_RSP, with the same -1 failure rules as requestAliUrl.
     */
    private void requestInitAli(String name, String sfz, final ResultCallback<String> callback) {
        HttpConfig.newPostRequest("interfaces/login/initialize.do")
                .addParam("name", name)
                .addParam("sfz", sfz)
                .addParam("type", "2")
                .addParam("url", "")
                .execute(new ResultCallback<String>() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        callback.onFail(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isEmpty(result)) {
                            callback.onFail(-1, "请求失败");
                        } else {
                            try {
                                String certifyId = JSON.parseObject(result)
                                        .getJSONObject("ALIPAY_FACE_RECOGNITION_INITIALIZE_RSP")
                                        .getString("certifyId");
                                callback.onSuccess(certifyId);
                            } catch (Exception e) {
                                callback.onFail(-1, "扫脸失败");
                            }
                        }
                    }
                });
    }

    /**
     * Calls the parent handler first; any result code other than RESULT_OK reports a null result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Map<String, String> reader = new HashMap<>();
            reader.put("name", "张三");
        } else {
            onSweepFaceResult(null);
        }
    }

    /**
     * Entry point for a verification request. Failures from the first step toast both code and
     * message, while failures from the second toast only the message; both end in
     * onSweepFaceError. certifyId is final so the inner callback can pass it on to handleIntent
     * together with the URL.
     */
    @Override
    protected void onSweepFace(final String name, final String sfz) {
        requestInitAli(name, sfz, new ResultCallback<String>() {
            @Override
            public void onFail(int errCode, String errMsg) {
                ToastUtils.showShort("errCode:" + errCode + ",errMsg:" + errMsg);
                onSweepFaceError(errMsg);
            }

            @Override
            public void onSuccess(final String certifyId) {
                requestAliUrl(certifyId, new ResultCallback<String>() {
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ToastUtils.showShort(errMsg);
                        onSweepFaceError(errMsg);
                    }

                    @Override
                    public void onSuccess(String initAliUrl) {
                        handleIntent(certifyId, initAliUrl);
                    }
                });

            }
        });
    }
}
