/*
 * A Cordova plugin with two actions, both allowed only while AppConfig.pageWindowEnabled is true.
 * showOrHiddenNav starts WebviewActivity with the URL, title, back mode and top-bar type, and
 * closeWebView finishes the current activity. openWebView registers this plugin for the result, so
 * onActivityResult can send success to the JavaScript callback saved in execute. Each execute call
 * overwrites that saved callback, so only the latest call's callback can receive the close result.
 */
package com.eldero.android.jssdklib.intent;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.eldero.android.complat.utils.ToastUtils;

import app.common.AppConfig;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class WebviewUrlPlugin extends CordovaPlugin {

    private CallbackContext callbackContext;

    /**
     * Does nothing when url is empty, so JS gets no callback in that case.
     */
    private void openWebView(String topType,String url,String title, String isGoBack) {
        // With an empty URL nothing starts, and the saved callback is never answered.
        if (TextUtils.isEmpty(url)){
            return;
        }
        CordovaInterface cordova = this.cordova;
        Intent intent = new Intent();
        Activity context = cordova.getActivity();
        intent.setClass(context, WebviewActivity.class); //设定目标
        intent.putExtra("URL", url);                    //传值
        intent.putExtra("TITLE", title);
        intent.putExtra("ISGOBACK", isGoBack);
        intent.putExtra("TOP_TYOE", topType);
        // These extras use the same keys that WebViewFragment reads, and sharing is always turned
        // off here.
        intent.putExtra("HAS_SHARE", false);
        intent.putExtra("SHARE_TITLE", "");
        intent.putExtra("SHARE_TEXT", "");
        intent.putExtra("SHARE_URL","" );
        intent.putExtra("IMAGE_PATH", "");
        intent.putExtra("IMAGE_URL", "");
        intent.putExtra("backToMain", false);
        intent.putExtra("CODE_REQUEST", WebviewActivity.REQUEST_CODE);
        // Going through cordova.startActivityForResult with this plugin makes the plugin the
        // receiver of the activity's result.
        cordova.startActivityForResult(this,intent, WebviewActivity.REQUEST_CODE);
    }
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        // When the feature is off, a toast is shown and true is returned, so the caller gets
        // neither success nor error.
        if(!AppConfig.pageWindowEnabled){
            ToastUtils.showMessage("页面窗口控制组件未被开启");
            return true;
        }
        // Matches only the full name. It expects topType, url, title and isGoBack in that order;
        // getString throws JSONException if one is missing.
        if ("showOrHiddenNav".equals(action)){
            openWebView(args.getString(0),args.getString(1),args.getString(2),args.getString(3));
            return true;
        }else if ("closeWebView".equals(action)){
            cordova.getActivity().finish();
            callbackContext.success("关闭容器成功");
            return true;
        }
        // Any other action returns false and is left to Cordova's handling of unknown actions.
        return false;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK for this request code answers the callback. A cancelled or other result
        // leaves it unanswered.
        if (requestCode == WebviewActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            callbackContext.success("关闭新容器成功");
        }
    }
}
