/*
 * Handles the reply from encrypting the token-creation body that registerUser sends. It posts the
 * encrypted text from data.resultext to the createToken interface, and TokenResultCallback handles
 * the answer. Only unionId is carried forward, since the later steps need just the token and the
 * WeChat id to bind.
 */
package com.eldero.android.product.appproject.jsszgh.login.mvp;

import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.appproject.jsszgh.login.api.LoginApi;

import org.json.JSONException;
import org.json.JSONObject;

class TokenCallback extends ResultCallback<String> {
    final LoginPresenter2 presenter;
    final String unionId;

    TokenCallback(LoginPresenter2 presenter, String unionId) {
        this.presenter = presenter;
        this.unionId = unionId;
    }

    @Override
    public void onSuccess(String result) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            presenter.toastError(e);
            return;
        }

        // A missing data object or an empty resultext ends the chain here with no message;
        // unparsable JSON is shown through toastError.
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            String resultext = data.optString("resultext");
            if (resultext == null) {
                return;
            }
            if (!StringUtils.isEmpty(resultext)) {
                LoginApi.requestWithUrl("https://www.jszwfw.gov.cn/jsjis/jisapi/interface.do", "createToken", resultext).execute(new TokenResultCallback(this));
            }
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {

    }
}
