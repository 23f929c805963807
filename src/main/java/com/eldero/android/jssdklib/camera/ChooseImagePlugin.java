/*
 * Cordova plugin that lets a web page pick images, take a photo or record a short video, and then
 * uploads the result to AppConfig.fileUpUrl. execute stores the callback and, on the UI thread,
 * either shows an action sheet or goes straight to the camera. Each choice first asks for runtime
 * permissions through RxPermissions and only then starts the gallery, camera or video capture for
 * a result. onActivityResult tells the flows apart by request code, recompresses images as JPEG,
 * collects the files in mediaFiles and starts the upload, whose callback answers the page with the
 * server's picture and video paths or an error. The permission subscriptions are kept so onDestroy
 * can dispose them.
 */
package com.eldero.android.jssdklib.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.BitmapUtils;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.IntentUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.ActionSheetDialog.ActionSheetBuilder;
import com.eldero.android.jssdklib.R;
import com.eldero.android.widget.choose_image.MultiImageSelectorActivity;
import com.eldero.android.widget.choose_image.utils.ImageFileCreator;

import app.common.AppConfig;
import app.common.UserSession;

import app.common.core.media.audio.IdGenerator;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册组件
 */
public class ChooseImagePlugin extends CordovaPlugin {

    /**
     * Replaced with a new list on each activity result and read by uploadFiles.
     */
    private ArrayList<File> mediaFiles;
    /**
     * Limit in KB, read from the first JS argument by chooseImage and takingPictures;
     * chooseVideoAndPic leaves the last value in place.
     */
    private Double maxFileSizeKb = 500d;
    /**
     * Static, so the capture target set in openCamera is shared by all plugin instances and read
     * back when the camera returns.
     */
    public static File cameraImageFile;//拍照临时文件
    /**
     * Overwritten by every execute call, so results and upload outcomes go to the most recent JS
     * call.
     */
    protected CallbackContext callbackContext;//回调接口

    /**
     * Kept so onDestroy can dispose any permission request still pending.
     */
    private Disposable storageDisposable, cameraAndStorageDisposable, cameraDisposable;

