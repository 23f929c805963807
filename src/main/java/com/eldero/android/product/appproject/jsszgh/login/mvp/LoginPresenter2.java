/*
 * Runs a phone-and-identity login as a chain of asynchronous requests, where each reply handler
 * starts the next step. sendPhoneCode checks the SMS code, and checkRealName encrypts the name and
 * ID number for RealNameCallback, whose success leads back to registerUser. TokenCallback and
 * TokenResultCallback then create a token, which loginWithToken exchanges through
 * ExchangeCallback. fetchOutsideUser finally decrypts the user record and saves it. Failures reach
 * the view only as toasts, and every view call is skipped when no view is attached.
 */
package com.eldero.android.product.appproject.jsszgh.login.mvp;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.ResultCallback;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.appproject.jsszgh.login.api.LoginApi;
import com.eldero.android.product.component.message.MessageModel;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.common.RxBus;
import com.taobao.weex.WXSDKEngine;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.common.UserSession;
import app.common.GatewayClient;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter2 extends BasePresenter<LoginView, ActivityEvent> {



    /**
     * Used for the code checks, the token exchange, decryption and saving the user; the two
     * encryption steps create their own LoginModel.
     */
    private LoginModel repository = new LoginModel();

    private MessageModel messageModel = new MessageModel();


    /**
     * phoneNum and code go to the verification check. The other identity fields ride along in the
     * lambda until handleVerifyResult passes them to checkRealName.
     */
    public void sendPhoneCode(String phoneNum,String code,String name,String papersnumber,String mobile,String unionid) {
        try {
            repository.checkVerificationCode(phoneNum, code,(success,result)-> handleVerifyResult(name, papersnumber, mobile, unionid, success, result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearMessage(){
        messageModel.reportUserData();
    }


    /**
     * 上报登录日志
     */
    public void reportLoginLog(String nametoken,String loginarea,String sitename){
        // Sends a signed gateway request with the login time as a yyyy-MM-dd HH:mm:ss string in
        // the device's default time zone. It also sends the coordinates last stored in SpUtils,
        // which go as empty strings when none were saved.
        long logintime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(logintime);
        Map<String,String> map = new HashMap<>();
        map.put("logintime",format);
        map.put("token",nametoken);
        map.put("loginarea",loginarea);
        map.put("siteid","YOUR_SITE_ID");
        map.put("sitename",sitename);
        map.put("logintype","android");
        map.put("longitude", SpUtils.getInstance().getString("longitude",""));
        map.put("latitude", SpUtils.getInstance().getString("latitude",""));
        GatewayClient gatewayClient = new GatewayClient();
        gatewayClient.requestSign("akktzzy", "dlsjcjjk", map, new GatewayClient.Callback() {
            @Override
            public void success(String result) {

                try {
                    JSONObject jsonbject = new JSONObject(result);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String reason) {
            }
        });

    }



    public void queryPhoneCode(String phoneNum){

        try {
            repository.sendVerificationCode(phoneNum,(success,result)->handleSendCodeResult(success,result));
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    public void sendMessage(String token,String state){
        messageModel.uploadLocation(token,state).execute(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Only a passed code check continues to real-name verification; otherwise the view shows a
     * code-mismatch toast and the chain stops.
     */
    private void handleVerifyResult(String name, String papersnumber, String mobile, String unionid, boolean success, Object result) {
        if (success) {
            checkRealName(name, papersnumber, mobile, unionid);
        } else {
            if (this.getView()!=null)this.getView().toastMessage("验证码不匹配!");
        }
    }

    private void handleSendCodeResult(boolean success, Object result) {
        if (success) {
            try {
                JSONObject jsonObject = new JSONObject((String)result);
                String resultCode = jsonObject.optString("resultCode", "");
                // resultCode "0" means the SMS was sent, and resultData goes to the view as the
                // code. Any other code, or a failed request, gives the view a failure message with
                // an empty code. A reply that is not JSON is only logged, so the view gets
                // nothing.
                if (resultCode.equals("0")){
                    if (this.getView()!=null)this.getView().showPhoneCode("短信发送成功",jsonObject.optString("resultData",""));
                }else {
                    if (this.getView()!=null)this.getView().showPhoneCode("短信发送失败","");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (this.getView()!=null)this.getView().showPhoneCode("短信发送失败","");;
        }
    }



    private void checkRealName(String name, String papersnumber, String mobile, String unionid) {
        //实名认证
        JSONObject json = new JSONObject();
        String startTime = "";
        String endTime = "";

        try {
            json.put("name", name);
            json.put("papersNumber", papersnumber);
            json.put("startTime", startTime);
            json.put("endTime", endTime);
            // The request body is encrypted first. RealNameCallback receives the encrypted text
            // and carries all four identity fields for the later registerUser call.
            new LoginModel().aesEncode(json.toString()).execute(new RealNameCallback(this, name, papersnumber, mobile, unionid));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 创建token
     */
    final void registerUser(String name, String papersnumber, String mobile, String unionid) {
        // Called by AuthResultCallback after the real-name check passes. The ID key here is
        // lowercase papersnumber, unlike checkRealName's papersNumber, and paperstype is fixed at
        // "1". TokenCallback keeps only unionid for the later bind.
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("papersnumber", papersnumber);
            json.put("mobile", mobile);//手机号码
            json.put("paperstype", "1");
            new LoginModel().aesEncode(json.toString()).execute(new TokenCallback(this, unionid));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 置换token
     */
    final void loginWithToken(String token, String unionid) {
        // Called by TokenResultCallback with the created token. ExchangeCallback keeps this same
        // token, and it later becomes the user's jstoken.
        try {
            repository.requestThirdTokenExchange(token).execute(new ExchangeCallback(this, unionid, token));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * 根据token获取用户信息
     */
    final void fetchOutsideUser(JSONObject jsonObject, String token, String name) {

        // token holds the refresh token, and name holds the createToken token, which is stored as
        // jstoken. The lookup reply's data is encrypted, so a second request decrypts it before
        // anything is saved.
        LoginApi.request("findOutsideUserByToken", jsonObject.toString()).execute(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String retcode = jsonObject.optString("retcode");
                    if ("000000".equals(retcode)) {


                        String data = jsonObject.optString("data", "");
                        repository.aesDecode(data).execute(new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {

                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String retcode = jsonObject.optString("retcode");
                                    if ("000000".equals(retcode)) {

                                        // The decrypted reply holds the user JSON as a string in
                                        // data.resultext. That string is parsed into the bean and
                                        // is also saved as-is below.
                                        JSONObject da = jsonObject.optJSONObject("data");
                                        if (da != null) {
                                            String userinfo = da.optString("resultext");
                                            if (!StringUtils.isEmpty(userinfo)) {

                                                UserInfoBean userInfoBean = repository.parseUserInfo(userinfo);
                                                // A user record that parseUserInfo cannot turn into
                                                // a bean ends the login with no message.
                                                if (userInfoBean == null) {
                                                    return;
                                                }
                                                // Only users whose isauth is "1" are logged in;
                                                // everyone else gets a toast, and nothing is stored.
                                                if (!"1".equals(userInfoBean.getIsauth())) {
                                                    if (LoginPresenter2.this.getView() != null) LoginPresenter2.this.getView().toastMessage("用户未实名认证");
                                                    return;
                                                }
                                                // The refresh token passed in overwrites the stored
                                                // one before it is read back into the bean. The
                                                // bean's token is the value that ExchangeCallback
                                                // saved.
                                                SpUtils.getInstance().put("refreshtoken", token);
                                                userInfoBean.setToken(SpUtils.getInstance().getString("token", ""));
                                                userInfoBean.setJstoken(name);
                                                userInfoBean.setRefreshtoken(SpUtils.getInstance().getString("refreshtoken", ""));
                                                userInfoBean.setUsertype(1);
                                                userInfoBean.setType("1");

                                                // The user goes to the repository, to UserSession
                                                // with type 1, and to Weex storage under userInfo.
                                                // Then the "login" RxBus event is posted and the
                                                // uuid is saved before the view gets the bean.
                                                repository.saveUser(userInfoBean);
                                                UserSession.saveUserInfo(userinfo, 1);
                                                WXSDKEngine.getIWXStorageAdapter().setItem("userInfo", userinfo, null);
                                                RxBus.getInstance().postEventByTag("login", null);
                                                SpUtils.getInstance().put("userUuid",userInfoBean.getUuid());
                                                if(LoginPresenter2.this.getView() !=null)LoginPresenter2.this.getView().showUserInfo(userInfoBean);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {

                            }
                        });
                    }

                    } catch (Exception e) {
                    e.printStackTrace();
                    }
                    }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Shown only when the lookup request itself fails.
                if (LoginPresenter2.this.getView() != null) LoginPresenter2.this.getView().toastMessage("获取用户信息失败");
            }
        });
    }

    /** Shows the login callbacks' unreadable replies to the view. */
    void toastError(Exception e) {
        // Falls back to toString when the exception carries no message.
        if (getView() != null) getView().toastMessage(e.getMessage() != null ? e.getMessage() : e.toString());
    }
}
