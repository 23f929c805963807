/*
 * Runs the server side of a login screen: SMS codes, registration checks, WeChat, auth-code and
 * ticket logins, account and password logins, plus message and login-log reporting. Each public
 * method builds a request through LoginModel, LoginApi, HttpConfig, MessageModel or GatewayClient,
 * parses the JSON reply in a callback and reports to the attached view through getView(), which
 * every callback checks for null first. The token-based paths end in completeLogin, or in the
 * matching chain inside loginByToken: fetch the user by token, decrypt the record with aesDecode,
 * and for authorized users store the token pair and user, then post a "login" bus event. Most
 * failures end in a toast or a printed stack trace.
 */
package com.eldero.android.product.appproject.jsszgh.login.mvp;

import com.alibaba.fastjson.JSON;
import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.appproject.jsszgh.login.model.ApiRequestBuilder;
import com.eldero.android.product.appproject.jsszgh.login.api.LoginApi;
import com.eldero.android.product.component.message.MessageModel;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.common.RxBus;
import com.taobao.weex.WXSDKEngine;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.common.GatewayClient;
import app.common.UserSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter typed to a RegisterView and to ActivityEvent, so the bindUntilEvent calls below can
 * pair getLifecycle() with ActivityEvent.DESTROY.
 */
public class LoginPresenter extends BasePresenter<RegisterView, ActivityEvent> {
    /**
     * Shared by every method except loginByPassword, which builds its own LoginModel on each call.
     */
    private LoginModel loginModel = new LoginModel();
    /**
     * Used only by clearMessage and reportMessage.
     */
    private MessageModel messageModel = new MessageModel();

