/*
 * Sends the account requests for the User screens, reading the account, password, nickname and
 * code from the view at call time. Each entry point first checks the account's shape through
 * validAccount, then builds a POST with the common fields from post. It attaches one of two
 * callbacks: UserCallback stores the returned user and reports success or failure, and
 * CodeCallback reports the outcome of sending a code. Third-party sign-in first runs the ShareSDK
 * platform flow and only then posts thirdlogin.do from its listener.
 */
package com.eldero.android.product.component.user;

import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.config.AppConfig;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login, registration and password reset of the portal's own accounts, by e-mail (type "0") or
 * phone (type "1"), and sign-in through QQ ("2") or WeChat ("5"), against the portal's
 * interfaces/user*.do. Replies are {resultCode ("0" = ok), resultData, resultMsg}; a login,
 * registration or reset answers the user in resultData, who becomes the signed-in user.
 */
public class UserPresenter extends BasePresenter<UserContract.View, ActivityEvent> implements UserContract.Presenter {

    /**
     * Bound to the main looper, so the platform listener's results are handled there whatever
     * thread delivers them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void login(String type) {
        // The account is checked as an e-mail only for type "0"; every other type, including "1",
        // is checked as a phone number.
        if (!validAccount(type)) {
            return;
        }
        post("interfaces/userlogin.do")
                .addParam("loginname", getView().getAccount())
                .addParam("password", getView().getPassword())
                .addParam("type", type)
                .execute(new UserCallback(true));
    }

    /**
     * A new account (isRegister) or a new password for an existing one, with the code sent to it
     * (none for an e-mail registration).
     */
    public void register(String type, boolean isRegister) {
        if (!validAccount(type)) {
            return;
        }
        // isRegister only picks the interface: both send the same fields from the view, and
        // UserCallback(false) leaves the "login" event to the screen.
        post(isRegister ? "interfaces/userregister.do" : "interfaces/userresetpwd.do")
                .addParam("loginname", getView().getAccount())
                .addParam("password", getView().getPassword())
                .addParam("nickname", getView().getNickname())
                .addParam("code", getView().getCode())
                .addParam("type", type)
                .execute(new UserCallback(false));
    }

    /**
     * A code to the e-mail address of the account.
     */
    public void sendVerifyCode() {
        // Always validated as an e-mail, whatever type the screen is using.
        if (!validAccount("0")) {
            return;
        }
        post("interfaces/emailcode.do").addParam("email", getView().getAccount()).execute(new CodeCallback());
    }

    /**
     * An SMS code to the phone number of the account.
     */
    public void sendPhoneCode() {
        // Always validated as a phone number, as on a registration screen of type "1".
        if (!validAccount("1")) {
            return;
        }
        post("interfaces/phonecode.do").addParam("mobile", getView().getAccount()).execute(new CodeCallback());
    }

    /**
     * Sign-in through a ShareSDK platform (QQ.NAME, Wechat.NAME): the platform's user id, name
     * and icon become the portal account of that type.
     */
    public void authorizePlatform(String platform, String type) {
        Platform plat = ShareSDK.getPlatform(platform);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                // The platform's stored user record supplies openid, nickname and headurl for the
                // portal request.
                PlatformDb db = p.getDb();
                // The request is built and executed on the main thread, and its success posts
                // "login" like an ordinary login.
                mainHandler.post(() -> post("interfaces/thirdlogin.do")
                        .addParam("openid", db.getUserId())
                        .addParam("nickname", db.getUserName())
                        .addParam("headurl", db.getUserIcon())
                        .addParam("type", type)
                        .execute(new UserCallback(true)));
            }

            @Override
            public void onError(Platform p, int action, Throwable throwable) {
                mainHandler.post(() -> {
                    if (getView() != null) {
                        // A null throwable gives "授权失败"; otherwise its message is shown, which
                        // itself may be null.
                        getView().failed(throwable == null ? "授权失败" : throwable.getMessage());
                    }
                });
            }

            @Override
            public void onCancel(Platform p, int action) {
                mainHandler.post(() -> {
                    if (getView() != null) {
                        // A cancel is reported as a failure with an empty message.
                        getView().failed("");
                    }
                });
            }
        });
        // Starts the platform's user-info flow; the outcome arrives only through the listener set
        // above, so the listener must be set first.
        plat.showUser(null);
    }

    private boolean validAccount(String type) {
        // With no view there is no account to read, so the request is skipped as invalid.
        if (getView() == null) {
            return false;
        }
        String account = getView().getAccount();
        boolean valid = "0".equals(type) ? StringUtils.isEmail(account) : StringUtils.isPhoneNumber(account);
        if (!valid) {
            getView().showInputError();
        }
        return valid;
    }

    /**
     * The portal's common fields; tokenuuid from the same timestamp as uniquecode.
     */
    private PostRequest post(String url) {
        Date date = new Date();
        String uuid = AppConfig.getAndroidId();
        return HttpConfig.newPostRequest(url)
                .addParam("siteid", "YOUR_SITE_ID")
                .addParam("version", "1.5.1")
                .addParam("clienttype", "3")
                .addParam("uuid", uuid)
                .addParam("uniquecode", date.getTime() + "")
                .addParam("tokenuuid", EncryptUtils.encrypt(date.getTime() + "YOUR_TOKEN_SALT" + uuid));
    }

    /**
     * An absent resultCode becomes "", which never equals "0", so it counts as a failure.
     */
    private static String resultCode(JSONObject json) {
        return json.optString("resultCode", "");
    }

    /**
     * A user in resultData is stored as the signed-in user; a login also posts "login" (the
     * registration screens post it themselves).
     */
    private class UserCallback extends ResultCallback<String> {
        /**
         * True for password and third-party logins, false for registration and reset.
         */
        private final boolean postLogin;

        UserCallback(boolean postLogin) {
            this.postLogin = postLogin;
        }

        @Override
        public void onSuccess(String response) {
            // A reply that arrives after the view is gone is ignored, so no user is stored either.
            if (getView() == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(response);
                JSONObject data = json.optJSONObject("resultData");
                if (!"0".equals(resultCode(json)) || data == null) {
                    getView().failed(json.optString("resultMsg", "操作失败"));
                    return;
                }
                // Gson parse errors are RuntimeExceptions, caught below together with JSON errors
                // as the same "操作失败" message.
                UserInfoBean user = new Gson().fromJson(data.toString(), UserInfoBean.class);
                // Saved before the event and the success call, so the user is already stored when
                // "login" is posted and successed runs.
                new LoginModel().saveUser(user);
                if (postLogin) {
                    RxBus.getInstance().postEventByTag("login", null);
                }
                getView().successed();
            } catch (JSONException | RuntimeException e) {
                getView().failed("操作失败");
            }
        }

        @Override
        public void onFail(int code, String errMsg) {
            if (getView() != null) {
                getView().failed(errMsg);
            }
        }
    }

    private class CodeCallback extends ResultCallback<String> {
        @Override
        public void onSuccess(String response) {
            if (getView() == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(response);
                // Maps resultCode "0" to "" and any other code to resultMsg, defaulting to "发送失败".
                getView().showCode("0".equals(resultCode(json)) ? "" : json.optString("resultMsg", "发送失败"));
            } catch (JSONException e) {
                getView().showCode("发送失败");
            }
        }

        @Override
        public void onFail(int code, String errMsg) {
            if (getView() != null) {
                // An errMsg that StringUtils.isEmpty accepts is replaced by "发送失败", since an empty
                // result would mean the code was sent.
                getView().showCode(StringUtils.isEmpty(errMsg) ? "发送失败" : errMsg);
            }
        }
    }
}
