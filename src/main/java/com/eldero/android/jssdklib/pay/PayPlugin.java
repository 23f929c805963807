/*
 * Cordova plugin whose execute returns false for every action, so Cordova treats any call to it as
 * unhandled.
 */
package com.eldero.android.jssdklib.pay;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class PayPlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray data, final CallbackContext context) throws JSONException {
        if("pay".endsWith(action)){
        }
        return false;
    }
}
