/*
 * Handles the server's reply to the FIDO registration submit. Both outcomes first close the
 * plugin's loading dialog. A failure reports the message to the caller, while a success stores the
 * returned flag and starts the bind-then-authenticate step.
 */
package com.eldero.android.product.jssdk.wiiauth;

import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.SpUtils;

/**
 * 提交注册 (服务器) 回调
 */
class FidoRegisterCallback extends ResultCallback<String> {
    final FidoAuthCallback authCallback;

    FidoRegisterCallback(FidoAuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    @Override
    public void onFail(int code, String msg) {
        // 请求服务器失败回调
        authCallback.plugin.dismissDialog();
        authCallback.plugin.sendResult(false, "", msg);
    }

    @Override
    public void onSuccess(String fidoFlag) {
        // 服务器注册成功
        authCallback.plugin.dismissDialog();
        // 保存 fidoFlag
        SpUtils.getInstance("USER_FIDO").put("USER_FIDO_FLAG", fidoFlag);

        // 绑定注册，成功后执行 FIDO 认证
        authCallback.plugin.registerFido(authCallback.activity, fidoFlag);
    }
}
