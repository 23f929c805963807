/*
 * Handles the reply from encrypting the real-name request body. It forwards the encrypted text in
 * data.resultext to the realNameAuth interface, and AuthResultCallback handles the answer. It
 * keeps the presenter and the identity fields so AuthResultCallback can reach them once
 * verification succeeds. A reply that is not JSON goes to toastError.
 */
package com.eldero.android.product.appproject.jsszgh.login.mvp;

import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.appproject.jsszgh.login.api.LoginApi;

import org.json.JSONException;
import org.json.JSONObject;

class RealNameCallback extends ResultCallback<String> {
    final  LoginPresenter2 presenter;
    final String name;
    final String papersNumber;
    final String mobile;
    final String unionId;

    RealNameCallback(LoginPresenter2 presenter, String name, String papersNumber, String mobile, String unionId) {
        this.presenter = presenter;
        this.name = name;
        this.papersNumber = papersNumber;
        this.mobile = mobile;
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

        // A reply with no data object, or with an empty resultext, stops the login without any
        // message.
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null) {
            String resultext = data.optString("resultext");
            if (resultext == null) {
                return;
            }
            if (!StringUtils.isEmpty(resultext)) {
                LoginApi.requestWithUrl("https://www.jszwfw.gov.cn/jsjis/jisapi/interface.do", "realNameAuth", resultext).execute(new AuthResultCallback(this));
            }
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {

    }
}
