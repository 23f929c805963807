/*
 * Handles the reply to binding a WeChat unionId to the exchanged account, which ExchangeCallback
 * sends. On "000000" it calls fetchOutsideUser with the token JSON, the refresh token and the
 * exchange callback's createToken token. On any other code it shows a bind-failure toast, and
 * replies that are not JSON go to toastError.
 */
package com.eldero.android.product.appproject.jsszgh.login.mvp;

import com.eldero.android.complat.http.callback.ResultCallback;

import org.json.JSONObject;

class BindCallback extends ResultCallback<String> {
    final ExchangeCallback exchangeCallback;
    /**
     * Holds only the exchanged token and becomes the body of the user lookup.
     */
    final JSONObject object;
    final String refreshToken;

    BindCallback(ExchangeCallback exchangeCallback, JSONObject object, String refreshToken) {
        this.exchangeCallback = exchangeCallback;
        this.object = object;
        this.refreshToken = refreshToken;
    }

    @Override
    public void onSuccess(String result) {

        try {
            JSONObject jobj = new JSONObject(result);
            String retcode = jobj.optString("retcode");
            if ("000000".equals(retcode)) {
                //绑定成功
                exchangeCallback.presenter.fetchOutsideUser(object, refreshToken,exchangeCallback.token);
            } else {
                if(exchangeCallback.presenter.getView() !=null)exchangeCallback.presenter.getView().toastMessage("绑定失败");
            }

        } catch (Exception e) {
            e.printStackTrace();
            exchangeCallback.presenter.toastError(e);
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {

    }
}
