/*
 * Handles the reply to the token exchange that LoginPresenter2.loginWithToken starts. It reads the
 * exchanged token and refresh token from the nested data JSON and stores both in SpUtils. It then
 * looks the user up at once, or first binds the WeChat unionId through BindCallback, which runs
 * the lookup after a successful bind.
 */
package com.eldero.android.product.appproject.jsszgh.login.mvp;

import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;

import org.json.JSONObject;

class ExchangeCallback extends ResultCallback<String> {
    final LoginPresenter2 presenter;
    final String unionId;
    /**
     * The createToken token that was sent to the exchange; fetchOutsideUser stores it as the
     * user's jstoken.
     */
    final String token;

    ExchangeCallback(LoginPresenter2 presenter, String unionId, String token) {
        this.presenter = presenter;
        this.unionId = unionId;
        this.token = token;

    }

    @Override
    public void onSuccess(String result) {
        //获取结果 保存token
        try {

            JSONObject jsonObject = new JSONObject(result);
            String da = jsonObject.optString("data", "");
            // data is itself a JSON string and is parsed a second time; when data is missing,
            // parsing "" throws and the error goes to toastError.
            JSONObject jd = new JSONObject(da);

            String token = jd.optString("token", "");
            JLog.print("个人登录互换工会jis token==***");
            String refreshtoken = jd.optString("refreshtoken", "");
            String uuid = jd.optString("uuid", "");
            String userType = jd.optString("userType", "1");

            SpUtils.getInstance().put("token", token);
            SpUtils.getInstance().put("refreshtoken", refreshtoken);

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("token", token);


            // A blank unionId means there is no WeChat account to bind, so the lookup runs
            // directly. Below this point, this.token is the createToken value, because the local
            // token shadows the field.
            if (StringUtils.isBlank(unionId)) {
                presenter.fetchOutsideUser(jsonObject1, refreshtoken, this.token);
            } else {
                JSONObject json = new JSONObject();
                json.put("token",token);
                json.put("thirdId","weChat");
                json.put("unionId",unionId);
                new LoginModel().bindThirdAccount(json.toString()).execute(new BindCallback(this,jsonObject1,refreshtoken));
            }

        } catch (Exception e) {
            e.printStackTrace();
            presenter.toastError(e);
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {

    }
}
