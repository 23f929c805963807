/*
 * Login screen offering phone-number, Alipay, WeChat, WeChat face-scan and government-service-app
 * login, each gated on the agreement checkbox iv_select being selected. Clicks go through onClick,
 * which either shows a consent dialog or starts the chosen flow. Results come back asynchronously:
 * the Alipay result through messageHandler, WeChat and face results through a local broadcast
 * receiver, and the government app's result through a globally registered receiver. Each path ends
 * in a LoginPresenter call, and the RegisterView callbacks at the bottom hide the loading dialog
 * and then open registration or code sending, or close the screen. Both receivers are registered
 * in initView and released in onDestroy.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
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
import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.ConfirmDialog;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.jssdklib.jislogin.sign.AlipayAuthSigner;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.JSLoginActivity;
import com.eldero.android.product.appproject.jsszgh.login.model.AlipayAuthResult;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginPresenter;
import com.eldero.android.product.appproject.jsszgh.login.mvp.RegisterView;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.Event;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.custom.ZUtils;
import com.eldero.android.product.component.user.UserInfoBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.TipDialogs;

import io.reactivex.annotations.NonNull;

import java.util.Map;

/**
 * 登录页面
 */
public class JSLoginNewActivity extends BaseActivity<LoginPresenter> implements RegisterView, View.OnClickListener {

    public static final String TARGET_ID = "";
    // 支付宝授权结果消息
    private static final int SDK_AUTH_FLAG = 37;

    @BindView(R.id.tv_phone_code)
    TextView tv_phone_code;
    @BindView(R.id.iv_face)
    ImageView iv_face;
    @BindView(R.id.iv_login_alipay)
    ImageView iv_login_alipay;
    @BindView(R.id.iv_login_wechat)
    ImageView iv_login_wechat;
    @BindView(R.id.iv_login_jszwfw)
    ImageView iv_login_jszwfw;
    /**
     * The selected state of this view is the only record of consent to the agreements; every login
     * branch in onClick reads it and the consent dialogs set it.
     */
    @BindView(R.id.iv_select)
    ImageView iv_select;
    @BindView(R.id.iv_help)
    ImageView iv_help;

    @BindView(R.id.ll_login_gr)
    LinearLayout ll_login_gr;
    @BindView(R.id.ll_login_fr)
    LinearLayout ll_login_fr;
    @BindView(R.id.rl_choose_gr_first)
    RelativeLayout rl_choose_gr_first;
    @BindView(R.id.rl_choose_gr_second)
    RelativeLayout rl_choose_gr_second;
    @BindView(R.id.rl_choose_fr_first)
    RelativeLayout rl_choose_fr_first;
    @BindView(R.id.rl_choose_fr_second)
    RelativeLayout rl_choose_fr_second;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Phone number input; showIsRegister reads it again when the reply arrives, so the text at
     * that moment is what gets forwarded.
     */
    @BindView(R.id.login_user_code)
    EditText login_user_code;
    @BindView(R.id.tv_select)
    TextView tv_select;

    /**
     * Created in initView on the thread running it, then used from the Alipay worker thread to
     * hand the auth result back; the runnable checks it for null before sending.
     */
    private Handler messageHandler;
    /**
     * Local-broadcast receiver for the wechat_login and face_login actions; set by
     * registerBroadcastReceiver and reset to null by unregisterBroadcastReceiver.
     */
    private BroadcastReceiver receiver;
    /**
     * Filled by showJSUnionid during WeChat login and passed on to registration or binding; stays
     * null for phone-only logins, so showIsRegister can put null into the unionid extra.
     */
    private String unionId;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Registered with the global registerReceiver in initView and unregistered in onDestroy.
     */
    private JszwfwAuthReceiver authReceiver;
    /**
     * Deep link opened by openJszwfwScheme; the authorization result comes back to this screen
     * through the jsscheme.jszwfw.authorized action that initView listens for.
     */
    private String schemeUrl = "jsscheme://jszwfw/authorized?packageName=示例组织&imageIcon=https://www.portal.example/icon.png";

