/*
 * Returns a UUID to Cordova JavaScript once the phone-state permission is granted, or a toast and
 * an error when it is refused. The permission subscription is stored so onDestroy can dispose it.
 */
package com.eldero.android.jssdklib.device;

import android.Manifest;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.utils.UuidUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.common.AppConfig;

import io.reactivex.disposables.Disposable;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class UUIDPlugin extends CordovaPlugin {

    /**
     * Holds the latest permission subscription; each getUUID call replaces the previous one.
     */
    private Disposable disposable;

    private void requestUUID(CallbackContext context) {
        disposable = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        context.success(UuidUtils.getUUID());
                    } else {
                        ToastUtils.showToast("您已拒绝权限，无法使用该组件");
                        context.error("您已拒绝权限，无法使用该组件");
                    }
                });
    }

    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) {
        //如果设备组件被关闭
        if(!AppConfig.deviceEnabled){
            // With the device feature off, the action is claimed but no reply is sent.
            ToastUtils.showToast("设备能力组件未被开启");
            return true;
        }
        if ("getUUID".equals(action)) {
            requestUUID(callbackContext);
            // The result is delivered later from the permission subscriber, not during execute.
            return true;
        } else {
            return false;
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
