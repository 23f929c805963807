/*
 * First step of password recovery: the user enters a phone number, requests an SMS code and then
 * submits the code. A successful send response stores the returned token in codeToken and the
 * number the code was sent to in verifiedPhone. Submit accepts only a six-character code for that
 * same number and checks it with the token through LoginModel.checkVerificationCode. On success it
 * opens JSForgetPwdSecondActivity with the phone and closes. A SendCodeTimer on the send button is
 * started on each send and cancelled in onDestroy.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.timer.SendCodeTimer;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JSForgetPwdActivity extends BaseActivity {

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
    @BindView(R.id.submit_tv)
    TextView submit_tv;
    @BindView(R.id.send_tv)
    TextView send_tv;
    private SendCodeTimer sendCodeTimer;
    /**
     * Both fields are written only in onSmsSent when the result code is "0"; verifiedPhone starts
     * empty, so submitting before any successful send fails its check.
     */
    private String codeToken;
    private String verifiedPhone = "";
    @Override
    protected void initView() {
        StatusBarUtils.setLightMode(this,false);
        statusbar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
        top_back_iv.setOnClickListener(this::goBack);
        top_title_tv.setText("密码找回");

        // The two numbers are 60000 ms and 1000 ms.
        sendCodeTimer = new SendCodeTimer(this,send_tv, 60 * 1000, 1000);
        send_tv.setOnClickListener(this::onSendCodeClicked);
        submit_tv.setOnClickListener(this::onSubmitClicked);
    }

    private void onSendCodeClicked(View v) {
        if (StringUtils.isEmpty(phone_et.getEditableText().toString())) {
            ToastUtils.showToast("请输入手机号");
            return;
        }

        //发送短信
        sendCodeTimer.start();
        // The timer has already started, whatever the request's outcome. The number is captured
        // now and passed into the callback, so verifiedPhone records the number the SMS went to
        // even if the field is edited while the request runs.
        String sentPhone = phone_et.getText().toString();
        try {
            new LoginModel().sendVerificationCode(sentPhone,(flag, res) -> onSmsSent(sentPhone,flag,res));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onSubmitClicked(View v2) {

        String phone = phone_et.getEditableText().toString();

        String code = code_et.getEditableText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }


        if (StringUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }

        // Any length other than six, such as "12345", is rejected without a network call.
        if (code.length() != 6) {
            ToastUtils.showToast("验证码格式有误");
            return;
        }

        // Fails when no send has succeeded yet, or when a different number was typed after the
        // code was sent.
        if (!phone.equals(verifiedPhone)) {
            ToastUtils.showToast("手机号与验证码不匹配");
            return;
        }

        try {
            // The phone the code was sent to, checked above, is what the next screen receives.
            new LoginModel().checkVerificationCode(code,codeToken,(flag, s) -> {
                onCodeVerified(phone,flag,s);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload s is ignored; success hands the phone to the next screen and closes this one,
     * while failure keeps the screen open for another code.
     */
    private void onCodeVerified(String phone,boolean flag, Object s) {
        if(flag){
            JSForgetPwdSecondActivity.intentActivity(this,phone);
            finish();
        }else{
            ToastUtils.showToast("验证码不匹配！");
        }
    }

    public static void intent(Activity mActivity) {
        Intent mIntent = new Intent(mActivity, JSForgetPwdActivity.class);
        mActivity.startActivity(mIntent);
    }

    private void goBack(View view) {
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_js_register;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void showEmptyView() {

    }



    @Override
    public void setPresenter() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
            sendCodeTimer = null;
        }
    }

    /**
     * ret is parsed as a JSON string. A body that fails to parse is only printed, leaving the
     * token and phone unchanged and showing no toast, and any result code other than "0" counts as
     * a failed send.
     */
    private void onSmsSent(String phone,boolean flag,Object ret){
        if(flag){
            try {
                JSONObject jsonObject = new JSONObject((String)ret);
                String resultCode = jsonObject.optString("resultCode","");
                if(resultCode.equals("0")){
                    codeToken = jsonObject.optString("resultData","");
                    verifiedPhone = phone;
                    ToastUtils.showToast("短信发送成功");
                }else{
                    ToastUtils.showToast("短信发送失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            ToastUtils.showToast("短信发送失败");
        }
    }
}
