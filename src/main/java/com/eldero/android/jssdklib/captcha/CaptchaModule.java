/*
 * Weex module giving JS two captcha calls: one builds a captcha of a requested size, the other
 * shows a verification dialog. Both answer through success, which wraps the result with
 * ResultMaps.buildSuccess.
 */
package com.eldero.android.jssdklib.captcha;

import android.content.Context;

import com.eldero.android.complat.utils.CaptchaUtils;
import com.eldero.android.complat.widget.dialog.CaptchaDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.common.ResultMaps;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码的组件
 */
public class CaptchaModule extends WXModule {

    private void success(Object result, String msg, JSCallback callBack) {
        // A null callback is skipped silently.
        if (callBack != null) {
            callBack.invoke(ResultMaps.buildSuccess(result,msg));
        }
    }

    @JSMethod
    public void generateCaptchaWithSize(String params, JSCallback callBack) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // optInt gives 0 for a missing width or height; malformed params JSON only prints the
            // stack trace, and the callback is not called.
            int width = jsonObject.optInt("width");
            int height = jsonObject.optInt("height");
            Object captcha = CaptchaUtils.getInstance().createCaptcha(width, height);
            success(captcha, "", callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void showCaptcha(JSCallback callBack) {
        Context context = mWXSDKInstance.getContext();
        // Without a context no dialog is shown and the callback is never called.
        if (context == null) {
            return;
        }
        // The callback runs only when verification succeeds.
        new CaptchaDialog.Builder(context)
                .setOnVerifySuccessListener(() -> success("", "验证成功", callBack))
                .create()
                .show();
    }
}
