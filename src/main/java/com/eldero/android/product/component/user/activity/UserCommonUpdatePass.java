/*
 * Runs the password reset screen: the user enters an email, requests a verification code, then
 * submits the code with a new password and its confirmation. requestVerificationCode checks the
 * email and disables the send button before asking the presenter. The presenter answers in
 * showCode, which either restores the button and toasts the error, or starts the 60-second MyCount
 * timer that rewrites the button text every second and restores it at the end. The submit button
 * is enabled only while the account, a six-character code and both passwords are filled.
 * submitNewPassword runs its checks before presenter.register, and on success the RxBus "login"
 * tag is posted so UserCommonLogin closes too.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmEditText;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.common.TextFilterWatcher;
import com.eldero.android.product.component.user.UserContract;
import com.eldero.android.product.component.user.UserPresenter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

public class UserCommonUpdatePass extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_loginname)
    JmEditText accountEdit;
    @BindView(R.id.user_register_code)
    JmEditText codeEdit;
    @BindView(R.id.user_register_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_register_common_confirm_password)
    JmEditText passwordConfirmEdit;
    @BindView(R.id.sendcode_btn)
    Button sendCodeBtn;
    @BindView(R.id.user_register_submit)
    Button submitBtn;
    /**
     * Each watcher is kept in a field; addTextWatchers creates them and attaches them once.
     */
    private TextWatcher accountTextWatcher;
    private TextWatcher codeTextWatcher;
    private TextWatcher passwordTextWatcher;
    private TextWatcher passwordConfirmTextWatcher;
    /**
     * Created in initData; showCode and onDestroy both dereference it, so they rely on initData
     * having already run.
     */
    private MyCount myCount;

    @Override
    protected int getContentViewId() {
        return R.layout.user_common_update_pass;
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    protected void initData() {
        // A total of 60,000 ms with a 1,000 ms interval gives one onTick per second for a minute.
        myCount = new MyCount(60*1000, 1000);
    }

    @Override
    protected void initView() {
        // UserCommonLogin sets this extra from its account field; when the screen is started
        // without it, email is null.
        String email = getIntent().getStringExtra("loginEmail");
        accountEdit.setText(email);
        if (StringUtils.isNotEmpty(email)) accountEdit.setSelection(email.length());
        bindSubmitButtonState();
        addTextWatchers();
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        sendCodeBtn.setOnClickListener(v -> requestVerificationCode(v));
        submitBtn.setOnClickListener(v -> submitNewPassword(v));
    }

    /**
     * 发送验证码
     */
    private void requestVerificationCode(View view) {
        if (StringUtils.isEmail(accountEdit.getText())) {
            // Disabled before the request so repeated taps cannot fire more requests; showCode
            // re-enables it on error, and otherwise the timer does so when it ends.
            sendCodeBtn.setEnabled(false);
            presenter.sendVerifyCode();
        } else {
            ToastUtils.showRes(R.string.user_email_error);
        }
    }

    private void submitNewPassword(View view) {
        // The checks run in order and the first failure wins: blank, shorter than six, then
        // confirmation mismatch. The code is not checked here because the submit button already
        // needs exactly six code characters.
        if (StringUtils.isSpace(getPassword()) || StringUtils.isEmpty(getPassword())) {
            ToastUtils.showRes(R.string.user_common_updatepass_error);
        } else if (getPassword().length() < 6) {
            ToastUtils.showRes(R.string.user_common_updatepass_error_length);
        } else if (!getPassword().equals(passwordConfirmEdit.getText().toString())) {
            ToastUtils.showRes(R.string.user_confirm_password_fail);
        } else {
            // The second argument is false here, while UserCommonRegister passes true to the same
            // method.
            presenter.register("0", false);
        }
    }

    @Override
    public void showCode(String result) {
        // A non-empty result is an error message; an empty one means the code was sent
        if (result != null && !"".equals(result)){
            resetSendCodeButton();
            failed(result);
        }else {
            // The timer drives the countdown text, and the button stays disabled until
            // MyCount.onFinish calls resetSendCodeButton.
            myCount.start();
            sendCodeBtn.setTextColor(Color.parseColor("#C8CED4"));
            sendCodeBtn.setEnabled(false);
            sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
        }
    }

    @Override
    public String getAccount() {
        return accountEdit.getText().toString();
    }

    @Override
    public String getNickname() {
        // There is no nickname field on this screen, so an empty string is returned.
        return "";
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    public String getCode() {
        return codeEdit.getText().toString();
    }

    @Override
    public void showEmptyView() {}

    @Override
    public void toastMessage(String msg) {}

    @Override
    public void successed() {
        RxBus.getInstance().postEventByTag("login", null);
        finish();
    }

    @Override
    public void showInputError() {}

    @Override
    public void failed(String message) {
        ToastUtils.showText(message);
    }

    @SuppressLint("CheckResult")
    private void bindSubmitButtonState() {
        // The code field must hold exactly six characters rather than just any text; for example
        // "12345" keeps the button disabled, while "123456" with the other three fields filled
        // enables it.
        Observable.combineLatest(RxTextView.textChanges(accountEdit), RxTextView.textChanges(codeEdit),
                RxTextView.textChanges(passwordEdit), RxTextView.textChanges(passwordConfirmEdit),
                (text1, text2, text3, text4) -> (text1.length() > 0 && text2.length() == 6 && text3.length() > 0 && text4.length() > 0))
                .compose(bindToLifecycle())
                .subscribe(aBoolean -> updateSubmitButton(aBoolean));
    }

    private void updateSubmitButton(Boolean canSubmit) throws Exception {
        submitBtn.setEnabled(canSubmit);
        submitBtn.setBackgroundResource(canSubmit ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
    }

    private void addTextWatchers() {
        accountTextWatcher = TextFilterWatcher.create(1, accountEdit);
        // The account field gets the same first argument as the login screen's fields, while the
        // code and both password fields get another.
        codeTextWatcher = TextFilterWatcher.create(3, codeEdit);
        passwordTextWatcher = TextFilterWatcher.create(3, passwordEdit);
        passwordConfirmTextWatcher = TextFilterWatcher.create(3, passwordConfirmEdit);
        accountEdit.addTextChangedListener(accountTextWatcher);
        codeEdit.addTextChangedListener(codeTextWatcher);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        passwordConfirmEdit.addTextChangedListener(passwordConfirmTextWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending onTick and onFinish calls, so the timer cannot touch
        // sendCodeBtn after the activity is destroyed.
        myCount.cancel();
    }

    private void resetSendCodeButton() {
        // Order matters: a ColorStateList uses the first state set that matches, and the empty set
        // matches every state, so the pressed entry must come first. Pressed text gets the first
        // color and every other state gets the theme color.
        int[] colors = new int[] {Color.parseColor("#ffffff"),
                ContextCompat.getColor(this,R.color.app_theme_color)};
        int[][] states = new int[2][];
        states[0]= new int[] { android.R.attr.state_pressed};
        states[1] = new int[]{};
        ColorStateList colorList = new ColorStateList(states,colors);
        sendCodeBtn.setTextColor(colorList);
        sendCodeBtn.setText(R.string.user_phone_register_regain_code);
        sendCodeBtn.setEnabled(true);
        sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
    }

    /**
     * A non-static inner class, so its callbacks can reach sendCodeBtn and resetSendCodeButton of
     * the enclosing activity.
     */
    private class MyCount extends CountDownTimer {
        private MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            resetSendCodeButton();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms remaining shows as 59.
            sendCodeBtn.setText((millisUntilFinished / 1000) + " 秒后重发 ");
        }
    }
}
