/*
 * Saves a remote file, a remote image or a base64-encoded image to external storage for a Cordova
 * JavaScript caller, and reports the outcome back. execute stores the argument and callback in
 * fields, then on the UI thread asks for storage permission tagged with a type code; the
 * permission answer routes through onPermissionResult and dispatchPermissionResult to the matching
 * save routine. Each routine ends in sendResult, which reports both success and failure through
 * the success callback with a result flag and a path. The fields hold only the most recent call's
 * values and are read when the permission answer arrives. Saved images are announced to the media
 * scanner.
 */
package com.eldero.android.jssdklib.download;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.eldero.android.complat.http.HttpRequest;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.AppContextUtils;
import com.eldero.android.complat.utils.PermissionUtils;
import com.eldero.android.complat.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadPlugin extends CordovaPlugin {
    /**
     * Set by execute for the three URL actions and read by dispatchPermissionResult once
     * permission is answered.
     */
    private String url="";
    /**
     * Read by SaveBase64Task when it runs, not when it is posted.
     */
    private String base64Data = "";
    /**
     * Replaced on every execute call. downloadFile and downloadImage capture it as a parameter at
     * dispatch time, while saveBase64Image and downloadToFile read this field when they finish.
     */
    private CallbackContext callbackContext;
    private String downloadType="";
    private Handler handler;


    /**
     * Strips a data-URI prefix if present, e.g. "data:image/png;base64,AAAA" keeps the text after
     * indexOf("base64,") + 7 (the prefix length), giving "AAAA". Returns null when the bytes are
     * not a decodable image.
     */
    private Bitmap decodeBase64Image(String base64String) {
        String base64 = base64String;
        if(base64String.contains("base64,")){
            base64 = base64String.substring(base64String.indexOf("base64,") + 7);
        }

        byte[] decodeString = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
    }
    @SuppressLint("CheckResult")
    private void saveBase64Image(String base64String) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        String path = Environment.getExternalStorageDirectory().getPath() + "/Pictures/";
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
        String fileName = sdf.format(System.currentTimeMillis()) + ".jpg";
        Bitmap bitmap = decodeBase64Image(base64String);
        if(bitmap!=null){
            if (saveBitmap(bitmap, path + fileName)) {
                sendResult(callbackContext, true, path+fileName);
            } else {
                sendResult(callbackContext, false, "");
            }
        }else{
            sendResult(callbackContext, false, "");
        }

    }
    /**
     * Success reports the string given by DownloadFile as the path; this branch sends no
     * media-scan broadcast.
     */
    private void downloadFile(String url, CallbackContext callbackContext){
        DownloadFile.downLadFiles(url, new ResultCallback<String>() {
            @Override
            public void onFail(int code, String msg) {
                sendResult(callbackContext, false, "");
            }

            @Override
            public void onSuccess(String t) {
                sendResult(callbackContext, true, t);
            }
        });
    }
    /**
     * Saves into Pictures/jsgh/ under a timestamp name; on success the path is reported before the
     * scan broadcast is sent.
     */
    private void downloadImage(String urlStr,  CallbackContext callbackContext){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        String path = Environment.getExternalStorageDirectory().getPath() + "/Pictures/jsgh/";
        String fileName = sdf.format(new Date()) + ".jpg";
        HttpRequest.download(urlStr).savePath(path).saveName(fileName).execute(new ResultCallback<File>() {
            @Override
            public void onSuccess(File t) {
                sendResult(callbackContext, true, t.getPath());
                scanMediaFile(t);

            }

            @Override
            public void onFail(int code, String msg) {
                sendResult(callbackContext, false, "");
            }
        });
    }

    /**
     * Each wrapper fixes the type code that dispatchPermissionResult matches.
     */
    private void requestFilesPermission() {
        requestPermission("1");
    }
    private void requestImagePermission() {
        requestPermission("2");
    }
    private void requestLoadImagePermission() {
        requestPermission("3");
    }
    private void requestBase64Permission() {
        requestPermission("4");
    }
    // Type "1": file, "2": image, "3": image into the download folder, "4": base64 image
    private Unit dispatchPermissionResult(String type,Boolean granted) {
        // A denial reports false. A type matching none of the four codes sends no result at all.
        if (granted) {
            if("1".equals(type)){
                downloadFile(url,callbackContext);
            }else if("2".equals(type)){
                downloadImage(url,callbackContext);
            }else if("3".equals(type)){
                saveImageToDownloads(url);
            }else if("4".equals(type)){
                // Posts SaveBase64Task to the main looper, so decoding and writing the image run
                // on the main thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                handler = mainHandler;
                mainHandler.post(new SaveBase64Task());
            }

        } else {
            sendResult(callbackContext, false, "");
        }
        // The return value is ignored by onPermissionResult.
        return null;
    }
    /**
     * Shows a user-facing rationale message with the request; the lambda captures type, so the
     * answer is routed by this call's code rather than by the field.
     */
    private void requestPermission(String type) {
        downloadType = type;
        PermissionUtils.requestStoragePermission(cordova.getActivity(), "为了能下载并保存文件、图片到您的设备，需要开启存储读写权限。", granted -> onPermissionResult(type, granted));
    }

    /**
     * Builds {"result": flag, "path": path}; JavaScript must check result because failures also
     * arrive as success. A null callbackContext drops the report.
     */
    private void sendResult(CallbackContext callbackContext, boolean result, String path) {
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("result", result);
            resultObj.put("path", path);
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
        if (callbackContext != null) {
            callbackContext.success(resultObj);
        }
    }
    /**
     * Writes JPEG at quality 100 over any existing file and scans it on success; an IOException
     * yields false.
     */
    private boolean saveBitmap(Bitmap b, String strFileName) {
        File file = new File(strFileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            scanMediaFile(file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Exceptions are only logged, so a failed scan never changes the result already reported.
     */
    private void scanMediaFile(File file) {
        try {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            AppContextUtils.getContext().sendBroadcast(mediaScanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the first argument as a URL or base64 text and returns true for the four known
     * actions; getString(0) runs before the action check, so a missing argument throws even for
     * unknown actions.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Stored before the action check, so an unknown action still replaces the stored callback.
        this.callbackContext = callbackContext;
        String data = args.getString(0);
        if("downloadFiles".equals(action)) {
            url = data;
            cordova.getActivity().runOnUiThread(() -> requestFilesPermission());
            return true;
        }else if ("downloadImage".equals(action)) {
            this.url = data;
            cordova.getActivity().runOnUiThread(() -> requestImagePermission());
            return true;
        }else if ("loadimg".equals(action)) {
            this.url = data;
            cordova.getActivity().runOnUiThread(() -> requestLoadImagePermission());
            return true;
        }else if ("downloadBase64".equals(action)) {
            this.base64Data = data;
            cordova.getActivity().runOnUiThread(() -> requestBase64Permission());
            return true;
        }
        return false;
    }

    /**
     * Public entry point used by the permission lambda; it forwards the type and answer unchanged.
     */
    public Unit onPermissionResult(String type, Boolean result) {
        dispatchPermissionResult(type,result);
        return null;
    }

    class SaveBase64Task implements Runnable{
        @Override
        public void run() {
            saveBase64Image(base64Data);
        }
    }
     /**
      * Handles "loadimg", saving under Pictures/download/.
      */
     public void saveImageToDownloads(String imageUrl) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
        String path = Environment.getExternalStorageDirectory().getPath() + "/Pictures/download/";
        // Builds one full file path; downloadToFile splits it into the folder and the name.
        String filePath = path+sdf.format(new Date())+".jpg";
       downloadToFile(imageUrl,filePath);
    }
    public void downloadToFile(String imageUrl,String filePath) {
        // On success broadcasts the scan, reports the absolute path and shows a toast with it; an
        // exception in that block reports false with an error toast, matching onFail.
        HttpRequest.download(imageUrl).savePath(new File(filePath).getParent()).saveName(new File(filePath).getName()).execute(new ResultCallback<File>() {
            @Override
            public void onSuccess(File file) {
                try {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(new File(file.getAbsolutePath()));
                    mediaScanIntent.setData(contentUri);
                    AppContextUtils.getContext().sendBroadcast(mediaScanIntent);
                    sendResult(callbackContext, true, file.getAbsolutePath());
                    ToastUtils.showMessage("保存路径为："+file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                    sendResult(callbackContext, false, "");
                    ToastUtils.showError("保存失败");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                sendResult(callbackContext, false, "");
                ToastUtils.showError("保存失败");
            }
        });
    }
}