    /**
     * 请求存储权限检查接口
     */
    private void requestStoragePermission() {
        // The gallery opens only if storage permission is granted.
        storageDisposable = new RxPermissions(cordova.getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(hasPermission -> {
            if (hasPermission) {
                openGallery();
            } else {
                ToastUtils.showMessage("您已拒绝权限，无法使用选择相册组件");
            }
        });
    }


    private void showChooseImageDialog() {
        new ActionSheetBuilder(cordova.getActivity())
                .setItems(new String[]{"拍照", "从相册中获取"})
                .setOnItemClickListener((text, index) -> {
                    // index is the position in the item array: 0 takes a photo, 1 opens the
                    // gallery.
                    switch (index) {
                        case 0:
                            //拍照
                            requestCameraAndStoragePermission();
                            break;
                        case 1:
                            //从相册中获取
                            requestStoragePermission();
                            break;
                        default:
                            break;
                    }
                }).create()
                .show();
    }

    private void showChooseVideoAndPicDialog() {
        new ActionSheetBuilder(cordova.getActivity())
                .setItems(new String[]{"拍摄", "拍照", "从相册中获取"})
                .setOnItemClickListener((text, index) -> {
                    // 0 records video (camera permission only), 1 takes a photo (camera and
                    // storage), 2 opens the gallery.
                    switch (index) {
                        case 0:
                            requestCameraPermission();
                            break;
                        case 1:
                            requestCameraAndStoragePermission();
                            //拍照
                            break;
                        case 2:
                            //从相册中获取
                            requestStoragePermission();
                            break;
                        default:
                            break;
                    }
                }).create()
                .show();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        JLog.log("fhj",action);
        this.callbackContext = callbackContext;
        // With media disabled the action still counts as handled and only a toast is shown.
        if (!AppConfig.mediaEnabled) {
            ToastUtils.showMessage("媒体资源组件未被开启");
            return true;
        }
        if ("chooseImage".equals(action)) {
            // getDouble throws JSONException if the first argument is missing or not a number, and
            // that exception leaves execute.
            maxFileSizeKb = args.getDouble(0);
            // Posted to the UI thread because the dialog has to be built there.
            cordova.getActivity().runOnUiThread(this::showChooseImageDialog);
            return true;
        }else if("chooseVideoAndPic".equals(action)){
            cordova.getActivity().runOnUiThread(this::showChooseVideoAndPicDialog);
            return true;
        } else if ("takingPictures".equals(action)) {//拍照
            maxFileSizeKb = args.getDouble(0);
            cordova.getActivity().runOnUiThread(this::requestCameraAndStoragePermission);
            return true;
        }
        // false tells Cordova the action is unknown.
        return false;
    }

    public void openCamera() {
        try {
            cameraImageFile = ImageFileCreator.createTmpFile(cordova.getActivity());//得到文件对象
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The capture intent is sent only once the target file exists.
        if (cameraImageFile != null && cameraImageFile.exists()) {//file文件存在的情况下
            Intent cameraIntent = IntentUtils.getCaptureIntent(cameraImageFile);
            cordova.startActivityForResult(this, cameraIntent, AppConfig.codeTwo);
        } else {
            ToastUtils.showMessageRes(R.string.mis_error_image_not_exist);
            Toast.makeText(cordova.getActivity(), R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void openGallery() {
        Intent intent = new Intent(cordova.getActivity(), MultiImageSelectorActivity.class);
        // The selector returns the chosen paths under "select_result".
        intent.putExtra("max_select_count", 6);
        cordova.startActivityForResult(this, intent, AppConfig.codeOne);
    }

    public void recordVideo(){
        Intent intent=new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks MediaStore for high quality; the clip is capped at 15 seconds.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT,1048576011L);//设置视频的大小，byte单位
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);//设置视频的时长限制，秒单位
        cordova.startActivityForResult(this, intent, AppConfig.codeThree);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, for any request, is answered as a cancel.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConfig.codeOne) {
                ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                mediaFiles = new ArrayList<>();
                for (String path : pathList) {
                    try {
                        File file = new File(path);
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, 480, 800);//获取固定宽高的bitmap
                        String nullTime = IdGenerator.generateId();
                        // New name is a generated id plus the original extension, e.g. "a.png"
                        // becomes uploadDir + id + ".png"; with no dot, lastIndexOf gives -1 and
                        // the whole name is used as the extension.
                        String newPath = AppConfig.uploadDir + nullTime + "."
                                + file.getName().substring(file.getName().lastIndexOf(".") + 1);
                        // The copy is then overwritten with the recompressed bitmap, so it mainly
                        // places the file in uploadDir.
                        boolean isSuccess = FileUtils.copyFile(file.getAbsolutePath(), newPath);//复制一份图片
                        if (isSuccess) {
                            File newFile = new File(newPath);
                            FileOutputStream fos = new FileOutputStream(newFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);//转化为字节流
                            fos.close();
                            // Integer division gives whole KB, e.g. 1,536,000 bytes gives 1500;
                            // above the limit the file is written once more at quality 30, with no
                            // further check.
                            long fileSize = FileUtils.getFileLength(newFile) / 1024;
                            if (fileSize > maxFileSizeKb) {
                                fos = new FileOutputStream(newFile);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                                fos.close();
                            }
                            mediaFiles.add(newFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Called even if every file failed and the list is empty.
                uploadSelectedFiles();
            } else if (requestCode == AppConfig.codeTwo) {
                // If no capture file is set, nothing is uploaded and the page gets no answer.
                if (cameraImageFile != null) {
                    mediaFiles = new ArrayList<>();
                    // The photo is recompressed in place, without a copy.
                    try {
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(cameraImageFile.getAbsolutePath(), 480, 800);//获取固定宽高的bitmap
                        FileOutputStream fos = new FileOutputStream(cameraImageFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, fos);//转化为字节流
                        fos.close();
                        long fileSize = FileUtils.getFileLength(cameraImageFile) / 1024;
                        if (fileSize > maxFileSizeKb) {
                            fos = new FileOutputStream(cameraImageFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, fos);
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Added even if recompression failed, so the file is uploaded as it stands.
                    mediaFiles.add(cameraImageFile);
                    uploadSelectedFiles();
                }
            }else if(requestCode==AppConfig.codeThree) {
                mediaFiles = new ArrayList<>();
                Uri videouri = data.getData();
                if(videouri!=null) {
                    // The returned video Uri is turned into a File for upload.
                    File selectFile = FileUtils.uriToFile(cordova.getActivity(), videouri);
                    mediaFiles.add(selectFile);
                    uploadSelectedFiles();
                }
            }
        }else {
            JSONObject result = new JSONObject();
            try {
                result.put("result","cancel");
                result.put("message","用户已取消");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A cancel goes through success, so the page reads result "cancel" rather than an
            // error.
            callbackContext.success(result);

        }
    }

    /**
     * 上传
     */
    private void uploadSelectedFiles() {
        String netState = NetworkUtils.getNetworkType();
        // With no network only a toast is shown; the callback gets no answer.
        if ("none".equals(netState)) {
            ToastUtils.showMessage("网络连接异常！");
        } else {
            uploadFiles();
        }
    }

    /**
     * 上传文件
     */
    private void uploadFiles() {

        long unixtime = System.currentTimeMillis();
        // The token hashes the timestamp, a fixed string and the device id; the same timestamp is
        // sent as uniquecode.
        String tokenuuid = EncryptUtils.encryptToString(unixtime + "<TOKEN_SALT>" + AppConfig.deviceId);

        Map<String, File> params = new HashMap<>();
        // Names ending in mp4 or 3gp, any case, go under "videofile", a later video replacing an
        // earlier one; images use "picfile" at index 0 and "picfile"+i otherwise. E.g. [a.jpg,
        // b.jpg, c.mp4] gives picfile, picfile1, videofile; if a video comes first, the first
        // image is picfile1.
        for (int i= 0, z = (mediaFiles == null ? 0 : mediaFiles.size()); i < z; i++) {
            String videoname = mediaFiles.get(i).getName().toLowerCase();
            if(videoname.endsWith("mp4") || videoname.endsWith("3gp")){
                params.put("videofile", mediaFiles.get(i));
            }else{
                if (i == 0) {
                    params.put("picfile", mediaFiles.get(i));
                } else {
                    params.put("picfile" + i, mediaFiles.get(i));
                }
            }
        }

        HttpConfig.newUploadRequest(AppConfig.fileUpUrl)
                .addParam("udid", AppConfig.deviceId)
                .addParam("uniquecode", String.valueOf((unixtime)))
                .addParam("tokenuuid", tokenuuid)
                .addFiles(params)
                .execute(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isEmpty(result)) {
                            ToastUtils.showMessage("图片保存到云端失败！");
                            callbackContext.error("图片保存到云端失败！");
                            return;
                        }
                        try {
                            JSONObject rootObject = new JSONObject(result);
                            // A missing code defaults to "0". Any code other than "200" answers the
                            // page with an error, without a toast.
                            if (!(rootObject.optString("code", "0").equals("200"))) {
                                callbackContext.error("图片保存到云端失败！");
                                return;
                            }
                            // data holds a JSON string that is parsed a second time.
                            String resultValue = rootObject.optString("data", "");
                            if (StringUtils.isTrimEmpty(resultValue)) {
                                callbackContext.error("图片保存到云端失败！");
                                return;
                            }
                            JSONObject imgObject = new JSONObject(resultValue);
                            String resultFlag = imgObject.optString("result", "false");
                            String picPathJsonArray = imgObject.optString("picjsonArray", "");
                            String videoPathStr = imgObject.optString("videojson", "");
                            // A result that is neither "true" nor "false" sends nothing back to
                            // the page.
                            if ("true".equals(resultFlag)) {
                                JSONArray picJsonArray = UserSession.toJsonArray(picPathJsonArray);
                                // The temporary folder is emptied before the page is answered.
                                clearTempFiles();//清空上传临时文件夹
                                JSONObject res=new JSONObject();
                                res.put("result","true");
                                res.put("picPath",picJsonArray);
                                res.put("videoPath",videoPathStr);
                                res.put("audioPath","");
                                callbackContext.success(res);
                            } else if ("false".equals(resultFlag)) {
                                ToastUtils.showMessage("图片保存到云端失败！");
                                callbackContext.error("图片保存到云端失败！");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            callbackContext.error("图片保存到云端失败！");
                        }
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        ToastUtils.showMessage("图片保存到云端失败！" + msg);
                        callbackContext.error("图片保存到云端失败！" + msg);
                    }
                });
    }

    /**
     * 清空上传临时文件夹
     */
    private void clearTempFiles() {
        // Removes every entry in uploadDir, not only this upload's files; listFiles returns null
        // when the folder is missing.
        File dirFile = new File(AppConfig.uploadDir);
        File[] tempFiles = dirFile.listFiles();
        if (tempFiles == null || tempFiles.length == 0) return;
        for (File f : tempFiles) {
            // Each file is renamed with the current milliseconds appended and then deleted; if the
            // rename fails, the file stays.
            File file = new File(f.getAbsolutePath() + System.currentTimeMillis());
            boolean isSuccess = f.renameTo(file);
            if (isSuccess) {
                file.delete();
            }
        }
    }

    /**
     * 拍摄动态权限申请
     */
    private void requestCameraPermission() {
        // Video recording asks for the camera permission only.
        cameraDisposable = new RxPermissions(cordova.getActivity()).request(Manifest.permission.CAMERA).subscribe(hasPermission -> {
            if (hasPermission) {
                recordVideo();
            } else {
                ToastUtils.showMessage("您已拒绝权限，无法使用拍摄组件");
            }
        });
    }

    /**
     * 拍照动态权限申请
     */
    private void requestCameraAndStoragePermission() {
        // With several permissions, RxPermissions emits a single true only when all are granted.
        cameraAndStorageDisposable = new RxPermissions(cordova.getActivity()).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(hasPermission -> {
            if (hasPermission) {
                openCamera();
            } else {
                ToastUtils.showMessage("您已拒绝权限，无法使用拍照组件");
            }
        });
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Each disposable is set only once its flow has been used, so any of them may still be
        // null.
        if (cameraAndStorageDisposable != null) {
            cameraAndStorageDisposable.dispose();
        }
        if (storageDisposable != null) {
            storageDisposable.dispose();
        }
        if (cameraDisposable != null) {
            cameraDisposable.dispose();
        }
    }
}
