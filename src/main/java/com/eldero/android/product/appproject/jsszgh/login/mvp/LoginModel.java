package com.eldero.android.product.appproject.jsszgh.login.mvp;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.appproject.jsszgh.login.api.LoginApi;
import com.eldero.android.product.common.DaoManager;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.custom.ZUtils;
import com.eldero.android.product.component.user.UserInfoBean;
import com.google.gson.Gson;
import com.taobao.weex.WXSDKEngine;

import app.common.GatewayClient;
import app.common.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account data of the login screens: requests to the union's login server (LoginApi,
 * interfaces/login/), WeChat's OAuth server, and the signed-in user kept in the database, the
 * preferences (token, refreshtoken, user_info) and Weex storage.
 * <p>
 * Login replies are {retcode ("000000" = ok), msg, data}; the SMS interfaces answer
 * {resultCode ("0" = ok), resultData, resultMsg}. A login ends like LoginPresenter.completeLogin:
 * findOutsideUserByToken, aesDecode, and only a real-name-authenticated user (isauth "1") is saved;
 * any other is refused with "toauth".
 */
public class LoginModel {

    private static final String OK = "000000";
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    private static final String WX_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";

    /**
     * success with the user (logins), the raw reply (SMS sending) or the server's message;
     * failure with a message, "toauth" (user not real-name authenticated) or "toBindWechatUser".
     */
    public interface LoginCallback {
        void onResult(boolean success, Object data);
    }

    // ---- requests whose replies the presenters read ----

    /**
     * SMS code for a code login; body from ApiRequestBuilder ({userType, mobile}).
     */
    public PostRequest requestSmsCode(String body) {
        return LoginApi.post(LoginApi.url("sendmobilecode.do"), body);
    }

    /**
     * Whether a mobile number may still register: retcode "000000" when it is not registered.
     */
    public PostRequest checkMobileReg(String body) {
        return LoginApi.post(LoginApi.url("checkmobilereg.do"), body);
    }

    /**
     * Login with a mobile number and its SMS code: data {token, refreshtoken}.
     */
    public PostRequest requestCheckMobileCode(String body) {
        return LoginApi.post(LoginApi.url("mobilecodelogin.do"), body);
    }

    /**
     * WeChat's OAuth access token for an auth code: {access_token, openid, unionid}.
     */
    public GetRequest requestWeChatAccessToken(String code) {
        return HttpConfig.newGetRequest(WX_ACCESS_TOKEN_URL)
                .addParam("appid", ZUtils.WX_APPID)
                .addParam("secret", WX_APP_SECRET)
                .addParam("code", code)
                .addParam("grant_type", "authorization_code");
    }

    /**
     * The JIS token of an Alipay auth code: data {token}.
     */
    public PostRequest requestAliToken(String authCode) {
        return LoginApi.request("alipayToken", json("authCode", authCode));
    }

    /**
     * Alipay login: data is the encrypted {token, refreshtoken}, for requestAesDecrypt.
     */
    public PostRequest requestAlipayAuth(String authCode) {
        return LoginApi.request("alipayAuth", json("authCode", authCode));
    }

    /**
     * {code ("200" = ok), result (the decrypted text)}.
     */
    public PostRequest requestAesDecrypt(String data) {
        return LoginApi.request("aesDecrypt", json("data", data));
    }

    /**
     * A JIS token exchanged for the union's: data {token, refreshtoken, uuid, userType}.
     */
    public PostRequest requestThirdTokenExchange(String token) {
        return LoginApi.request("thirdTokenExchange", json("token", token));
    }

    /**
     * Decrypts findOutsideUserByToken's data: data {resultext (the user's JSON)}.
     */
    public PostRequest aesDecode(String data) {
        return LoginApi.request("aesDecode", json("data", data));
    }

    /**
     * Encrypts a JIS request: data {resultext (the encrypted text)}.
     */
    public PostRequest aesEncode(String data) {
        return LoginApi.request("aesEncode", json("data", data));
    }

