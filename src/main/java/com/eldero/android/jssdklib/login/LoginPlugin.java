/*
 * Exposes login actions to web pages through a Cordova plugin: launching a native login screen,
 * logging out, returning stored user info, issuing a gateway ticket, and opening a native page
 * found by reflection. Requests enter through execute, which stores the latest CallbackContext in
 * a field. Later asynchronous steps (dialog clicks, gateway callbacks, onActivityResult) reply
 * through that field, so a newer call replaces the context an older pending step would answer.
 * User data is the "userinfo" JSON in the "user_info" preferences. Before info or a ticket is
 * returned, checkAuthAndProceed requires a consent flag for the stored uuid. dispatchLoginResult
 * then returns the JSON or requests a ticket, sometimes after a member lookup that can show its
 * own dialog.
 */
package com.eldero.android.jssdklib.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.utils.AppContextUtils;
import com.eldero.android.jssdklib.R;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.jssdklib.navigator.WXNavigatorModule;

import app.common.AppConfig;
import app.common.GatewayClient;
import app.common.UserSession;
import app.sso.AesUtil;
import app.sso.TicketRequester;

import io.reactivex.annotations.NonNull;

import java.util.Date;
import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPlugin extends CordovaPlugin {
    /**
     * Assigned on every execute call and read by dispatchLoginResult and onActivityResult, so it
     * always holds the context of the most recent call.
     */
    private CallbackContext callbackContext;

    /**
     * Saves the uuid from the user JSON, then checks the consent flag stored under uuid +
     * "authUser"; for uuid "u42" the key is "u42authUser". Once consent exists, isShowDialog picks
     * the route: true runs queryMemberInfo first, false goes straight to dispatchLoginResult.
     */
    private void checkAuthAndProceed(String statusCode, String msg, Boolean isShowDialog) {

        try {
            JSONObject jsonObject = new JSONObject(msg);
            // The stored uuid is replaced only by a non-empty value, so JSON without a uuid keeps
            // the one saved earlier.
            if (!StringUtils.isEmpty(jsonObject.optString("uuid",""))) {
                String uuid = jsonObject.optString("uuid","");
                SpUtils.getInstance().put("uuid",uuid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {


            // This runs in finally, so malformed JSON still reaches the consent check, using
            // whatever uuid was stored before.
            if (!SpUtils.getInstance().getBoolean(SpUtils.getInstance().getString("uuid", "") + "authUser", false)) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(cordova.getActivity());
                View inflate = LayoutInflater.from(cordova.getActivity()).inflate(R.layout.jssdk_app_authorization, null);
                builder.setView(inflate);
                AlertDialog authDialog = builder.create();
                // With both flags off, the dialog can only be closed through the agree or cancel
                // buttons.
                authDialog.setCanceledOnTouchOutside(false);
                authDialog.setCancelable(false);
                authDialog.show();
                // Width is 320dp converted to pixels; the height wraps the content.
                authDialog.getWindow().setLayout(DensityUtils.dp2px(320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView tv_agree = inflate.findViewById(R.id.tv_agree);
                TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
                TextView tv_select = inflate.findViewById(R.id.tv_select);
                ImageView iv_select = inflate.findViewById(R.id.iv_select);

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append("我已阅读并同意");
                SpannableString firstSpan = new SpannableString("《用户服务协议》");
                // The range 0 to 8 covers all eight characters of the bracketed title, so the
                // whole title is clickable.
                firstSpan.setSpan(new ClickableSpan() {
                    @Override public void onClick(@NonNull View widget) {
                        WebviewActivity
                                .intentActivity(cordova.getActivity(), "", "用户服务协议", "", "");
                    }

                    @Override public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the link in the app's main color without an underline instead of
                        // the default link style.
                        ds.setColor(cordova.getActivity().getResources().getColor(R.color.app_main_color));
                        ds.setUnderlineText(false);
                    }
                }, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(firstSpan);
                spannableStringBuilder.append("及");
                SpannableString secondSpan = new SpannableString("《用户隐私政策》");
                // Also spans 0 to 8, the full length of the second bracketed title.
                secondSpan.setSpan(new ClickableSpan() {
                    @Override public void onClick(@NonNull View widget) {
                        WebviewActivity
                                .intentActivity(cordova.getActivity(), "", "用户隐私政策", "", "");
                    }

                    @Override public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(cordova.getActivity().getResources().getColor(R.color.app_main_color));
                        ds.setUnderlineText(false);
                    }
                }, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(secondSpan);
                // Without LinkMovementMethod the TextView does not pass taps to the
                // ClickableSpans.
                tv_select.setMovementMethod(LinkMovementMethod.getInstance());
                tv_select.setText(spannableStringBuilder);

                iv_select.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // The image's selected state acts as the agreement checkbox; the agree
                        // button reads it.
                        iv_select.setSelected(!iv_select.isSelected());
                    }
                });

                tv_agree.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // If the box is unchecked, a toast appears and the dialog stays open.
                        if (!iv_select.isSelected()) {
                            ToastUtils.show("勾选同意方可授权");
                            return;
                        }
                        // The flag is saved before the dialog closes, so later calls for the same
                        // uuid skip the dialog.
                        SpUtils.getInstance().put(SpUtils.getInstance().getString("uuid", "")+"authUser", true);
                        authDialog.dismiss();
                        if (isShowDialog){
                            queryMemberInfo(msg,statusCode);
                        }else {
                            dispatchLoginResult(msg,statusCode);
                        }

                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        authDialog.dismiss();
                        // Cancel also closes the hosting activity, and no result is sent to the
                        // callback.
                        cordova.getActivity().finish();
                    }
                });

            }else {
                // Consent is already recorded, so the result is produced at once without a dialog.
                if (isShowDialog){
                    queryMemberInfo(msg,statusCode);
                }else {
                    dispatchLoginResult(msg,statusCode);
                }

            }

        }


    }

    /**
     * Reads a class name from the manifest meta-data "HANWEBJSSDK_NAVIGATOR" and creates it
     * through its no-argument constructor; returns null when the key is absent. Lookup,
     * class-loading, instantiation and cast failures are thrown to the caller.
     */
    private WXNavigatorModule createNavigatorModule() throws Exception {
        ApplicationInfo applicationInfo = AppContextUtils.getContext()
                                                         .getPackageManager()
                                                         .getApplicationInfo(AppContextUtils.getContext()
                                                                                            .getPackageName(),
                                                                         PackageManager.GET_META_DATA);
        String className = applicationInfo.metaData.getString("HANWEBJSSDK_NAVIGATOR");
        if (null != className) {
            Class clazz = Class.forName(className);
            return (WXNavigatorModule) clazz.newInstance();
        }
        return null;
    }

    /**
     * The token in the stored user JSON is only the fallback; a value under "token" in the default
     * preferences wins. On failure it calls clear(), shows a toast and passes the error to the
     * callback; on success the ticket string is the result. A JSON parse error is thrown before
     * any request.
     */
    private void requestTicket(final CallbackContext callbackContext) throws Exception {
        String msg = SpUtils.getInstance("user_info").getString("userinfo", "");
        JSONObject jsonObject = new JSONObject(msg);
        String token = jsonObject.optString("token", "");
        String realToken = SpUtils.getInstance().getString("token", token);

        new TicketRequester().requestTicket(realToken, new GatewayClient.Callback() {
            @Override
            public void fail(String error) {
                clear();
                ToastUtils.show("请求票据接口失败");
                callbackContext.error(error);
            }

            @Override
            public void success(String ticket) {
                callbackContext.success(ticket);
            }
        });
    }

    /**
     * With no stored info it answers at once; otherwise it runs the consent check with status
     * "userInfo" and no member lookup.
     */
    private void sendUserInfo(CallbackContext callbackContext) {
        String msg = SpUtils.getInstance("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(msg)) {
            callbackContext.success("未登录");
        } else {
            checkAuthAndProceed("userInfo", msg, false);
        }

    }
    
    /**
     * Like sendUserInfo but with status "userTicket"; only onActivityResult passes true to add the
     * member lookup.
     */
    private void sendTicket(CallbackContext callbackContext,Boolean isShowDialog) {
        String msg = SpUtils.getInstance("user_info").getString("userinfo", "");
        if (TextUtils.isEmpty(msg)) {
            callbackContext.success("未登录");
        } else {
            checkAuthAndProceed("userTicket", msg,isShowDialog);
        }

    }

    /**
     * Replies through the field rather than a parameter. A statusCode other than "userInfo" or
     * "userTicket" sends nothing.
     */
    private void dispatchLoginResult(String msg,String statusCode){
        if (statusCode.equals("userInfo")){
            callbackContext.success(msg);
        }else if (statusCode.equals("userTicket")){
            // A missing type defaults to 1, so a ticket is requested; a stored type of 3, for
            // example, returns the raw user JSON instead.
            int type = SpUtils.getInstance("user_info").getInt("type", 1);
            if (type == 1 || type == 2) {
                try {
                    requestTicket(callbackContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                callbackContext.success(msg);
            }
        }
    }

    /**
     * Encrypts the "papersnumber" field with AesUtil and sends it, with the current time as
     * "uniquecode", to the gateway's "queryUserInfo". Bad JSON, gateway failure, or an empty
     * "hy_data" all fall through to dispatchLoginResult, so the login result is still delivered.
     * Only a non-empty "hy_data" shows the member dialog, and dispatch then waits for its close
     * button.
     */
    private void queryMemberInfo(final String msg,final String statusCode){
        try {
            JSONObject jsonObject = new JSONObject(msg);
            String papersnumber = jsonObject.optString("papersnumber","");
            String s = AesUtil.encrypt(papersnumber, "KEY_PLACEHOLDER_");
            HashMap<String, String> map = new HashMap<>();
            Date date = new Date();
            map.put("card", s);
            // The current time in milliseconds, written as a decimal string.
            map.put("uniquecode", date.getTime() + "");
            new GatewayClient(

            ).requestSign("hycyc", "queryUserInfo", map, new GatewayClient.Callback() {

                @Override
                public void success(String data) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(data);
                        String resultData = jsonObject1.optString("resultData");
                        if (resultData==null){
                            dispatchLoginResult(msg,statusCode);
                            return;
                        }

                        JSONObject jsonObject2 = new JSONObject(resultData);
                        String cardIdCode = jsonObject2.optString("hy_data");
                        // An empty "hy_data" means there is nothing to show, so the result is sent
                        // right away.
                        if (StringUtils.isEmpty(cardIdCode)){
                            dispatchLoginResult(msg,statusCode);
                        }else {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(cordova.getActivity());
                            View inflate = LayoutInflater.from(cordova.getActivity()).inflate(R.layout.dialog_member_item, null);
                            ImageView iv_delete = inflate.findViewById(R.id.iv_delete);
                            RelativeLayout rl_bg = inflate.findViewById(R.id.rl_bg);
                            NestedScrollView scrollView = inflate.findViewById(R.id.scrollView);
                            ViewGroup.LayoutParams layoutParams = rl_bg.getLayoutParams();
                            // The background height is 0.7 of the screen width, cut to an int; a
                            // 1080 px wide screen gives 756 px.
                            double width = (ScreenUtils.getScreenWidth() * 0.7);

                            layoutParams.height = (int) width;
                            rl_bg.setLayoutParams(layoutParams);


                            ViewGroup.LayoutParams scrollViewLayoutParams = scrollView.getLayoutParams();
                            // The scroll area height is half the screen width; 1080 px gives 540
                            // px.
                            double height = (ScreenUtils.getScreenWidth() * 0.5);
                            scrollViewLayoutParams.height = (int) height;
                            scrollView.setLayoutParams(scrollViewLayoutParams);




                            builder.setView(inflate);
                            AlertDialog authDialog = builder.create();
                            authDialog.setCanceledOnTouchOutside(false);
                            // Like the consent dialog, it cannot be dismissed by touch or back, so
                            // the close icon is the only exit.
                            authDialog.setCancelable(false);
                            authDialog.show();
                            iv_delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The login result is delivered only after the member dialog
                                    // is closed.
                                    authDialog.dismiss();
                                    dispatchLoginResult(msg,statusCode);
                                }
                            });
                            // Removes the default window background, leaving only the inflated
                            // layout's own background.
                            authDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dispatchLoginResult(msg,statusCode);
                    }

                }

                @Override
                public void fail(String error) {
                    dispatchLoginResult(msg,statusCode);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            dispatchLoginResult(msg,statusCode);
        }
    }

    public void clear() {
    }

    /**
     * If user info is already stored, it replies "已登录" and launches nothing. Otherwise it starts
     * the activity named in the meta-data "HANWEBJSSDK_LOGINCLASSMAME" in this package. Request
     * code 1122 routes the outcome to onActivityResult; without that class name it replies "未登录".
     */
    private void startLogin(final CallbackContext callbackContext) {
        final CordovaInterface cord = this.cordova;
        // 直接读取用户登录信息
        String msg = SpUtils.getInstance("user_info").getString("userinfo", "");
        if (!TextUtils.isEmpty(msg)){
            callbackContext.success("已登录");
        }else {
            String loginPageUrl = "";

            loginPageUrl = SpUtils.getInstance().getString("weexBundleUrl") + "dist/views/login/index.js?thirdlogin=true";

            try {
                Intent i = new Intent();
                String loginClassName = "";
                try {
                    loginClassName = this.cordova.getActivity().getPackageManager()
                                                 .getApplicationInfo(
                                                         this.cordova.getActivity().getPackageName(),
                                                         PackageManager.GET_META_DATA).metaData
                            .getString("HANWEBJSSDK_LOGINCLASSMAME");
                    // Written only when the meta-data lookup does not throw, just before the
                    // launch.
                    SpUtils.getInstance("show_dialog")
                           .put("show_member", false);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // "".equals(null) is false, so the null check after it still excludes a missing
                // name.
                if (!"".equals(loginClassName) && loginClassName != null) {
                    i.setComponent(new ComponentName(this.cordova.getActivity().getPackageName(),
                                                     loginClassName));
                } else {
                    callbackContext.success("未登录");
                    return;
                }
                // Passing this plugin as the command sends the result to onActivityResult below.
                cord.startActivityForResult(this, i, 1122);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Clears the session through UserSession only when info exists; the two reply strings tell the
     * caller which case happened.
     */
    private void processLogout(CallbackContext callbackContext) {
        String msg = SpUtils.getInstance("user_info")
                            .getString("userinfo", "");
        if (TextUtils.isEmpty(msg)) {
            callbackContext.success("暂无用户登录信息");
        } else {
            UserSession.clearUserInfo();
            callbackContext.success("注销成功");
        }
    }

    /**
     * Parses args[0] with fastjson because openActivity takes a fastjson object. If no navigator
     * class is configured, nothing happens. Errors are printed, and no callback reply is sent
     * either way.
     */
    private void openNativePage(String msg) {
        try {
            WXNavigatorModule navigatorModule = createNavigatorModule();
            com.alibaba.fastjson.JSONObject requestParams = com.alibaba.fastjson.JSON.parseObject(msg);
            if (navigatorModule != null) {
                navigatorModule.openActivity(cordova.getActivity(), requestParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
            throws JSONException {
        // Set before the module check, so even a rejected call replaces the stored context.
        this.callbackContext = callbackContext;
        // When the user module is disabled, the call is reported as handled with only a toast and
        // no callback result.
        if (!AppConfig.userModuleEnabled) {
            ToastUtils.show("用户相关组件未被开启");
            return true;
        }
        // The four social login and logout actions are accepted and return true without any other
        // action.
        if ("loginSinaWeibo".equals(action)) {
            return true;
        } else if ("loginQQ".equals(action)) {
            return true;
        } else if ("logoutSinaWeibo".equals(action)) {
            return true;
        } else if ("logoutQQ".equals(action)) {
            return true;
        } else if ("loginApp".equals(action)) {
            startLogin(callbackContext);
            return true;
        } else if ("logout".equals(action)) {
            processLogout(callbackContext);
            return true;
        } else if ("getUserInfo".equals(action)) {
            sendUserInfo(callbackContext);
            return true;
        } else if ("getTicket".equals(action)) {
            sendTicket(callbackContext,false);
            return true;
        } else if ("openNative".equals(action)) {
            // A missing first argument throws JSONException out of execute.
            String msg = args.getString(0);
            openNativePage(msg);
            return true;
        }

        // Any other action returns false, so Cordova treats it as unrecognized.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 登录返回信息
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a cancelled result for request 1122 is handled. Login success is judged from the
        // stored user info, not from the returned intent.
        if (requestCode == 1122 && resultCode == Activity.RESULT_CANCELED) {
            String msg = SpUtils.getInstance("user_info")
                                .getString("userinfo", "");
            if (TextUtils.isEmpty(msg)) {
                callbackContext.success("未登录");
            } else {
                // Passing true adds the member lookup after a fresh login, before the ticket is
                // dispatched.
                sendTicket(callbackContext,true);
            }
        }
    }
}
