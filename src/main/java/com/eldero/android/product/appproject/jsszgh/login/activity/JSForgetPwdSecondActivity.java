/*
 * Second step of password recovery. The phone verified on the first screen arrives through the
 * static phoneNum, which intentActivity sets before starting this activity. The form collects a
 * login name (phone or identity number), a name, card type, card number and a new password typed
 * twice. submitReset checks these in order and stops at the first failure with a toast. It then
 * builds a UserRegisterEntity, with the card type turned into a code, and sends it through
 * LoginModel.modifyUser; onResetResult shows any String reply and closes the screen only on
 * success.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.appproject.jsszgh.login.mvp.UserRegisterEntity;
import com.eldero.android.product.base.BaseActivity;

public class JSForgetPwdSecondActivity extends BaseActivity {


    /**
     * Static, so the value outlives any one launch and is shared by every instance in the process;
     * starting this activity without intentActivity reuses the last value or the empty default.
     */
    public static String phoneNum = "";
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
    @BindView(R.id.cardtype_tv)
    TextView cardtype_tv;
    @BindView(R.id.cardnum_et)
    EditText cardnum_et;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.password_et)
    EditText password_et;
    @BindView(R.id.password_confirm_et)
    EditText password_confirm_et;
    @BindView(R.id.submit_tv)
    TextView submit_tv;

    @Override
    protected void initView() {
        top_title_tv.setText("密码找回");
        submit_tv.setText("提交");
        // With no phone, the screen shows a toast and closes 1000 ms later; initView still wires
        // the rest of the views in the meantime.
        if (StringUtils.isEmpty(phoneNum))  {
            ToastUtils.showToast("手机号获取异常");
            // Handler() with no arguments posts to the looper of the thread running initView.
            new Handler().postDelayed(this::finishActivity,1000);
        } else {
            phone_tv.setText(phoneNum);
        }

        StatusBarUtils.setLightMode(this,false);
        statusbar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
        top_back_iv.setOnClickListener(this::goBack);

        //证件类型选择
        cardtype_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The option order matches the codes in cardTypeCode, from 1 for the first item to
                // 7 for the last; only the chosen label is stored, in cardtype_tv.
                OptionPicker picker = new OptionPicker(JSForgetPwdSecondActivity.this,new String[]{"身份证","护照","港澳通行证","台湾通行证","香港身份证","澳门身份证","台湾身份证"});
                picker.setOffset(2);
                picker.setSelectedIndex(0);
                picker.setTextSize(14);
                picker.setTextColor(Color.parseColor("#333333"));
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener(){
                    @Override
                    public void onOptionPicked(String province) {
                        cardtype_tv.setText(province);
                    }
                });
                picker.show();
            }
        });

        //提交
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitReset();
            }
        });
    }

    private void finishActivity(){
        finish();
    }

    //submit reset
    private void submitReset() {
        String loginName = loginname_et.getEditableText().toString();
        String userName = username_et.getEditableText().toString();

        String cardType = cardtype_tv.getText().toString();
        String cardNum = cardnum_et.getEditableText().toString();

        String pwd1 = password_et.getEditableText().toString();
        String pwd2 = password_confirm_et.getEditableText().toString();


        if (StringUtils.isEmpty(loginName)){
            ToastUtils.showToast("请输入手机号/身份证号");
            return;
        }
        if(StringUtils.isEmpty(userName)) {
            ToastUtils.showToast("请输入姓名");
            return;
        }
        // The prompt text counts the same as an empty value.
        if(StringUtils.isEmpty(cardType) || "请选择证件类型".equals(cardType)){
            ToastUtils.showToast("请选择证件类型");
            return;
        }

        if(StringUtils.isEmpty(cardNum)){
            ToastUtils.showToast("请输入证件号码");
            return;
        }

        if(StringUtils.isEmpty(pwd1)){
            ToastUtils.showToast("请输入新密码");
            return;
        }
        if(StringUtils.isEmpty(pwd2)){
            ToastUtils.showToast("请再次输入密码");
            return;
        }
        // Exact comparison, so "abc" and "abc " differ and stop here.
        if(!pwd2.equals(pwd1)){
            ToastUtils.showToast("两次密码输入不一致");
            return;
        }


        //开始，提交服务器
        UserRegisterEntity commitUserRegisterEntity = new UserRegisterEntity();
        // Two numbers go out: the typed login name in the phone slot and the verified phoneNum in
        // the address slot; the setter names follow the entity, not the values.
        commitUserRegisterEntity.setPhone(loginName);//手机号/身份证号
        commitUserRegisterEntity.setPhoneCode(pwd1);//密码
        commitUserRegisterEntity.setAddress(phoneNum);//手机号
        commitUserRegisterEntity.setUserName(userName);//姓名
        commitUserRegisterEntity.setEmail(cardTypeCode(cardType));//证件类型代码1：身份证2：护照3：港澳通行证4：台湾通行证5：香港身份证6：澳门身份证7：台湾身份证
        commitUserRegisterEntity.setAvatar(cardNum);//证件号码
        //重置密码
        try {
            new LoginModel().modifyUser(commitUserRegisterEntity,(flag,t) -> onResetResult(flag,t));
        } catch (Exception e) {
            // Exceptions thrown while issuing the request are only printed, with no toast.
            e.printStackTrace();
        }


    }

    /**
     * A non-String payload shows nothing; on failure the form keeps its input for another try.
     */
    private void onResetResult(boolean flag,Object t){
        if(flag){
            if (t instanceof String) {
                ToastUtils.showToast((String) t);
            }
            finish();
        }else{
            if (t instanceof String) {
                ToastUtils.showToast((String) t);
            }
        }
    }

    /**
     * Writes the static field before starting, so the new instance's initView sees this phone.
     */
    public static void intentActivity(Activity mActivity, String phoneNum) {

        JSForgetPwdSecondActivity.phoneNum = phoneNum;
        Intent mIntent = new Intent(mActivity, JSForgetPwdSecondActivity.class);
        mActivity.startActivity(mIntent);
    }

    /**
     * Matches exact label text, so "香港身份证" gives "5"; unmatched text falls back to "1".
     */
    private String cardTypeCode(String cardType){
        String typeCode = "1";
        if("身份证".equals(cardType)){
            typeCode = "1";
        } else if ("护照".equals(cardType)){
            typeCode = "2";
        } else if ("港澳通行证".equals(cardType)){
            typeCode = "3";
        } else if ("台湾通行证".equals(cardType)){
            typeCode = "4";
        } else if ("香港身份证".equals(cardType)){
            typeCode = "5";
        } else if ("澳门身份证".equals(cardType)){
            typeCode = "6";
        } else if ("台湾身份证".equals(cardType)){
            typeCode = "7";
        }
        return typeCode;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_js_forget_second;
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {

    }



    private void goBack(View view){
        finish();
    }

    @Override
    public void setPresenter() {

    }
}
