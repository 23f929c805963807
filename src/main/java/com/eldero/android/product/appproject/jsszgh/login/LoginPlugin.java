/*
 * Bridges web-page plugin actions to native login features. It reads the stored login record from
 * the "user_info" preferences and can launch a native login screen, log out, or return user info,
 * step data or a ticket. execute stores the current callback in a shared field and dispatches by
 * action name. User-info and ticket requests go through checkAuthAndDispatch, which shows an
 * authorization dialog once per uuid, then calls dispatchLoginResult directly or first runs
 * queryMemberInfo. The ticket path in fetchTicket can refresh the token and retry, and a login
 * screen closed with RESULT_CANCELED re-enters the ticket path through onActivityResult.
 */
package com.eldero.android.product.appproject.jsszgh.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.utils.AppContextUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.jssdklib.navigator.WXNavigatorModule;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.step.bean.StepData;
import com.eldero.android.step.bean.StepDataRepository;

import app.sso.AesUtil;
import app.sso.TicketRequester;
import app.common.AppConfig;
import app.common.GatewayClient;

import io.reactivex.annotations.NonNull;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPlugin extends CordovaPlugin {
    /**
     * Overwritten by every execute call and used by all asynchronous replies, including dialog
     * clicks, gateway callbacks and onActivityResult. A reply still pending from an earlier action
     * is therefore sent to whichever callback context arrived last.
     */
    private CallbackContext callback;

    /**
     * Reads a class name from the application's manifest meta-data and creates it by reflection
     * through its no-argument constructor. Returns null when the key is absent; lookup or
     * instantiation errors propagate to the caller, which prints them.
     */
    private WXNavigatorModule createNavigatorModule() throws Exception {
        ApplicationInfo info = AppContextUtils.get().getPackageManager().getApplicationInfo(AppContextUtils.get().getPackageName(), PackageManager.GET_META_DATA);
        String clazz = info.metaData.getString("HANWEBJSSDK_NAVIGATOR");
        if (clazz != null) {
            return (WXNavigatorModule) Class.forName(clazz).newInstance();
        }
        return null;
    }

    /**
     * Requires a non-empty stored userinfo, because an empty string makes the JSONObject
     * constructor throw; every caller checks this first. The token in the default store is read
     * with the userinfo token as its fallback. For example, userinfo {"token":"a"} plus a
     * default-store token "b" sends "b", and with no default-store entry it sends "a".
     */
    private void fetchTicket() throws Exception {
        SpUtils spuser = SpUtils.getNamed("user_info");
        String isUserToken = spuser.getString("userinfo", "");
        JSONObject jsonObjectToken = new JSONObject(isUserToken);
        String token = jsonObjectToken.optString("token", "");
        token = SpUtils.getDefault().getString("token", token);
        new TicketRequester().requestTicket(token, new GatewayClient.Callback() {
            @Override
            public void success(String data) {
                callback.success(data);
            }

            @Override
            public void fail(String err) {
                // Only this exact error text triggers a token refresh and a new ticket request;
                // any other error is shown as a toast and handed to the callback.
                if ("获取票据失败".equals(err)) {
                    LoginModel loginModel = new LoginModel();
                    loginModel.refreshToken(new GatewayClient.Callback() {
                        @Override
                        public void success(String data) {
                            try {
                                // After a successful refresh the whole fetch runs again and
                                // re-reads the token from storage. The outer callback is then
                                // answered by that second ticket request, not by the refresh.
                                fetchTicket();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void fail(String err1) {
                            // Only this exact refresh error shows the re-login dialog; every
                            // refresh failure reaches the callback.
                            if ("刷新失败".equals(err1)) {
                                // The dialog only informs the user; the error still reaches the
                                // web side on the next line.
                                new AlertDialog.Builder(cordova.getActivity()).setTitle("提示").setMessage("用户失效，请重新登录").setPositiveButton("确定", null).show();
                            }
                            callback.error(err1);
                        }
                    });
                } else {
                    ToastUtils.show(err);
                    callback.error(err);
                }
            }
        });
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        // Stored before the module check so that later asynchronous steps can reply even though
        // they receive no context argument.
        this.callback = callbackContext;
        // With the user module disabled, every action is reported as handled and only a toast is
        // shown; no result is sent to the callback.
        if(!AppConfig.userModuleEnabled){
            ToastUtils.show("用户相关组件未被开启");
           return true;
        }
        // The four social login and logout actions are accepted and return true, but they perform
        // no work and send no result.
        if ("loginSinaWeibo".equals(action)) {

            return true;
        } else if ("loginQQ".equals(action)) {

            return true;
        } else if ("logoutSinaWeibo".equals(action)) {

            return true;
        } else if ("logoutQQ".equals(action)) {

            return true;

        } else if ("loginApp".equals(action)) {
            loginApp(callbackContext);

            return true;
        } else if ("logout".equals(action)) {
            logout(callbackContext);

            return true;
        } else if ("getUserInfo".equals(action)) {
            getUserInfo(callbackContext);

            return true;
        } else if ("getTicket".equals(action)) {
            // false skips the member-information query, so this route goes straight from
            // authorization to the result.
            getTicket(callbackContext,false);

            return true;
        } else if ("openNative".equals(action)) {
            // The first argument must be a JSON string; args.getString throws JSONException, which
            // propagates out of execute.
            String json = args.getString(0);
            openNativeModule(json);

            return true;
        } else if ("userSteps".equals(action)) {
            // Step data is read and returned on the activity's UI thread; execute returns
            // immediately, before the result is sent.
            cordova.getActivity().runOnUiThread(() -> sendUserSteps());
            return true;
        }
        // Unknown actions return false, which Cordova reports to the page as an invalid action.
        return false;
    }

    private void openNativeModule(String json) {
        try {
            WXNavigatorModule navigatorModule = createNavigatorModule();
            // The argument is parsed with fastjson even when no navigator class is configured.
            // Parse errors land in the catch below and produce no callback result.
            com.alibaba.fastjson.JSONObject parse = com.alibaba.fastjson.JSON.parseObject(json);
            if (navigatorModule != null) {
                navigatorModule.openActivity(cordova.getActivity(), parse);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any non-empty stored userinfo counts as logged in and is answered at once. Otherwise, the
     * native login activity named in the manifest meta-data is started, and its outcome arrives in
     * onActivityResult.
     */
    private void loginApp(CallbackContext callbackContext) {

        CordovaInterface cordova = this.cordova;

        SpUtils spuser = SpUtils.getNamed("user_info");
        String isUserToken = spuser.getString("userinfo", "");
        if (!TextUtils.isEmpty(isUserToken)) {
            callbackContext.success("已登录");
            return;
        }
        String humanity = SpUtils.getDefault().getString("weexBundleUrl");
        String bundleUrl = humanity + "dist/views/login/index.js?thirdlogin=true";
        try {
            Intent intent = new Intent();

            String className = "";
            try {
                ApplicationInfo info = cordova.getActivity().getPackageManager().getApplicationInfo(cordova.getActivity().getPackageName(), PackageManager.GET_META_DATA);
                className = info.metaData.getString("HANWEBJSSDK_LOGINCLASSMAME");
                // This flag is written only when the meta-data lookup succeeds, before the login
                // screen is launched.
                SpUtils.getNamed("show_dialog").putBoolean("show_member", false);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // A missing or empty class name ends the call with the not-logged-in message. It uses
            // the shared callback, which is the same context execute just stored.
            if (!"".equals(className) && className != null) {
                intent.setComponent(new ComponentName(cordova.getActivity().getPackageName(),
                        className));
            } else {
                callback.success("未登录");
                return;
            }
            // Passing this plugin as receiver routes the result to onActivityResult, which matches
            // it by the same request code.
            cordova.startActivityForResult(this, intent, 1122);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Both branches report success. The only difference is whether LoginModel.logout runs, which
     * depends on a stored userinfo existing.
     */
    private void logout(CallbackContext callbackContext) {
        SpUtils spuser = SpUtils.getNamed("user_info");
        String isUserToken = spuser.getString("userinfo", "");
        if (TextUtils.isEmpty(isUserToken)) {
            callbackContext.success("暂无用户登录信息");
            return;
        }
        LoginModel loginModel = new LoginModel();
        loginModel.logout();
        callbackContext.success("注销成功");
    }

    /**
     * On success, the raw stored userinfo JSON string is returned unchanged, but only after the
     * authorization check in checkAuthAndDispatch passes.
     */
    private void getUserInfo(CallbackContext callBackContext) {
        SpUtils spuser = SpUtils.getNamed("user_info");
        String isUserToken = spuser.getString("userinfo", "");
        if (TextUtils.isEmpty(isUserToken)) {
            callBackContext.success("未登录");
            return;
        }
        checkAuthAndDispatch("userInfo",isUserToken,false);
    }
    /**
     * Steps are looked up by the uuid from StepDataRepository's own user info, not the uuid kept
     * in preferences. Only the stored userinfo presence gates the call.
     */
    private void sendUserSteps() {
        SpUtils spuser = SpUtils.getNamed("user_info");
        String isUserToken = spuser.getString("userinfo", "");
        if (TextUtils.isEmpty(isUserToken)) {
            callback.success("未登录");
            return;
        }
        //获取对应用户ID的步数
        StepDataRepository dataRepository = new StepDataRepository();
        List<StepData> stepDataList = dataRepository.queryStepDataByUserid(dataRepository.getUserInfo().getUuid());
        if (stepDataList == null || stepDataList.size() == 0) {
            callback.success("当前用户暂无步数数据");
        } else {
            List<StepData> result;
            //做出最大处理，仅取30条数据返回
            if (stepDataList.size() > 30) {
                result = stepDataList.subList(0, 30);
            } else {
                result = stepDataList;
            }
            com.google.gson.Gson jsonSerializer = new com.google.gson.Gson();
            String res = jsonSerializer.toJson(result);
            callback.success(res);
        }
    }

    /**
     * isWy set to true inserts the member-information query before the result is dispatched;
     * onActivityResult uses that route.
     */
    private void getTicket(CallbackContext callBackContext,Boolean isWy){
        SpUtils spuser = SpUtils.getNamed("user_info");
        String isUserToken = spuser.getString("userinfo", "");
        if (TextUtils.isEmpty(isUserToken)) {
            callBackContext.success("未登录");
            return;
        }
        checkAuthAndDispatch("userTicket",isUserToken,isWy);
    }
    /**
     * The authorization flag is keyed per user as uuid + "authUser"; for example, uuid "u1" gives
     * the key "u1authUser". Because the work sits in finally, a userinfo that fails to parse still
     * proceeds using whatever uuid was stored earlier. With no uuid ever stored, the key is just
     * "authUser".
     */
    private void  checkAuthAndDispatch(String action,String isUserToken,Boolean isWy){
        try {
            JSONObject jsonObject = new JSONObject(isUserToken);
            // The stored uuid is replaced only when userinfo carries a non-empty one, so an older
            // uuid survives otherwise.
            if (!StringUtils.isEmpty(jsonObject.optString("uuid",""))) {
                String uuid = jsonObject.optString("uuid","");
                SpUtils.getDefault().putString("uuid", uuid);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }finally {
            Boolean authUser = SpUtils.getDefault().getBoolean(SpUtils.getDefault().getString("uuid", "") + "authUser", false);
            if (!authUser) {
                // 首先弹出授权弹框
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(cordova.getActivity());
                View inflate = LayoutInflater.from(cordova.getActivity()).inflate(R.layout.jssdk_app_authorization, null);
                dialogBuilder.setView(inflate);
                AlertDialog dialog = dialogBuilder.create();
                dialog.setCanceledOnTouchOutside(false);
                // Outside taps and the back key are both disabled, so the agree or cancel buttons
                // are the only ways out.
                dialog.setCancelable(false);
                dialog.show();
                // The width is set to 320dp converted to pixels after show(), and the height wraps
                // the content.
                dialog.getWindow().setLayout(DensityUtils.dp2px(320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tvAgree = inflate.findViewById(R.id.tv_agree);
                TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
                TextView tvSelect = inflate.findViewById(R.id.tv_select);
                ImageView ivSelect = inflate.findViewById(R.id.iv_select);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append("我已阅读并同意");
                SpannableString yhfwxyString = new SpannableString("《用户服务协议》");
                yhfwxyString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        WebviewActivity.intentActivity(cordova.getActivity(), "https://www.app.example/yswj/yhfwxy.html", "用户服务协议", "", "");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(cordova.getActivity().getResources().getColor(R.color.app_main_color));
                        ds.setUnderlineText(false);
                    }
                }, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(yhfwxyString);
                spannableStringBuilder.append("及");
                SpannableString yhyszcString = new SpannableString("《用户隐私政策》");
                yhyszcString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        WebviewActivity.intentActivity(cordova.getActivity(), "https://www.app.example/yswj/yhyszc.html", "用户隐私政策", "", "");
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(cordova.getActivity().getResources().getColor(R.color.app_main_color));
                        ds.setUnderlineText(false);
                    }
                }, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(yhyszcString);
                // Without LinkMovementMethod the TextView does not pass touches to the
                // ClickableSpans, and neither title would open its page.
                tvSelect.setMovementMethod(LinkMovementMethod.getInstance());
                tvSelect.setText(spannableStringBuilder);
                // The image's selected state acts as the consent checkbox, and each tap toggles
                // it.
                ivSelect.setOnClickListener(v -> {
                    ivSelect.setSelected(!ivSelect.isSelected());
                });
                tvAgree.setOnClickListener(view -> {
                    if (!ivSelect.isSelected()) {
                        ToastUtils.show("勾选同意方可授权");
                        return;
                    }
                    // The flag is written under the uuid stored at click time. Once set, later
                    // calls for this uuid skip the dialog and take the else branch below.
                    SpUtils.getDefault().putBoolean(SpUtils.getDefault().getString("uuid", "") + "authUser", true);
                    dialog.dismiss();
                    if (isWy) {
                        queryMemberInfo(isUserToken,action);
                    } else {
                        dispatchLoginResult(isUserToken, action);
                    }
                });
                tvCancel.setOnClickListener(view -> {
                    dialog.dismiss();
                    // Cancelling closes the host activity, and no result is sent to the callback.
                    cordova.getActivity().finish();
                });
            } else {
                if (isWy) {
                    queryMemberInfo(isUserToken, action);
                } else {
                    dispatchLoginResult(isUserToken, action);
                }
            }

        }
    }
    /**
     * For "userInfo", the raw userinfo string is returned. For "userTicket", stored type 1 or 2,
     * with 1 as default when missing, requests a ticket, and any other type returns the raw
     * userinfo. Any other action sends nothing.
     */
    private void dispatchLoginResult(String isUserToken, String action) {
        if (action.equals("userInfo")) {
            callback.success(isUserToken);
        } else if (action.equals("userTicket")) {
            int type = SpUtils.getNamed("user_info").getInt("type", 1);
            if (type == 1 || type == 2) {
                try {
                    fetchTicket();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                callback.success(isUserToken);
            }
        }
    }

    /**
     * Sends the encrypted papersnumber from userinfo with a millisecond-timestamp uniquecode to
     * the gateway. A request failure, a JSON error, or an empty hy_data all fall back to
     * dispatchLoginResult. Only a non-empty hy_data shows the member dialog first.
     */
    private void queryMemberInfo(String isUserToken, String action) {
        try {
            HashMap<String, String> map = new HashMap();
            String papersnumber = new JSONObject(isUserToken).optString("papersnumber", "");
            String card = AesUtil.encrypt(papersnumber, "YOUR_16_BYTE_KEY");
            Date date = new Date();
            map.put("card", card);
            map.put("uniquecode", date.getTime() + "");
            new GatewayClient().requestSign("hycyc", "queryUserInfo", map, new  GatewayClient.Callback(){

                @Override
                public void success(String data) {
                    try {
                        JSONObject resultObj = new JSONObject(new String(data));
                        if (resultObj.optString("resultData") == null) {
                            dispatchLoginResult(isUserToken, action);
                            return;
                        }
                        String resultData = resultObj.optString("resultData");
                        JSONObject resultDataObj = new JSONObject(resultData);
                        String hyData = resultDataObj.optString("hy_data");
                        if (StringUtils.isEmpty(hyData)) {
                            dispatchLoginResult(isUserToken, action);
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(cordova.getActivity());
                        View view = LayoutInflater.from(cordova.getActivity()).inflate(R.layout.dialog_member_item, null);
                        ImageView iv_delete = view.findViewById(R.id.iv_delete);
                        RelativeLayout rl_bg = view.findViewById(R.id.rl_bg);
                        NestedScrollView scrollView = view.findViewById(R.id.scrollView);
                        ViewGroup.LayoutParams layoutParams = rl_bg.getLayoutParams();
                        // The outer layout gets 70% and the scroll area 50% of the screen height,
                        // truncated to int. For example, a 2000-pixel screen gives 1400 and 1000.
                        layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.7);
                        rl_bg.setLayoutParams(layoutParams);
                        ViewGroup.LayoutParams layoutParams1 = scrollView.getLayoutParams();
                        layoutParams1.height = (int) (ScreenUtils.getScreenHeight() * 0.5);
                        scrollView.setLayoutParams(layoutParams1);
                        builder.setView(view);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        // The dialog cannot be cancelled, so the delete icon is the only path that
                        // continues to dispatchLoginResult.
                        alertDialog.setCancelable(false);
                        alertDialog.show();
                        iv_delete.setOnClickListener(view1 -> {
                            alertDialog.dismiss();
                            dispatchLoginResult(isUserToken, action);
                        });
                        // A transparent window background leaves only the inflated layout's own
                        // background visible.
                        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dispatchLoginResult(isUserToken, action);
                    }
                }

                @Override
                public void fail(String err) {
                    dispatchLoginResult(isUserToken, action);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            dispatchLoginResult(isUserToken, action);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_CANCELED is handled; whether login happened is decided by the stored
        // userinfo, not by the result code.
        if (requestCode == 1122 && resultCode == Activity.RESULT_CANCELED) {
            SpUtils spuser = SpUtils.getNamed("user_info");
            String isUserToken = spuser.getString("userinfo", "");
            if (TextUtils.isEmpty(isUserToken)) {
                callback.success("未登录");
                return;
            }
            // true routes the ticket request through the member-information query before the
            // ticket or userinfo is returned.
            getTicket(callback,true);
        }
    }

}
