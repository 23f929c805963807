/*
 * Runs a second-step registration form for a phone number that was passed in through the static
 * phoneNum. intentActivity must set phoneNum before launching the screen; if it is empty, initView
 * shows a toast and closes the screen one second later. The card type is chosen from a picker and
 * sent as a numeric code. On submit the form is checked field by field, and the values go straight
 * to LoginModel.registerUser. There is no presenter; onRegisterResult reports the result and, on
 * success, sends the card number to MessageModel and closes the screen.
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

import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.mvp.UserRegisterEntity;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.component.message.MessageModel;

/**
 * 用户注册
 */
public class JSRegisterSecondActivity extends BaseActivity {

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

    /**
     * Static handoff from intentActivity to initView. Because it is static, it keeps the last
     * number across launches until the next intentActivity call replaces it.
     */
    public static String phoneNum = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_js_register_second;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        top_title_tv.setText("用户注册");
        if (StringUtils.isNullOrEmpty(phoneNum)) {
            ToastUtils.showToast("手机号获取异常");
            // The one-second delay leaves time for the error toast before the screen closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    JSRegisterSecondActivity.this.finish();
                }
            }, 1000);
        } else {
            phone_tv.setText(phoneNum);
        }
        StatusBarUtils.setStatusBarLightMode(this, false);
        statusbar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
        top_back_iv.setOnClickListener(this::onBackClick);
        //证件类型
        cardtype_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker labels match, in order, the strings that getCardTypeCode translates
                // into codes 1 to 7.
                cn.qqtheme.framework.picker.OptionPicker picker = new cn.qqtheme.framework.picker.OptionPicker(JSRegisterSecondActivity.this,new String[]{"身份证","护照","港澳通行证","台湾通行证","香港身份证","澳门身份证","台湾身份证"});
                picker.setOffset(2);
                picker.setSelectedIndex(0);
                picker.setTextSize(14);
                picker.setTextColor(Color.parseColor("#333333"));
                picker.setOnOptionPickListener(new cn.qqtheme.framework.picker.OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String value) {
                        cardtype_tv.setText(value);
                    }
                });
                picker.show();

            }
        });
        //注册
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegister();
            }
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    //开始注册
    private void submitRegister() {
        // The checks stop at the first empty or invalid field. The card type counts as unchosen
        // when it still shows the "请选择证件类型" prompt.
        String loginName = loginname_et.getEditableText().toString();
        String userName = username_et.getEditableText().toString();
        String cardType = cardtype_tv.getText().toString();
        String cardNum = cardnum_et.getEditableText().toString();
        String password = password_et.getEditableText().toString();
        String pwd_confirm = password_confirm_et.getEditableText().toString();

        if(StringUtils.isNullOrEmpty(loginName)){
            ToastUtils.showToast("请输入手机号/身份证号");
        }else if(StringUtils.isNullOrEmpty(userName)){
            ToastUtils.showToast("请输入姓名");
        }else if(StringUtils.isNullOrEmpty(cardType)
                ||"请选择证件类型".equals(cardType)){
            ToastUtils.showToast("请选择证件类型");
        }else if(StringUtils.isNullOrEmpty(cardNum)){
            ToastUtils.showToast("请输入证件号码");
        }else if(StringUtils.isNullOrEmpty(password)){
            ToastUtils.showToast("请输入密码");
        }else if(StringUtils.isNullOrEmpty(pwd_confirm)){
            ToastUtils.showToast("请再次输入密码");
        }else if(!pwd_confirm.equals(password)){
            ToastUtils.showToast("两次密码输入不一致");
        }else {
            // The entity slots are filled as follows: phone gets the login name, phoneCode gets
            // the password, address gets phoneNum, userName gets the name, email gets the
            // card-type code, and avatar gets the card number. onRegisterResult reads the card
            // number back from avatar.
            UserRegisterEntity registerEntity = new UserRegisterEntity();
            registerEntity.setPhone(loginName);
            registerEntity.setPhoneCode(password);
            registerEntity.setAddress(phoneNum);
            registerEntity.setUserName(userName);
            registerEntity.setEmail(getCardTypeCode(cardType));
            registerEntity.setAvatar(cardNum);

            // An exception thrown while setting up the call is only printed. The user sees no
            // message in that case.
            try {
                LoginModel loginModel = new LoginModel();
                loginModel.registerUser(registerEntity, (isSuccess, data)->{
                    onRegisterResult(registerEntity, isSuccess, data);


                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    public static void intentActivity(Activity act,String num){
        phoneNum = num;
        Intent intent = new Intent(act, JSRegisterSecondActivity.class);
        act.startActivity(intent);
    }

    /**
     * Maps a picker label to its code string. For example, "护照" returns "2"; any text that is not
     * in the list falls back to "1".
     */
    private String getCardTypeCode(String cardType){
        String type = "1";
        //1身份证,2护照 ,3 港澳通行证 4 台湾通行证 5 香港身份证 6 澳门身份证,7 台湾身份证
        if("身份证".equals(cardType)){
            type = "1";
        }else if("护照".equals(cardType)){
            type = "2";
        }else if("港澳通行证".equals(cardType)){
            type = "3";
        }else if("台湾通行证".equals(cardType)){
            type = "4";
        }else if("香港身份证".equals(cardType)){
            type = "5";
        }else if("澳门身份证".equals(cardType)){
            type = "6";
        }else if("台湾身份证".equals(cardType)){
            type = "7";
        }

        return type;
    }
    private void showMessage(String address) {
       MessageModel messageModel = new MessageModel();
      messageModel.reportUserDataByCard(address);
    }

    private void onRegisterResult(UserRegisterEntity registerEntity,boolean isSucess, Object data) {
        // On success it shows the message only when the data is a String, reports the card number,
        // and closes the screen. On failure it shows the message and keeps the form open for
        // another try.
        if (isSucess) {
            if (data instanceof String) {
                ToastUtils.showToast((String) data);
            }
            showMessage(registerEntity.getAvatar());
            finish();

        } else {

            if (data instanceof String) {
                ToastUtils.showToast((String) data);
            }
        }
    }

}