    /**
     * 检查政务服务网APP是否安装
     */
    public static boolean checkAPPInstalled(Context context) {
        // getPackageInfo throws when the package is absent; catching Exception turns that, and any
        // other failure, into false.
        try {
            context.getPackageManager().getPackageInfo("com.eldero.android.jszwfw.activity", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Static entry point that starts this screen from the given activity without extras.
     */
    public static void intent(Activity mActivity) {
        Intent intent = new Intent(mActivity, JSLoginNewActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        // Every clickable view uses this activity as its listener, so all taps go through onClick,
        // which dispatches on the view id.
        iv_back.setOnClickListener(this);
        iv_help.setOnClickListener(this);
        iv_login_alipay.setOnClickListener(this);
        iv_login_wechat.setOnClickListener(this);
        iv_login_jszwfw.setOnClickListener(this);
        tv_phone_code.setOnClickListener(this);
        iv_select.setOnClickListener(this);
        iv_face.setOnClickListener(this);

        // Any event posted under the "login" tag closes this screen; compose(bindToLifecycle())
        // limits the subscription to the activity's lifecycle.
        RxBus.getInstance().observeTag("login").compose(bindToLifecycle()).subscribe(this::onLoginEvent);
    }

    /**
     * The event's content is ignored; receiving one is enough to leave, the same as pressing back.
     */
    private void onLoginEvent(Event event) throws Exception {
        this.onBackPressed();
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void initView() {

        // With a null receiver and filter, registerBroadcastReceiver creates a
        // DefaultBroadcastReceiver and a new filter for the two local actions.
        registerBroadcastReceiver(receiver, null);

        // Runs on the thread that created it; the Map in msg.obj comes from authV2 and is wrapped
        // in AlipayAuthResult to read the status, result code and auth code.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_AUTH_FLAG: {
                        @SuppressWarnings("unchecked")
                        AlipayAuthResult authResult = new AlipayAuthResult((Map<String, String>) msg.obj, true);
                        String resultStatus = authResult.getResultStatus();
                        // The loading shown before the worker thread started is hidden for every
                        // result; a new one is shown only when login continues, so failed or
                        // cancelled authorization just ends quietly.
                        TipDialogs.hideLoading();
                        // resultStatus 为“9000”且 result_code 为“200”则代表授权成功
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            TipDialogs.showLoading(JSLoginNewActivity.this, "");
                            // Only the auth code from a successful result is forwarded to the
                            // presenter.
                            presenter.loginByCode(authResult.getAuthCode());
                        }
                        break;
                    }
                    default:
                        break;
                }

            }

        };

        initAgreementText();

        // Unlike the local receiver, this one is registered through Context.registerReceiver, so
        // the broadcast can come from another app.
        authReceiver = new JszwfwAuthReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("jsscheme.jszwfw.authorized");
        registerReceiver(authReceiver, filter);
    }

