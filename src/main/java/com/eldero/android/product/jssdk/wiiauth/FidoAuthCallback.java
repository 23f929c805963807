/*
 * Turns the result of a FIDO registration into the next step for WiiauthPlugin. A failure goes
 * straight back to the plugin as a failure result. A success shows the loading dialog and submits
 * the registration intent to the server, using the plugin's appId, sessionId and authType. The
 * server's reply is then handled by FidoRegisterCallback.
 */
package com.eldero.android.product.jssdk.wiiauth;

import android.app.Activity;

import com.eldero.android.cloudwalk.CloudwalkRequest;
import com.eldero.android.product.appproject.auth.fido.manager.FidoManager;

/**
 * FIDO 注册结果回调
 */
class FidoAuthCallback implements FidoManager.RegisterCallback {
    /**
     * Package-private fields so FidoRegisterCallback can reach the plugin and the activity once
     * the server replies; the activity is needed for the bind step that follows.
     */
    final WiiauthPlugin plugin;
    final CloudwalkRequest authHelper;
    final Activity activity;

    FidoAuthCallback(WiiauthPlugin plugin, CloudwalkRequest authHelper, Activity activity) {
        this.plugin = plugin;
        this.authHelper = authHelper;
        this.activity = activity;
    }

    @Override
    public void onFail(String errorMsg) {
        // FIDO 注册失败回调
        plugin.sendResult(false, "", errorMsg);
    }

    @Override
    public void onSuccess(String intentString, String fidoFlag) {
        // FIDO 注册成功回调
        plugin.showDialogOnUi(); // 切换到主线程显示弹窗

        // 提交 intentString 到服务器
        authHelper.submitFidoRegister(
                plugin.appId,
                plugin.sessionId,
                plugin.authType,
                intentString,
                fidoFlag,
                new FidoRegisterCallback(this) // 这个回调将处理服务器的返回
        );
    }
}
