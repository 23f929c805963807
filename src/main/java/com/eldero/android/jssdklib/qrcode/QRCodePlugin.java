/*
 * Cordova plugin that scans a QR code. execute stores the callback context, then on the UI thread
 * asks for camera permission. It starts the capture screen through cordova, so the result comes
 * back to this plugin's onActivityResult. A completed scan returns its text through success, while
 * a refused permission or a cancelled scan returns an error.
 */
package com.eldero.android.jssdklib.qrcode;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;

import app.common.AppConfig;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class QRCodePlugin extends CordovaPlugin {

    /**
     * Shared by every step of a scan. execute replaces it on each call, even for an unknown
     * action, so only the latest caller receives the result.
     */
    protected CallbackContext callbackContext;
    private Disposable disposable;

    @Override
    public boolean execute(String action, JSONArray data, final CallbackContext context) {

        if(!AppConfig.deviceEnabled){
            ToastUtils.show("设备能力组件未被开启");
            return true;
        }

        callbackContext = context;

        if ("getQRCode".equals(action)) {
            cordova.getActivity().runOnUiThread(this::startScan);
            return true;
        }

        return false;
    }


    /**
     * @方法描述 扫描二维码
     */
    private void startScan() {
        requestCameraPermission();
    }

    /**
     * @方法描述 申请权限
     */
    private void requestCameraPermission() {
        disposable = new RxPermissions(cordova.getActivity())
                .request("android.permission.CAMERA")
                .subscribe(this::onCameraPermissionResult);
    }

    /**
     * @方法描述 处理CAMERA权限申请结果
     */
    private void onCameraPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            startCaptureActivity();
        } else {
            ToastUtils.show("您已拒绝权限，无法使用二维码组件");
            callbackContext.error("您已拒绝权限，无法使用二维码组件");
        }
    }

    /**
     * @方法描述 打开扫码页面
     */
    private void startCaptureActivity() {
        // onActivityResult does not compare the request code, so it treats any result delivered to
        // this plugin as the scan.
        cordova.startActivityForResult(this, new Intent(cordova.getActivity(), CaptureActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The SCAN_RESULT string of an OK result is passed through as is, even when it is empty.
        if (resultCode == Activity.RESULT_OK) {
            callbackContext.success(intent.getStringExtra("SCAN_RESULT"));
        } else {
            callbackContext.error("扫码已取消");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
