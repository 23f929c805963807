/*
 * A Cordova plugin that lets a page open a URL in a new WebviewActivity or close its own host
 * activity. When AppConfig.pageWindowEnabled is off, every action shows a toast and returns true
 * without answering the callback. showOrHiddenNav starts the new activity for a result, and
 * onActivityResult answers the stored callback once that activity returns RESULT_OK. The
 * callbackContext field is overwritten on each execute, so a late result answers the most recent
 * caller.
 */
package com.eldero.android.product.jssdk.intent;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.common.AppConfig;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.appproject.WebviewActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class WebviewUrlPlugin extends CordovaPlugin {
    private CallbackContext callbackContext;
    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        if (!AppConfig.pageWindowEnabled) {
            ToastUtils.show("页面窗口控制组件未被开启");
            return true;
        }
        if ("showOrHiddenNav".equals(action)) {
            // The arguments are positional: top bar type, URL, title, then the back-blocking flag.
            // getString throws JSONException when any of the four is missing, and that exception
            // leaves execute.
            String topType = data.getString(0);
            String showUrl = data.getString(1);
            String pageTitle = data.getString(2);
            String shieldBackType = data.getString(3);
            openWebView(topType, showUrl, pageTitle, shieldBackType);
            return true;
        } else if ("closeWebView".equals(action)) {
            // The host activity is finished first, and the page is then told that the close
            // succeeded.
            cordova.getActivity().finish();
            callbackContext.success("关闭容器成功");
            return true;
        }
        return false;
    }

    private void openWebView(String topType, String showUrl, String pageTitle, String isGoBack) {
        if (TextUtils.isEmpty(showUrl)) {
            callbackContext.error("页面地址为空");
        } else {
            // Any occurrence of "shareFlag=" enables the share button, for example
            // "page?shareFlag=1".
            boolean hasShare = showUrl.contains("shareFlag=");// url中如果有shareFlag标记则显示分享按钮
            Activity cordovaAcitivty = cordova.getActivity();
            Intent intent = new Intent();
            intent.setClass(cordovaAcitivty, WebviewActivity.class);
            intent.putExtra("URL", showUrl);// 加载的url
            intent.putExtra("TITLE", pageTitle);// 标题内容
            intent.putExtra("ISGOBACK", isGoBack);// 是否屏蔽返回键功能
            intent.putExtra("TOP_TYOE", topType);// 顶部栏类型
            intent.putExtra("HAS_SHARE", hasShare);// 是否显示分享按钮
            intent.putExtra("SHARE_TITLE", "");// 分享标题
            intent.putExtra("SHARE_TEXT", "");// 分享简介
            intent.putExtra("SHARE_URL", "");// 分享链接
            intent.putExtra("IMAGE_PATH", "");
            intent.putExtra("IMAGE_URL", "");
            intent.putExtra("backToMain", false);
            intent.putExtra("CODE_REQUEST", WebviewActivity.REQUEST_CODE);// 启动新页面请求码
            // Passing this plugin as the receiver routes the result to its onActivityResult.
            this.cordova.startActivityForResult(this, intent, WebviewActivity.REQUEST_CODE);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code leaves the callback unanswered.
        if (requestCode == WebviewActivity.REQUEST_CODE && resultCode == android.app.Activity.RESULT_OK) {
            callbackContext.success("关闭新容器成功");
        }
    }
}
