/*
 * Lets Weex JavaScript pick or capture photos and videos on Android, returning them either as
 * Base64 strings or as server paths after a multipart upload. Each JS entry point stores the
 * caller's callback in a field, and the photo entry points also store a result type. It then
 * requests runtime permissions through RxPermissions and starts a picker or camera activity with
 * one of four AppConfig request codes. onActivityResult dispatches on that code: photos are
 * compressed and then either Base64-encoded or copied into the upload directory and sent by
 * uploadImg, while videos are resolved to a File and sent by uploadVideo. All results go through
 * the single stored callback, so a newer request replaces the callback of one still pending.
 */
package com.eldero.android.jssdklib.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.eldero.android.complat.utils.BitmapUtils;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.IntentUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmTipDialog;
import com.eldero.android.complat.widget.dialog.sheet.ActionSheetBuilder;
import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.jssdklib.R;
import com.eldero.android.widget.choose_image.MultiImageSelectorActivity;
import com.eldero.android.widget.choose_image.utils.ImageFileCreator;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.common.AppConfig;
import app.common.ResultMaps;

import app.common.core.media.audio.IdGenerator;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseImageModule extends WXModule {

    /**
     * Shared by the camera launch, onActivityResult and uploadVideo: it holds the capture target
     * created in intentCamera, or the file resolved from a returned video Uri.
     */
    private File mTmpFile;
    /**
     * Threshold in kilobytes; compressImage and encodeImage compare size / 1024 against it to
     * decide on a second, lower-quality JPEG pass.
     */
    private Double filesize = 500d; //压缩图片大小
    /**
     * Set by takePhotos, choosePhotosFromLibrary, takeVideos and chooseLocalVideo, and read later
     * by onActivityResult and the upload callbacks.
     */
    private JSCallback mCallback;
    /**
     * "0" selects Base64 results in onActivityResult; any other value, including null, selects
     * copy, compress and upload. Only the two photo entry points set it, so video requests leave
     * the previous value in place.
     */
    private String resType;
    /**
     * These three permission subscriptions are kept so onActivityDestroy can dispose them;
     * takeVideos and chooseLocalVideo both write tvDisposable.
     */
    private Disposable tpDisposable;
    private Disposable caDisposable;
    private Disposable tvDisposable;
    /**
     * Filled by compressImage and read by uploadImg; onActivityResult replaces it with a new empty
     * list before each photo batch so files from an earlier batch are not sent again.
     */
    private ArrayList<File> filelist; //存放所有图片的集合

    //压缩图片
    private void compressImage(File file, String filePath) throws FileNotFoundException {

        // Decodes the file at filePath rather than the destination, so the destination is
        // overwritten with a re-encoded JPEG at quality 40 whatever format it held.
        Bitmap bm = BitmapUtils.decodeSampledBitmap(filePath, 480, 800);
        FileOutputStream out = new FileOutputStream(file);

        bm.compress(Bitmap.CompressFormat.JPEG, 40, out);
        closeQuietly(out);
        long size = FileUtils.getFileSize(file);
        // size / 1024 is integer division, so 513000 bytes counts as 500 KB and skips the second
        // pass. The quality-30 pass starts the file over, replacing the quality-40 one.
        if(size / 1024 > filesize){//大于500K，再次压缩
            FileOutputStream out2 = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 30, out2);
            closeQuietly(out2);
        }
        // Only files that reach this line are uploaded; a FileNotFoundException from either stream
        // propagates to onActivityResult and skips the add.
        filelist.add(file);
    }

    /**
     * Logs a close failure instead of throwing it, so compressImage continues to the size check
     * and the add.
     */
    private void closeQuietly(FileOutputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //删除上传的缓存图片
    private void deleteFile() {

        // Clears every entry directly inside AppConfig.uploadDir after a successful image upload;
        // a missing or unreadable directory gives null and an empty one gives a zero-length array,
        // and both return early.
        File file = new File(AppConfig.uploadDir);
        File[] files = file.listFiles();
        if(files == null || files.length == 0) {
            return;
        }

        for (File item : files) {
            // Each file is first renamed to its own path with the current millisecond count
            // appended and is deleted only if that rename succeeds; otherwise it stays where it
            // is.
            String path = item.getAbsolutePath() + System.currentTimeMillis();

            File delFile = new File(path);
            boolean isSuccess = item.renameTo(delFile);
            if (isSuccess) {
                delFile.delete();
            }
        }
    }

    // 图片转base64
    private String encodeImage(String filePath) {
        // Same decode and quality-40 encoding as compressImage, but into memory, so nothing is
        // written to disk.
        Bitmap bm = BitmapUtils.decodeSampledBitmap(filePath, 480, 800);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        // The second pass depends on the size of the source file, not the encoded bytes: a 600 KB
        // source gives 600 > 500 and is re-encoded at quality 30, and reset discards the first
        // pass before that.
        long size = FileUtils.getFileSize(new File(filePath));
        if(size / 1024 > filesize){//大于500K，再次压缩
            baos.reset();
            bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        }
        byte[] b = baos.toByteArray();
        // Base64.DEFAULT wraps its output, so each returned string contains newline characters
        // every 76 characters.
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    private void intentCamera(Activity activity) {

        try {
            // The capture target must exist before the camera is launched; when the check below
            // fails a message is shown and no activity starts, so onActivityResult is never
            // reached for this request.
            mTmpFile = ImageFileCreator.createImageFile(activity);

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mTmpFile != null && mTmpFile.exists()) {
            activity.startActivityForResult(IntentUtils.getImageCaptureIntent(mTmpFile), AppConfig.codeTwo);
        } else {
            ToastUtils.showToast(R.string.mis_error_image_not_exist);
            Toast.makeText(activity, R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    private void intentLocalVideo(Activity activity) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("video/*");
        activity.startActivityForResult(Intent.createChooser(i, null), AppConfig.codeFour);
    }

    private void intentSelectImg(Activity activity) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // Passes 6 under max_select_count to MultiImageSelectorActivity; the chosen paths are read
        // back from the select_result extra under codeOne.
        intent.putExtra("max_select_count", 6);
        activity.startActivityForResult(intent, AppConfig.codeOne);
    }

    private void intentVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 requests high quality and the duration limit is in seconds, so the recorder is
        // asked for at most 15 seconds; the result arrives under codeThree.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011L);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        activity.startActivityForResult(intent, AppConfig.codeThree);
    }

    /**
     * Wraps the data with ResultMaps.success and does nothing when no callback is stored.
     */
    private void success(Object data, String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(ResultMaps.success(data, msg));
        }
    }

    // 图片上传至云端
    private void uploadImg() {

        // Unlike uploadVideo, this compares the network type with the string "none" instead of
        // calling isNetworkAvailable; both return with only a toast and never call the JS
        // callback.
        if ("none".equals(NetworkUtils.getNetworkType())) {
            ToastUtils.showToast("网络连接异常！");
            return;
        }

        long timeStamp = System.currentTimeMillis();
        // The timestamp is sent as uniquecode and is also passed through EncryptUtils.encrypt
        // together with a fixed string and the device id for tokenuuid, so both parameters come
        // from the same timeStamp value.
        String encodeStr = EncryptUtils.encrypt(timeStamp + "TOKEN_SALT_PLACEHOLDER" + AppConfig.deviceId);

        Map<String, File> fileList = new HashMap<>();
        //循环添加multimap
        for (int i = 0; filelist != null && i < filelist.size(); i++) {//用i来作为文件名后缀
            if (i == 0) {
                fileList.put("picfile", filelist.get(i));
            } else {
                fileList.put("picfile" + i, filelist.get(i));
            }
        }

        // The upload runs asynchronously; this method returns at once, and the result reaches JS
        // only through the callbacks below.
        HttpConfig.newUploadRequest(AppConfig.fileUpUrl)
                .addParam("udid", AppConfig.deviceId)
                .addParam("uniquecode",String.valueOf(timeStamp))
                .addParam("tokenuuid",encodeStr)
                .addFiles(fileList)
                .execute(new ResultCallback<String>() {
                    @Override
                    public void onFail(int code, String e) {
                        ToastUtils.showToast("图片保存到云端失败！" + e);
                    }
                    @Override
                    public void onSuccess(String jsonStr) {
                        if (StringUtils.isEmpty(jsonStr)) {
                            ToastUtils.showToast("图片保存到云端失败！");
                            return;
                        }
                        try {
                            JSONObject mJSONObject = new JSONObject(jsonStr);
                            // A missing code defaults to "0"; any code other than "200", or a
                            // blank data field, ends without a toast or a callback.
                            String code = mJSONObject.optString("code", "0");
                            if (code.equals("200")) {
                                String data = mJSONObject.optString("data", "");
                                if (!StringUtils.isBlank(data)) {
                                    // data is itself a JSON string holding result and
                                    // picjsonArray, so it is parsed a second time; a parse failure
                                    // in either step is only logged.
                                    JSONObject object = new JSONObject(data);
                                    String result = object.optString("result", "false");
                                    String picjsonArray = object.optString("picjsonArray", "");
                                    if ("true".equals(result)) {
                                        // picjsonArray is comma-separated, so "a.jpg,b.jpg"
                                        // becomes ["a.jpg", "b.jpg"], and that array is returned
                                        // to JS under picPath.
                                        String[] arr = picjsonArray.split(",");//获取picpath
                                        // Cached copies in the upload directory are removed only
                                        // after the server reports success; a failed upload leaves
                                        // them in place.
                                        ChooseImageModule.this.deleteFile(); //删除上传的缓存图片
                                        HashMap<String, Object> hashMap = new HashMap<>();
                                        hashMap.put("picPath", arr);
                                        ChooseImageModule.this.success(hashMap,"图片保存到云端成功！", mCallback);
                                    } else if ("false".equals(result)) {
                                        ToastUtils.showToast("图片保存到云端失败！");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 视频上传至云端
    private void uploadVideo() {
        // When offline this returns with only a toast; the JS callback is not invoked.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast("网络连接异常！");
            return;
        }
        long timeStamp = System.currentTimeMillis();
        String encodeStr = EncryptUtils.encrypt(timeStamp + "TOKEN_SALT_PLACEHOLDER" + AppConfig.deviceId);

        // 不能大于60M
        if (mTmpFile != null && mTmpFile.exists()) {
            long fileSize = FileUtils.getFileSize(mTmpFile);
            // Converts bytes to mebibytes: 62914560 bytes gives exactly 60.0 and passes, while
            // anything larger is refused.
            double size = (double) fileSize / 1024 / 1024;
            if (size > 60) {
                ToastUtils.showToast("文件大于60M,不能进行上传");
                return;
            }

            // The progress dialog is built from the Weex context and is dismissed first in both
            // outcomes below.
            JmTipDialog dialog = new JmTipDialog.Builder(mWXSDKInstance.getContext()).setIconType(1).setTipWord("正在上传视频...").create();
            dialog.show();

            HttpConfig.newUploadRequest(AppConfig.fileUpUrl)
                    .addParam("udid", AppConfig.deviceId)
                    .addParam("uniquecode", String.valueOf(timeStamp))
                    .addParam("tokenuuid", encodeStr)
                    .addFile("videofile", mTmpFile)
                    .execute(new ResultCallback<String>() {
                        @Override
                        public void onFail(int code, String e) {
                            // Dismissing before anything else means no path below, including a
                            // JSON parse failure, leaves the dialog showing.
                            dialog.dismiss();
                            ToastUtils.showToast("视频保存到云端失败！");
                        }

                        @Override
                        public void onSuccess(String jsonStr) {
                            dialog.dismiss();
                            if (StringUtils.isEmpty(jsonStr)) {
                                ToastUtils.showToast("视频保存到云端失败！");
                                return;
                            }
                            try {
                                JSONObject mJSONObject = new JSONObject(jsonStr);
                                String code = mJSONObject.optString("code", "0");
                                if (code.equals("200")) {
                                    String data = mJSONObject.optString("data", "");
                                    if (!StringUtils.isBlank(data)) {
                                        JSONObject object = new JSONObject(data);
                                        String result = object.optString("result", "false");
                                        String videojson = object.optString("videojson", "");
                                        // Unlike images, videojson goes to JS as a single string
                                        // under videoPath, and the local file is not deleted.
                                        if ("true".equals(result)) {
                                            HashMap<String, Object> hashMap = new HashMap<>();
                                            hashMap.put("videoPath", videojson);
                                            ChooseImageModule.this.success(hashMap,"视频保存到云端成功！",mCallback);
                                        } else if ("false".equals(result)) {
                                            ToastUtils.showToast("视频保存到云端失败！");
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 选择资源
     */
    @JSMethod
    public void chooseAll(final String resType, final JSCallback mCallback) {

        // The listener index follows the item order: 0 records a video, 1 takes a photo and 2
        // opens the gallery; only the two photo paths receive resType.
        new ActionSheetBuilder(mWXSDKInstance.getContext())
                .setItems(new String[]{"拍摄", "拍照", "从相册中获取"})
                .setOnSelectListener((text, which) -> {
                    switch(which) {
                        case 0:
                            takeVideos(mCallback);
                            break;
                        case 1:
                            takePhotos(resType, mCallback);
                            break;
                        case 2:
                            choosePhotosFromLibrary(resType, mCallback);
                            break;
                    }

                })
                .build().show();
    }

    /**
     * 视频选择本地视频
     */
    @JSMethod
    public void chooseLocalVideo(final JSCallback mCallback) {
        // Stored before the permission request so onActivityResult can answer the picker result
        // that comes back under codeFour.
        this.mCallback = mCallback;
        Activity activity = (Activity) mWXSDKInstance.getContext();
        // The request completes asynchronously; the picker launches only when the storage
        // permission is granted, and a refusal shows a toast without calling the JS callback.
        tvDisposable = new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        intentLocalVideo(activity);
                    } else {
                        ToastUtils.showToast("您已拒绝权限，无法使用拍摄组件");
                    }
                });
    }

    /**
     * 选择图片
     */
    @JSMethod
    public void choosePhotos(final String resType, final JSCallback mCallback) {

        // Same sheet as chooseAll without the video item, so here 0 is the camera and 1 the
        // gallery.
        new ActionSheetBuilder(mWXSDKInstance.getContext())
                .setItems(new String[]{"拍照", "从相册中获取"})
                .setOnSelectListener((text, which) -> {
                    switch(which) {
                        case 0:
                            takePhotos(resType, mCallback);
                            break;
                        case 1:
                            choosePhotosFromLibrary(resType, mCallback);
                            break;
                    }
                })
                .build().show();
    }

    /**
     * 图片选择本地图片
     */
    @JSMethod
    public void choosePhotosFromLibrary(final String resType, final JSCallback mCallback) {
        // Both fields must be set before the picker starts, because onActivityResult reads them
        // when the codeOne result arrives.
        this.resType = resType;
        this.mCallback = mCallback;
        Activity activity = (Activity) mWXSDKInstance.getContext();
        caDisposable = new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        intentSelectImg(activity);
                    } else {
                        ToastUtils.showToast("您已拒绝权限，无法使用选择相册组件");
                    }
                });
    }

    /**
     * 视频
     */
    @JSMethod
    public void chooseVideos(final JSCallback mCallback) {
        // Index 0 records a new video through takeVideos and index 1 picks an existing one through
        // chooseLocalVideo; neither sets resType.
        new ActionSheetBuilder(mWXSDKInstance.getContext())
                .setItems(new String[]{"拍视频", "选取视频"})
                .setOnSelectListener((text, which) -> {
                    switch(which) {
                        case 0:
                            takeVideos(mCallback);
                            break;
                        case 1:
                            chooseLocalVideo(mCallback);
                            break;
                    }
                }).build().show();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Disposing here keeps a permission result that arrives after the activity is destroyed
        // from launching a picker or camera on it.
        if (tpDisposable != null) {
            tpDisposable.dispose();
        }
        if (caDisposable != null) {
            caDisposable.dispose();
        }
        if (tvDisposable != null) {
            tvDisposable.dispose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, whatever the request code, reports "已取消" through the
        // stored callback.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConfig.codeOne) {
                // The selected image paths arrive as a list of strings in the select_result extra.
                ArrayList<String> arrayList = data.getStringArrayListExtra("select_result");
                try {
                    // With resType "0" each selected image becomes one Base64 string, returned in
                    // selection order under picPath with an empty videoPath; nothing is uploaded.
                    if ("0".equals(resType)) {
                        ArrayList<String> stringBase64 = new ArrayList<>();
                        for (String item : arrayList) {
                            stringBase64.add(encodeImage(item));
                        }
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("picPath", stringBase64);
                        hashMap.put("videoPath", "");
                        success(hashMap,"base64", mCallback);
                    } else {
                        // A fresh list is needed because compressImage appends to filelist and
                        // uploadImg sends everything in it.
                        filelist = new ArrayList<>();
                        for (String item : arrayList) {
                            File file = new File(item);
                            String uuidName = IdGenerator.generateId();
                            // The copy keeps the source extension under a generated name, so
                            // IMG_1.jpg becomes the id followed by .jpg; a name with no dot gives
                            // lastIndexOf -1, and the whole name is then used as the extension.
                            String saveFileName = AppConfig.uploadDir + uuidName + "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);
                            // A failed copy skips that image, so the upload can carry fewer images
                            // than were selected.
                            boolean isSuccess = FileUtils.copyFile(file.getAbsolutePath(), saveFileName);
                            if(isSuccess) {
                                compressImage(new File(saveFileName), item);
                            }
                        }
                        //上传到云端
                        uploadImg();
                    }
                } catch (Exception e) {
                    // An exception from any image ends the loop before uploadImg runs, so none of
                    // the batch is sent.
                    e.printStackTrace();
                }

            } else if (requestCode == AppConfig.codeTwo) {
                // mTmpFile is the capture file created in intentCamera; the camera writes into it,
                // so it is both the source and the destination of compressImage below.
                if (mTmpFile != null) {
                    try {
                        if ("0".equals(resType)) {
                            ArrayList<String> stringBase64 = new ArrayList<>();
                            stringBase64.add(encodeImage(mTmpFile.getAbsolutePath()));
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("picPath", stringBase64);
                            hashMap.put("videoPath", "");
                            success(hashMap,"base64", mCallback);
                        } else {
                            filelist = new ArrayList<>();
                            compressImage(mTmpFile, mTmpFile.getAbsolutePath());
                            //上传到云端
                            uploadImg();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (requestCode == AppConfig.codeThree) {
                // The recorded video's Uri is resolved to a File through the activity, replacing
                // mTmpFile before uploadVideo reads it.
                Uri uri = data.getData();
                if (uri != null) {
                    mTmpFile = FileUtils.getFileFromUri((Activity) (mWXSDKInstance.getContext()), uri);
                    //上传到云端
                    uploadVideo();
                }
            } else if (requestCode == AppConfig.codeFour) {
                Uri uri = data.getData();
                if (uri != null) {
                    // Same handling as a recorded video, so a picked video is held to the same 60
                    // MB limit.
                    mTmpFile = FileUtils.getFileFromUri((Activity) (mWXSDKInstance.getContext()), uri);
                    //上传到云端
                    uploadVideo();
                }
            }
        } else {
            if (mCallback != null) {
                mCallback.invoke(ResultMaps.error("已取消"));

            }
        }
    }

    /**
     * 图片拍照
     */
    @JSMethod
    public void takePhotos(final String resType, final JSCallback mCallback) {
        // Stored before the permission request because onActivityResult reads both when the
        // codeTwo result arrives.
        this.resType = resType;
        this.mCallback = mCallback;
        Activity activity = (Activity) mWXSDKInstance.getContext();
        // CAMERA and storage are requested in one call, and granted is true only when both are
        // given; otherwise a toast is shown and the JS callback is not invoked.
        tpDisposable = new RxPermissions(activity)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        intentCamera(activity);
                    } else {
                        ToastUtils.showToast("您已拒绝权限，无法使用拍照组件");
                    }
                });
    }

    /**
     * 拍摄视频
     */
    @JSMethod
    public void takeVideos(final JSCallback mCallback) {
        // resType is left untouched here because the video results never read it.
        this.mCallback = mCallback;

        Activity activity = (Activity) mWXSDKInstance.getContext();
        // Writes the same tvDisposable field as chooseLocalVideo; when both permissions are
        // granted, the recorder starts and its result returns under codeThree.
        tvDisposable = new RxPermissions(activity)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        intentVideo(activity);
                    } else {
                        ToastUtils.showToast("您已拒绝权限，无法使用拍摄组件");
                    }
                });
    }

}
