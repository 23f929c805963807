/*
 * Weex module that turns speech into text for JavaScript. getSpeechString stores the JS callback
 * and asks for RECORD_AUDIO. Once granted, start sets up the iFlytek utility with the app_id
 * string resource and opens a recognizer dialog set to Mandarin Chinese. Each recognition result
 * goes through parseVoice, which joins the recognized words and calls the stored callback. The
 * callback field is the state shared by the permission step, the listener and the parser.
 */
package com.eldero.android.jssdklib.voice;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.common.ResultMaps;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechModule extends WXModule {

    /**
     * Replaced by each getSpeechString call. The listener and parseVoice read this field, so
     * results go to the latest caller.
     */
    private JSCallback callback;

    /**
     * 语音听写的失败回调
     *
     * @param message
     * @param callbackContext
     */
    private void error(String message, JSCallback callbackContext) {
        // A null callback is skipped quietly.
        if (callbackContext != null) {
            callbackContext.invoke(ResultMaps.error(message));
        }
    }

    private void success(Object object, JSCallback callbackContext) {
        if (callbackContext != null) {
            // Every parsed chunk is wrapped with the same fixed success message.
            callbackContext.invoke(ResultMaps.success(object, "拼写成功"));
        }
    }

    /**
     * 解析语音的json格式
     *
     * @param json
     */
    private void parseVoice(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject filterObj = new JSONObject(json);
            // Only the first candidate in each "cw" array is used. For example,
            // {"ws":[{"cw":[{"w":"你"}]},{"cw":[{"w":"好"}]}]} gives "你好". A missing key throws and
            // is reported as a parse error.
            JSONArray ws = filterObj.getJSONArray("ws");
            for (int i = 0; i < ws.length(); i++) {
                JSONObject cwObj = ws.getJSONObject(i);
                JSONArray cw = cwObj.getJSONArray("cw");
                JSONObject wsObj = cw.getJSONObject(0);
                String word = wsObj.getString("w");
                ret.append(word);
            }

            // Each result chunk from the dialog produces its own success call with that chunk's
            // text.
            success(ret.toString(), callback);

        } catch (JSONException e) {
            error("解析语音失败", callback);
            e.printStackTrace();
        }

    }

    /**
     * 语音听写
     */
    class SpeechRecognizerListener implements RecognizerDialogListener {
        @Override
        public void onError(SpeechError speechError) {
            // The iFlytek error code is appended so that JavaScript can tell failures apart.
            error("拼写失败,error code:" + speechError.getErrorCode(), callback);
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // b marks the last chunk, which carries recognized text like the others.
            parseVoice(recognizerResult.getResultString());
        }

    }

    private InitListener mTtsInitListener = code -> {
        // 0 means initialization succeeded; any other code is only shown as a toast.
        if (code != 0) {
            ToastUtils.showToast("初始化失败,错误码：" + code);
        }
    };

    /**
     * 开始听写
     */
    private void start(Activity context) {
        // 初始化合成对象
        SpeechUtility.createUtility(context.getApplicationContext(), "appid=" + context.getString(R.string.app_id));
        SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
        // No init listener is passed; the dialog uses the Weex instance's context.
        RecognizerDialog mDialog = new RecognizerDialog(mWXSDKInstance.getContext(), null);
        // 设置语言
        mDialog.setParameter("language", "zh_cn");
        // 设置语言区域
        mDialog.setParameter("accent", "mandarin");
        mDialog.setListener(new SpeechRecognizerListener());
        mDialog.show();

        // Relabels the dialog's view tagged "textlink" as a listening hint and disables it so it
        // cannot be tapped.
        if (mDialog.getWindow() != null) {
            TextView txt = (TextView) mDialog.getWindow().getDecorView().findViewWithTag("textlink");
            txt.setText("正在听...");
            txt.setEnabled(false);

        }
    }

    private Disposable mDisposable;

    /**
     * 语音转文本
     *
     * @param callback
     */
    @JSMethod
    public void getSpeechString(JSCallback callback) {
        this.callback = callback;
        Activity context = (Activity) mWXSDKInstance.getContext();
        // Kept so that onActivityDestroy can dispose the permission subscription. A refusal only
        // shows a toast and sends no JS callback.
        mDisposable = new RxPermissions(context)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        start(context);
                    } else {
                        ToastUtils.showToast("您已拒绝权限，无法使用录音组件");
                    }
                });
    }

    @Override
    public void onActivityDestroy() {
        // Null when getSpeechString was never called.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onActivityDestroy();
    }
}
