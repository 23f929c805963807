/*
 * Cordova plugin that shows native dialogs on request from a web page. execute first checks a
 * global flag, then hands each dialog action to the UI thread, where a builder method reads
 * positional arguments from the JSON array. Dialog results go back to the page as a JSON string
 * with a buttonIndex key. The two preloader actions share the tipDialog field: showing one
 * dismisses any earlier loader, and hiding it dismisses and clears the field. A dialog answers the
 * page only from a button listener, while the toast and preloader actions answer at once.
 */
package com.eldero.android.jssdklib.notification;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.complat.widget.dialog.ActionSheetDialog;
import com.eldero.android.complat.widget.dialog.ConfirmDialog;

import app.common.AppConfig;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationPlugin extends CordovaPlugin {

    /**
     * Loader currently on screen, or null. It is read and written only inside runOnUiThread
     * blocks, so every access happens on the UI thread.
     */
    private JmTipDialog tipDialog;

    /**
     * 操作菜单
     */
    private void showActionSheet(JSONArray data, final CallbackContext context) {
        // Arguments are positional: 0 is the sheet title, 1 a cancel label and 2 the array of item
        // labels. optString yields an empty string for a missing index.
        String message = data.optString(0);
        String cancelString = data.optString(1);
        JSONArray titleListJson = data.optJSONArray(2);
        String[] titleList = null;

        // With no item array, or an empty one, titleList stays null and is passed to addItems as
        // is. For example, ["Pick", "Cancel", ["A","B"]] gives titleList {"A","B"}.
        if (titleListJson != null && titleListJson.length() > 0) {
            titleList = new String[titleListJson.length()];

            for (int i = 0; i < titleListJson.length(); i++) {
                titleList[i] = titleListJson.optString(i);
            }
        }

        ActionSheetDialog.ActionSheetBuilder builder = new ActionSheetDialog.ActionSheetBuilder(cordova.getActivity());
        builder.setTitle(message)
                .addItems(titleList)
                .setOnItemClickListener((dialog, position) -> {
                    try {
                        JSONObject result = new JSONObject();
                        result.put("buttonIndex", position);
                        // The result is sent as JSON text, not as a JSONObject, so the page
                        // receives a string that it must parse.
                        context.success(result.toString());
                    } catch (JSONException e) {
                        // If building the result fails, the error is only printed and the page's
                        // callback is never answered.
                        e.printStackTrace();
                    }
                })
                .build()
                .show();
    }

    /**
     * 提示框
     */
    private void showAlert(JSONArray data, final CallbackContext context) {
        // Index 0 is the message, 1 the title and 2 the label of the single button.
        String message = data.optString(0);
        String title = data.optString(1);
        String buttonLabel = data.optString(2);
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(cordova.getActivity());
        builder.setMessage(message)
                .setTitle(title)
                .setPositiveButton(buttonLabel, (which, dialog, value) -> {
                    try {
                        JSONObject result = new JSONObject();
                        // which comes from the ConfirmDialog listener; the listener's value
                        // argument is not sent for an alert.
                        result.put("buttonIndex", which);
                        context.success(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .build()
                .show();

    }

    /**
     * 确认框
     */
    private void showConfirm(JSONArray data, final CallbackContext context) {
        // Index 1 becomes the dialog title, whatever its variable name, and index 2 is the array
        // of button labels.
        String message = data.optString(0);
        String buttonLabels = data.optString(1);
        JSONArray labels = data.optJSONArray(2);
        String[] buttonLabelsString = null;

        if (labels != null && labels.length() > 0) {
            buttonLabelsString = new String[labels.length()];

            for (int i = 0; i < labels.length(); i++) {
                buttonLabelsString[i] = labels.optString(i);
            }
        }

        // With two or more labels, the first is the positive button and the second the negative
        // one, and any further labels are ignored. For example, ["Delete?", "Confirm",
        // ["OK","Cancel"]] gives OK and Cancel. With no labels, nothing is shown and the callback
        // is never answered.
        if (buttonLabelsString != null && buttonLabelsString.length >= 2) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(cordova.getActivity());
            builder.setMessage(message)
                    .setTitle(buttonLabels)
                    .setPositiveButton(buttonLabelsString[0], (which, dialog, value) -> {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("buttonIndex", which);
                            context.success(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(buttonLabelsString[1], (which, dialog, value) -> {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("buttonIndex", which);
                            context.success(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .build()
                    .show();
        } else if (buttonLabelsString != null && buttonLabelsString.length == 1) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(cordova.getActivity());
            builder.setMessage(message)
                    .setTitle(buttonLabels)
                    .setPositiveButton(buttonLabelsString[0], (which, dialog, value) -> {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("buttonIndex", which);
                            context.success(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * 确认框(有输入)
     */
    private void showPrompt(JSONArray data, final CallbackContext context) {
        // Same argument layout and label-count rules as showConfirm; withInput adds an entry field
        // to the dialog.
        String message = data.optString(0);
        String buttonLabels = data.optString(1);
        JSONArray labels = data.optJSONArray(2);
        String[] buttonLabelsString = null;
        if (labels != null && labels.length() > 0) {
            buttonLabelsString = new String[labels.length()];
            for (int i = 0; i < labels.length(); i++) {
                buttonLabelsString[i] = labels.optString(i);
            }
        }

        if (buttonLabelsString != null && buttonLabelsString.length >= 2) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(cordova.getActivity());
            builder.setMessage(message)
                    .setTitle(buttonLabels)
                    .withInput()
                    .setPositiveButton(buttonLabelsString[0], (which, dialog, value) -> {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("buttonIndex", which);
                            // The text handed to the listener is sent together with the button,
                            // e.g. {"buttonIndex":0,"value":"abc"}.
                            result.put("value", value);
                            context.success(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(buttonLabelsString[1], (which, dialog, value) -> {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("buttonIndex", which);
                            result.put("value", value);
                            context.success(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .build()
                    .show();
        } else if (buttonLabelsString != null && buttonLabelsString.length == 1) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(cordova.getActivity());
            builder.setMessage(message)
                    .setTitle(buttonLabels)
                    .withInput()
                    .setPositiveButton(buttonLabelsString[0], (which, dialog, value) -> {
                        try {
                            JSONObject result = new JSONObject();
                            result.put("buttonIndex", which);
                            result.put("value", value);
                            context.success(result.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * 加载中视图
     */
    private void showPreloader(JSONArray data, final CallbackContext context) {
        String message = data.optString(0);
        // Dismissing the loader that is still open keeps repeated showPreloader calls from leaving
        // an earlier dialog on screen with no field pointing to it.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        tipDialog = new JmTipDialog.Builder(cordova.getActivity())
                .setIconType(1)
                .setTipWord(message)
                .create();
        tipDialog.show();
        // Success is reported as soon as the loader is shown, not when it is later hidden.
        context.success("success");
    }

    @Override
    public boolean execute(String action, JSONArray data, final CallbackContext context) throws JSONException {
        // When the flag is off, every action shows a toast and returns true without calling
        // success or error, so the page's callbacks for that call never fire.
        if (!AppConfig.pageViewEnabled) {
            ToastUtils.show("页面控件组件未被开启");
            return true;
        }
        if ("alert".equals(action)) {
            // Dialogs are built on the UI thread because execute may run on another thread.
            // Returning true at once means the answer arrives later through the context.
            cordova.getActivity().runOnUiThread(() -> showAlert(data, context));
            return true;
        }
        if ("confirm".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> showConfirm(data, context));
            return true;
        }
        if ("prompt".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> showPrompt(data, context));
            return true;
        }
        if ("actionSheet".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> showActionSheet(data, context));
            return true;
        }
        if ("showPreloader".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> showPreloader(data, context));
            return true;
        }
        if ("hidePreloader".equals(action)) {
            cordova.getActivity().runOnUiThread(() -> {
                // When no loader is shown, hidePreloader only replies success. Clearing the field
                // lets a later showPreloader skip the dismiss.
                if (tipDialog != null) {
                    tipDialog.dismiss();
                    tipDialog = null;
                }
                context.success("success");
            });
            return true;
        }
        if ("toast".equals(action)) {
            // The toast is shown straight from execute, without runOnUiThread; index 0 is its
            // text.
            ToastUtils.show(data.optString(0));
            context.success("success");
            return true;
        }
        // Returning false tells Cordova that the action is unknown, and Cordova reports that to
        // the caller as an invalid action.
        return false;
    }
}
