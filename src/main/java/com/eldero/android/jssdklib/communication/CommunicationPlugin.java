/*
 * Handles Cordova actions for phone, SMS and email. Each reads the first argument as the address
 * and starts the matching IntentUtils intent on the plugin's activity. Every action is gated by
 * the global AppConfig.deviceEnabled flag, which LightAppComponent sets from the server's
 * "equipment" module setting.
 */
package com.eldero.android.jssdklib.communication;

import android.widget.Toast;

import com.eldero.android.complat.utils.IntentUtils;
import com.eldero.android.complat.utils.ToastUtils;

import app.common.AppConfig;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class CommunicationPlugin extends CordovaPlugin {

    private void dialPhone(String phone) {
        cordova.getActivity().startActivity(IntentUtils.dialIntent(phone));
    }

    private void composeEmail(String to) {
        try {
            cordova.getActivity().startActivity(IntentUtils.emailIntent(to));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(cordova.getActivity(), "尚未找到邮件应用！", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendSms(String phone) {
        cordova.getActivity().startActivity(IntentUtils.smsIntent(phone));
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // With the flag off, the action is still reported as handled after a toast, and
        // callbackContext never receives a result.
        if (!AppConfig.deviceEnabled) {
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }
        // Matches only when action is exactly the name, e.g. "callPhone". An empty
        // action matches no branch.
        if ("callPhone".equals(action)) {
            dialPhone(args.getString(0));
            return true;
        }

        if ("sendMessage".equals(action)) {
            sendSms(args.getString(0));
            return true;
        }

        if ("sendEmail".equals(action)) {
            composeEmail(args.getString(0));
            return true;
        }
        // Any other action returns false, which Cordova treats as an unknown action.
        return false;
    }
}
