/*
 * Login screen that signs a user in by account and password in one of two modes, by Alipay
 * authorization or by WeChat authorization. It hands every request to LoginPresenter and takes
 * results back through the RegisterView callbacks. Every login path first requires the agreement
 * checkbox iv_select to be selected. Alipay runs a blocking auth call on a worker thread and posts
 * the result to authHandler, which forwards the auth code. WeChat returns its code as a local
 * "wechat_login" broadcast, which leads to showJSUnionid and, if the server asks, to account
 * binding; that receiver lives from initView to onDestroy.
 */
package com.eldero.android.product.appproject.jsszgh.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.AuthTask;
import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.complat.widget.dialog.ConfirmDialog;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.jssdklib.jislogin.sign.AlipayAuthSigner;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.activity.AccountBindActivity;
import com.eldero.android.product.appproject.jsszgh.login.activity.FrForgetPwdFirstActivity;
import com.eldero.android.product.appproject.jsszgh.login.activity.FrRegisterFirstActivity;
import com.eldero.android.product.appproject.jsszgh.login.activity.JSForgetPwdActivity;
import com.eldero.android.product.appproject.jsszgh.login.activity.JSRegisterActivity;
import com.eldero.android.product.appproject.jsszgh.login.model.AlipayAuthResult;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginPresenter;
import com.eldero.android.product.appproject.jsszgh.login.mvp.RegisterView;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.DaoManager;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.custom.ZUtils;
import com.eldero.android.product.component.user.UserInfoBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.GatewayClient;
import app.common.TipDialogs;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every view that initData registers, and it dispatches on the view id.
 */
