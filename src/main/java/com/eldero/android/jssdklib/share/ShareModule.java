/*
 * Exposes a share call to Weex scripts. share copies title, url, content and image from the params
 * into fields, makes sure a fallback logo PNG exists, then opens the share menu. saveDefaultImage
 * has to run before onMenuShare because it sets shareImgPath, which the menu uses when no image
 * URL is given. The script hears back only when sharing completes.
 */
package com.eldero.android.jssdklib.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.utils.BitmapUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.jssdklib.R;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import com.alibaba.fastjson.JSONObject;
import app.common.ResultMaps;

import java.util.HashMap;

public class ShareModule extends WXModule {

    /*分享标题*/
    private String titleStr = "";
    /*分享链接*/
    private String shareUrlStr = "";
    /*分享内容简介*/
    private String contentStr = "";
    /*分享图标*/
    private String imageStr = "";
    /*分享图标存储地址*/
    private String shareImgPath = "";

    @JSMethod
    public void share(JSONObject params, JSCallback callback) {
        titleStr = params.getString("title");
        shareUrlStr = params.getString("url");
        contentStr = params.getString("content");
        imageStr = params.getString("image");
        // Runs before the menu is built so that shareImgPath is filled in and default.png is in
        // place for the no-image case.
        saveDefaultImage();

        onMenuShare(callback);
    }


    /**
     * 弹出分享
     */
    private void onMenuShare(final JSCallback jsCallback) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(titleStr);
        oks.setTitleUrl(shareUrlStr);
        oks.setText(contentStr);
        oks.setUrl(shareUrlStr);
        if (!StringUtils.isEmpty(imageStr)) {
            oks.setImageUrl(imageStr);
        } else {
            // Without an image URL, the logo from saveDefaultImage is shared from local storage
            // instead.
            oks.setImagePath(shareImgPath + "default.png");
        }
        // Only completion is forwarded. The inherited onError and onCancel are empty, so on
        // failure or cancel the script gets no callback.
        oks.setCallback(new ShareActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {
                if (jsCallback != null) {
                    jsCallback.invoke(ResultMaps.success("分享成功!"));
                }
            }
        });
        // 启动分享
        oks.setSilent(false);
        oks.show(mWXSDKInstance.getContext());
    }

    /**
     * 保存默认图片
     */
    private void saveDefaultImage() {
        try {
            // The path is rebuilt on every call, but the logo is decoded and written only while
            // default.png is missing, so later shares reuse the first saved file.
            shareImgPath = FileUtils.getPublicDirectory(Environment.DIRECTORY_PICTURES) + "/share/";
            boolean share = FileUtils.isFileExists(shareImgPath + "default.png");
            if (!share) {
                /*保存分享图标*/
                Bitmap bitmap = BitmapFactory.decodeResource(mWXSDKInstance.getContext().getResources(), R.drawable.ic_logo);
                BitmapUtils.save(bitmap, shareImgPath + "default.png", Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
