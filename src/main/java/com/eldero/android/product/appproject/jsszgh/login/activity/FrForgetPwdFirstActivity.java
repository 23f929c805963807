/*
 * First step of password recovery. It collects a login name, real name and ID card number, checks
 * them locally, then asks LoginModel.checkRealNameUser whether they match. On a successful reply
 * carrying a String, it starts FrForgetPwdSecondActivity with the same entity. A successful reply
 * closes this screen, and a failed one shows the server's String message. No state is shared
 * beyond the bound views.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.app.Activity;
import android.content.Intent;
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
 * 忘记密码第一步
 */

public class FrForgetPwdFirstActivity extends BaseActivity {

    /**
     * These fields are assigned directly by FrForgetPwdFirstActivity_ViewBinding, so they must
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
    @BindView(R.id.username_et)
    EditText username_et;
    @BindView(R.id.cardnum_et)
    EditText cardnum_et;
    @BindView(R.id.submit_tv)
    TextView submit_tv;


    public static void intentActivity(Activity activity) {
        Intent intent = new Intent(activity, FrForgetPwdFirstActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fr_forget_first;
    }

    @Override
    public void setPresenter() {

    }

    @Override
    protected void initView() {
        top_title_tv.setText("密码找回");
        StatusBarUtils.setLightMode(this, false);
        statusbar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
        top_back_iv.setOnClickListener((v) -> goBack(v));
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAccountInfo();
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
     * Checks stop at the first failure: real name, login name, card presence, then card format.
     * The entity puts the login name in phone and the card number in avatar, and
     * FrForgetPwdSecondActivity receives it in that shape.
     */
    private void submitAccountInfo(){
        String loginname = loginname_et.getEditableText().toString();
        String username = username_et.getEditableText().toString();
        String cardnum = cardnum_et.getEditableText().toString();
        if(StringUtils.isEmpty(username)){
            ToastUtils.showShort("请输入您的姓名");
            return;
        }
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
        UserRegisterEntity entity = new UserRegisterEntity();
        entity.setPhone(loginname);
        entity.setUserName(username);
        entity.setAvatar(cardnum);
        // The toast in the catch covers only an exception raised while issuing the request. A
        // failed reply goes to handleCheckResult instead.
        try {
            new LoginModel().checkRealNameUser(entity,(result,data)->{
                handleCheckResult(entity,result,data);
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("校验失败，请稍后重试");
        }

    }


    private void goBack(View v) {
        finish();
    }

    /**
     * On success, only a String payload opens the second step, but the screen closes for any
     * payload. On failure, a String payload is shown as a toast, and other payloads give no
     * message.
     */
    private void handleCheckResult(UserRegisterEntity entity,boolean result, Object data){
        if(result){
            if(data instanceof String){
                FrForgetPwdSecondActivity.intentActivity(FrForgetPwdFirstActivity.this,entity);
                finish();
            }
            finish();
        }else{
            if(data instanceof String){
                ToastUtils.showShort((String) data);
            }
        }
    }

}
