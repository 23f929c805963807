/*
 * Third step of a legal-person registration. intentActivity hands over a UserRegisterEntity whose
 * user name is shown, and the form collects a login name, phone, card type, card number and a
 * password typed twice. On submit, submitRegister checks the fields in a fixed order and stops at
 * the first failure with a toast. It then copies the values into a fresh entity, with cardTypeCode
 * turning the picked label into a code, and sends it through LoginModel.registerCorUser. A success
 * callback reports the card number through MessageModel and closes the screen; a failure leaves it
 * open for another try.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.eldero.android.product.component.message.MessageModel;

public class FrRegisterThirdActivity extends BaseActivity {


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
    @BindView(R.id.cardtype_tv)
    TextView cardtype_tv;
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
    private Bundle bundle;
    /**
     * Starts as an empty entity, so it stays non-null when the screen is launched without the
     * outer bundle; initView may replace it, and submitRegister reads only its user name.
     */
    private UserRegisterEntity userEntity = new UserRegisterEntity();
    /**
     * Keys for the nested extras: intentActivity puts the entity into a Bundle under USERENTITY
     * and that Bundle into the Intent under BUNDLE_USERENTITY, and initView unpacks them in the
     * same order, so both sides must keep the same pair.
     */
    public static final String USERENTITY = "USERENTITY";
    public static final String BUNDLE_USERENTITY = "BUNDLE_USERENTITY";//启动携带
    @Override
    protected void initView() {
        top_title_tv.setText("法人注册");
        StatusBarUtils.setLightMode(this,false);
        statusbar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
        top_back_iv.setOnClickListener(this::goBack);

        // Both the outer bundle and the parcelled entity are checked, and username_tv is filled
        // only when both exist.
        bundle = getIntent().getBundleExtra(BUNDLE_USERENTITY);
        if(null!=bundle){
            userEntity = bundle.getParcelable(USERENTITY);
            if(null!=userEntity){
                username_tv.setText(userEntity.getUserName());
            }
        }

        StatusBarUtils.setLightMode(this,false);
        //证件类型选择
        cardtype_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The option order matches the codes in cardTypeCode, so the first item maps to 1
                // and the last to 7; only the chosen label is kept, not its index.
                OptionPicker picker = new OptionPicker(FrRegisterThirdActivity.this,new String[]{"身份证","护照","港澳通行证","台湾通行证","香港身份证","澳门身份证","台湾身份证"});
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

        //提交注册
        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegister();
            }
        });
    }

    //submit register
    private void submitRegister() {
        String loginName = loginname_et.getEditableText().toString();
        String phoneNum = phone_et.getEditableText().toString();

        String cardType = cardtype_tv.getText().toString();
        String cardNum = cardnum_et.getEditableText().toString();

        String pwd1 = password_et.getEditableText().toString();
        String pwd2 = password_confirm_et.getEditableText().toString();

        // The checks run in the order below, so when several fields are blank the user sees only
        // the first toast; for example, a blank login name hides a blank phone.
        if(StringUtils.isEmpty(loginName)){
            ToastUtils.showToast("请输入用户名");
            return;
        }
        if(StringUtils.isEmpty(phoneNum)){
            ToastUtils.showToast("请输入手机号码");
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
            ToastUtils.showToast("请输入密码");
            return;
        }
        if(StringUtils.isEmpty(pwd2)){
            ToastUtils.showToast("请再次输入密码");
            return;
        }
        // Exact string comparison, so "abc" and "abc " differ and stop here.
        if(!pwd2.equals(pwd1)){
            ToastUtils.showToast("两次密码输入不一致");
            return;
        }

        //开始注册，提交服务器

        UserRegisterEntity commitUserRegisterEntity = new UserRegisterEntity();
        // The setter names do not describe the values they carry here; the trailing comments give
        // each value's meaning, and only the user name comes from the entity passed in.
        commitUserRegisterEntity.setUserName(userEntity.getUserName());
        commitUserRegisterEntity.setPhone(loginName);//用户登录名
        commitUserRegisterEntity.setAddress(phoneNum);//手机号
        commitUserRegisterEntity.setEmail(cardTypeCode(cardType));//证件类型代码1：身份证2：护照3：港澳通行证4：台湾通行证5：香港身份证6：澳门身份证7：台湾身份证
        commitUserRegisterEntity.setAvatar(cardNum);//证件号码
        commitUserRegisterEntity.setPhoneCode(pwd1);//登录密码
        //注册

        try {
            // The callback gets a success flag and a payload; a String payload is toasted in both
            // branches, but only on success is the card number reported and the screen closed.
            new LoginModel().registerCorUser(commitUserRegisterEntity,(falg,t) ->{
                        if(falg){
                            if (t instanceof String) {
                                ToastUtils.showToast((String) t);
                            }
                            // getAvatar returns the card number set above, so the report is keyed
                            // by card number.
                            showMessage(commitUserRegisterEntity.getAvatar());
                            finish();
                        }else{
                            if (t instanceof String) {
                                ToastUtils.showToast((String) t);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            // Exceptions thrown while issuing the request are only printed, so the form stays as
            // it is with no toast.
            e.printStackTrace();
        }



    }

    /**
     * The name parameter receives the card number and hands it to
     * MessageModel.reportUserDataByCard; its result is not used here.
     */
    private void showMessage(String name){
        MessageModel messageModel = new MessageModel();//创建Model对象
        messageModel.reportUserDataByCard(name);//上传注册人信息(证件号码)
    }



    /**
     * Launches this screen with the entity nested in a Bundle; initView reads the user name only
     * from that bundle, so a bare Intent shows no name.
     */
    public static void intentActivity(Activity mActivity, UserRegisterEntity mUserEntity) {

        Bundle mBundle = new Bundle();
        mBundle.putParcelable(USERENTITY, mUserEntity);
        Intent mIntent = new Intent(mActivity, FrRegisterThirdActivity.class);
        mIntent.putExtra(BUNDLE_USERENTITY, mBundle);
        mActivity.startActivity(mIntent);
    }

    /**
     * Matches exact label text, so "护照" gives "2"; any other text, including an empty one, falls
     * back to "1", the same as the first option.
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
        return R.layout.activity_fr_register_third;
    }

    @Override
    public void showEmptyView() {

    }


    @Override
    public void setPresenter() {

    }

    @Override
    public void toastMessage(String message) {

    }

    private void goBack(View view){
        finish();
    }
}