public class JSLoginActivity extends BaseActivity<LoginPresenter>
        implements RegisterView, View.OnClickListener {
    public static final String TARGET_ID = "";
    @BindView(R.id.top_toolbar)
    JmTopBar jmTopBar;

    @BindView(R.id.tv_gr_title)
    TextView tv_gr_title;
    @BindView(R.id.tv_fr_title)
    TextView tv_fr_title;
    @BindView(R.id.view_gr_line)
    View view_gr_line;
    @BindView(R.id.view_fr_line)
    View view_fr_line;

    @BindView(R.id.user_name)
    EditText et_user_name;
    @BindView(R.id.user_password)
    EditText et_user_pwd;

    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_forgetpwd)
    TextView tv_forgetpwd;
    @BindView(R.id.rl_third_login)
    RelativeLayout rl_third_login;
    @BindView(R.id.tv_bottom_tip)
    TextView tv_bottom_tip;
    @BindView(R.id.tv_alipay)
    TextView tv_alipay;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    @BindView(R.id.tv_nantong)
    TextView tv_nantong;

    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    /**
     * Its selected state is the agreement consent flag that every login path checks before it
     * starts.
     */
    @BindView(R.id.iv_select)
    ImageView iv_select;

    @BindView(R.id.tv_select)
    TextView tv_select;

    /**
     * Refilled from the trimmed edit texts on each tv_login tap.
     */
    private String userName, password;
    /**
     * Set by registerBroadcastReceiver and nulled by unregisterBroadcastReceiver, so a second
     * unregister does nothing.
     */
    private BroadcastReceiver wechatReceiver;


    /**
     * Only switchLoginType changes it; it selects the presenter login method and the register and
     * forgot-password screens.
     */
    private int loginType = 1;//1：个人用户 2：法人用户

    /**
     * Created in initView; the Alipay worker thread checks it for null before posting.
     */
    private Handler authHandler;

    private Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Kept from showJSUnionid so toastMessage can pass it on when the server asks for WeChat
     * binding.
     */
    private String jsUnionid;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_js_login;
    }

    @Override
    protected void initData() {
        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);

        tv_alipay.setOnClickListener(this);
        tv_wechat.setOnClickListener(this);
        tv_nantong.setOnClickListener(this);

        tv_gr_title.setOnClickListener(this);
        tv_fr_title.setOnClickListener(this);

        //用户服务协议和隐私政策勾选
        ll_select.setOnClickListener(this);
        iv_select.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        // wechatReceiver is still null at this point, so a DefaultBroadcastReceiver is created and
        // listens for "wechat_login".
        registerBroadcastReceiver(wechatReceiver,null);

        jmTopBar.setOnLeftClickListener(this::goBack);

        //校验最后输入的字符，不符合规则则删除
        et_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // On empty text substring(-1, 0) throws, and the catch swallows it, so clearing
                // the field is left alone.
                try {
                    String newStr = s.toString();
                    // Only the last character is checked, so pasting a longer text checks just its
                    // final character.
                    String temp = newStr.substring(newStr.length() - 1, newStr.length());
                    Pattern p = Pattern.compile("[0-9]*");
                    Matcher m = p.matcher(temp);//正则在这里判断数字
                    // "[0-9]*" applied to one character matches any single digit, e.g. typing "12"
                    // checks "2" and keeps it.
                    if (m.matches()) {//数字通过
                        return;
                    }
                    p = Pattern.compile("");
                    m = p.matcher(temp);
                    if (m.matches()) {
                        return;
                    }
                    p = Pattern.compile("");
                    m = p.matcher(temp);
                    if (m.matches()) {
                        return;
                    }

                    //不符合时删除该位置的字符
                    s.delete(newStr.length() - 1, newStr.length());

                } catch (Exception e) {
                }
            }
        });

        //支付宝授权结果
        authHandler = new Handler() {
            @Override
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 37 is the what value the Alipay worker thread in onClick tags its result with;
                // any other message is ignored.
                if (msg.what == 37) {
                    // msg.obj is the Map returned by authV2.
                    AlipayAuthResult authResult = new AlipayAuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // The loading dialog is dismissed before the checks, so a failed or cancelled
                    // authorization ends with no dialog and no message.
                    TipDialogs.dismiss();
                    // Both resultStatus "9000" and result code "200" must match; otherwise nothing
                    // further happens.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // The loading dialog is shown again; showUserInfo and toastMessage are the
                        // callbacks here that dismiss it.
                        TipDialogs.showLoading(JSLoginActivity.this, "");
                        presenter.loginByAuthCode(authResult.getAuthCode());
                    }

                }
            }
        };


        //初始化协议内容
        initAgreementSpan();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Taps judged too quick are dropped for every view, including the checkbox toggle.
        if (FastClickUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_select: {
                iv_select.setSelected(!iv_select.isSelected());
            }
            break;
            case R.id.tv_gr_title: {
                switchLoginType(1);
                break;
            }
            case R.id.tv_fr_title: {
                switchLoginType(2);
                break;
            }
            case R.id.tv_alipay: {
                // Without consent, the dialog's positive button only ticks the checkbox through
                // agreeAndLoginAlipay, so the user must tap Alipay again to log in.
                if (!iv_select.isSelected()) {
                    new ConfirmDialog.Builder(this)
                            .setMessage("阅读《用户服务协议》及《用户隐私政策》并勾选同意后方可登录")
                            .setNegativeButton("", (which, first, second) -> {

                            })
                            .setPositiveButton("", (which, first, second) -> agreeAndLoginAlipay(which, first, second)).create()
                            .show();

                } else {
                    //判断是否安装支付宝
                    if (ZUtils.isAlipayInstalled(this)) {
                        // If the install check fails, the tap does nothing and shows no message.
                        TipDialogs.showLoading(JSLoginActivity.this, "");
                        final Map<String, String> params = AlipayAuthSigner.buildAuthParams(
                                "", "",
                                "");
                        final String orderParam = AlipayAuthSigner.buildOrderParam(params);
                        final String sign = AlipayAuthSigner.getSign(params, "");
                        // The string handed to AuthTask is the ordered parameter string, then "&",
                        // then the signature part returned by getSign.
                        final String authInfo = orderParam + "&" + sign;
                        final Runnable authRunnable = new Runnable() {
                            @Override
                            public void run() {
                                AuthTask authTask = new AuthTask(JSLoginActivity.this);
                                // authV2 blocks until the user finishes in Alipay, which is why
                                // this runs on its own thread instead of the main thread.
                                Map<String, String> result = authTask.authV2(authInfo, true);
                                Message msg = new Message();
                                msg.what = 37;
                                msg.obj = result;
                                // The result goes back to the main thread through authHandler
                                // because the views and presenter are touched in handleMessage.
                                if (authHandler != null) {
                                    authHandler.sendMessage(msg);
                                }
                            }
                        };

                        // A new thread is started for each confirmed tap, and no reference to it
                        // is kept.
                        Thread authThread = new Thread(authRunnable);
                        authThread.start();
                    }
                }
            }
            break;
            case R.id.tv_wechat: {
                // Same consent gate as Alipay: agreeing only ticks the box, and the user must tap
                // again.
                if (!iv_select.isSelected()) {
                    new ConfirmDialog.Builder(this)
                            .setMessage("阅读《用户服务协议》及《用户隐私政策》并勾选同意后方可登录")
                            .setNegativeButton("", (which, first, second) -> {

                            })
                            .setPositiveButton("", (which, first, second) -> agreeAndLoginWechat(which, first, second)).create()
                            .show();

                } else {
                    if (ZUtils.isWeChatInstalled(this)) {
                        // The loading dialog stays up until a presenter callback dismisses it, and
                        // no message is sent back from this call.
                        TipDialogs.showLoading(this, "");
                        IWXAPI api = WXAPIFactory.createWXAPI(this, "");
                        SendAuth.Req req = new SendAuth.Req();
                        // The "snsapi_userinfo" scope asks WeChat to authorize access to the
                        // user's profile.
                        req.scope = "snsapi_userinfo";
                        // sendReq hands off to the WeChat app; this screen gets the code back only
                        // through a local "wechat_login" broadcast carrying it in the
                        // "WXLaunchLogin" extra.
                        api.sendReq(req);
                    }
                }
            }
            break;
            case R.id.tv_login: {
                // Trimming makes whitespace-only input count as empty.
                userName = et_user_name.getText().toString().trim();
                password = et_user_pwd.getText().toString().trim();

                // The field checks run before the consent check, so empty fields show a toast
                // rather than the agreement dialog.
                if (TextUtils.isEmpty(userName)) {
                    if (loginType == 1) {
                        ToastUtils.showShort("");
                    } else {
                        ToastUtils.showShort("请输入用户名");
                    }
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort("");
                    return;
                }

                if (!iv_select.isSelected()) {
                    new ConfirmDialog.Builder(this)
                            .setMessage("阅读《用户服务协议》及《用户隐私政策》并勾选同意后方可登录")
                            .setNegativeButton("", (which, first, second) -> {

                            })
                            .setPositiveButton("", (which, first, second) -> agreeAndLoginAccount(which, first, second)).create()
                            .show();

                } else {

                    TipDialogs.showLoading(this, "");
                    // Type 1 uses loginByAccount and any other type uses loginByPassword, both
                    // with the same trimmed values.
                    if (loginType == 1) {
                        presenter.loginByAccount(userName, password);
                    } else {
                        presenter.loginByPassword(userName, password);
                    }
                }
            }
            break;
            case R.id.tv_register: {
                // The register and forgot-password targets follow the current loginType.
                if (loginType == 1) {
                    JSRegisterActivity.intent(this);
                } else {
                    FrRegisterFirstActivity.intentActivity(this);
                }

            }
            break;
            case R.id.tv_forgetpwd: {
                if (loginType == 1) {
                    JSForgetPwdActivity.intent(this);
                } else {
                    FrForgetPwdFirstActivity.intentActivity(this);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the local receiver stops a late WeChat broadcast from calling the presenter
        // after this screen is gone.
        unregisterBroadcastReceiver();

    }

    //设置状态栏颜色
    @Override
    protected void onResume() {
        super.onResume();
        // The status bar colour is applied on every resume, not just once, so it is restored
        // whenever this screen returns to the front.
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.app_theme_color), true);
    }

    /**
     * showPhoneCode, showIsRegister and showEmptyView do nothing on this screen.
     */
    @Override
    public void showPhoneCode(String code) {

    }


    @Override
    public void showIsRegister(String isRegister) {

    }

    @Override
    public void setPresenter() {
        // This is the only assignment of the presenter that every login path uses.
        presenter = new LoginPresenter();
    }


    @Override
    public void showEmptyView() {

    }


    /**
     * 获取微信unionid后的回调
     */
    @Override
    public void showJSUnionid(String unionid) {

        // The unionid is stored before checkWechatBind, so a "toBindWechatUser" reply can still
        // open AccountBindActivity with it.
        this.jsUnionid = unionid;
        presenter.checkWechatBind(unionid);
    }

    /**
     * 登录结果回调
     */
    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        // Ends the loading dialog started by any login path.
        TipDialogs.dismiss();
        if (userInfoBean != null) {
            ToastUtils.showShort("");
            // Reports with the "msgLocation" value kept in SpUtils, then clears messages through
            // the presenter.
            presenter.reportMessage(userInfoBean.getUuid(), SpUtils.getInstance().getString("msgLocation"));
            presenter.clearMessage();
            // On success the screen closes itself.
            onBackPressed();
        } else {
            ToastUtils.showShort("");
        }
    }

    @Override
    public void toastMessage(String message) {
        // A null message only dismisses the loading dialog.
        TipDialogs.dismiss();
        if (message != null) {
            // Replies are compared after trimming; the "toauth" dialog's button listener is empty,
            // so the dialog only closes.
            if ("toauth".equals(message.trim())) {
                new ConfirmDialog.Builder(this)
                        .setMessage("")
                        .setPositiveButton("", new ConfirmDialog.Builder.MessageDialogClickListener() {
                            @Override
                            public void onClick(int which, String first, String second) {
                            }
                        }).create(false).show();
            } else if ("toBindWechatUser".equals(message.trim())) {//进行绑定微信操作
                if (!StringUtils.isEmpty(jsUnionid)) {
                    // This screen finishes so the user does not come back to it from the binding
                    // screen.
                    AccountBindActivity.intentActivity(this, jsUnionid);
                    finish();
                } else {
                    ToastUtils.showShort("微信unionid不能为空");
                }
            } else {
                // Any other reply is shown to the user as a toast, as received.
                ToastUtils.showShort(message);
            }
        }
    }


    /**
     * Requests "getUserInfo" with the access token. Only the reply code "10001" is acted on: it
     * parses the nested "data" JSON, saves a UserInfoBean, posts the "login" event and closes the
     * screen.
     */
    private void loadUserInfo(String accessToken) {
        Map<String, String> params = new HashMap<>();
        params.put("accessToken", accessToken);
        new GatewayClient().requestSign("", "getUserInfo", params, new GatewayClient.Callback() {
            @Override
            public void success(String data) {

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.optString("code", "");
                    if ("10001".equals(code)) {
                        String returnData = jsonObject.optString("data", "");

                        // The "data" field holds JSON as a string; if it is missing, optString
                        // gives "" and the constructor throws JSONException, which is caught
                        // below.
                        JSONObject jsonData = new JSONObject(returnData);
                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.setLoginname(jsonData.optString("loginName", ""));
                        userInfoBean.setRealname(jsonData.optString("realName", ""));
                        userInfoBean.setCardid(jsonData.optString("cardNo", ""));

                        DaoManager.getInstance().getUserInfoProvider().saveUser(userInfoBean);//保存用户信息
                        RxBus.getInstance().postEventByTag("login", null);
                        onBackPressed();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failure, or any code other than "10001", changes nothing and shows nothing.
            @Override
            public void fail(String error) {

            }
        });


    }

    /**
     * 设置登录类型
     */
    private void switchLoginType(int type) {

        // Tapping the current tab returns early, so typed text is kept; a real switch clears both
        // fields.
        if (type == loginType) {
            return;
        }

        if (type == 1) {
            tv_gr_title.setTextColor(ContextCompat.getColor(this, R.color.login_type_selected));
            view_gr_line.setVisibility(View.VISIBLE);


            tv_fr_title.setTextColor(ContextCompat.getColor(this, R.color.color_3));
            view_fr_line.setVisibility(View.GONE);

            et_user_name.setText("");
            et_user_pwd.setText("");
            et_user_name.setHint(R.string.login_gr_username_hint);

            tv_register.setText("");
            tv_forgetpwd.setText("");

            // The third-party login row shows only in type 1 and is hidden in type 2.
            rl_third_login.setVisibility(View.VISIBLE);
            tv_bottom_tip.setText(R.string.login_gr_tips);

        } else {
            tv_fr_title.setTextColor(ContextCompat.getColor(JSLoginActivity.this, R.color.login_type_selected));
            view_fr_line.setVisibility(View.VISIBLE);


            tv_gr_title.setTextColor(ContextCompat.getColor(JSLoginActivity.this, R.color.color_3));
            view_gr_line.setVisibility(View.GONE);


            et_user_name.setText("");
            et_user_pwd.setText("");
            et_user_name.setHint(R.string.login_fr_username_hint);

            tv_register.setText("法人用户注册");
            tv_forgetpwd.setText("法人忘记密码");

            rl_third_login.setVisibility(View.GONE);
            tv_bottom_tip.setText(R.string.login_fr_tips);


        }

        // loginType is updated last, after the views have switched over.
        loginType = type;
    }

    /**
     * 返回
     */
    private void goBack() {
        onBackPressed();
    }

    /**
     * 同意协议并勾选--账号登录
     */
    private void agreeAndLoginAccount(int which, String first, String second) {
        // All three agreeAndLogin methods only tick the checkbox; none of them starts a login.
        iv_select.setSelected(true);
    }

    /**
     * 同意协议并勾选--支付宝授权登录
     */
    private void agreeAndLoginAlipay(int which, String first, String second) {
        iv_select.setSelected(true);
    }


    /**
     * 同意协议并勾选--微信授权登录
     */
    private void agreeAndLoginWechat(int which, String first, String second) {
        iv_select.setSelected(true);
    }

    /**
     * 用户服务协议和隐私政策
     */
    private void initAgreementSpan() {

        SpannableStringBuilder agreementBuilder = new SpannableStringBuilder();

        agreementBuilder.append("我已阅读并同意");

        SpannableString userAgreementStr = new SpannableString("《用户服务协议》");
        // The span range 0 to 8 covers all eight characters of "《用户服务协议》", so the whole title is
        // the link; a title of another length needs a new end index.
        userAgreementStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebviewActivity.intentActivity(JSLoginActivity.this, "", "用户服务协议", "", "");

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Theme colour and no underline are set after super, so they override the default
                // link look.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.app_theme_color));
                ds.setUnderlineText(false);
            }
        }, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementBuilder.append(userAgreementStr);

        agreementBuilder.append("");

        SpannableString privacyPolicyStr = new SpannableString("《用户隐私政策》");
        // Same 0 to 8 range: "《用户隐私政策》" is also eight characters long.
        privacyPolicyStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebviewActivity.intentActivity(JSLoginActivity.this, "", "用户隐私政策", "", "");

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.app_theme_color));
                ds.setUnderlineText(false);
            }
        }, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementBuilder.append(privacyPolicyStr);

        // Without LinkMovementMethod the ClickableSpan taps would not be delivered.
        tv_select.setMovementMethod(LinkMovementMethod.getInstance());
        tv_select.setText(agreementBuilder);
    }


    public static void intent(Activity context) {
        Intent intent = new Intent(context, JSLoginActivity.class);
        context.startActivity(intent);
    }


    /**
     * 微信回调广播接收者
     */
    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        /**
         * An inner, non-static class, so it can reach the activity's presenter; the code may be
         * null if the extra is absent and is passed on as is.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String wxCode = intent.getStringExtra("WXLaunchLogin");
                if (presenter != null){
                    presenter.fetchUnionId(wxCode);
                }

            }
        }
    }

    public void registerBroadcastReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // A null receiver falls back to DefaultBroadcastReceiver, and the chosen receiver is the
        // one unregisterBroadcastReceiver later removes.
        wechatReceiver =  (receiver == null ? new DefaultBroadcastReceiver() : receiver);
        if (filter == null) {
            filter = new IntentFilter();
        }
        // "wechat_login" is added whether the filter came from the caller or was created here, so
        // a caller's filter is changed in place.
        filter.addAction("wechat_login");
        LocalBroadcastManager.getInstance(this).registerReceiver(wechatReceiver, filter);
    }


    public void unregisterBroadcastReceiver() {
        // The null check makes repeat calls, such as an extra call after onDestroy, harmless.
        if (wechatReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wechatReceiver);
            wechatReceiver = null;
        }
    }
}
