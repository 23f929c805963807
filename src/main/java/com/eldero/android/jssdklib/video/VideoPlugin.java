/*
 * Cordova plugin that lets the user record a video or pick a video file, then uploads the file and
 * returns the server's video path to JavaScript. A "chooseVideo" call stores the callback and
 * shows a two-item sheet. Recording asks for camera permission first; picking opens a chooser.
 * onActivityResult turns the returned URI into videoFile and passes it to checkNetworkAndUpload
 * and uploadVideo. callbackContext and videoFile are the shared state linking these steps.
 */
package com.eldero.android.jssdklib.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.sheet.ActionSheetBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.common.AppConfig;

import io.reactivex.disposables.Disposable;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频文件上传组件
 */
public class VideoPlugin extends CordovaPlugin {
    /**
     * Holds the camera permission subscription so that onDestroy can dispose it.
     */
    private Disposable disposable;
    /**
     * Replaced on every execute call. The activity result and the upload callbacks answer
     * whichever context was stored last.
     */
    protected CallbackContext callbackContext;
    /**
     * Only set from an activity result. A result that carries no URI clears it.
     */
    private File videoFile;

    /**
     * 从相册选取视频
     */
    private void chooseFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        Intent destIntent = Intent.createChooser(intent, null);
        // Request code codeFour sends the result to the gallery branch of onActivityResult, the
        // only branch with a size check.
        cordova.startActivityForResult(VideoPlugin.this, destIntent, AppConfig.codeFour);
    }

    /**
     * 选择视频来源对话框，是拍摄还是相册
     */
    private void showSourceDialog() {
        // Item order matters: onSourceSelected gets index 0 for recording and 1 for picking.
        new ActionSheetBuilder(cordova.getActivity())
                .setItems(new String[]{"拍视频", "选取视频"})
                .setOnItemClickListener((item, which) -> onSourceSelected(item, which))
                .create()
                .show();
    }

    /**
     * 拍摄视频
     */
    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Per the MediaStore contract, quality 1 asks for high quality; 0 would ask for low.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);// 画质越高，视频越大
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011L);//限制大小
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);// 设置录制视频时长，限制时长15秒
        // Request code codeThree sends the result to the recording branch, which uploads without a
        // size check.
        cordova.startActivityForResult(VideoPlugin.this, intent, AppConfig.codeThree);
    }

    /**
     * 选择源后的回调
     *
     * @param item
     * @param which
     */
    private void onSourceSelected(String item, int which) {
        // Any other index does nothing and sends no callback.
        switch (which) {
            case 0: // 拍视频
                requestCameraPermission();
                break;
            case 1: // 选取视频
                chooseFromGallery();
                break;
        }
    }


    /**
     * 请求相机权限的回调
     *
     * @param granted
     * @throws Exception
     */
    private void onCameraPermissionResult(Boolean granted) throws Exception {
        // The boxed Boolean from RxPermissions is unboxed here.
        if (granted) {
            recordVideo();
        } else {
            // A refusal only shows a toast; JavaScript gets no callback.
            ToastUtils.showToast("您已拒绝权限，无法使用拍摄组件");
        }
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        disposable = new RxPermissions(cordova.getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> onCameraPermissionResult(granted));
    }

    /*
     * 视频文件上传到云端
     */
    private void uploadVideo() {
        // The same timestamp is sent as uniquecode and hashed with the fixed string and device id
        // into tokenuuid, so both values match for this request.
        long uniquecode = System.currentTimeMillis();
        String tokenuuid = EncryptUtils.hash(uniquecode + "YOUR_TOKEN_SALT" + AppConfig.deviceId);
        // With no file, or a path that no longer exists, no request is sent and JavaScript gets no
        // answer.
        if (videoFile != null && videoFile.exists()) {
            HttpConfig.newUploadRequest(AppConfig.fileUpUrl)
                    .addParam("udid", AppConfig.deviceId)
                    .addParam("uniquecode", String.valueOf(uniquecode))
                    .addParam("tokenuuid", tokenuuid)
                    .addFile("videofile", videoFile)
                    .execute(new ResultCallback<String>() {
                        @Override
                        public void onFail(int errorCode, String ex) {
                            ToastUtils.showToast("视频保存到云端失败！");
                            // The transport failure message goes to JavaScript as an error.
                            callbackContext.error(ex);
                        }

                        @Override
                        public void onSuccess(String response) {
                            // An empty body only shows a toast; the JS callback is not called.
                            if (StringUtils.isEmpty(response)) {
                                ToastUtils.showToast("视频保存到云端失败！");
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String code = jsonObject.optString("code", "0");
                                // Expected envelope: code "200" with data holding a JSON string,
                                // which is parsed a second time. For example, data
                                // {"result":"true","videojson":"v"} returns
                                // {"result":"true","picPath":"","videoPath":"v","audioPath":""}.
                                if (code.equals("200")) {
                                    String data = jsonObject.optString("data", "");
                                    if (StringUtils.isBlank(data)) {
                                        return;
                                    }
                                    JSONObject jsonObject1 = new JSONObject(data);
                                    String result = jsonObject1.optString("result", "false");
                                    String videoJson = jsonObject1.optString("videojson", "");
                                    if ("true".equals(result)) {
                                        JSONObject obj = new JSONObject();
                                        obj.put("result", "true");
                                        obj.put("picPath", "");
                                        obj.put("videoPath", videoJson);
                                        obj.put("audioPath", "");
                                        callbackContext.success(obj);
                                    } else if ("false".equals(result)){
                                        ToastUtils.showToast("视频保存到云端失败！");
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed body is only logged, and JavaScript gets no answer.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    private void checkNetworkAndUpload() {
        // With no network, only a toast is shown; videoFile stays set and no callback is sent.
        if (!NetworkUtils.isNetworkAvailable()) {
            Toast.makeText(cordova.getActivity(), "网络连接异常！", Toast.LENGTH_SHORT).show();
        } else {
            uploadVideo();
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // Returning true marks the action as handled, so Cordova reports no invalid action, yet no
        // callback is ever sent.
        if (!AppConfig.mediaEnabled) {
            ToastUtils.showToast("媒体资源组件未被开启");
            return true;
        }

        // Stored before the action is checked, so even an unknown action replaces the saved
        // context.
        this.callbackContext = callbackContext;
        if ("chooseVideo".equals(action)) {
            // Cordova calls execute off the UI thread, so the dialog is built on the activity's UI
            // thread.
            cordova.getActivity().runOnUiThread(() -> showSourceDialog());
            return true;
        }
        // false makes Cordova report the action as invalid.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK, for either request code, answers with a success payload
        // whose result is "cancel".
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConfig.codeFour) {
                Uri uri = intent.getData();
                videoFile = null;
                if (uri != null) {
                    videoFile = FileUtils.getFilePath(cordova.getActivity(), uri);
                    // Files larger than 15 MB (15,728,640 bytes) are rejected.
                    if (FileUtils.getFileSize(videoFile) / 1024.0 / 1024.0 > 15.0) {
                        // Example: 20,971,520 bytes gives 20.0, which is over 15, so it is
                        // rejected. Exactly 15,728,640 bytes gives 15.0, which passes. On
                        // rejection videoFile stays set, nothing is uploaded and no callback is
                        // sent.
                        Toast.makeText(cordova.getActivity(), "文件大小大于15M,不能进行上传", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Also reached when the URI is null. uploadVideo then does nothing.
                checkNetworkAndUpload();
            } else if (requestCode == AppConfig.codeThree) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // Recorded clips skip the 15 MB check that gallery picks go through.
                    videoFile = FileUtils.getFilePath(cordova.getActivity(), uri);
                } else {
                    videoFile = null;
                }
                checkNetworkAndUpload();
            }
        } else {
            JSONObject result = new JSONObject();
            try {
                result.put("result", "cancel");
                result.put("message", "用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackContext.success(result);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until a camera permission request has been made.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