    /**
     * 包含跳转协议的
     */
    private void initAgreementText() {
        // Text is built as a prefix followed by two link spans; each span covers its whole
        // SpannableString, from 0 to length, so the entire bracketed title is tappable.
        SpannableStringBuilder str1 = new SpannableStringBuilder();
        str1.append("我已阅读并同意");
        SpannableString str2 = new SpannableString("《用户服务协议》");
        // A tap opens the agreement page in WebviewActivity; updateDrawState replaces the default
        // link look with the theme color and an underline.
        str2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebviewActivity.intentActivity(JSLoginNewActivity.this, "","用户服务协议","","");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // 设置文本颜色
                ds.setColor(getResources().getColor(R.color.jssdk_layout_top));
                // 设置下划线
                ds.setUnderlineText(true);
            }
        }, 0, str2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str1.append(str2);
        str1.append("");
        SpannableString str3 = new SpannableString("《用户隐私政策》");
        // Same construction as the first link, but it opens the privacy policy page.
        str3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebviewActivity.intentActivity(JSLoginNewActivity.this, "","用户隐私政策","","");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // 设置文本颜色
                ds.setColor(getResources().getColor(R.color.jssdk_layout_top));
                // 设置下划线
                ds.setUnderlineText(true);
            }
        }, 0, str3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        str1.append(str3);
        // LinkMovementMethod is what makes ClickableSpan react to taps; without it the spans would
        // only change how the text looks.
        tv_select.setMovementMethod(LinkMovementMethod.getInstance());
        tv_select.setText(str1);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Login branches share one pattern: without consent, show a dialog whose positive button
        // only ticks the checkbox, so the user has to tap the login button again; with consent,
        // start the flow.
        switch (v.getId()) {
            case R.id.iv_face:
                // 人脸
                if (!iv_select.isSelected()) {
                    new ConfirmDialog.Builder(this)
                            .setMessage("阅读《用户服务协议》及《用户隐私政策》并勾选同意后方可登录")
                            .setNegativeButton("", (id, text, extra) -> {

                            }).setPositiveButton("", (id, text, extra) -> {
                        onFaceAgreed(id, text, extra);
                    }).create().show();
                } else {
                    // Face login goes through WeChat, so nothing happens when WeChat is not
                    // installed.
                    if (ZUtils.isWeChatInstalled(this)) {
                        launchWechatFaceScan();
                    }
                }

                break;
            case R.id.iv_help:
                // 帮助
                WebviewActivity.intentActivity(this, "", "示例组织门户","","");
                break;
            case R.id.iv_back:
                this.onBackPressed();
                break;
            case R.id.tv_phone_code:
                // 手机号
                if (StringUtils.isEmpty(login_user_code.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (login_user_code.getText().toString().length() != 11) {
                    ToastUtils.showShort("手机号格式不正确");
                    return;
                }
                if (!iv_select.isSelected()) {
                    new ConfirmDialog.Builder(this)
                            .setMessage("阅读《用户服务协议》及《用户隐私政策》并勾选同意后方可登录")
                            .setNegativeButton("", (id, text, extra) -> {

                            }).setPositiveButton("", (id, text, extra) -> {
                        onPhoneAgreed(id, text, extra);
                    }).create().show();
                } else {
                    TipDialogs.showLoading(JSLoginNewActivity.this, "");
                    // Sends the raw input text; the same field is read again in showIsRegister
                    // when it builds the next intent.
                    presenter.checkRegister(login_user_code.getText().toString());
                }

                break;
            case R.id.iv_select:
                // Plain toggle; the consent dialogs can only set the flag, never clear it.
                iv_select.setSelected(!iv_select.isSelected());
                break;
            case R.id.iv_login_alipay:
                // 支付宝
                if (!iv_select.isSelected()) {
                    new ConfirmDialog.Builder(this)
                            .setMessage("阅读《用户服务协议》及《用户隐私政策》并勾选同意后方可登录")
                            .setNegativeButton("", (id, text, extra) -> {

                            }).setPositiveButton("", (id, text, extra) -> {
                        onAlipayAgreed(id, text, extra);
                    }).create().show();
                } else {
                    if (ZUtils.isAlipayInstalled(this)) {
                        TipDialogs.showLoading(JSLoginNewActivity.this,"");
                        // The auth string is the query string of params, then "&", then the
                        // signature computed over the same params.
                        Map<String, String> params = AlipayAuthSigner.buildAuthParams("", "", "");

                        String orderInfo = AlipayAuthSigner.buildQueryString(params);

                        String sign = AlipayAuthSigner.signParams(params, "");
                        final String authInfo = orderInfo + "&" + sign;
                        // authV2 waits for the Alipay result, so it runs on a new thread and the
                        // result map is posted back through messageHandler under SDK_AUTH_FLAG.
                        Runnable authRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造AuthTask 对象
                                AuthTask authTask = new AuthTask(JSLoginNewActivity.this);
                                // 调用授权接口，获取授权结果
                                Map<String, String> result = authTask.authV2(authInfo, true);

                                Message msg = new Message();
                                msg.what = SDK_AUTH_FLAG;
                                msg.obj = result;
                                if (messageHandler != null) {
                                    messageHandler.sendMessage(msg);
                                }
                            }
                        };

                        Thread authThread = new Thread(authRunnable);
                        authThread.start();
                    }
                }
                break;
            case R.id.iv_login_wechat:
                // 微信
                if (!iv_select.isSelected()) {
                    new ConfirmDialog.Builder(this)
                            .setMessage("阅读《用户服务协议》及《用户隐私政策》并勾选同意后方可登录")
                            .setNegativeButton("", (id, text, extra) -> {

                            }).setPositiveButton("", (id, text, extra) -> {
                        onWechatAgreed(id, text, extra);
                    }).create().show();
                } else {
                    if (ZUtils.isWeChatInstalled(this)) {
                        // The loading stays visible until a later callback hides it;
                        // DefaultBroadcastReceiver handles the wechat_login action that carries
                        // the resulting code.
                        TipDialogs.showLoading(JSLoginNewActivity.this, "");
                        // 微信登录
                        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "");
                        SendAuth.Req req = new SendAuth.Req();
                        // snsapi_userinfo requests user-info authorization from WeChat rather than
                        // a silent base login.
                        req.scope = "snsapi_userinfo";
                        iwxapi.sendReq(req);
                    }
                }

                break;

            case R.id.iv_login_jszwfw:
                // 江苏政务服务网
                if (!iv_select.isSelected()) {
                    new ConfirmDialog.Builder(this)
                            .setMessage("阅读《用户服务协议》及《用户隐私政策》并勾选同意后方可登录")
                            .setNegativeButton("", (id, text, extra) -> {

                            }).setPositiveButton("", (id, text, extra) -> {
                        onJszwfwAgreed(id, text, extra);
                    }).create().show();
                } else {
                    // When the government app is installed, login goes through its deep link;
                    // otherwise a toast is shown and JSLoginActivity opens instead.
                    if (checkAPPInstalled(this)) {
                        openJszwfwScheme();
                    } else {
                        ToastUtils.showShort("");
                        startActivity(new Intent(this, JSLoginActivity.class));
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Positive-button handler of the consent dialog; like the four handlers below, it only records
     * consent and does not start the login.
     */
    private void onJszwfwAgreed(int id, String text, String extra) {
        iv_select.setSelected(true);
    }

    private void onFaceAgreed(int id, String text, String extra) {
        iv_select.setSelected(true);
    }

    private void onPhoneAgreed(int id, String text, String extra) {
        iv_select.setSelected(true);
    }

    private void onAlipayAgreed(int id, String text, String extra) {
        iv_select.setSelected(true);
    }

    private void onWechatAgreed(int id, String text, String extra) {
        iv_select.setSelected(true);
    }

    /**
     * The intent has no component, so Android resolves it by the URI scheme;
     * FLAG_ACTIVITY_NEW_TASK starts the target in its own task.
     */
    private void openJszwfwScheme() {
        Intent intent = new Intent();
        intent.setData(Uri.parse(schemeUrl));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Brings WeChat to the foreground first, then after 500 ms asks the SDK to open the face-scan
     * mini program page; the Handler posts the second step to this thread's looper.
     */
    private void launchWechatFaceScan() {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        startActivity(launchIntent);
        new Handler().postDelayed(() -> {
            launchMiniProgram("", "pages/scanFace/scanFace");
        }, 500);
    }

    /**
     * 跳转小程序
     */
    private void launchMiniProgram(String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * Handles the government app's result: code "200" carries a ticket that the presenter
     * exchanges for a login, "201" and "202" only show a toast, and other codes are ignored.
     */
    private class JszwfwAuthReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String ticket = intent.getStringExtra("ticket");
            String code = intent.getStringExtra("code");
            switch (code) {
                case "200":
                    TipDialogs.showLoading(JSLoginNewActivity.this, "");
                    presenter.loginByTicket(ticket);
                    break;
                case "201":
                    ToastUtils.showShort("");
                    break;
                case "202":
                    ToastUtils.showShort("");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightStatusBar(this,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are released here: the global one directly, the local one through
        // unregisterBroadcastReceiver.
        unregisterReceiver(authReceiver);
        unregisterBroadcastReceiver();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_jslogin_new;
    }

    /**
     * 注册微信登录与人脸登录的本地广播
     *
     * @param broadcastReceiver BroadcastReceiver
     * @param intentFilter      IntentFilter
     */
    public void registerBroadcastReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // A receiver or filter passed in by the caller is kept; the two actions are added to
        // whatever filter arrives, so a passed filter is changed in place.
        receiver = (broadcastReceiver != null ? broadcastReceiver : new DefaultBroadcastReceiver());
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
        }
        intentFilter.addAction("wechat_login");
        intentFilter.addAction("face_login");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    public class DefaultBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The action decides the payload: wechat_login carries the WeChat code under
                // WXLaunchLogin, which is passed to fetchUnionId once a presenter exists.
                if (intent.getAction().equals("wechat_login")) {// 微信登录广播
                    String code = intent.getStringExtra("WXLaunchLogin");
                    if (JSLoginNewActivity.this.presenter != null) {
                        presenter.fetchUnionId(code);
                    }
                } else if (intent.getAction().equals("face_login")) {
                    // The extra holds a token and a user id joined at the first "&"; e.g.
                    // "abc&42&x" gives token "abc" and userId "42&x", and values without "&" are
                    // dropped.
                    String values = intent.getStringExtra("face_login_token");
                    if (!StringUtils.isEmpty(values)) {
                        if (values.contains("&")) {
                            String token = values.substring(0, values.indexOf("&"));
                            String userId = values.substring(values.indexOf("&") + 1);
                            presenter.completeLogin(token, userId);
                        }
                    }
                }
            }
        }
    }

    /**
     * The null check plus the reset to null make a repeated call do nothing.
     */
    public void unregisterBroadcastReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void setPresenter() {
        // Creates the LoginPresenter that every login path in this screen calls.
        presenter = new LoginPresenter();
    }

    @Override
    public void showIsRegister(String isRegister) {
        // Any value other than "0" goes to SendCodeActivity; the phone is read from the input now,
        // so edits made while waiting are included.
        TipDialogs.hideLoading();
        Intent intent = null;
        if (isRegister.equals("0")) {//没有注册
            intent = new Intent(this, JSRegisterNewActivity.class);
            intent.putExtra("registerFrom", "register");
            intent.putExtra("registerPhone", login_user_code.getText().toString());
            intent.putExtra("unionid", unionId);
        } else {
            intent = new Intent(this, SendCodeActivity.class);
            intent.putExtra("phone", login_user_code.getText().toString());
        }
        startActivity(intent);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showPhoneCode(String code) {

    }

    @Override
    public void showUserInfo(UserInfoBean userInfo) {
        // A non-null user completes login: report and clear messages, record the login log with
        // the stored location values, then leave the screen; null only shows a toast.
        TipDialogs.hideLoading();
        if (userInfo != null) {
            ToastUtils.showShort("");
            presenter.reportMessage(userInfo.getUuid(),SpUtils.getInstance().getString("msgLocation"));
            presenter.clearMessage();
            presenter.recordLoginLog(userInfo.getToken(),SpUtils.getInstance().getString("msgLocation"),
                    SpUtils.getInstance().getString("location_city_name"));
            this.onBackPressed();
        } else {
            ToastUtils.showShort("");
        }
    }

    @Override
    public void showJSUnionid(String unionid) {
        // The union id is kept for a later registration or binding intent, then passed to
        // checkWechatBind.
        unionId = unionid;
        presenter.checkWechatBind(unionId);
    }

    @Override
    public void toastMessage(String message) {
        // Messages double as control codes: "toauth" shows a non-cancelable dialog,
        // "toBindWechatUser" opens binding registration and closes this screen, and anything else
        // is shown as a toast; trim means surrounding whitespace does not matter.
        TipDialogs.hideLoading();
        if (message != null) {
            if ("toauth".equals(message.trim())) {
                new ConfirmDialog.Builder(JSLoginNewActivity.this)
                        .setMessage("")
                        .setPositiveButton("", new ConfirmDialog.Builder.MessageDialogClickListener() {
                            @Override
                            public void onClick(int which, String text, String extra) {

                            }
                        }).setCancelable(false).show();
            } else if ("toBindWechatUser".equals(message.trim())) {
                // Binding needs the union id from showJSUnionid; isBlank also rejects values made
                // only of whitespace.
                if (!StringUtils.isBlank(unionId)) {
                    Intent intent = new Intent(this, JSRegisterNewActivity.class);
                    intent.putExtra("registerFrom", "bind");
                    intent.putExtra("registerPhone", "");
                    intent.putExtra("unionid", unionId);
                    startActivity(intent);
                    this.finish();
                } else {
                    ToastUtils.showShort("微信unionid不能为空");
                }

            } else {
                ToastUtils.showShort(message);
            }
        }
    }

}
