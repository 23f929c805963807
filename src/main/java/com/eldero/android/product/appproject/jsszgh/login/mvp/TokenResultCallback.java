/*
 * Handles the createToken reply. When retcode is "000000" and data is non-empty, it parses data as
 * its own JSON and passes the token, with the carried unionId, to loginWithToken.
 */
package com.eldero.android.product.appproject.jsszgh.login.mvp;

import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.StringUtils;

import org.json.JSONObject;

class TokenResultCallback extends ResultCallback<String> {
    final TokenCallback tokenCallback;

    TokenResultCallback(TokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }


    @Override
    public void onSuccess(String result) {

        try {

            JSONObject jobj = new JSONObject(result);
            // A missing retcode defaults to a failure code, so msg is shown. A "000000" reply with
            // empty data also falls through to the msg toast.
            String retcode = jobj.optString("retcode", "000001");
            String msg = jobj.optString("msg");
            String data = jobj.optString("data", "");
            if ("000000".equals(retcode) && !StringUtils.isEmpty(data)) {
                JSONObject dataJson = new JSONObject(data);
                String token = dataJson.optString("token", "");
                // An empty token in an otherwise good reply stops the chain here with no message.
                if (!StringUtils.isEmpty(token)) {
                    tokenCallback.presenter.loginWithToken(token,tokenCallback.unionId);
                }
            } else {
                if (tokenCallback.presenter.getView()!=null)tokenCallback.presenter.getView().toastMessage(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            tokenCallback.presenter.toastError(e);
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {

    }
}
