/*
 * Runs the second step of phone registration. It takes the phone number from the launching intent,
 * collects a verification code and a password typed twice, and passes them to UserPresenter, which
 * answers through the UserContract.View callbacks. initView sets up text filters, a combined input
 * check that turns the submit button on or off, and throttled click streams. initData starts the
 * 60-step resend countdown as soon as the screen opens. The send-code button moves between a
 * disabled countdown state and an enabled resend state, driven by showCode and by the countdown's
 * completion, and each move sets its text, color, enabled flag and background together.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextWatcher;
import android.widget.Button;

import butterknife.BindView;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmEditText;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.Countdown;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.common.TextFilterWatcher;
import com.eldero.android.product.component.user.UserContract;
import com.eldero.android.product.component.user.UserPresenter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class UserPhoneRegisterTwo extends BaseActivity<UserPresenter> implements UserContract.View {
    @BindView(R.id.user_register_code)
    JmEditText codeEdit;
    @BindView(R.id.user_register_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_register_confirm_password)
    JmEditText confirmEdit;
    @BindView(R.id.sendcode_btn)
    Button sendcodeBtn;
    @BindView(R.id.user_register_submit)
    Button submitBtn;
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    /**
     * Filled from the "phoneStr" intent extra and returned by getAccount, so it is null when that
     * extra is absent.
     */
    private String phoneStr;

    /*验证规则*/
    private TextWatcher passwordTextWatcher;
    private TextWatcher confirmPasswordTextWatcher;

    @Override
    protected int getContentViewId() {
        return R.layout.user_phone_register_writepass;
    }

    @Override
    protected void initData() {
        // Starts the countdown on open without sending a code from this screen.
        startCountdown();
    }

    @Override
    protected void initView() {
        phoneStr = getIntent().getStringExtra("phoneStr");
        // Must come before the next two lines, which pass the watcher fields this call assigns;
        // called later, they would pass null.
        initTextWatchers();
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        confirmEdit.addTextChangedListener(confirmPasswordTextWatcher);
        initInputValidation();
        initClicks();
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    public void showInputError() {

    }

    @Override
    public void showEmptyView() {

    }

    /*发送验证码回调处理*/
    @Override
    public void showCode(String msg) {
        // A non-empty message counts as a failure: it is toasted and the button returns to its
        // resend state. A null or empty message counts as success.
        if (msg != null && !"".equals(msg)) {
            failed(msg);
            resetSendCodeButton();
        } else {
            // The button is greyed and disabled before the countdown starts, so it cannot be
            // tapped again until onComplete calls resetSendCodeButton.
            sendcodeBtn.setTextColor(Color.parseColor("#C8CED4"));
            sendcodeBtn.setEnabled(false);
            sendcodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
            startCountdown();
        }
    }

    /*注册成功处理*/
    @Override
    public void successed() {
        // Posts an event tagged "login" with a null payload, so any subscriber to that tag is told
        // before this screen closes.
        RxBus.getInstance().postEventByTag("login", null);
        finish();
    }

    @Override
    public void failed(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public String getAccount() {
        return phoneStr;
    }

    @Override
    public String getPassword() {
        // Read from the field on each call, so checkPasswordValid and submitRegister see the text
        // as it is at the moment of the click.
        return passwordEdit.getText().toString();
    }

    @Override
    public String getNickname() {
        // This screen collects no nickname and answers with an empty string.
        return "";
    }

    public String getCode() {
        return codeEdit.getText().toString();
    }

    //发送验证码点击
    @SuppressLint("CheckResult")
    private void onSendCodeClick(Object aVoid) throws Exception {
        // Only sends the request; the button changes later, in showCode, depending on the reply.
        presenter.sendPhoneCode();
    }

    /*点击注册*/
    @SuppressLint("CheckResult")
    private void submitRegister(Boolean mEnable) throws Exception {
        // mEnable is checkPasswordValid's result for this same click. When it is false, the
        // branches report the first rule that fails. For example, "abc12" typed in both fields (5
        // characters, with both helper checks false) passes the first test and gets the length
        // toast. Once the format and length rules pass, the only cause left is a mismatch, which
        // the last branch reports.
        if (mEnable) {
            presenter.register("1", true);
        } else {
            if (StringUtils.hasChinese(getPassword()) || StringUtils.isValidPassword(getPassword())) {
                ToastUtils.showResToast(R.string.user_phone_register_password_error);
            } else if (getPassword().length() < 6) {
                ToastUtils.showResToast(R.string.user_phone_register_password_error_length);
            } else {
                ToastUtils.showResToast(R.string.user_confirm_password_fail);
            }
        }
    }

    /*验证密码正则*/
    @SuppressLint("CheckResult")
    private Boolean checkPasswordValid(Object aVoid) throws Exception {
        // Valid only when both entries are equal, at least 6 characters long, and both hasChinese
        // and isValidPassword return false. For example, "abcdef" in both fields passes if both
        // helpers return false. The Object argument is the click event and is ignored.
        Boolean checker = getPassword().equals(confirmEdit.getText().toString());
        return checker && getPassword().length() >= 6 && !StringUtils.hasChinese(getPassword())
                && !StringUtils.isValidPassword(getPassword());
    }

    /*设置提交按钮是否可用*/
    @SuppressLint("CheckResult")
    private void setSubmitEnabled(Boolean mEnable) throws Exception {
        submitBtn.setEnabled(mEnable);
        // The background follows the enabled flag so the button's look matches whether it can be
        // tapped.
        submitBtn.setBackgroundResource(mEnable ? R.drawable.general_btn_selector
                : R.drawable.user_btn_unclickable_selector);
    }

    /*设置点击事件*/
    @SuppressLint({"RxJavaMethodTransformerDetector", "CheckResult"})
    private void initClicks() {
        // throttleFirst lets the first click through and drops any further clicks in the next 500
        // ms, so a quick double tap sends one code request.
        RxView.clicks(sendcodeBtn).compose(bindToLifecycle())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onSendCodeClick);

        // Each click that gets through is mapped to the current password check, and submitRegister
        // then registers or explains what failed.
        RxView.clicks(submitBtn).compose(bindToLifecycle())
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .map(this::checkPasswordValid)
                .subscribe(this::submitRegister);

        // The toolbar's left button acts like the system back key.
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);

    }

    /**
     * combineLatest emits only once all three fields have emitted, and RxTextView.textChanges
     * emits the current text on subscribe. So the button state is set at once (disabled while the
     * code is empty) and recomputed on every keystroke. It is enabled only with exactly 6 code
     * characters, both passwords non-empty and isValidPassword false for the confirmation, so a
     * code of "12345" keeps it off. The stricter rules are checked again on click.
     */
    @SuppressLint("CheckResult")
    private void initInputValidation() {
        //设置提交按钮是否可点击：验证码填写完成、密码与再次输入密码已填写且符合规则
        Observable.combineLatest(RxTextView.textChanges(codeEdit), RxTextView.textChanges(passwordEdit),
                RxTextView.textChanges(confirmEdit),
                (code, password, confirm) -> code.length() == 6 && password.length() > 0
                        && confirm.length() > 0 && !StringUtils.isValidPassword(confirm.toString()))
                .compose(bindToLifecycle())
                .subscribe(this::setSubmitEnabled);
    }

    /*设置输入框验证规则*/
    private void initTextWatchers() {
        // Both password fields get the same filter, created with argument 3.
        passwordTextWatcher = TextFilterWatcher.create(3, passwordEdit);
        confirmPasswordTextWatcher = TextFilterWatcher.create(3, confirmEdit);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        confirmEdit.addTextChangedListener(confirmPasswordTextWatcher);
    }

    private void resetSendCodeButton() {
        // Colors pair with states by index: white text while pressed, the theme color otherwise.
        // The empty state set matches any state, so it must stay last, because ColorStateList uses
        // the first match.
        int[] color = {Color.parseColor("#ffffff"), ContextCompat.getColor(this, R.color.app_theme_color)};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, color);

        sendcodeBtn.setTextColor(colorList);
        // Restored both after a failed send and when the countdown ends.
        sendcodeBtn.setText(R.string.user_phone_register_regain_code);
        sendcodeBtn.setEnabled(true);
        sendcodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
    }

    private void startCountdown() {
        // Countdown.countdown(60) supplies the numbers shown, and the subscription is tied to the
        // activity through bindToLifecycle. doOnSubscribe writes 60 into the label as soon as the
        // subscription starts, before any value arrives, and onComplete returns the button to its
        // resend state.
        Countdown.countdown(60)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::onCountdownStart)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer s) {
                        // Each emitted number is formatted into the user_code_countdown string.
                        sendcodeBtn.setText(String.format(getString(R.string.user_code_countdown), s));
                    }

                    // An error leaves the button as it is; only completion resets it.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        resetSendCodeButton();
                    }
                });
    }

    private void onCountdownStart(Disposable disposable) throws Exception {
        sendcodeBtn.setText(String.format(getString(R.string.user_code_countdown), 60));
    }

}
