/*
 * Second step of password recovery. It shows the real name passed from the first step, then
 * collects a login name, card number, phone number and a new password typed twice. It submits them
 * through LoginModel.registerCorUserWithModify. The entity arrives as a Parcelable inside a Bundle
 * extra, and initView unpacks it to fill the read-only name view. A successful reply closes the
 * screen, and a String payload is shown as a toast on success or failure.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.appproject.jsszgh.login.mvp.UserRegisterEntity;
import com.eldero.android.product.base.BaseActivity;

/**
 * 忘记密码第二步
 */

public class FrForgetPwdSecondActivity extends BaseActivity {

    /**
     * These fields are assigned directly by FrForgetPwdSecondActivity_ViewBinding, so they must
     * stay non-private.
     */
    @BindView(R.id.status_view)
    View statusbar;
    @BindView(R.id.top_back_iv)
    ImageView top_back_iv;
    @BindView(R.id.top_title_tv)
    TextView top_title_tv;
    @BindView(R.id.loginname_et)
    EditText loginname_et;
    @BindView(R.id.username_tv)
    TextView username_tv;
    @BindView(R.id.cardnum_et)
    EditText cardnum_et;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.password_confirm_et)
    EditText password_confirm_et;
    @BindView(R.id.submit_tv)
    TextView submit_tv;

    /**
     * BUNDLE_USERENTITY names the Bundle extra on the Intent, and USERENTITY names the Parcelable
     * inside it. intentActivity and initView must use the same pair.
     */
    public static final String BUNDLE_USERENTITY = "BUNDLE_USERENTITY";
    public static final String USERENTITY = "USERENTITY";

    private Bundle bundle;
    /**
     * Starts as an empty entity. initView replaces it with the received one, which is null if the
     * Bundle lacks that key.
     */
    private UserRegisterEntity userEntity = new UserRegisterEntity();

    /**
     * The entity must be Parcelable, and it is wrapped in its own Bundle instead of being put on
     * the Intent directly.
     */
    public static void intentActivity(Activity activity, UserRegisterEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(USERENTITY,entity);

        Intent intent = new Intent(activity, FrForgetPwdSecondActivity.class);
        intent.putExtra(BUNDLE_USERENTITY,bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fr_forget_second;
    }

    @Override
    public void setPresenter() {

    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getBundleExtra(BUNDLE_USERENTITY);
        this.bundle = bundle;
        // With no Bundle or no entity, the name view stays empty. submitNewPassword then sends an
        // empty user name, because no check covers that view.
        if(bundle != null){
            UserRegisterEntity userEntity = bundle.getParcelable(USERENTITY);
            this.userEntity = userEntity;
            if(userEntity != null){
                username_tv.setText(userEntity.getUserName());
            }
        }

        top_title_tv.setText("密码找回");
        StatusBarUtils.setLightMode(this, false);
        statusbar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
        top_back_iv.setOnClickListener((v) -> goBack(v));
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNewPassword();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String info) {

    }

    /**
     * The name comes from the read-only view, not from an input. Checks stop at the first failure:
     * login name, card presence, card format, phone, password, confirmation, then equality. For
     * example, "abc123" and "abc124" reach the last check and get the mismatch toast.
     */
    private void submitNewPassword(){
        String loginname = loginname_et.getEditableText().toString();
        String username = username_tv.getText().toString();
        String cardnum = cardnum_et.getEditableText().toString();
        String phone = phone_et.getEditableText().toString();
        String password = password_et.getEditableText().toString();
        String password_confirm = password_confirm_et.getEditableText().toString();
        if(StringUtils.isEmpty(loginname)){
            ToastUtils.showShort("请输入用户名");
            return;
        }
        if(StringUtils.isEmpty(cardnum)){
            ToastUtils.showShort("请输入身份证号码");
            return;
        }
        if(!StringUtils.isIdCard(cardnum)){
            ToastUtils.showShort("请输入正确的身份证号码");
            return;
        }
        if(StringUtils.isEmpty(phone)){
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if(StringUtils.isEmpty(password)){
            ToastUtils.showShort("请输入新密码");
            return;
        }
        if(StringUtils.isEmpty(password_confirm)){
            ToastUtils.showShort("请再次输入密码");
            return;
        }
        if(!password_confirm.equals(password)){
            ToastUtils.showShort("两次密码输入不一致");
            return;
        }
        // Field mapping: phone holds the login name, phoneCode the new password, address the phone
        // number, and avatar the card number.
        UserRegisterEntity entity = new UserRegisterEntity();
        entity.setPhone(loginname);
        entity.setPhoneCode(password);
        entity.setAddress(phone);
        entity.setUserName(username);
        entity.setAvatar(cardnum);
        // An exception while issuing the request is only logged, and the user sees no toast.
        try {
            new LoginModel().registerCorUserWithModify(entity,(result,data)->{
                handleResetResult(result,data);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    private void goBack(View v) {
        finish();
    }

    /**
     * Only success finishes the screen, so after a failed reset the entered values stay for
     * another try.
     */
    private void handleResetResult(boolean result, Object data){
        if(result){
            if(data instanceof String){
                ToastUtils.showShort((String) data);
            }
            finish();
        }else{
            if(data instanceof String){
                ToastUtils.showShort((String) data);
            }
        }
    }


}
