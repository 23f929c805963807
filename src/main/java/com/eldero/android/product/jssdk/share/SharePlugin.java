/*
 * A Cordova plugin that forwards share requests to a WeChat mini program through
 * MiniProgramLauncher. When AppConfig.shareEnabled is off, every action shows a toast and returns
 * true. "onMenuShare" copies four fields from the first argument into instance fields, and
 * shareToMiniProgram then reads them to build the launch path and payload.
 * "onWeChatMiniProgramShare" passes the caller's userName and path straight to the launcher. The
 * fields persist between calls, but each onMenuShare overwrites all four.
 */
package com.eldero.android.product.jssdk.share;

import app.common.AppConfig;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.utils.MiniProgramLauncher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharePlugin extends CordovaPlugin {

    private String shareTitle = "";
    private String shareUrl = "";
    private String contentText = "";
    private String imageUrl = "";

    @Override
    public boolean execute(String action, JSONArray arg1, CallbackContext callbackContext) throws JSONException {
        if (!AppConfig.shareEnabled) {
            ToastUtils.show("社交分享组件未被开启");
            return true;
        }
        if ("onMenuShare".equals(action)) {
            JSONObject obj = arg1.optJSONObject(0);
            // Each key that is absent becomes "", so the later steps never see null strings.
            shareTitle = obj.optString("titleStr", "");
            shareUrl = obj.optString("shareUrlStr", "");
            contentText = obj.optString("contentStr", "");
            imageUrl = obj.optString("imageStr", "");
            shareToMiniProgram(callbackContext);
            return true;
        } else if ("onWeChatMiniProgramShare".equals(action)) {
            launchMiniProgram(arg1, callbackContext);
            return true;
        }
        return false;
    }

    /**
     * 打开小程序
     */
    private void shareToMiniProgram(CallbackContext callbackContext) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("titleStr", StringUtils.isEmpty(shareTitle) ? "" : shareTitle); //分享的标题
            jsonObject.put("shareUrlStr", shareUrl); //参数,发送的远程地址
            jsonObject.put("hdThumbImage", imageUrl);  //小程序分享的图片
            try {
                String url;
                // The title "服务地图" opens the fixed map page. Any other title URL-encodes the share
                // URL into the url parameter, so "a/b?x=1" becomes
                // "...webviewopenid?url=a%2Fb%3Fx%3D1".
                if ("服务地图".equals(shareTitle)) {
                    url = "pages/map/map";
                } else {
                    url = "pages/webviewopenid/webviewopenid?url=" + URLEncoder.encode(shareUrl, "utf-8");
                }
                boolean sent = MiniProgramLauncher.getInstance().launch("MINI_PROGRAM_USER_NAME", url, jsonObject);
                // Success only means WeChat took the request. No result from the mini program is
                // awaited.
                if (callbackContext != null && sent) {
                    callbackContext.success("分享成功");
                } else if (callbackContext != null) {
                    callbackContext.error("分享失败");
                }
            } catch (UnsupportedEncodingException e) {
                // The Java platform requires every runtime to support UTF-8, so this wrapper is
                // not expected to run.
                throw new RuntimeException(e);
            }
        } catch (JSONException e) {
            // A JSONException from building the payload is only logged, and the callback is not
            // answered.
            e.printStackTrace();
        }
    }

    private void launchMiniProgram(JSONArray arg1, CallbackContext callbackContext) {
        try {
            JSONObject jsonObject = arg1.getJSONObject(0);
            String userName = jsonObject.optString("userName", "");
            String path = jsonObject.optString("path", "");
            // The whole first argument object, including userName and path, goes along as the
            // payload. The launch result is ignored and no callback is answered.
            MiniProgramLauncher.getInstance().launch(userName, path, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
