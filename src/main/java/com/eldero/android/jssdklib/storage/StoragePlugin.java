/*
 * Handles Cordova storage and crypto actions. setItem, getItem and removeItem use the SpUtils
 * store named jssdk_sp. encrypt and decrypt transform every value of a JSON object with the fixed
 * key and salt fields. Storage arguments are read by position with getString, so a missing
 * argument throws a JSONException out of execute.
 */
package com.eldero.android.jssdklib.storage;

import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.ToastUtils;

import app.common.AppConfig;

import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoragePlugin extends CordovaPlugin {

    /**
     * The store name passed to SpUtils by setItem, getItem and removeItem.
     */
    private final String spName = "jssdk_sp";
    /**
     * encryptKey and encryptSalt are passed unchanged to every EncryptUtils call in this class.
     */
    private final String encryptKey = "YOUR_ENCRYPT_KEY";
    private final String encryptSalt = "YOUR_ENCRYPT_SALT";

    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
        JLog.debug("StoragePlugin", action);
        // This plugin checks the deviceEnabled flag. When it is off, the call is claimed but no
        // result is ever sent.
        if (!AppConfig.deviceEnabled) {
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        } else if ("setItem".equals(action)) {
            setItem(data.getString(0), data.getString(1), callbackContext);
        } else if ("getItem".equals(action)) {
            getItem(data.getString(0), callbackContext);
        } else if ("removeItem".equals(action)) {
            removeItem(data.getString(0), callbackContext);
        } else if ("encrypt".equals(action)) {
            JSONObject options = data.optJSONObject(0);
            encryptItems(options, callbackContext);
        } else if ("decrypt".equals(action)) {
            JSONObject options = data.optJSONObject(0);
            decryptItems(options, callbackContext);
        }
        // Every action returns true, including unknown ones, which therefore get no callback at
        // all.
        return true;
    }

    /**
     * Decrypts each value under its own key. Any exception, including null options, aborts the
     * whole batch, and an error is reported through the callback.
     */
    private void decryptItems(JSONObject options, CallbackContext callbackContext) {
        try {
            JSONObject result = new JSONObject();
            Iterator<?> keys = options.keys();
            while (keys.hasNext()) {
                Object key = keys.next();
                String value = options.getString(key.toString());
                String decrypt = EncryptUtils.decrypt(value, encryptKey, encryptSalt);
                result.put(key.toString(), decrypt);
            }
            callbackContext.success(result);
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.toString());
        }
    }

    /**
     * Works like decryptItems but encrypts. The first failing value throws away the partial result
     * object and reports e.toString() as the error.
     */
    private void encryptItems(JSONObject options, CallbackContext callbackContext) {
        try {
            JSONObject result = new JSONObject();
            Iterator<?> keys = options.keys();
            while (keys.hasNext()) {
                Object key = keys.next();
                String value = options.getString(key.toString());
                String encrypt = EncryptUtils.encrypt(value, encryptKey, encryptSalt);
                result.put(key.toString(), encrypt);
            }
            callbackContext.success(result);
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(e.toString());
        }
    }

    private void getItem(String key, CallbackContext callbackContext) {
        // A missing key still resolves successfully, with an empty string.
        String value = SpUtils.getInstance(spName).getString(key, "");
        callbackContext.success(value);
    }

    private void setItem(String key, String data, CallbackContext callbackContext) {
        SpUtils.getInstance(spName).put(key, data);
        callbackContext.success("保存成功");
    }

    private void removeItem(String key, CallbackContext callbackContext) {
        SpUtils.getInstance(spName).remove(key);
        callbackContext.success("删除成功");
    }
}
