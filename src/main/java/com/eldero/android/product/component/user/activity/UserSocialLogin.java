/*
 * Signs the user in through a social platform. A platform button calls loginWithPlatform, which
 * shows a wait dialog when it can and asks UserPresenter to authorize; successed and failed then
 * close the dialog. The launching intent may name an activity class in this app and a bundle for
 * it. On success, that activity is started with the bundle passed on, and this screen finishes
 * either way. The contract's account, password and nickname getters, and getCode, return null,
 * since this screen collects no typed input.
 */
package com.eldero.android.product.component.user.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.component.user.UserContract;
import com.eldero.android.product.component.user.UserPresenter;

public class UserSocialLogin extends BaseActivity<UserPresenter> implements UserContract.View {
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    /**
     * Class name of the activity to open after a successful login; null or empty means the screen
     * just closes.
     */
    private String tragetName;
    private Bundle tragetBundle;
    private ProgressDialog mProgressDialog;
    @Override
    protected int getContentViewId() {
        return R.layout.user_social_login;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        tragetName = intent.getStringExtra("tragetName");
        tragetBundle = intent.getBundleExtra("tragetBundle");
    }

    @Override
    protected void initView() {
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
    }

    @Override
    public void successed() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // tragetName is used as the class name inside this app's own package, and the bundle
        // travels under the same "tragetBundle" key it arrived with.
        if (tragetName != null && !"".equals(tragetName)) {
            Intent intent = new Intent();
            ComponentName tragetComponent = new ComponentName(getPackageName(), tragetName);
            intent.setComponent(tragetComponent);
            intent.putExtra("tragetBundle", tragetBundle);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void failed(String msg) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // A null or empty message closes the dialog without a toast.
        if (msg == null || "".equals(msg)) {
            return;
        }
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public String getAccount() {
        return null;
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public String getNickname() {
        return null;
    }

    public String getCode() {
        return null;
    }

    public void wechatClick(View v) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, so
            // the catch block shows the same not-installed toast as this null check.
            if (getPackageManager().getPackageInfo("com.tencent.mm", 0) == null) {
                ToastUtils.showResToast(R.string.userlogin_install_noapp);
            } else {
                loginWithPlatform(Wechat.NAME, "5");
            }
        } catch (Exception e) {
            ToastUtils.showResToast(R.string.userlogin_install_noapp);
        }
    }

    public void sinaClick(View v) {

    }

    public void qqClick(View v) {
        // Unlike wechatClick, there is no install check before authorizing.
        loginWithPlatform(QQ.NAME, "2");
    }

    private void loginWithPlatform(String platform, String type) {
        // The dialog is shown only while this window has focus, but authorization is requested
        // either way, so mProgressDialog can be null; successed and failed check for that.
        if (hasWindowFocus()) {
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait));
            // A touch outside dismisses the dialog; nothing here cancels the authorization request
            // when that happens.
            mProgressDialog.setCanceledOnTouchOutside(true);
        }
        presenter.authorizePlatform(platform, type);
    }
}