    /**
     * Requests an SMS code for a phone number with inner JSON {"userType":"1","mobile":phone}.
     * Transport failures are only logged, and the view is not told.
     */
    public void sendPhoneCode(String phone) {
        try {
            JSONObject innerData = new JSONObject();
            innerData.put("userType", "1");
            innerData.put("mobile", phone);
            // buildRequest takes the inner JSON as a string, and its result is the body that
            // requestSmsCode sends.
            String requestBody = ApiRequestBuilder.buildRequest("", innerData.toString());
            loginModel.requestSmsCode(requestBody).execute(new ResultCallback<String>() {
                @Override
                public void onFail(int code, String msg) {
                    JLog.log("", "onFail==" + msg);
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String responseCode = json.optString("retcode", "");
                        // On retcode "000000" the view gets a fixed argument. Any other retcode,
                        // including a missing one (optString defaults to ""), passes the server's
                        // msg, which is itself "" when absent. A reply that is not JSON throws
                        // JSONException, which is only printed, so the view gets no result.
                        if (responseCode.equals("000000")) {
                            if (getView() != null) {
                                getView().showPhoneCode("");

                            }
                        } else {
                            if (getView() != null) {
                                getView().showPhoneCode(json.optString("msg", ""));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Catches errors from JSONObject.put or buildRequest. These are printed and no request
            // is sent.
            e.printStackTrace();
        }
    }

    /**
     * Exchanges a WeChat authorization code for a union id. A blank reply is ignored and onFail
     * does nothing, so the view is called only when a parsable reply arrives.
     */
    public void fetchUnionId(String code) {
        loginModel.requestWeChatAccessToken(code).execute(new ResultCallback<String>() {
            @Override
            public void onFail(int code, String msg) {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    if (!StringUtils.isBlank(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        if (getView() != null) {
                            // optString without a default returns "" for a missing key, so the
                            // view can receive an empty union id but never null.
                            getView().showJSUnionid(jsonObject.optString("unionid"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Asks the server whether a mobile number is registered and reports a flag string to the view.
     */
    public void checkRegister(String phone) {
        try {
            JSONObject innerData = new JSONObject();
            innerData.put("mobile", phone);
            String requestBody = ApiRequestBuilder.buildRequest("", innerData.toString());
            loginModel.checkMobileReg(requestBody).execute(new ResultCallback<String>() {
                @Override
                public void onFail(int code, String msg) {
                    JLog.log("", "onFail==" + msg);
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String responseCode = json.optString("retcode", "");
                        // Retcode "000000" gives showIsRegister("0"). Every other retcode,
                        // including a missing field, gives "1". For example {"retcode":"999999"}
                        // skips the first two tests and reaches the else branch, which calls
                        // showIsRegister("1"), the same call the middle branch makes.
                        if (responseCode.equals("000000")) {
                            if (getView() != null) {
                                getView().showIsRegister("0");
                            }
                        } else if (responseCode.equals("")) {
                            if (getView() != null) {
                                getView().showIsRegister("1");
                            }
                        } else {
                            if (getView() != null) {
                                getView().showIsRegister("1");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in with a phone number and SMS code, sending userType "1" and a constant loginName. On
     * success the token pair from the reply's data goes to completeLogin.
     */
    public void loginByMobileCode(String phone, String smsCode) {
        try {
            JSONObject innerData = new JSONObject();
            innerData.put("userType", "1");
            innerData.put("loginName", "");
            innerData.put("mobile", phone);
            innerData.put("mobileCode", smsCode);
            String requestBody = ApiRequestBuilder.buildRequest("", innerData.toString());
            loginModel.requestCheckMobileCode(requestBody).execute(new ResultCallback<String>() {
                @Override
                public void onFail(int code, String msg) {
                    JLog.log("", "onFail==" + msg);
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String responseCode = json.optString("retcode", "");
                        if (responseCode.equals("000000")) {
                            // Here data is a JSON string nested inside the reply. If it is absent,
                            // optString yields "" and new JSONObject("") throws JSONException,
                            // which is only printed, so the view gets no toast.
                            JSONObject data = new JSONObject(json.optString("data", ""));
                            String token = data.optString("token", "");
                            String refeshToken = data.optString("refreshtoken", "");
                            // A success retcode with no token still counts as a failure and toasts
                            // the server's msg.
                            if (StringUtils.isEmpty(token)) {
                                if (getView() != null) {
                                    getView().toastMessage(json.optString("msg", ""));
                                }
                            } else {
                                completeLogin(token, refeshToken);
                            }

                        } else {
                            if (getView() != null) {
                                getView().toastMessage(json.optString("msg", ""));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Exchanges an auth code through requestAliToken, then hands the returned token to
     * loginByToken, which exchanges it again before fetching the user.
     */
    public void loginByAuthCode(String authCode) {
        // Unlike the execute calls elsewhere, this passes the presenter's lifecycle and
        // ActivityEvent.DESTROY together with the callback.
        loginModel.requestAliToken(authCode)
                .bindUntilEvent(getLifecycle(), ActivityEvent.DESTROY, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String retcode = json.optString("retcode", "");
                            String msg = json.optString("msg", "");

                            // All three failure cases (other retcode, empty data, empty token)
                            // toast the same msg, read from the top-level reply.
                            if ("000000".equals(retcode)) {
                                String data = json.optString("data", "");
                                if (!StringUtils.isEmpty(data)) {
                                    JSONObject dataObj = new JSONObject(data);
                                    String token = dataObj.optString("token", "");

                                    if (!StringUtils.isEmpty(token)) {
                                        loginByToken(token);
                                    } else {
                                        if (getView() != null) {
                                            getView().toastMessage(msg);
                                        }
                                    }
                                } else {
                                    if (getView() != null) {
                                        getView().toastMessage(msg);
                                    }
                                }
                            } else {
                                if (getView() != null) {
                                    getView().toastMessage(msg);
                                }
                            }

                        } catch (Exception e) {
                            // Any exception, including a JSONException from malformed data, is
                            // printed and toasts a fixed argument.
                            e.printStackTrace();
                            if (getView() != null) {
                                getView().toastMessage("");
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A transport failure toasts a fixed argument rather than the callback's
                        // msg.
                        if (getView() != null) {
                            getView().toastMessage("");
                        }
                    }
                });
    }
    /**
     * Exchanges a token through requestThirdTokenExchange, then runs the same user-info chain as
     * completeLogin using the token pair from the exchange reply. The exchange reply's retcode is
     * not checked: whatever sits in data is parsed, and a missing data field makes new
     * JSONObject("") throw, ending in the catch toast.
     */
    public void loginByToken(String token) {
        try {
            loginModel.requestThirdTokenExchange(token)
                    .execute(new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject responseJson = new JSONObject(response);
                                String dataStr = responseJson.optString("data", "");

                                // 2. 解析data字段中的token信息
                                JSONObject dataJson = new JSONObject(dataStr);
                                // This local token shadows the method parameter, so from here on
                                // the exchanged token, not the one passed in, is sent to
                                // findOutsideUserByToken and stored.
                                String token = dataJson.optString("token", "");
                                String refreshtoken = dataJson.optString("refreshtoken", "");
                                dataJson.optString("uuid", "");
                                dataJson.optString("userType", "1");

                                // 3. 调用findOutsideUserByToken获取用户信息
                                JSONObject userInfoRequestData = new JSONObject();
                                userInfoRequestData.put("token", token);
                                // Sends {"token": token} under the service name
                                // findOutsideUserByToken. The reply's data is encrypted and must
                                // go through aesDecode before it can be parsed.
                                LoginApi.callApi("findOutsideUserByToken", userInfoRequestData.toString()).execute(new ResultCallback<String>() {
                                    @Override
                                    public void onFail(int code, String msg) {
                                        if (getView() != null) {
                                            getView().toastMessage("");
                                        }
                                    }

                                    @Override
                                    public void onSuccess(String userInfoResponse) {
                                        try {
                                            JSONObject userInfoJson = new JSONObject(userInfoResponse);
                                            String userInfoCode = userInfoJson.optString("retcode");

                                            // A retcode other than "000000" falls through
                                            // silently, with no toast and no stored state.
                                            if ("000000".equals(userInfoCode)) {
                                                String encryptedUserInfo = userInfoJson.optString("data", "");

                                                // aesDecode is a second network round trip. Its
                                                // reply carries the decrypted user as the resultext
                                                // string inside data.
                                                loginModel.aesDecode(encryptedUserInfo).execute(new ResultCallback<String>() {
                                                    @Override
                                                    public void onFail(int code, String msg) {
                                                        if (getView() != null) {
                                                            getView().toastMessage("");
                                                        }
                                                    }

                                                    @Override
                                                    public void onSuccess(String decodeResponse) {
                                                        try {
                                                            JSONObject json = new JSONObject(decodeResponse);
                                                            String retCode = json.optString("retcode");
                                                            if ("000000".equals(retCode)) {
                                                                new UserInfoBean();
                                                                String userData = json.optString("data", "");
                                                                if (!StringUtils.isEmpty(userData)) {
                                                                    JSONObject dataJson = new JSONObject(userData);
                                                                    String userBaseInfo = dataJson.optString("resultext");
                                                                    // An empty resultext returns without any view call,
                                                                    // so the screen gets no feedback in that case.
                                                                    if (StringUtils.isEmpty(userBaseInfo)) {
                                                                        return;
                                                                    }
                                                                    UserInfoBean userBean = loginModel.parseUserInfo(userBaseInfo);
                                                                    // Authorization depends on the trimmed value: " 1 "
                                                                    // counts as authorized, while "0" or "" do not.
                                                                    boolean isauth = "1".equals(userBean.getIsauth().trim());
                                                                    if (isauth) {
                                                                        // The token pair goes into SpUtils and onto the bean
                                                                        // first. Then saveUser, UserSession and the Weex
                                                                        // storage copy are written, and only after all of
                                                                        // them come the "login" bus event and showUserInfo.
                                                                        SpUtils.getInstance().putString("token", token);
                                                                        SpUtils.getInstance().putString("refreshtoken", refreshtoken);
                                                                        userBean.setToken(token);
                                                                        userBean.setRefreshtoken(refreshtoken);
                                                                        userBean.setType("1");
                                                                        loginModel.saveUser(userBean);
                                                                        UserSession.saveUserInfo(userBaseInfo, 1);
                                                                        WXSDKEngine.getIWXStorageAdapter().setItem("userInfo", userBaseInfo, null);
                                                                        RxBus.getInstance().postEventByTag("login", null);
                                                                        if (getView() != null) {
                                                                            getView().showUserInfo(userBean);
                                                                        }
                                                                    } else {
                                                                        if (getView() != null) {
                                                                            // Unauthorized users get the fixed "toauth" message
                                                                            // through toastMessage, which the view must
                                                                            // recognise to send the user on to authorization.
                                                                            getView().toastMessage("toauth");
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        } catch (JSONException e) {
                                                            // Only JSONException is caught here. A malformed
                                                            // decoded reply is printed and toasts a fixed
                                                            // argument.
                                                            e.printStackTrace();
                                                            if (getView() != null) {
                                                                getView().toastMessage("");
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (getView() != null) {
                                                getView().toastMessage("");
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (getView() != null) {
                                    getView().toastMessage("");
                                }
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // A transport failure of the exchange forwards the callback's msg to
                            // the view, unlike the inner steps, which pass a fixed argument.
                            if (getView() != null) {
                                getView().toastMessage(msg);
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches errors raised while building or starting the exchange request. They are only
            // printed.
            e.printStackTrace();
        }
    }
    /**
     * Exchanges an auth code through requestAlipayAuth, then decrypts the success data with
     * requestAesDecrypt. The decrypt reply uses a different envelope: code and result instead of
     * retcode and data.
     */
    public void loginByCode(String authCode) {
        loginModel.requestAlipayAuth(authCode)
                .bindUntilEvent(getLifecycle(), ActivityEvent.DESTROY, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String retcode = json.optString("retcode", "");
                            String msg = json.optString("msg", "");

                            if ("000000".equals(retcode)) {
                                String data = json.optString("data", "");
                                if (!StringUtils.isEmpty(data)) {
                                    // msg comes from the outer reply, so inner failures (an empty
                                    // token or a transport error) toast that outer message, not
                                    // one from the decrypt call.
                                    loginModel.requestAesDecrypt(data).execute(new ResultCallback<String>() {
                                        @Override
                                        public void onSuccess(String response) {
                                            try {
                                                JSONObject json = new JSONObject(response);
                                                String code = json.optString("code", "");
                                                // Any code other than "200" ends silently, with no
                                                // toast and no login.
                                                if(code.equals("200"))
                                                {
                                                    JSONObject tokenJson = new JSONObject(json.optString("result",""));
                                                    String token = tokenJson.optString("token", "");
                                                    String refreshtoken = tokenJson.optString("refreshtoken", "");
                                                    if (!StringUtils.isEmpty(token)) {
                                                        // completeLogin then looks up, decrypts and stores
                                                        // the user.
                                                        completeLogin(token,refreshtoken);
                                                    } else {
                                                        if (getView() != null) {
                                                            getView().toastMessage(msg);
                                                        }
                                                    }

                                                }
                                            } catch (JSONException e) {
                                                // A malformed decrypt reply is only printed, leaving
                                                // the view without feedback.
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onFail(int code, String errorMsg) {
                                            if (getView() != null) {
                                                getView().toastMessage(msg);
                                            }
                                        }
                                    });

                                } else {
                                    if (getView() != null) {
                                        getView().toastMessage(msg);
                                    }
                                }
                            } else {
                                if (getView() != null) {
                                    getView().toastMessage(msg);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (getView() != null) {
                                getView().toastMessage("");
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (getView() != null) {
                            // A transport failure of the first request toasts a fixed argument.
                            getView().toastMessage("");
                        }
                    }
                });
    }
    /**
     * Final step shared by loginByMobileCode, loginByCode and loginByTicket. It looks up the user
     * by token and decrypts the record. For authorized users it stores the token pair, the bean,
     * UserSession and Weex storage, posts "login" and then shows the user. Unauthorized users get
     * "toauth". A non-success retcode at either stage ends with no view call, while transport and
     * parse failures toast a fixed argument.
     */
    public void completeLogin(String token,String refeshtoken)
    {
        try {
            JSONObject userInfoRequestData = new JSONObject();
            userInfoRequestData.put("token", token);
            LoginApi.callApi("findOutsideUserByToken", userInfoRequestData.toString()).execute(new ResultCallback<String>() {
                @Override
                public void onFail(int code, String msg) {
                    if (getView() != null) {
                        getView().toastMessage("");
                    }
                }

                @Override
                public void onSuccess(String userInfoResponse) {
                    try {
                        JSONObject userInfoJson = new JSONObject(userInfoResponse);
                        String userInfoCode = userInfoJson.optString("retcode");

                        // data is the encrypted user record that aesDecode turns back into JSON.
                        if ("000000".equals(userInfoCode)) {
                            String encryptedUserInfo = userInfoJson.optString("data", "");

                            loginModel.aesDecode(encryptedUserInfo).execute(new ResultCallback<String>() {
                                @Override
                                public void onFail(int code, String msg) {
                                    if (getView() != null) {
                                        getView().toastMessage("");
                                    }
                                }

                                @Override
                                public void onSuccess(String decodeResponse) {
                                    try {
                                        JSONObject json = new JSONObject(decodeResponse);
                                        String retCode = json.optString("retcode");
                                        if ("000000".equals(retCode)) {
                                            new UserInfoBean();
                                            String userData = json.optString("data", "");
                                            if (!StringUtils.isEmpty(userData)) {
                                                JSONObject dataJson = new JSONObject(userData);
                                                String userBaseInfo = dataJson.optString("resultext");

                                                // An empty resultext ends the flow with no view
                                                // call.
                                                if (StringUtils.isEmpty(userBaseInfo)) {
                                                    return;
                                                }
                                                UserInfoBean userBean = loginModel.parseUserInfo(userBaseInfo);
                                                boolean isauth = "1".equals(userBean.getIsauth().trim());
                                                if (isauth) {
                                                    // The refeshtoken parameter is stored exactly as
                                                    // given, so an empty refresh token from the caller
                                                    // is saved as "".
                                                    SpUtils.getInstance().putString("token", token);
                                                    SpUtils.getInstance().putString("refreshtoken", refeshtoken);
                                                    userBean.setToken(token);
                                                    userBean.setRefreshtoken(refeshtoken);
                                                    userBean.setType("1");
                                                    loginModel.saveUser(userBean);
                                                    UserSession.saveUserInfo(userBaseInfo, 1);
                                                    WXSDKEngine.getIWXStorageAdapter().setItem("userInfo", userBaseInfo, null);
                                                    // The bus event goes out only after every store is
                                                    // written and before the view is updated.
                                                    RxBus.getInstance().postEventByTag("login", null);
                                                    if (getView() != null) {
                                                        getView().showUserInfo(userBean);
                                                    }
                                                } else {
                                                    if (getView() != null) {
                                                        getView().toastMessage("toauth");
                                                    }
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        if (getView() != null) {
                                            getView().toastMessage("");
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getView() != null) {
                            getView().toastMessage("");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached only if building the request JSON or starting the call throws.
            e.printStackTrace();
            if (getView() != null) {
                getView().toastMessage("");
            }
        }
    }
    /**
     * Delegates account login to the shared LoginModel.loginUser. The callback's data decides the
     * outcome: a UserInfoBean with success shows the user, any String is toasted even when success
     * is true, and anything else, including null, toasts a fixed argument.
     */
    public void loginByAccount(String name, String password) {
        try {
            loginModel.loginUser(name, password, new LoginModel.LoginCallback() {
                @Override
                public void onResult(boolean success, Object data) {
                    // For example, onResult(false, "bad password") toasts "bad password", while
                    // onResult(true, null) matches neither instanceof test and toasts the fixed
                    // argument.
                    if (success && data instanceof UserInfoBean) {
                        UserInfoBean user = (UserInfoBean) data;
                        if (getView() != null) {
                            getView().showUserInfo(user);
                        }
                    } else if (data instanceof String) {
                        if (getView() != null) {
                            getView().toastMessage((String) data);
                        }
                    } else {
                        if (getView() != null) {
                            getView().toastMessage("");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (getView() != null) {
                getView().toastMessage("");
            }
        }
    }

    /**
     * Maps results the same way as loginByAccount, but calls loginCorUser on a fresh LoginModel
     * and has no outer try/catch.
     */
    public void loginByPassword(String name, String password) {
        new LoginModel().loginCorUser(name, password, new LoginModel.LoginCallback() {
            @Override
            public void onResult(boolean success, Object data) {
                if (success && data instanceof UserInfoBean) {
                    UserInfoBean user = (UserInfoBean) data;
                    if (getView() != null) {
                        getView().showUserInfo(user);
                    }
                } else if (data instanceof String)  {
                    if (getView() != null) {
                        getView().toastMessage((String)data);
                    }
                } else if (getView() != null) {
                    getView().toastMessage("");
                }
            }
        });
    }

    /**
     * Checks whether a WeChat code is bound to a user, and if so continues through loginWithToken
     * with the returned token.
     */
    public void checkWechatBind(String code) {
        loginModel.checkWechatBind(code).execute(new ResultCallback<String>() {
            @Override
            public void onFail(int code, String msg) {
                JLog.log("", "onFail==" + msg);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String responseCode = json.optString("retcode", "");
                    if (responseCode.equals("000000")) {
                        String data = json.optString("data", "");
                        // An empty data field, even with a success retcode, toasts a fixed
                        // argument and stops.
                        if (StringUtils.isEmpty(data)) {
                            if (getView() != null) {
                                getView().toastMessage("");
                            }
                            return;
                        }
                        JSONObject userData = new JSONObject(data);
                        String token = userData.optString("token", "");
                        String refreshToken = userData.optString("refreshtoken", "");
                        // The refresh token is stored before the token check, so it is written
                        // even when the token turns out empty and login stops. A missing field
                        // stores "".
                        SpUtils.getInstance().putString("refreshtoken", refreshToken);

                        if (StringUtils.isEmpty(token)) {
                            if (getView() != null) {
                                getView().toastMessage("");
                            }
                            return;
                        }

                        // 使用token继续登录
                        try {
                            loginModel.loginWithToken(token, new LoginModel.LoginCallback() {
                                @Override
                                public void onResult(boolean success, Object data) {
                                    // Only success results reach the view. A failed loginWithToken
                                    // callback is ignored entirely.
                                    if (success) {
                                        if (getView() != null && data instanceof UserInfoBean) {
                                            UserInfoBean user = (UserInfoBean) data;
                                            getView().showUserInfo(user);
                                        }else if(data instanceof String && getView() != null)  {
                                            getView().toastMessage((String)data);
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (responseCode.equals("")) {
                        if (getView() != null) {
                            getView().toastMessage("toBindWechatUser");
                        }
                    } else {
                        if (getView() != null) {
                            getView().toastMessage("");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Validates a ticket through the ticketValidate service. The request carries appmark, time, a
     * sign computed from time, and params as the fastjson string {"ticket": ticket}.
     */
    public void loginByTicket(String ticket) {
        //获取公共参数信息
        String time = new SimpleDateFormat("").format(new Date(System.currentTimeMillis()));
        // The sign is derived from the same time string that is sent, so both must come from this
        // single read of the clock.
        String sign = EncryptUtils.sign("" + time);
        //组装参数
        Map<String, Object> params = new HashMap<>();
        params.put("ticket", ticket);
        String paramsStr = JSON.toJSONString(params);
        HttpConfig.newPostRequest("").addParam("appmark", "YOUR_APP_MARK").addParam("time", time).addParam("sign", sign)
                .addParam("servicename", "ticketValidate").addParam("params", paramsStr).execute(new ResultCallback<String>() {
            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String responseCode = json.optString("retcode", "");
                    if (responseCode.equals("000000")) {
                        String data = json.optString("data", "");
                        JSONObject userData = new JSONObject(data);
                        String token = userData.optString("token", "");
                        String userType = userData.optString("usertype", "");
                        // usertype "0" continues to token exchange and then completeLogin, "1"
                        // shows a fixed message, and any other value does nothing.
                        if (userType.equals("0")) {
                            // isBlank also rejects a whitespace-only token, which then toasts and
                            // stops.
                            if (StringUtils.isBlank(token)) {
                                if (getView() != null) {
                                    getView().toastMessage("");
                                }
                                return;
                            }
                            // 使用token继续登录
                            loginModel.requestThirdTokenExchange(token).execute(new ResultCallback<String>() {
                                @Override
                                public void onFail(int code, String msg) {

                                }

                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        JSONObject json = new JSONObject(response);
                                        String responseCode = json.optString("retcode", "");
                                        if (responseCode.equals("000000")) {
                                            String data = json.optString("data", "");
                                            JSONObject userData = new JSONObject(data);
                                            String token = userData.optString("token", "");
                                            String refeshToken = userData.optString("refreshtoken", "");
                                            completeLogin(token,refeshToken);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }else if(userType.equals("1")){
                            if (getView() != null) {
                                getView().toastMessage("仅支持个人登录");
                            }
                        }

                    } else {
                        if (getView() != null) {
                            getView().toastMessage("");
                        }
                    }

                } catch (Exception e) {
                    // Outer exceptions, such as a data field that is not JSON, are printed without
                    // telling the view.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Delegates to messageModel.reportUserData with no callback, so the result never reaches the
     * view.
     */
    public void clearMessage() {
        messageModel.reportUserData();
    }

    /**
     * Sends tagid and uid through messageModel.uploadLocation. The reply is parsed only so that a
     * malformed one prints a JSONException, and transport failures are ignored.
     */
    public void reportMessage(String tagid, String uid) {
        messageModel.uploadLocation(tagid,uid).execute(new ResultCallback<String>() {
            @Override
            public void onFail(int code, String msg) {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports a login record through GatewayClient.requestSign as a flat string map. Neither
     * callback touches the view.
     */
    public void recordLoginLog(String token, String site_id, String site_name) {
        // 上报登录日志
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // format receives the millisecond long, which DateFormat.format(Object) accepts as a
        // Number, and renders it as local time in the yyyy-MM-dd HH:mm:ss pattern.
        String loginTime = formatter.format(System.currentTimeMillis());
        // The ternary turns a blank stored value into "", so a stored "  " is sent as "". Any
        // other value from the "longitude" or "latitude" SpUtils key is sent unchanged.
        String longitude = StringUtils.isBlank(SpUtils.getInstance().getString("longitude", "")) ? "" : SpUtils.getInstance().getString("longitude", "");
        String latitude = StringUtils.isBlank(SpUtils.getInstance().getString("latitude", "")) ? "" : SpUtils.getInstance().getString("latitude", "");

        Map<String, String> publicDic = new HashMap<>();
        publicDic.put("logintime", loginTime);
        publicDic.put("token", token);
        // The caller's site_id goes under loginarea, not under siteid.
        publicDic.put("loginarea", site_id);
        publicDic.put("siteid", "");
        publicDic.put("sitename", site_name);
        publicDic.put("logintype", "android");
        publicDic.put("longitude", longitude);
        publicDic.put("latitude", latitude);
        // Each call makes a new GatewayClient, and none is kept on the presenter.
        GatewayClient client = new GatewayClient();
        client.requestSign("", "", publicDic, new GatewayClient.Callback() {
            @Override
            public void success(String data) {
                try {
                    new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
