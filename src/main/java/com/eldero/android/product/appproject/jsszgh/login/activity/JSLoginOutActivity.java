/*
 * Runs the account-deregistration screen. Pressing submit shows a confirmation dialog, and
 * confirming calls LoginModel.logoutAccount with the current user's token. On success a notice
 * dialog appears, MessageModel.updateUserTokenStatus is called with the user's uuid, and only
 * after the user confirms the notice is the local login cleared with LoginModel.logout and the
 * screen closed. On failure the returned result is shown as the dialog message and the screen
 * stays open.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.widget.dialog.ConfirmDialog;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.component.message.MessageModel;
import com.eldero.android.product.component.user.UserInfoBean;

public class JSLoginOutActivity extends BaseActivity {
    @BindView(R.id.status_view)
    View statusbar;
    @BindView(R.id.top_back_iv)
    ImageView top_back_iv;
    @BindView(R.id.top_title_tv)
    TextView top_title_tv;
    @BindView(R.id.submit_tv)
    TextView submit_tv;

    /**
     * Starts the screen with no extras, so everything it needs is read from LoginModel when the
     * user confirms.
     */
    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, JSLoginOutActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_js_loginout;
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

    /**
     * Sizes the status view to the status bar height and sets the title and button texts before
     * wiring the two click handlers.
     */
    @Override
    protected void initView() {
        StatusBarUtils.setLightStatusBar(this,false);
        statusbar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
        top_title_tv.setText("注销申请");
        submit_tv.setText("申请注销");
        top_back_iv.setOnClickListener(this::onBackClick);
        submit_tv.setOnClickListener(this::showLogoutConfirm);
    }

    /**
     * The dialog is not cancelable, so it closes only through a button; the negative button does
     * nothing else, leaving the account untouched.
     */
    private void showLogoutConfirm(View view) {
        new ConfirmDialog.Builder(this)
                .setTitle("注销")
                .setMessage("注销将不可恢复，确定注销吗？")
                .setPositiveButton("确定", this::doLogout)
                .setNegativeButton("取消", (i, s1, s2) -> {

                })
                .setCancelable(false)
                .show();

    }

    /**
     * The current user is read once and captured in the callback, so the same bean supplies both
     * the token sent here and the uuid used on success. An exception thrown while starting the
     * request, including one from reading the token, is only printed, and no dialog appears.
     */
    private void doLogout(int i, String s1, String s2) {
        UserInfoBean userInfoBean = new LoginModel().getCurrentUser();
        try {
            new LoginModel().logoutAccount(userInfoBean.getToken(),(isSuccess, result) -> {
                onLogoutResult(userInfoBean, isSuccess, result);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the token status is updated right after the notice is shown, without waiting for
     * the user to confirm it. The failure branch casts result to CharSequence, so a failing call
     * must deliver text.
     */
    private void onLogoutResult(UserInfoBean userInfoBean, boolean isSuccess, Object result) {
        if (isSuccess) {
            new ConfirmDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("账号注销成功")
                    .setPositiveButton("确定", this::onLogoutConfirmed)
                    .setCancelable(false)
                    .show();
            MessageModel messageModel = new MessageModel();
            messageModel.updateUserTokenStatus(userInfoBean.getUuid());

            return;
        }

        new ConfirmDialog.Builder(this)
                .setTitle("提示")
                .setMessage((CharSequence) result)
                .setPositiveButton("确定",  new ConfirmDialog.Builder.MessageDialogClickListener() {
                    @Override
                    public void onClick(int dialogPosition, String dialogTag, String dialogStrTag) {

                    }
                })
                .setCancelable(false)
                .show();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Clears the local login state before finishing, so the session is gone even though the screen
     * closes right after.
     */
    private void onLogoutConfirmed(int i, String s1, String s2) {
        LoginModel loginModel = new LoginModel();
        loginModel.logout();
        finish();
    }
}
