/*
 * Changes a password by phone verification code. It reads the phone number from the "phone" intent
 * extra, collects the code and a new password typed twice, and hands them to UserPresenter, which
 * reports back through the UserContract.View callbacks. Clicks use plain listeners, and tapping
 * send-code disables that button, so no new request can start until showCode or the countdown's
 * completion turns it back on. A combined text stream enables submit while the inputs look
 * complete, and onSubmitClick checks the password rules again before calling the presenter. The
 * resend countdown starts when the screen opens.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import com.eldero.android.product.common.Countdown;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.common.TextFilterWatcher;
import com.eldero.android.product.component.user.UserContract;
import com.eldero.android.product.component.user.UserPresenter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UserPhoneUpdatePass extends BaseActivity<UserPresenter> implements UserContract.View {
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_register_code)
    JmEditText codeEdit;
    @BindView(R.id.user_register_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_updatepass_confirm)
    JmEditText passwordConfirmEdit;
    @BindView(R.id.sendcode_btn)
    Button sendCodeBtn;
    @BindView(R.id.user_register_submit)
    Button submitBtn;
    /**
     * Starts empty, but initView replaces it with the "phone" extra, which is null when the intent
     * lacks that extra.
     */
    private String phoneStr = "";
    /*验证规则*/
    private TextWatcher codeTextWatcher;
    private TextWatcher passwordTextWatcher;
    private TextWatcher passwordConfirmTextWatcher;


    @Override
    protected int getContentViewId() {
        return R.layout.user_phone_update_pass;
    }

    @Override
    protected void initData() {
        // Starts the 60-step countdown on open, so the resend button first shows the countdown
        // text.
        startCountdown();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        phoneStr = intent.getStringExtra("phone");
        // Must run before the next two lines, which pass the watcher fields it assigns.
        initTextWatchers();
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        passwordConfirmEdit.addTextChangedListener(passwordConfirmTextWatcher);
        initInputValidation();
        // No throttling here; repeated sends are blocked by disabling the button in
        // onSendCodeClick instead.
        sendCodeBtn.setOnClickListener(this::onSendCodeClick);
        submitBtn.setOnClickListener(this::onSubmitClick);
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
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

    @Override
    public void showCode(String msg) {
        // A non-empty message is a failure: it is toasted and the button returns to its resend
        // state. A null or empty message greys the button out and restarts the countdown.
        if (msg != null && !"".equals(msg)) {
            failed(msg);
            resetSendCodeButton();
        } else {
            sendCodeBtn.setTextColor(Color.parseColor("#C8CED4"));
            sendCodeBtn.setEnabled(false);
            sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_unclickable_selector);
            startCountdown();
        }
    }

    @Override
    public void successed() {
        // Posts a "login"-tagged event with a null payload, then closes.
        RxBus.getInstance().postEventByTag("login", null);
        finish();
    }

    @Override
    public void failed(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public String getAccount() {
        return phoneStr;
    }

    public String getCode() {
        return codeEdit.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public String getNickname() {
        // Null here, where the registration screen answers with an empty string.
        return null;
    }

    @Override
    public void toastMessage(String msg) {
    }


    /*设置输入框验证规则*/
    private void initTextWatchers() {
        // All three inputs, the code field included, get the same filter, created with argument 3.
        codeTextWatcher = TextFilterWatcher.create(3, codeEdit);
        passwordTextWatcher = TextFilterWatcher.create(3, passwordEdit);
        passwordConfirmTextWatcher = TextFilterWatcher.create(3, passwordConfirmEdit);
        codeEdit.addTextChangedListener(codeTextWatcher);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        passwordConfirmEdit.addTextChangedListener(passwordConfirmTextWatcher);
    }

    /*发送验证码点击*/
    private void onSendCodeClick(View view) {
        // Disabled before the request, so further taps cannot queue more sends. showCode turns it
        // back on after an error, or keeps it off through the countdown.
        sendCodeBtn.setEnabled(false);
        presenter.sendPhoneCode();
    }

    /*提交事件*/
    private void onSubmitClick(View view) {
        // The checks run in order and stop at the first failure: format (hasChinese or
        // isValidPassword true), then a length under 6, then a mismatch with the confirmation. For
        // example, "abcdef" and "abcdeg", with both helpers false, pass the first two checks and
        // get the mismatch toast. Only input that passes all three reaches presenter.register("1",
        // false).
        if (StringUtils.hasChinese(getPassword()) || StringUtils.isValidPassword(getPassword())) {
            ToastUtils.showResToast(R.string.user_phone_updatepass_error);
        } else if (getPassword().length() < 6) {
            ToastUtils.showResToast(R.string.user_phone_updatepass_error_length);
        } else if (!getPassword().equals(passwordConfirmEdit.getText().toString())) {
            ToastUtils.showResToast(R.string.user_confirm_password_fail);
        } else {
            presenter.register("1", false);
        }
    }

    @SuppressLint("CheckResult")
    private void setSubmitEnabled(Boolean mEnable) throws Exception {
        // The background follows the enabled flag.
        submitBtn.setEnabled(mEnable);
        submitBtn.setBackgroundResource(mEnable ? R.drawable.general_btn_selector
                : R.drawable.user_btn_unclickable_selector);
    }

    /**
     * combineLatest waits for one emission from each field; textChanges emits the current text on
     * subscribe, so the button starts disabled and is recomputed on every keystroke. For example,
     * a 6-character code with "a" and "b" as passwords enables it when isValidPassword("b") is
     * false, and onSubmitClick then rejects the input on length.
     */
    @SuppressLint("CheckResult")
    private void initInputValidation() {
        //设置提交按钮是否可点击：验证码填写完成、密码与再次输入密码已填写且符合规则
        Observable.combineLatest(RxTextView.textChanges(codeEdit), RxTextView.textChanges(passwordEdit),
                RxTextView.textChanges(passwordConfirmEdit),
                (code, password, confirm) -> code.length() == 6 && password.length() > 0
                        && confirm.length() > 0 && !StringUtils.isValidPassword(confirm.toString()))
                .compose(bindToLifecycle())
                .subscribe(this::setSubmitEnabled);

    }

    private void resetSendCodeButton() {
        // White text while pressed, the theme color otherwise; the empty state set must stay last
        // because ColorStateList uses the first matching entry.
        int[] color = {Color.parseColor("#ffffff"), ContextCompat.getColor(this, R.color.app_theme_color)};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, color);

        sendCodeBtn.setTextColor(colorList);
        sendCodeBtn.setText(R.string.user_phone_register_regain_code);
        sendCodeBtn.setEnabled(true);
        sendCodeBtn.setBackgroundResource(R.drawable.user_sendcode_btn_selector);
    }

    private void startCountdown() {
        // Tied to the activity through bindToLifecycle. doOnSubscribe writes 60 at once, each
        // emitted number replaces the label, and completion restores the resend state.
        Countdown.countdown(60)
                .compose(bindToLifecycle())
                .doOnSubscribe(this::onCountdownStart)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer s) {
                        sendCodeBtn.setText(String.format(getString(R.string.user_code_countdown), s));
                    }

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
        sendCodeBtn.setText(String.format(getString(R.string.user_code_countdown), 60));
    }

}
