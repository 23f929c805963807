/*
 * Gives Weex JavaScript access to native alert, confirm, prompt, action-sheet and picker dialogs,
 * a toast and a loading indicator. Most methods parse a JSON string, build a complat dialog on the
 * Weex instance's context, and wire its listener to one of the two success helpers. Those helpers
 * send the chosen index, and for some dialogs a value, back through the JSCallback wrapped by
 * ResultMaps. When the context is null or the JSON cannot be parsed, the call ends without
 * invoking the callback, so the script gets no reply.
 */
package com.eldero.android.jssdklib.notification;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.ActionSheetDialog;
import com.eldero.android.complat.widget.dialog.ConfirmDialog;
import com.eldero.android.complat.widget.dialog.PickerDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.common.ResultMaps;
import app.common.TipDialogs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mWXSDKInstance is inherited from WXModule and supplies the context that every dialog here is
 * built on.
 */
public class NotificationModule extends WXModule {

    @JSMethod
    public void actionSheet(String data, JSCallback successCallback) {
        if(mWXSDKInstance.getContext() == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String title = jsonObject.optString("title");
            // The cancelButton value is read and then discarded, so the sheet shows only the
            // otherButtons entries.
            jsonObject.optString("cancelButton"); //暂时未处理
            JSONArray otherButtons = jsonObject.optJSONArray("otherButtons");
            String[] actions = null;
            // If otherButtons is missing or empty, actions stays null and is passed to setItems as
            // null.
            if(otherButtons != null && otherButtons.length() > 0) {
                actions  = new String[otherButtons.length()];
                for(int i = 0;i < otherButtons.length(); i++) {
                    actions[i] = otherButtons.optString(i);
                }
            }
            new ActionSheetDialog.ActionSheetBuilder(mWXSDKInstance.getContext())
                    .setTitle(title)
                    .setItems(actions)
                    .setOnItemClickListener((text, which) -> success(which , successCallback))
                    .create()
                    .show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void alert(String data, JSCallback successCallback) {
        if(mWXSDKInstance.getContext() == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String message = jsonObject.optString("message");
            String title = jsonObject.optString("title");
            String buttonName = jsonObject.optString("buttonName");
            new ConfirmDialog.Builder(mWXSDKInstance.getContext())
                    .setTitle(title)
                    .setMessage(message)
                    .setRightButton(buttonName, (index, text, value) -> success(index, successCallback))
                    .create()
                    .show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void confirm(String data, JSCallback successCallback) {
        if(mWXSDKInstance.getContext() == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String message = jsonObject.optString("message");
            String title = jsonObject.optString("title");
            JSONArray buttonLabel = jsonObject.optJSONArray("buttonLabels");
            String[] actions = null;
            if(buttonLabel != null && buttonLabel.length() > 0) {
                actions  = new String[buttonLabel.length()];
                for(int i = 0;i < buttonLabel.length(); i++) {
                    actions[i] = buttonLabel.optString(i);
                }
            }
            // Only the first two labels are used, so a third label is ignored. A missing or empty
            // buttonLabels array matches neither branch, and then no dialog appears and the
            // callback never fires.
            if(actions != null && actions.length >= 2) {
                new ConfirmDialog.Builder(mWXSDKInstance.getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setLeftButton(actions[0], (index, text, value) -> success(index,value, successCallback))
                        .setRightButton(actions[1], (index, text, value) -> success(index,value, successCallback))
                        .create()
                        .show();
            } else if(actions != null && actions.length == 1) {
                // With exactly one label, the button goes on the right and reports only
                // buttonIndex, with no value key.
                new ConfirmDialog.Builder(mWXSDKInstance.getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .setRightButton(actions[0], (index, text, value) -> success(index, successCallback))
                        .create()
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void hidePreloader(JSCallback successCallback) {
        // The loading indicator is dismissed without checking the context, and success is always
        // reported when a callback is given.
        TipDialogs.dismiss();
        if(successCallback != null) {
            successCallback.invoke(ResultMaps.successMessage(""));
        }
    }

    @JSMethod
    public void prompt(String data, JSCallback successCallback) {
        if(mWXSDKInstance.getContext() == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String message = jsonObject.optString("message");
            String title = jsonObject.optString("title");
            JSONArray buttonLabel = jsonObject.optJSONArray("buttonLabels");
            String[] actions = null;
            if(buttonLabel != null && buttonLabel.length() > 0) {
                actions  = new String[buttonLabel.length()];
                for(int i = 0;i < buttonLabel.length(); i++) {
                    actions[i] = buttonLabel.optString(i);
                }
            }
            if(actions != null && actions.length >= 2) {
                new ConfirmDialog.Builder(mWXSDKInstance.getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .withInput()
                        .setLeftButton(actions[0], (index, text, value) -> success(index,value, successCallback))
                        .setRightButton(actions[1], (index, text, value) -> success(index,value, successCallback))
                        .create()
                        .show();
            } else if(actions != null && actions.length == 1) {
                new ConfirmDialog.Builder(mWXSDKInstance.getContext())
                        .setTitle(title)
                        .setMessage(message)
                        .withInput()
                        .setRightButton(actions[0], (index, text, value) -> success(index,value, successCallback))
                        .create()
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void showCityPicker(String data, JSCallback successCallback) {
        if(mWXSDKInstance.getContext() == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optInt gives 0 when index is absent, so the first item is preselected.
            int index = jsonObject.optInt("index");
            JSONArray buttonLabel = jsonObject.optJSONArray("data");
            // When data is missing or empty, no picker is shown and the callback is not invoked.
            // This differs from showPicker, which still builds the dialog.
            if(buttonLabel != null && buttonLabel.length() > 0) {
                String[] actions  = new String[buttonLabel.length()];
                for(int i = 0;i < buttonLabel.length(); i++) {
                    actions[i] = buttonLabel.optString(i);
                }
                new PickerDialog.Builder(mWXSDKInstance.getContext())
                        .setItems(actions)
                        .setSelectedIndex(index)
                        .setOnSelectListener((text, which2) -> success(which2, successCallback))
                        .create()
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @JSMethod
    public void showPicker(String data, JSCallback successCallback) {
        if(mWXSDKInstance.getContext() == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            String title = jsonObject.optString("title");
            int index = jsonObject.optInt("index");
            JSONArray buttonLabel = jsonObject.optJSONArray("data");
            // actions stays null when data is absent, and the picker is still built with null
            // items.
            String[] actions = null;
            if(buttonLabel != null && buttonLabel.length() > 0) {
                actions  = new String[buttonLabel.length()];
                for(int i = 0;i < buttonLabel.length(); i++) {
                    actions[i] = buttonLabel.optString(i);
                }
            }
            new PickerDialog.Builder(mWXSDKInstance.getContext())
                    .setTitle(title)
                    .setSelectedIndex(index)
                    .setItems(actions)
                    .setOnSelectListener((text, which1) -> success(which1, successCallback))
                    .create()
                    .show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JSMethod
    public void showPreloader(String data, JSCallback successCallback) {
        if(mWXSDKInstance.getContext() == null) {
            return;
        }
        // data is shown as the loading text exactly as given and is not parsed as JSON.
        TipDialogs.showLoading(mWXSDKInstance.getContext(), data);
        if(successCallback != null) {
            successCallback.invoke(ResultMaps.successMessage(""));
        }

    }

    @JSMethod
    public void toast(String data, JSCallback successCallback) {
        // The toast does not check the context and always reports success when a callback is
        // given.
        ToastUtils.showMessage(data);
        if(successCallback != null) {
            successCallback.invoke(ResultMaps.successMessage(""));
        }
    }

    /**
     * Produces a result map with buttonIndex and value. For example, if the dialog reports index 1
     * and value "abc", ResultMaps.success receives {buttonIndex=1, value=abc} with an empty
     * message.
     */
    private void success(int which, String value, JSCallback successCallback) {
        Map<String, Object> param = new HashMap<>();
        param.put("buttonIndex", which);
        param.put("value", value);
        // The callback is optional, and when it is null the result map is built but not sent.
        if(successCallback != null) {
            successCallback.invoke(ResultMaps.success(param, ""));
        }
    }

    /**
     * Same as the helper above, except that the map carries only buttonIndex. It is used where the
     * dialog's value is not reported.
     */
    private void success(int which, JSCallback successCallback) {
        Map<String, Object> param = new HashMap<>();
        param.put("buttonIndex", which);
        if(successCallback != null) {
            successCallback.invoke(ResultMaps.success(param, ""));
        }
    }
}
