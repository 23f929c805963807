/*
 * Cordova version of the file upload. onSubmit switches to the UI thread, asks for the storage
 * permission and opens the system picker. onActivityResult then resolves the picked URI and
 * uploads the file with a time-based MD5 token. The callbackContext stored by execute is shared by
 * every later step, so a new call replaces a pending one. Unlike the Weex module, a cancelled pick
 * resolves with success and a result of cancel, while upload failures call error.
 */
package com.eldero.android.jssdklib.upload;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;

import app.common.AppConfig;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPlugin  extends CordovaPlugin {

    /**
     * Set on each execute call and answered later by onActivityResult or by the upload callbacks.
     */
    protected CallbackContext callbackContext;
    private Disposable permissionDisposable;
    /**
     * The last resolved pick. It is null when the URI could not be turned into a file.
     */
    private File selectedFile;

    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
        if (!AppConfig.mediaEnabled) {
            ToastUtils.showShort("媒体资源组件未被开启");
            // When media is disabled, the call returns false after the toast, so Cordova reports
            // the action as unhandled.
            return false;
        }
        // Stored even for actions other than onSubmit, which still return false below.
        this.callbackContext = callbackContext;

        if ("onSubmit".equals(action)) {
            // The permission request and the picker start on the UI thread. execute returns true
            // straight away, and the outcome arrives later through callbackContext.
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestPermissionAndPick();
                }
            });
            return true;
        }
        return false;
    }

    private void requestPermissionAndPick() {
        permissionDisposable = new RxPermissions(cordova.getActivity()).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(b -> onPermissionResult(b));
    }

    /**
     * Receives the granted flag from the subscription. A refusal shows a toast and leaves
     * callbackContext unanswered.
     */
    private void onPermissionResult(Boolean bool) throws Exception {
        if (bool) {
            openFilePicker();
        } else {
            ToastUtils.showShort("您已拒绝权限，无法使用上传组件");
        }
    }

    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Starting through cordova with this plugin routes the result back to this plugin's
        // onActivityResult, with code 1.
        cordova.startActivityForResult(this, intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not OK, including one for another request code, is handled as a
        // cancel.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {     // 获取的文件
                Uri uri = data.getData();
                // Cleared first so that a failed resolution cannot resend the previous file.
                selectedFile = null;
                if (uri != null) {
                    selectedFile = FileUtils.getFileByUri(cordova.getActivity(), uri);
                }
                // When no file can be resolved, uploadFile returns early and callbackContext gets
                // no result.
                uploadFile();
            }
        } else {
            // The cancel goes through success, so scripts must check result for cancel to tell it
            // apart from the server data an upload returns.
            JSONObject object = new JSONObject();
            try {
                object.put("result", "cancel");
                object.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackContext.success(object);
        }
    }

    private void uploadFile() {
        // Same token scheme as the Weex module. For example, a timestamp of 42 and device x hash
        // the string 42, then the salt, then x. The timestamp is also sent as uniquecode.
        long unique = System.currentTimeMillis();
        String md5Key = "YOUR_TOKEN_SALT" + AppConfig.deviceId;
        String token = EncryptUtils.md5(unique + md5Key);
        HashMap<String, String> headers = new HashMap<>();
        // The token is computed before this check. A missing file ends the request with no
        // callback.
        if (selectedFile == null || !selectedFile.exists()) {
            return;
        }
        String fileName = selectedFile.getName().toLowerCase();
        // Checks the lower-cased name against thirteen extensions. report.PDF passes, while
        // archive.zip gets only a toast and no callback.
        if (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".gif") || fileName.endsWith(".mp3") || fileName.endsWith(".mp4") || fileName.endsWith(".3gp")
                || fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(".xls") || fileName.endsWith(".xlsx") || fileName.endsWith(".ppt") || fileName.endsWith(".pptx")
                || fileName.endsWith(".pdf")) {
            // 保存到云端
            HttpConfig.upload(AppConfig.newFileUpUrl)
                    .addParam("udid", AppConfig.deviceId)
                    .addParam("uniquecode", String.valueOf(unique))
                    .addParam("tokenuuid", token)
                    .addFile("file", selectedFile)
                    .execute(new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            // An empty body shows a toast and is reported through error.
                            if (StringUtils.isEmpty(response)) {
                                ToastUtils.showShort("文件保存到云端失败");
                                callbackContext.error("文件保存到云端失败");
                            } else {
                                try {
                                    JSONObject o1 = new JSONObject(response);
                                    String resultCode = o1.optString("code", "0");
                                    // Only code "200" with a non-blank JSON-object data string
                                    // resolves the call. Other outcomes report an error.
                                    if (resultCode.equals("200")) {
                                        String data = o1.optString("data", "");
                                        if (StringUtils.isBlank(data)) {
                                            callbackContext.error("文件保存到云端失败");
                                        } else {
                                            JSONObject resultObject = new JSONObject(data);
                                            callbackContext.success(resultObject);
                                        }
                                    } else {
                                        callbackContext.error("文件保存到云端失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callbackContext.error("文件保存到云端失败");
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorNo, String strMsg) {
                            // Transport failures ignore errorNo and strMsg and send a fixed error
                            // message.
                            ToastUtils.showShort("文件保存到云端失败！");
                            callbackContext.error("文件保存到云端失败！");
                        }
                    });
        } else {
            ToastUtils.showShort("不支持该类型文件上传");
        }
    }

    @Override
    public void onDestroy() {
        // Disposing the permission subscription keeps onPermissionResult from running after the
        // plugin is destroyed.
        super.onDestroy();
        if (permissionDisposable != null) {
            permissionDisposable.dispose();
        }
    }
}
