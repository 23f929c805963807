/*
 * Drives the email login screen, wiring the account and password fields, the login button, the
 * register and password-reset links and the top bar back action to a UserPresenter. initView adds
 * input filters and ties the login button's enabled state to both fields holding text, while
 * onClick checks the email format before calling presenter.login. The presenter answers through
 * the UserContract.View callbacks: successed closes the screen, and failed or showInputError shows
 * a toast. initData listens on the RxBus "login" tag, which the register and update-password
 * screens post to on success, so this screen also finishes when either of them succeeds.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmEditText;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.Event;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.common.TextFilterWatcher;
import com.eldero.android.product.component.user.UserContract;
import com.eldero.android.product.component.user.UserPresenter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

public class UserCommonLogin extends BaseActivity<UserPresenter> implements UserContract.View, View.OnClickListener {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopBar;
    @BindView(R.id.user_login_account)
    JmEditText accountEdit;
    @BindView(R.id.user_login_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_login_btn)
    Button loginBtn;
    @BindView(R.id.user_register_btn)
    TextView registerBtn;
    @BindView(R.id.user_updatepass_txt)
    TextView updateBtn;

    @Override
    protected int getContentViewId() {
        return R.layout.user_common_login;
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // Close this screen once a "login" event is posted (e.g. after registering)
        RxBus.getInstance().observeTag("login")
                .compose(bindToLifecycle())
                .subscribe(event -> finishOnLogin(event));
    }

    @Override
    protected void initView() {
        addTextWatchers();
        bindLoginButtonState();
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
        mTopBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    public void showCode(String result) {}

    @Override
    public String getAccount() {
        return accountEdit.getText().toString();
    }

    @Override
    public String getNickname() {
        // The login screen has no nickname field, so this returns null, whereas
        // UserCommonUpdatePass returns an empty string here.
        return null;
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    public String getCode() {
        return null;
    }

    @Override
    public void showEmptyView() {}

    @Override
    public void toastMessage(String msg) {}

    @Override
    public void successed() {
        finish();
    }

    @Override
    public void showInputError() {
        ToastUtils.showRes(R.string.user_email_error);
    }

    @Override
    public void failed(String message) {
        ToastUtils.showText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_login_btn:
                // Only the account format is checked here; an empty password cannot get this far
                // because the button stays disabled until both fields have text.
                if (!StringUtils.isEmail(accountEdit.getText().toString())) {
                    ToastUtils.showRes(R.string.user_common_login_email_error);
                } else {
                    presenter.login("0");
                }
                break;
            case R.id.user_register_btn:
                startActivity(new Intent(this, UserCommonRegister.class));
                break;
            case R.id.user_updatepass_txt:
                Intent intent = new Intent(this, UserCommonUpdatePass.class);
                // Hands the typed account to UserCommonUpdatePass, which reads the loginEmail
                // extra to prefill its own account field.
                intent.putExtra("loginEmail", getAccount());
                startActivity(intent);
                accountEdit.setText("");
                passwordEdit.setText("");
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void bindLoginButtonState() {
        Observable.combineLatest(RxTextView.textChanges(accountEdit), RxTextView.textChanges(passwordEdit),
                (text1, text2) -> (text1.length() > 0 && text2.length() > 0))
                .compose(bindToLifecycle())
                .subscribe(aBoolean -> updateLoginButton(aBoolean));
    }

    private void updateLoginButton(Boolean canSubmit) throws Exception {
        loginBtn.setEnabled(canSubmit);
        // The background is swapped along with the enabled flag, so the disabled look always
        // follows the same boolean.
        loginBtn.setBackgroundResource(canSubmit ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
    }

    private void addTextWatchers() {
        TextWatcher accountTextWatcher = TextFilterWatcher.create(1, accountEdit);
        TextWatcher passwordTextWatcher = TextFilterWatcher.create(1, passwordEdit);
        accountEdit.addTextChangedListener(accountTextWatcher);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
    }

    /**
     * The event content is ignored, so any post on the "login" tag closes the screen.
     */
    private void finishOnLogin(Event event) throws Exception {
        finish();
    }
}
