/*
 * Shows the phone received in the intent and, on a tap of the send button, starts a 60-second
 * countdown on it while the presenter requests a code. On submit it shows a loading dialog and
 * asks the presenter to log in with the phone and the typed code. The presenter answers through
 * the RegisterView callbacks: showPhoneCode after sending, showUserInfo with the user,
 * toastMessage with a message. Both login answers hide the loading dialog.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.ConfirmDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.timer.SendCodeTimer;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginPresenter;
import com.eldero.android.product.appproject.jsszgh.login.mvp.RegisterView;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.component.user.UserInfoBean;

import app.common.TipDialogs;

/**
 * SMS-code login of a registered phone (extra "phone", from JSLoginNewActivity): sends the code,
 * then signs in with it. The agreement was accepted on the login screen.
 */
public class SendCodeActivity extends BaseActivity<LoginPresenter> implements RegisterView {

    private TextView tv_phone;
    private EditText et_code;
    private TextView tv_send_code;
    private SendCodeTimer countDownTimer;
    private String phone;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_send_code;
    }

    @Override
    public void setPresenter() {
        presenter = new LoginPresenter();
    }

    @Override
    protected void initView() {
        StatusBarUtils.setLightStatusBar(this, false);
        View statusbar = findViewById(R.id.status_view);
        // The placeholder view takes the status bar's height, so the layout below it starts under
        // the bar rather than behind it.
        statusbar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
        ImageView top_back_iv = findViewById(R.id.top_back_iv);
        TextView top_title_tv = findViewById(R.id.top_title_tv);
        tv_phone = findViewById(R.id.tv_phone);
        et_code = findViewById(R.id.et_code);
        tv_send_code = findViewById(R.id.tv_send_code);
        TextView submit_tv = findViewById(R.id.submit_tv);

        top_title_tv.setText("验证码登录");
        phone = getIntent().getStringExtra("phone");
        tv_phone.setText(phone);
        // 60 000 ms in 1 000 ms steps makes 60 ticks; what the button shows while counting is up
        // to SendCodeTimer.
        countDownTimer = new SendCodeTimer(this, tv_send_code, 60000, 1000);
        top_back_iv.setOnClickListener(v -> finish());
        tv_send_code.setOnClickListener(this::onSendCodeClick);
        submit_tv.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void initData() {
    }

    private void onSendCodeClick(View v) {
        // The phone comes only from the intent extra, so this catches a missing or empty extra
        // rather than user input.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // The countdown starts before the request is made and does not wait for its outcome.
        countDownTimer.start();
        presenter.sendPhoneCode(phone);
    }

    private void onSubmitClick(View v) {
        // Trimmed, so a code of only spaces counts as empty.
        String code = et_code.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        // The dialog stays up until showUserInfo or toastMessage hides it.
        TipDialogs.showLoading(this, "");
        presenter.loginByMobileCode(phone, code);
    }

    @Override
    public void showPhoneCode(String code) {
        // An empty code is taken as a plain confirmation of sending; a non-empty one is shown to
        // the user as is.
        if (StringUtils.isEmpty(code)) {
            ToastUtils.showShort("短信发送成功");
        } else {
            ToastUtils.showShort(code);
        }
    }

    @Override
    public void showIsRegister(String isRegister) {
    }

    @Override
    public void showJSUnionid(String unionid) {
    }

    @Override
    public void showUserInfo(UserInfoBean userInfo) {
        TipDialogs.hideLoading();
        // With a null user the dialog is already hidden and the screen stays open without a
        // message.
        if (userInfo != null) {
            ToastUtils.showShort("登录成功");
            // The same "msgLocation" preference feeds both the message report and the login log,
            // which also gets "location_city_name".
            presenter.reportMessage(userInfo.getUuid(), SpUtils.getInstance().getString("msgLocation"));
            presenter.clearMessage();
            presenter.recordLoginLog(userInfo.getToken(), SpUtils.getInstance().getString("msgLocation"),
                    SpUtils.getInstance().getString("location_city_name"));
            finish();
        }
    }

    @Override
    public void toastMessage(String message) {
        TipDialogs.hideLoading();
        if (message == null) {
            return;
        }
        // "toauth" (after trimming) marks an account without real-name authentication; the dialog
        // cannot be cancelled, and its button only closes it, leaving this screen open.
        if ("toauth".equals(message.trim())) {
            new ConfirmDialog.Builder(this)
                    .setMessage("您好，您的账户还未实名认证，请先至江苏政务服务网（www.jszwfw.gov.cn）实名认证成功后再次登录。")
                    .setPositiveButton("确定", (which, text, extra) -> {
                    }).setCancelable(false).show();
        } else {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from running on after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
