/*
 * Phone-number login screen and view for UserPresenter. initView attaches text filters to both
 * fields and drives the login button's enabled state from their contents. It also routes toolbar
 * and click events through Rx streams to handlers that start login, registration or password
 * reset. Login may show a progress dialog, which each presenter callback and onResume dismisses. A
 * "login" event on RxBus also finishes the screen.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextWatcher;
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
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

/**
 * 用户登录
 */
public class UserPhoneLogin extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_login_account)
    JmEditText accountEdit;
    @BindView(R.id.user_login_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_login_btn)
    Button loginBtn;
    @BindView(R.id.user_register_txt)
    TextView registerBtn;
    @BindView(R.id.user_updatepass_txt)
    TextView updatePassBtn;

    /**
     * Stays null until the first login attempt made with window focus, hence the null checks
     * before every dismiss.
     */
    private ProgressDialog mProgressDialog;
    private TextWatcher accountTextWatcher;
    private TextWatcher passwordTextWatcher;

    @Override
    protected int getContentViewId() {
        return R.layout.user_phone_login;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // Any "login"-tagged event finishes the screen alongside successed. The Disposable is not
        // kept, hence the CheckResult suppression.
        RxBus.getInstance().observeTag("login")
                .compose(bindToLifecycle())
                .subscribe(this::onLoginEvent);
    }

    @Override
    protected void initView() {
        setupTextWatchers();
        observeLoginInput();
        bindClicks();

    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    public void successed() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        finish();
    }

    @Override
    public void failed(String msg) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // Unlike the group login screen, the message goes to the toast with no null or empty
        // check.
        ToastUtils.showToast(msg);
    }

    @Override
    public void showInputError() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        ToastUtils.showToastRes(R.string.user_phone_error);
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public String getAccount() {
        return accountEdit.getText().toString();
    }

    @Override
    public void showCode(String code) {
    }

    public String getCode() {
        // Returns an empty string rather than null, as this screen has no code field.
        return "";
    }

    @Override
    public String getNickname() {
        return "";
    }

    @SuppressLint("CheckResult")
    private void bindClicks() {
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        // Each click stream goes through bindToLifecycle, and the returned Disposables are not
        // kept.
        RxView.clicks(loginBtn)
                .compose(bindToLifecycle())
                .subscribe(this::onLoginClick);
        RxView.clicks(registerBtn)
                .compose(bindToLifecycle())
                .subscribe(this::onRegisterClick);
        RxView.clicks(updatePassBtn)
                .compose(bindToLifecycle())
                .subscribe(this::onUpdatePassClick);
    }

    /**
     * 根据输入是否可以点击登录
     */
    @SuppressLint("CheckResult")
    private void observeLoginInput() {
        // Both text streams emit their current text on subscribe, so combineLatest decides the
        // button state immediately. Example: account "12345678901" (11 characters) and password
        // "x" enable the button, and deleting one account digit disables it again.
        Observable.combineLatest(
                RxTextView.textChanges(accountEdit),
                RxTextView.textChanges(passwordEdit),
                //返回按钮是否可用
                (accountAction, passwordAction) -> accountAction.length() == 11
                        && passwordAction.length() > 0)
                .compose(bindToLifecycle())
                .subscribe(this::updateLoginButton);
    }

    private void setupTextWatchers() {
        // Both fields get a TextFilterWatcher created with the same argument 3, and the watchers
        // are kept in fields.
        accountTextWatcher = TextFilterWatcher.create(3, accountEdit);
        passwordTextWatcher = TextFilterWatcher.create(3, passwordEdit);

        accountEdit.addTextChangedListener(accountTextWatcher);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
    }

    /**
     * Enabled flag and background change together so the look always matches the state.
     */
    private void updateLoginButton(Boolean isAvailable) throws Exception {
        loginBtn.setEnabled(isAvailable);
        loginBtn.setBackgroundResource(isAvailable ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any dialog left showing when the screen returns to the foreground, even if no
        // result arrived.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void onLoginEvent(Event event) throws Exception {
        finish();
    }

    private void onLoginClick(Object o) throws Exception {

        // Without window focus no dialog is made, but login still starts and mProgressDialog keeps
        // its previous value.
        if(hasWindowFocus()){
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
            mProgressDialog.setCanceledOnTouchOutside(true);
        }

        presenter.login("1");
    }

    private void onRegisterClick(Object o) throws Exception {
        startActivity(new Intent(this, UserPhoneRegisterOne.class));
    }

    /**
     * 更新（重置）密码
     */
    private void onUpdatePassClick(Object o) throws Exception {
        // Reset needs an account that passes StringUtils.isPhoneNumber. Otherwise the phone-format
        // toast shows and no screen opens.
        if (!StringUtils.isPhoneNumber(getAccount())) {
            showInputError();
            return;
        }
        // The phoneStr extra puts UserPhoneRegisterOne into reset mode, with the number prefilled
        // and locked.
        startActivity(new Intent(this, UserPhoneRegisterOne.class).putExtra("phoneStr", getAccount()));
    }
}
