/*
 * Weex module that scans a QR code. qrScan stores the JS callback, asks for camera permission and,
 * once it is granted, starts the capture screen with REQUEST_SCAN. onActivityResult passes
 * non-empty scan text to the stored callback. When no callback is stored, it opens the text as a
 * Weex page or a web view, depending on what the text contains. The permission subscription is
 * disposed when the activity is destroyed.
 */
package com.eldero.android.jssdklib.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WXPageActivity;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.common.ResultMaps;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

/**
 * @类 describe 二维码扫描处理
 */
public class QRCodeModule extends WXModule {

    /**
     * Weex passes every activity result to each module of the page, so the scan has a code of its
     * own that the pickers (codes 1 to 4) do not use.
     */
    private static final int REQUEST_SCAN = 1001;
    /**
     * Subscription to the pending permission request. Disposing it in onActivityDestroy stops a
     * late grant from starting the scanner for a destroyed activity.
     */
    private Disposable mDisposable;
    /**
     * Callback from the latest qrScan call; each new call replaces it.
     */
    private JSCallback mCallback;

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK with empty text only shows a toast, and any result that is not OK is
            // ignored. In both cases the callback is not invoked.
            String result = data.getStringExtra("SCAN_RESULT");

            if (TextUtils.isEmpty(result)) {
                ToastUtils.show("已取消");
            } else {
                if (mCallback != null) {
                    mCallback.invoke(ResultMaps.success(result, "扫描成功！"));
                } else if (mWXSDKInstance.getContext() != null) {
                    Activity activity = (Activity) mWXSDKInstance.getContext();
                    // For example, text containing ".bundle.wx" or ".js" opens a Weex page, and
                    // any other text opens a web view.
                    if (result.contains(".js") || result.contains(".bundle.wx")) {
                        WXPageActivity.intentActivity(activity, result, "");
                    } else {
                        WebviewActivity.intentActivity(activity, result, "", "", "");
                    }
                }
            }
        }
    }

    /**
     * @方法描述 扫描二维码
     */
    @JSMethod
    public void qrScan(JSCallback callback) {
        this.mCallback = callback;
        // The cast requires the Weex instance to be running inside an Activity.
        final Activity activity = (Activity) mWXSDKInstance.getContext();
        mDisposable = new RxPermissions(activity)
                .request("android.permission.CAMERA")
                .subscribe(granted -> {
                    if (granted) {
                        intentQRCode(activity);
                    } else {
                        ToastUtils.show("您已拒绝权限，无法使用二维码组件");
                    }
                });
    }

    /**
     * @方法描述 打开扫码页面
     * @param: activity
     */
    private void intentQRCode(Activity activity) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, REQUEST_SCAN);
    }
}
