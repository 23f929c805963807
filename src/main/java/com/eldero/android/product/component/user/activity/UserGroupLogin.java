/*
 * Login screen offering account-and-password login, QQ and WeChat authorization, and links to
 * registration and password reset. It is the view for UserPresenter, which is created in
 * setPresenter, reads input through getAccount and getPassword, and gets results through
 * successed, failed and showInputError. Each request start creates mProgressDialog. Every result
 * callback and onResume dismisses it. A "login" event on RxBus also closes the screen.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmEditText;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.Event;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.user.UserContract;
import com.eldero.android.product.component.user.UserPresenter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

public class UserGroupLogin extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_login_account)
    JmEditText accountEdit;
    @BindView(R.id.user_login_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_login_btn)
    Button loginBtn;

    /**
     * Stays null until the first login or authorization attempt, hence the null check before every
     * dismiss.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.user_group_login;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // Any event posted under the "login" tag finishes this screen. The subscription goes
        // through bindToLifecycle and its Disposable is not kept, hence the CheckResult
        // suppression.
        RxBus.getInstance().observeTag("login")
                .compose(bindToLifecycle())
                .subscribe(this::onLoginEvent);
    }

    @Override
    protected void initView() {
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        observeLoginInput();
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
        // A null or empty message only closes the dialog and shows no toast.
        if (msg != null && !"".equals(msg)) {
            ToastUtils.showToast(msg);
        }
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
        // Callers get null here, not the empty string the phone login screen returns.
        return null;
    }

    @Override
    public String getNickname() {
        return null;
    }

    public void loginClick(View view){
        // The dialog is shown before the request so that successed, failed, showInputError or
        // onResume can dismiss it. Tapping outside closes only the dialog, not the request.
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
        mProgressDialog.setCanceledOnTouchOutside(true);
        presenter.login("1");
    }

    public void registerClick(View view){
        startActivity(new Intent(this,UserPhoneRegisterOne.class));
    }

    /**
     * 更新（重置）密码
     */
    public void updatepassClick(View view){
        // Reset needs an account that passes StringUtils.isPhoneNumber. Otherwise the phone-format
        // toast shows and no screen opens.
        if (!StringUtils.isPhoneNumber(getAccount())) {
            showInputError();
            return;
        }
        // The phoneStr extra switches UserPhoneRegisterOne into reset mode, with the number
        // prefilled and locked and the send-code button enabled at once.
        startActivity(new Intent(this,UserPhoneRegisterOne.class).putExtra("phoneStr",getAccount()));
    }

    //新浪登录
    public void sinaClick(View view){

    }

    //企鹅登录
    public void qqClick(View view){
        thirdPartyLogin(QQ.NAME,"2");
    }

    //微信登录
    public void wechatClick(View view){
        try {
            // getPackageInfo throws NameNotFoundException when the WeChat package is absent, so
            // the catch block shows the not-installed toast in that case.
            if (getPackageManager().getPackageInfo("com.tencent.mm", 0) == null) {
                ToastUtils.showToastRes(R.string.userlogin_install_noapp);
            } else {
                thirdPartyLogin(Wechat.NAME,"5");
            }
        }catch (Exception e){
            ToastUtils.showToastRes(R.string.userlogin_install_noapp);
        }
    }

    //进入到第三方登录页面
    private void thirdPartyLogin(String platName,String type){
        // A dialog is created only while the window has focus. Without focus, authorization still
        // starts and mProgressDialog keeps its previous value.
        if(hasWindowFocus()){
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
            mProgressDialog.setCanceledOnTouchOutside(true);
        }
        presenter.authorizePlatform(platName,type);
    }

    /**
     * 根据输入是否可以点击登录
     */
    @SuppressLint("CheckResult")
    private void observeLoginInput() {
        // combineLatest emits only after both fields have emitted, and textChanges emits the
        // current text on subscribe, so the button state is set at once, starting false for empty
        // fields. Example: an 11-character account with a 1-character password gives true, and a
        // 10-character account gives false.
        Observable.combineLatest(
                RxTextView.textChanges(accountEdit),
                RxTextView.textChanges(passwordEdit),
                //返回按钮是否可用
                (accountAction, passwordAction) -> accountAction.length() == 11
                        && passwordAction.length() > 0)
                .compose(bindToLifecycle())
                .subscribe(this::updateLoginButton);
    }

    private void updateLoginButton(Boolean isAvailable) throws Exception {
        loginBtn.setEnabled(isAvailable);
        loginBtn.setBackgroundResource(isAvailable ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any dialog still showing whenever the screen returns to the foreground, whether
        // or not a result arrived.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void onLoginEvent(Event event) throws Exception {
        finish();
    }
}