    /**
     * The account bound to a WeChat unionid: data {token, refreshtoken}.
     */
    public PostRequest checkWechatBind(String unionId) {
        return LoginApi.request("checkWechatBind", json("unionId", unionId));
    }

    /**
     * Binds a third-party account ({token, thirdId, unionId}) to the token's user.
     */
    public PostRequest bindThirdAccount(String params) {
        return LoginApi.request("bindThirdAccount", params);
    }

    // ---- the signed-in user ----

    /**
     * The user's JSON as a bean; null when it is no JSON object.
     */
    public UserInfoBean parseUserInfo(String json) {
        try {
            return new Gson().fromJson(json, UserInfoBean.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the signed-in user; it replaces any earlier one.
     */
    public void saveUser(UserInfoBean user) {
        DaoManager.getInstance().getUserInfoProvider().deleteAll();
        DaoManager.getInstance().getUserInfoProvider().insertOrReplace(user);
    }

    /**
     * The signed-in user, or null.
     */
    public UserInfoBean getCurrentUser() {
        return DaoManager.getInstance().getUserInfoProvider().queryBuilder().limit(1).unique();
    }

    /**
     * Forgets the signed-in user everywhere it was kept, then posts "logout".
     */
    public void logout() {
        UserSession.clearUserInfo();
        DaoManager.getInstance().getUserInfoProvider().deleteAll();
        SpUtils.getInstance().remove("token");
        SpUtils.getInstance().remove("refreshtoken");
        SpUtils.getInstance().remove("userUuid");
        WXSDKEngine.getIWXStorageAdapter().setItem("userInfo", "", null);
        RxBus.getInstance().postEventByTag("logout", null);
    }

    /**
     * A new token for the stored refresh token. success(token); fail("刷新失败") when the server
     * refuses it, which ends the session; other failures (nobody signed in, no network) pass the
     * reason.
     */
    public void refreshToken(GatewayClient.Callback callback) {
        String refreshToken = SpUtils.getInstance().getString("refreshtoken", "");
        if (StringUtils.isEmpty(refreshToken)) {
            callback.fail("未登录");
            return;
        }
        LoginApi.request("refreshToken", json("refreshtoken", refreshToken)).execute(new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                JSONObject data = okData(response);
                String token = data == null ? "" : data.optString("token", "");
                if (StringUtils.isEmpty(token)) {
                    logout();
                    callback.fail("刷新失败");
                    return;
                }
                String newRefreshToken = data.optString("refreshtoken", refreshToken);
                SpUtils.getInstance().putString("token", token);
                SpUtils.getInstance().putString("refreshtoken", newRefreshToken);
                UserInfoBean user = getCurrentUser();
                if (user != null) {
                    user.setToken(token);
                    user.setRefreshtoken(newRefreshToken);
                    saveUser(user);
                }
                callback.success(token);
            }

            @Override
            public void onFail(int code, String errMsg) {
                callback.fail(errMsg);
            }
        });
    }

    // ---- logins ----

    /**
     * Personal account and password.
     */
    public void loginUser(String name, String password, LoginCallback callback) {
        login(name, password, "1", callback);
    }

    /**
     * Corporate account and password.
     */
    public void loginCorUser(String name, String password, LoginCallback callback) {
        login(name, password, "2", callback);
    }

    private void login(String name, String password, String userType, LoginCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("loginname", name);
            params.put("password", password);
            params.put("usertype", userType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        LoginApi.request("userLogin", params.toString()).execute(new TokenLogin(userType, callback));
    }

    /**
     * A union token (from checkWechatBind) with the stored refresh token.
     */
    public void loginWithToken(String token, LoginCallback callback) {
        completeLogin(token, SpUtils.getInstance().getString("refreshtoken", ""), "1", callback);
    }

    /**
     * Binds the WeChat unionid to the person (name, ID number, phone of the entity) and signs in.
     */
    public void bindWeChatAccount(String unionId, UserRegisterEntity entity, LoginCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("unionId", unionId);
            params.put("name", entity.getUserName());
            params.put("paperstype", entity.getEmail());
            params.put("papersnumber", entity.getAvatar());
            params.put("mobile", entity.getAddress());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        LoginApi.request("bindWechatUser", params.toString()).execute(new TokenLogin("1", callback));
    }

    /**
     * A reply with data {token, refreshtoken} goes on to completeLogin; any other is a failure
     * with the server's message.
     */
    private class TokenLogin extends ResultCallback<String> {
        private final String userType;
        private final LoginCallback callback;

        TokenLogin(String userType, LoginCallback callback) {
            this.userType = userType;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String response) {
            JSONObject data = okData(response);
            String token = data == null ? "" : data.optString("token", "");
            if (StringUtils.isEmpty(token)) {
                callback.onResult(false, message(response, "登录失败"));
                return;
            }
            completeLogin(token, data.optString("refreshtoken", ""), userType, callback);
        }

        @Override
        public void onFail(int code, String errMsg) {
            callback.onResult(false, errMsg);
        }
    }

    /**
     * The user of the token (findOutsideUserByToken, aesDecode); a real-name-authenticated one is
     * stored with its tokens and "login" is posted.
     */
    private void completeLogin(String token, String refreshToken, String userType, LoginCallback callback) {
        LoginApi.request("findOutsideUserByToken", json("token", token)).execute(new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (!OK.equals(retcode(response))) {
                    callback.onResult(false, message(response, "获取用户信息失败"));
                    return;
                }
                aesDecode(field(response, "data")).execute(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String decoded) {
                        JSONObject data = okData(decoded);
                        String userJson = data == null ? "" : data.optString("resultext", "");
                        UserInfoBean user = StringUtils.isEmpty(userJson) ? null : parseUserInfo(userJson);
                        if (user == null) {
                            callback.onResult(false, message(decoded, "获取用户信息失败"));
                            return;
                        }
                        if (!"1".equals(user.getIsauth() == null ? "" : user.getIsauth().trim())) {
                            callback.onResult(false, "toauth");
                            return;
                        }
                        SpUtils.getInstance().putString("token", token);
                        SpUtils.getInstance().putString("refreshtoken", refreshToken);
                        user.setToken(token);
                        user.setRefreshtoken(refreshToken);
                        user.setType(userType);
                        saveUser(user);
                        UserSession.saveUserInfo(userJson, Integer.parseInt(userType));
                        WXSDKEngine.getIWXStorageAdapter().setItem("userInfo", userJson, null);
                        RxBus.getInstance().postEventByTag("login", null);
                        callback.onResult(true, user);
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        callback.onResult(false, errMsg);
                    }
                });
            }

            @Override
            public void onFail(int code, String errMsg) {
                callback.onResult(false, errMsg);
            }
        });
    }

    /**
     * Cancels the token's account for good.
     */
    public void logoutAccount(String token, LoginCallback callback) {
        LoginApi.request("cancelAccount", json("token", token)).execute(new Outcome(callback, "账号注销成功", "注销失败"));
    }

    // ---- SMS codes ----

    /**
     * Sends an SMS code; success with the raw reply {resultCode ("0" = sent), resultData (the
     * token checkVerificationCode wants)}.
     */
    public void sendVerificationCode(String phone, LoginCallback callback) {
        HttpConfig.newPostRequest(LoginApi.url("sendsms.do")).addParam("mobile", phone)
                .execute(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        callback.onResult(true, response);
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        callback.onResult(false, errMsg);
                    }
                });
    }

    public void requestSmsCode(String phone, LoginCallback callback) {
        sendVerificationCode(phone, callback);
    }

    /**
     * Whether the code is the one sent under smsToken.
     */
    public void checkVerificationCode(String code, String smsToken, LoginCallback callback) {
        HttpConfig.newPostRequest(LoginApi.url("checksms.do")).addParam("code", code).addParam("smstoken", smsToken)
                .execute(new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            callback.onResult("0".equals(json.optString("resultCode", "")), json.optString("resultMsg", ""));
                        } catch (JSONException e) {
                            callback.onResult(false, "验证失败");
                        }
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        callback.onResult(false, errMsg);
                    }
                });
    }

    // ---- registration and password reset (slots as in UserRegisterEntity) ----

    /**
     * Registers a person: login name, password, phone, name, ID type and number.
     */
    public void registerUser(UserRegisterEntity entity, LoginCallback callback) {
        account("registerUser", entity, "注册成功", "注册失败", callback);
    }

    /**
     * A person's new password, for login name, phone, name and ID.
     */
    public void modifyUser(UserRegisterEntity entity, LoginCallback callback) {
        account("modifyUser", entity, "密码重置成功", "重置密码失败", callback);
    }

    /**
     * Registers a corporate account for the legal representative of the earlier steps.
     */
    public void registerCorUser(UserRegisterEntity entity, LoginCallback callback) {
        account("registerCorUser", entity, "注册成功", "注册失败", callback);
    }

    /**
     * A corporate account's new password.
     */
    public void registerCorUserWithModify(UserRegisterEntity entity, LoginCallback callback) {
        account("modifyCorUser", entity, "密码重置成功", "重置密码失败", callback);
    }

    /**
     * Real-name check of a legal representative (name, ID type and number).
     */
    public void authRealName(UserRegisterEntity entity, LoginCallback callback) {
        account("authRealName", entity, "实名认证成功", "实名认证失败", callback);
    }

    /**
     * Check of the organisation (name, type, credit code) against its legal representative.
     */
    public void authCorporationUser(UserRegisterEntity entity, LoginCallback callback) {
        account("authCorporation", entity, "法人认证成功", "法人认证失败", callback);
    }

    /**
     * Whether the corporate account (login name) belongs to the named person with that ID.
     */
    public void checkRealNameUser(UserRegisterEntity entity, LoginCallback callback) {
        account("checkCorUser", entity, "验证成功", "用户信息不匹配", callback);
    }

    private void account(String service, UserRegisterEntity entity, String success, String failure, LoginCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("loginname", entity.getPhone());
            params.put("password", entity.getPhoneCode());
            params.put("mobile", entity.getAddress());
            params.put("name", entity.getUserName());
            params.put("paperstype", entity.getEmail());
            params.put("papersnumber", entity.getAvatar());
            params.put("corname", entity.getJsUnionId());
            params.put("cortype", entity.getNickname());
            params.put("cornumber", entity.getUserId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        LoginApi.request(service, params.toString()).execute(new Outcome(callback, success, failure));
    }

    /**
     * retcode "000000": success with msg; otherwise failure with msg (or the fallback texts).
     */
    private static class Outcome extends ResultCallback<String> {
        private final LoginCallback callback;
        private final String success;
        private final String failure;

        Outcome(LoginCallback callback, String success, String failure) {
            this.callback = callback;
            this.success = success;
            this.failure = failure;
        }

        @Override
        public void onSuccess(String response) {
            boolean ok = OK.equals(retcode(response));
            callback.onResult(ok, message(response, ok ? success : failure));
        }

        @Override
        public void onFail(int code, String errMsg) {
            callback.onResult(false, StringUtils.isEmpty(errMsg) ? failure : errMsg);
        }
    }

    // ---- reply fields ----

    private static String json(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    private static String field(String response, String key) {
        try {
            return new JSONObject(response).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }

    private static String retcode(String response) {
        return field(response, "retcode");
    }

    private static String message(String response, String fallback) {
        String msg = field(response, "msg");
        return StringUtils.isEmpty(msg) ? fallback : msg;
    }

    /**
     * data of a reply with retcode "000000" (an object, or an object's JSON text); null otherwise.
     */
    private static JSONObject okData(String response) {
        if (!OK.equals(retcode(response))) {
            return null;
        }
        try {
            return new JSONObject(field(response, "data"));
        } catch (JSONException e) {
            return null;
        }
    }
}
