package com.eldero.android.jssdklib;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of the plugins that answer through a stored callback context: execute keeps the context of
 * the current call, then hands the action to dispatchAction.
 */
public abstract class BaseCordovaPlugin extends CordovaPlugin {

    protected CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        return dispatchAction(action, args);
    }

    /**
     * Returns false for an action the plugin does not know, as execute does.
     */
    protected abstract boolean dispatchAction(String action, JSONArray args) throws JSONException;
}
