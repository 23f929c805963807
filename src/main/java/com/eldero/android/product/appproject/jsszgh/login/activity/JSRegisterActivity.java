/*
 * Runs the first registration step. The user enters a phone number and requests an SMS code, then
 * enters the code and ticks the agreement. Submit validates locally, then calls
 * LoginModel.checkVerificationCode with the code and the smsToken returned by the send request.
 * Success opens JSRegisterSecondActivity with the phone and closes this screen. smsToken and
 * smsPhone are shared state set only by a successful send, so submit cannot pass until a code has
 * been sent to the same number now in the phone field.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.timer.SendCodeTimer;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.base.BaseActivity;

import io.reactivex.annotations.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class JSRegisterActivity extends BaseActivity {

    @BindView(R.id.status_view)
    View statusbar;
    @BindView(R.id.top_back_iv)
    ImageView top_back_iv;
    @BindView(R.id.top_title_tv)
    TextView top_title_tv;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.send_tv)
    TextView send_tv;
    @BindView(R.id.submit_tv)
    TextView submit_tv;
    @BindView(R.id.iv_select)
    ImageView iv_select;
    @BindView(R.id.tv_select)
    TextView tv_select;
    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    /**
     * Created in initView, started on each send click and cancelled and nulled in onDestroy.
     */
    private SendCodeTimer countDownTimer;
    private String tempText = "";
    /**
     * Stays null until a send response carries resultCode "0"; then holds its resultData, which
     * submit passes on to verification.
     */
    private String smsToken;
    /**
     * Starts empty, so the match check in onSubmitClick fails until a send succeeds; a later
     * failed send keeps the earlier number and token.
     */
    private String smsPhone = "";

    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, JSRegisterActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_js_register;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    protected void initView() {
        StatusBarUtils.setLightStatusBar(this, false);
        statusbar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
        top_back_iv.setOnClickListener(this::onBackClick);
        // Makes the agreement row visible; submit refuses to proceed unless its checkbox is
        // selected.
        ll_select.setVisibility(View.VISIBLE);
        top_title_tv.setText("用户注册");
        submit_tv.setText("注册");
        setAgreementText();
        // Bound to send_tv so the countdown can drive that view; built with 60000 and 1000 as its
        // two timing arguments.
        countDownTimer = new SendCodeTimer(JSRegisterActivity.this, send_tv, 60000, 1000);
        send_tv.setOnClickListener(this::onSendCodeClick);
        iv_select.setOnClickListener(this::onAgreeClick);
        submit_tv.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Builds the agreement line from plain text and two clickable titles, each of which opens its
     * document in WebviewActivity.
     */
    private void setAgreementText() {
        // 创建可点击的文本
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我已阅读并同意");

        // 添加第一个可点击的 span
        SpannableString spannableString1 = new SpannableString("《用户服务协议》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //跳转到用户服务协议
                WebviewActivity.intentActivity(JSRegisterActivity.this, "https://www.union-portal.example/filejmas/yswj/yhfwxy.html", "用户服务协议", "", "");
            }

            // Draws the link in the theme color without an underline, so only the color marks it
            // as clickable.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.app_theme_color)); // 设置文字颜色为主题色
                ds.setUnderlineText(false);
            }
        };
        // Indexes 0 to 8 cover the whole of the 8-character bracketed title; shortening the text
        // without changing 8 would push the span end past the string's length.
        spannableString1.setSpan(clickableSpan1, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString1);

        spannableStringBuilder.append("及");

        // 添加第二个可点击的 span
        SpannableString spannableString2 = new SpannableString("《用户隐私政策》");
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //跳转到用户隐私政策协议
                WebviewActivity.intentActivity(JSRegisterActivity.this, "https://www.union-portal.example/filejmas/yswj/yhyszc.html", "用户隐私政策", "", "");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.app_theme_color)); // 设置文字颜色为主题色
                ds.setUnderlineText(false);
            }
        };
        spannableString2.setSpan(clickableSpan2, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString2);

        // 设置 TextView 的链接点击和文本
        tv_select.setMovementMethod(LinkMovementMethod.getInstance());
        tv_select.setText(spannableStringBuilder);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Only checks that the phone is non-empty. The countdown starts before the request, so it runs
     * even if sending fails. The phone is captured in the callback, so smsPhone records the number
     * actually sent even if the field is edited meanwhile.
     */
    private void onSendCodeClick(View view) {
        String phone = phone_et.getEditableText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
        } else {
            countDownTimer.start();
            try {
                new LoginModel().sendVerificationCode(phone, (isSuccess, result) -> onSendCodeResult(phone, isSuccess, result));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isSuccess covers only the request itself; the body must be a JSON string whose resultCode is
     * "0". A body that is not valid JSON is only printed, with no toast.
     */
    private void onSendCodeResult(String phone, boolean isSuccess, Object result) {
        if (isSuccess) {
            try {
                JSONObject jsonObject = new JSONObject((String) result);
                String code = jsonObject.optString("resultCode", "");
                if (code.equals("0")) {
                    smsToken = jsonObject.optString("resultData", "");
                    smsPhone = phone;
                    ToastUtils.showToast("短信发送成功");
                } else {
                    ToastUtils.showToast("短信发送失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast("短信发送失败");
        }
    }

    /**
     * Toggles the checkbox's selected state, which onSubmitClick reads as agreement.
     */
    private void onAgreeClick(View view) {
        iv_select.setSelected(!iv_select.isSelected());
    }

    /**
     * Checks run in order: phone non-empty, code non-empty, code exactly 6 characters, agreement
     * selected, phone the one the code was sent to. The first failure shows a toast and nothing is sent, so "12345" stops at the
     * length check.
     */
    private void onSubmitClick(View view) {
        String phone = phone_et.getEditableText().toString();
        String vercode = code_et.getEditableText().toString();

        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
        } else if (StringUtils.isEmpty(vercode)) {
            ToastUtils.showToast("请输入验证码");
        } else if (vercode.length() != 6) {
            ToastUtils.showToast("验证码格式有误");
        } else if (!iv_select.isSelected()) {
            ToastUtils.showToast("阅读《用户服务协议》及《用户隐私政策》并勾选同意后方可进行注册");
        } else if (!phone.equals(smsPhone)) {
            ToastUtils.showToast("手机号与验证码不匹配");
        } else {
            try {
                // The code is checked together with smsToken from the send response; the phone is
                // captured so the next step receives the validated number.
                new LoginModel().checkVerificationCode(vercode, smsToken, (isSuccess, result) -> {
                    onRegisterResult(phone, isSuccess, result);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishing after starting the next step removes this screen from the back stack; a failed
     * check leaves the form as typed so the user can retry.
     */
    private void onRegisterResult(String phone, boolean isSuccess, Object result) {
        if (isSuccess) {
            JSRegisterSecondActivity.intentActivity(JSRegisterActivity.this, phone);
            finish();
        } else {
            ToastUtils.showToast("验证码不匹配！");
        }
    }

    /**
     * Cancels the countdown so it stops driving send_tv once the screen is gone; nulling also
     * makes a second pass through here skip the cancel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
