/*
 * Cordova version of the share call. execute reads titleStr, shareUrlStr, contentStr and imageStr
 * from the first argument, then runs saveDefaultImage, downloadShareImage and showShareMenu in
 * that order. saveDefaultImage sets shareImageDir, which both later steps need to build their
 * paths. showShareMenu does not wait on the download callbacks, which are empty; it only checks
 * whether the title-named file already exists on disk.
 */
package com.eldero.android.jssdklib.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ProgressCallback;
import com.eldero.android.complat.utils.BitmapUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.R;

import app.common.AppConfig;

import java.io.File;
import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePlugin extends CordovaPlugin {

    /*分享标题*/
    private String title = "";
    /*分享链接*/
    private String shareUrl = "";
    /*分享内容简介*/
    private String content = "";
    /*分享图标*/
    private String imageUrl = "";
    /*分享图标存储地址*/
    private String shareImageDir = "";

    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
        // When sharing is disabled, the call is still claimed with true, but the caller never gets
        // a success or error result.
        if (!AppConfig.shareEnabled) {
            ToastUtils.showShort("社交分享组件未被开启");
            return true;
        } else if ("onMenuShare".equals(action)) {
            // Missing keys fall back to empty strings through optString. The options object itself
            // must be present, or the next line throws.
            JSONObject options = data.optJSONObject(0);
            title = options.optString("titleStr", "");
            shareUrl = options.optString("shareUrlStr", "");
            content = options.optString("contentStr", "");
            imageUrl = options.optString("imageStr", "");
            saveDefaultImage();
            downloadShareImage();
            showShareMenu(callbackContext);
            return true;
        }
        // Any other action returns false, so Cordova treats it as unhandled.
        return false;
    }

    private void showShareMenu(final CallbackContext callbackContext) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);
        oks.setTitleUrl(shareUrl);
        oks.setText(content);
        oks.setUrl(shareUrl);
        // With an image URL, the local path is the cached download named after the title, set
        // only once that file exists; otherwise it is default.png. The remote URL is set in both cases.
        if (!StringUtils.isEmpty(imageUrl)) {
            if (FileUtils.isFileExists(shareImageDir + shareImageName())) {
                oks.setImagePath(shareImageDir + shareImageName());
            }
        } else {
            oks.setImagePath(shareImageDir + "default.png");
        }
        oks.setImageUrl(imageUrl);
        oks.setCallback(new ShareActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                if (callbackContext != null) {
                    callbackContext.success("分享成功");
                }
            }
        });
        // 启动分享
        oks.setSilent(false);
        // The menu opens on the Cordova activity. callbackContext is resolved only on completion,
        // because the inherited error and cancel handlers are empty.
        oks.show(cordova.getActivity());
    }

    /**
     * Sets shareImageDir on every call and writes the app logo as default.png only when that file
     * is missing. Errors are printed and swallowed.
     */
    private void saveDefaultImage() {
        try {
            shareImageDir = FileUtils.getPublicDirectory(Environment.DIRECTORY_PICTURES) + "/share/";
            boolean share = FileUtils.isFileExists(shareImageDir + "default.png");
            if (!share) {
                /*保存分享图标*/
                Bitmap bitmap = BitmapFactory.decodeResource(cordova.getActivity().getResources(), R.drawable.ic_logo);
                BitmapUtils.save(bitmap, shareImageDir + "default.png", Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the cache file name from the title and turns both kinds of slash into underscores, so
     * the title cannot add path segments. For example, the title a/b\c gives a_b_c.png. A null or
     * empty title gives .png, so every untitled share uses the same cached file.
     */
    private String shareImageName() {
        String name = title == null ? "" : title;
        return name.replace('/', '_').replace('\\', '_') + ".png";
    }

    /**
     * Does nothing when there is no image URL or when a file with the title-based name already
     * exists. A new image under an unchanged title therefore keeps the old cached copy.
     */
    private void downloadShareImage() {
        if (imageUrl == null || "".equals(imageUrl)) {
            return;
        }
        if (FileUtils.isFileExists(shareImageDir + shareImageName())) {
            return;
        }
        // Progress, success and failure are all ignored. A failed download just leaves no cached
        // file, and the menu then sets only the remote URL.
        HttpConfig.download(imageUrl)
                .saveDir(shareImageDir)
                .saveName(shareImageName())
                .start(new ProgressCallback<File>() {
                    @Override
                    public void onSuccess(File response) {

                    }

                    @Override
                    public void onProgress(int progress, long total) {

                    }

                    @Override
                    public void onFail(int errorNo, String strMsg) {

                    }
                });

    }
}
