/*
 * Lets a Weex script pick one file and upload it. chooseFile stores the callback, asks for the
 * storage permission and, once it is granted, opens the system picker with request code 1.
 * onActivityResult turns the chosen URI into a File and calls uploadFile, which checks the
 * extension and posts the file with a time-based MD5 token. A refused permission, a missing file
 * or an unsupported type only shows a toast or returns, and the callback is not invoked.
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
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.common.AppConfig;
import app.common.ResultMaps;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadModule extends WXModule {

    /**
     * Reset to null before each result is resolved, so a file from an earlier pick is never
     * uploaded again.
     */
    private File file;
    /**
     * Keeps the permission subscription so that onActivityDestroy can dispose of it.
     */
    private Disposable mDisposable;
    /**
     * Set by chooseFile and read later by onActivityResult and the upload callbacks. A second
     * chooseFile before the first one finishes replaces it.
     */
    private JSCallback mCallback;

    @JSMethod
    public void chooseFile(final JSCallback callback) {
        mCallback = callback;
        // The Weex context has to be an Activity; any other context type makes this cast throw.
        Activity activity = (Activity)mWXSDKInstance.getContext();
        mDisposable = new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(b -> {
            if (b) {                                                    //用户同意使用权限
                intentSelectFile();
            } else {
                ToastUtils.showShort("您已拒绝权限，无法使用上传组件");
            }
        });
    }

    private void intentSelectFile() {
        Activity activity = (Activity)mWXSDKInstance.getContext();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 1 is the value onActivityResult switches on.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not OK, whatever its request code, reports a cancel failure to the
        // stored callback.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:                                             //获取的文件
                    Uri uri = data.getData();
                    file = null;
                    if (uri != null) {
                        Activity activity = (Activity)mWXSDKInstance.getContext();
                        // When the URI is null, file stays null and nothing is uploaded.
                        file = FileUtils.getFileByUri(activity, uri);
                    }
                    // Called even when no file was resolved. uploadFile then returns early and the
                    // callback is never invoked.
                    uploadFile();
                    break;
            }
        } else {
            if (mCallback != null) {
                mCallback.invoke(ResultMaps.fail("用户已取消"));
            }
        }
    }

    private void uploadFile() {

        // The token is the MD5 of the millisecond timestamp followed by the salt literal and the
        // device id. For example, at 1000 ms with device d1 the hashed string is 1000, then the
        // salt, then d1. The same timestamp is sent as uniquecode.
        long unique = System.currentTimeMillis();
        String md5Key = "YOUR_TOKEN_SALT" + AppConfig.deviceId;
        String token = EncryptUtils.md5(unique + md5Key);
        HashMap<String, String> headers = new HashMap<>();
        // This check comes after the token is built. A null or deleted file ends the upload
        // silently here.
        if (file == null || !file.exists()) {
            return;
        }
        // Lower-casing makes the extension check case-insensitive, so PHOTO.JPG matches .jpg.
        String fileName = file.getName().toLowerCase();
        // Only these thirteen extensions are sent, under the field name file, together with udid,
        // uniquecode and tokenuuid.
        if (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".gif") || fileName.endsWith(".mp3") || fileName.endsWith(".mp4") || fileName.endsWith(".3gp")
                || fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(".xls") || fileName.endsWith(".xlsx") || fileName.endsWith(".ppt") || fileName.endsWith(".pptx")
                || fileName.endsWith(".pdf")) {
            // 保存到云端
            HttpConfig.upload(AppConfig.newFileUpUrl)
                    .addParam("udid", AppConfig.deviceId)
                    .addParam("uniquecode", String.valueOf(unique))
                    .addParam("tokenuuid", token)
                    .addFile("file", file)
                    .execute(new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            // An empty response body counts as a failure and shows a toast as
                            // well.
                            if (StringUtils.isEmpty(response)) {
                                ToastUtils.showShort("文件保存到云端失败");
                                mCallback.invoke(ResultMaps.fail("文件保存到云端失败"));

                            } else {
                                try {
                                    JSONObject o1 = new JSONObject(response);
                                    // Only code "200" with non-blank data succeeds, and data must
                                    // itself be a JSON object string. Everything else reports a
                                    // failure to the callback.
                                    String resultCode = o1.optString("code", "0");
                                    if (resultCode.equals("200")) {
                                        String data = o1.optString("data", "");
                                        if (StringUtils.isBlank(data)) {
                                            mCallback.invoke(ResultMaps.fail("文件保存到云端失败"));
                                        } else {
                                            JSONObject resultObject = new JSONObject(data);
                                            mCallback.invoke(ResultMaps.successWithData(resultObject, "文件保存到云端成功"));
                                        }
                                    } else {
                                        mCallback.invoke(ResultMaps.fail("文件保存到云端失败"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mCallback.invoke(ResultMaps.fail("文件保存到云端失败"));
                                }
                            }
                        }

                        @Override
                        public void onFail(int errorNo, String strMsg) {
                            // Transport failures drop errorNo and strMsg and report a fixed
                            // message.
                            ToastUtils.showShort("文件保存到云端失败！");
                            mCallback.invoke(ResultMaps.fail("文件保存到云端失败！"));

                        }
                    });
        } else {
            ToastUtils.showShort("不支持该类型文件上传");
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Disposing keeps a late permission result from opening the picker after the activity is
        // gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
