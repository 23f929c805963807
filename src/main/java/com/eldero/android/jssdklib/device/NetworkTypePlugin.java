/*
 * Answers the Cordova getNetworkType action with the string NetworkUtils reports, unless the
 * device feature is switched off.
 */
package com.eldero.android.jssdklib.device;

import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;

import app.common.AppConfig;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class NetworkTypePlugin extends CordovaPlugin {

    private void sendNetworkType(CallbackContext callbackContext) {
        String type = NetworkUtils.getNetworkType();
        callbackContext.success(type);
    }

    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) {
        //如果设备组件被关闭
        if(!AppConfig.deviceEnabled){
            // With the feature off, the action is claimed but JavaScript gets no reply.
            ToastUtils.showToast("设备能力组件未被开启");
            return true;
        }
        if ("getNetworkType".equals(action)) {
            sendNetworkType(callbackContext);
        } else {

            // Returning false marks any other action as unknown to Cordova.
            return false;
        }
        return true;
    }
}
