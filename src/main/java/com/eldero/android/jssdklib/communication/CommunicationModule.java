/*
 * Exposes dialing, texting and emailing to Weex script. Each method reads one address from a JSON
 * string and starts the matching IntentUtils intent from the instance's context, which must be an
 * Activity.
 */
package com.eldero.android.jssdklib.communication;

import android.app.Activity;
import android.widget.Toast;

import com.eldero.android.complat.utils.IntentUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationModule extends WXModule {

    @JSMethod
    public void call(String params) {
        String phone = "";
        try {
            JSONObject json = new JSONObject(params);
            // getString throws when "phone" is absent, so control lands in the catch and nothing
            // is launched. Surrounding spaces are trimmed first.
            phone = json.getString("phone").trim();
            Activity activity = (Activity) mWXSDKInstance.getContext();
            activity.startActivity(IntentUtils.dialIntent(phone));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void sendSMS(String params) {
        String phone = "";
        try {
            JSONObject json = new JSONObject(params);
            phone = json.getString("phone").trim();
            Activity activity = (Activity) mWXSDKInstance.getContext();
            activity.startActivity(IntentUtils.smsIntent(phone));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void sendEmail(String params) {
        String to = "";
        try {
            // Unlike call and sendSMS, a parse failure here only leaves `to` empty, and the empty
            // check below then skips the launch.
            JSONObject json = new JSONObject(params);
            to = json.getString("to").trim();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(to)) {
            Activity activity = (Activity) mWXSDKInstance.getContext();
            // Only this launch is guarded: if no app can take the email intent, the exception
            // becomes a toast instead of escaping.
            try {
                activity.startActivity(IntentUtils.emailIntent(to));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "尚未找到邮件应用！", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
