/*
 * Answers Weex JavaScript queries about the device: its model, a fixed platform type, a UUID gated
 * on the phone-state permission, and the network type. Replies are ResultMaps success maps that
 * carry a short description. The UUID permission subscription is kept so it can be disposed when
 * the activity is destroyed.
 */
package com.eldero.android.jssdklib.device;

import android.Manifest;
import android.app.Activity;

import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.utils.UuidUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.common.ResultMaps;

import io.reactivex.disposables.Disposable;

public class DeviceModule extends WXModule {

    /**
     * Holds the UUID permission subscription; each deviceUUID call replaces the previous one.
     */
    private Disposable mDisposable;

    private void success(Object obj, String s,JSCallback callback) {
        if (null != callback) {
            callback.invoke(ResultMaps.success(obj, s));
        }
    }

    @JSMethod
    public void deviceModel(final JSCallback callback) {
        success(android.os.Build.MODEL, "设备型号", callback);
    }


    /**
     * android 端固定返回 "android"
     */
    @JSMethod
    public void deviceType(final JSCallback callback) {
        success("android", "设备型号", callback);
    }

    @JSMethod
    public void deviceUUID(final JSCallback callback) {
        // Without a context the method returns at once and the callback is never invoked.
        if(mWXSDKInstance.getContext()==null){
            return;
        }
        Activity context = (Activity) mWXSDKInstance.getContext();
        mDisposable = new RxPermissions(context)
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    // On denial only a toast is shown; the callback receives nothing.
                    if (granted) {
                        success(UuidUtils.getUUID(), "设备uuid", callback);
                    } else {
                        ToastUtils.showToast("您已拒绝权限，无法使用该组件");
                    }
                });
    }

    @JSMethod
    public void networkStatus(final JSCallback callback) {
        success(NetworkUtils.getNetworkType(), "网络状态", callback);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Stays null until deviceUUID has subscribed at least once.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
