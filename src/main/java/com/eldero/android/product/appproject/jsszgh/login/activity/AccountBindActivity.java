/*
 * Collects a name, ID card number, phone number and SMS code, and uses them to link the unionid
 * held in a static field to an account. initView wires the listeners and a 60-second countdown on
 * the send button. Tapping send starts the countdown and requests a code; a good reply stores a
 * token and the phone number the code went to. Submitting checks the fields, verifies the code
 * with that token, and only after a passed check sends the bind request. Each network step
 * continues in a LoginModel callback. A progress dialog opened before verification is dismissed
 * when verification fails or when any bind reply arrives.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.ConfirmDialog;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.timer.SendCodeTimer;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.appproject.jsszgh.login.mvp.UserRegisterEntity;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.component.user.UserInfoBean;

import app.common.TipDialogs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：微信未绑定
 */

public class AccountBindActivity extends BaseActivity{

    /**
     * These fields are assigned directly by AccountBindActivity_ViewBinding, so they must stay
     * non-private and keep these ids.
     */
    @BindView(R.id.status_view)
    View statusbar;
    @BindView(R.id.top_back_iv)
    ImageView top_back_iv;
    @BindView(R.id.top_title_tv)
    TextView top_title_tv;
    @BindView(R.id.username_et)
    EditText username_et;
    @BindView(R.id.cardnum_et)
    EditText cardnum_et;
    @BindView(R.id.phone_et)
    EditText phone_et;
    @BindView(R.id.tb_protocol)
    ToggleButton tb_protocol;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.code_et)
    EditText code_et;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.submit_tv)
    TextView submit_tv;


    /**
     * This field is static, so intentActivity sets it before the screen starts, and initView and
     * handleVerifyResult read it later. A later launch overwrites it for any instance still open.
     */
    public static String unionid = "";
    /**
     * Mirrors the protocol toggle, and submitBind will not go on while it is false.
     */
    private boolean agreeProtocol = false;
    private SendCodeTimer smsCountDown;

    /**
     * Set only by an SMS reply whose resultCode is "0". smsToken is sent with the code for
     * verification. smsPhone must equal the phone field at submit time, so changing the number
     * after sending needs a new code.
     */
    private String smsToken = "";
    private String smsPhone = "";

    /**
     * Keeps the unionid in the static field instead of the Intent extras, then starts the screen.
     */
    public static void intentActivity(Activity activity,String unionid){
        AccountBindActivity.unionid = unionid;
        Intent intent = new Intent(activity,AccountBindActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_bind;
    }

    @Override
    public void setPresenter() {

    }

    @Override
    protected void initView() {
        top_title_tv.setText("绑定账号");
        // An empty unionid cannot be bound, so the screen shows a toast and closes one second
        // later. The setup below still runs in the meantime.
        if(StringUtils.isEmpty(unionid)){
            ToastUtils.showShort("微信unionid获取异常");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
        }
        StatusBarUtils.setLightMode(this,false);
        // Sizes the placeholder view to the status bar height so the title bar sits below it.
        statusbar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
        top_back_iv.setOnClickListener((v) -> goBack(v));
        tb_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreeProtocol = isChecked;
            }
        });
        tv_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FastClickUtils.isFastClick()){
                    return;
                }
                WebviewActivity.intentActivity(AccountBindActivity.this,"https://www.service.example/filejmas/yswj/yhfwxy.html","","","");
            }
        });
        submit_tv.setOnClickListener((v) -> onSubmitClick(v));
        //计时器处理
        smsCountDown = new SendCodeTimer(this,tv_send, 60000, 1000);
        tv_send.setOnClickListener((v) -> sendSmsCode(v));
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

    //获取验证码
    private void sendSmsCode(View v){
        String phone = phone_et.getEditableText().toString();
        if(StringUtils.isEmpty(phone)){
            ToastUtils.showShort("请输入手机号");
            return;
        }
        // An empty phone number returns before this point. Past it, the countdown starts before
        // the request, and a failed reply does not stop it.
        smsCountDown.start();
        try {
            // The phone number captured here, not the field's value when the reply arrives, is
            // what becomes smsPhone.
            new LoginModel().requestSmsCode(phone,(result,data)->{
                handleSmsResult(phone,result,data);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A good transport result still needs resultCode "0" in the JSON body, and then resultData
     * becomes the token. For example, {"resultCode":"0","resultData":"abc"} sets smsToken to abc
     * and smsPhone to phone. A body that is not valid JSON is only logged, with no toast.
     */
    private void handleSmsResult(String phone,boolean result,Object data){
        if(result){
            try {
                JSONObject resultObj = new JSONObject((String) data);
                String resultCode = resultObj.optString("resultCode","");
                if(resultCode.equals("0")){
                    smsToken = resultObj.optString("resultData","");
                    smsPhone = phone;
                    ToastUtils.showShort("短信发送成功");
                }else{
                    ToastUtils.showShort("短信发送失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            ToastUtils.showShort("短信发送失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from updating tv_send after the screen is gone. The null
        // check lets this run when no timer was created.
        if(smsCountDown != null){
            smsCountDown.cancel();
            smsCountDown = null;
        }
    }

    private void onSubmitClick(View v){
        // A tap flagged by FastClickUtils.isFastClick returns here, before any validation or
        // request.
        if(FastClickUtils.isFastClick()){
            return;
        }
        submitBind();
    }

    /**
     * Checks run in this order and stop at the first failure: empty name, card number and phone,
     * then card format, then empty code, then agreement, then the phone the code was sent to. Only
     * one toast is shown per tap.
     */
    private void submitBind(){
        String username = username_et.getEditableText().toString();
        String cardnum = cardnum_et.getEditableText().toString();
        String phone = phone_et.getEditableText().toString();
        String code = code_et.getEditableText().toString();
        if(StringUtils.isEmpty(username)){
            ToastUtils.showShort("请输入姓名");
            return;
        }
        if(StringUtils.isEmpty(cardnum)){
            ToastUtils.showShort("请输入证件号码");
            return;
        }
        if(StringUtils.isEmpty(phone)){
            ToastUtils.showShort("请输入手机号码");
            return;
        }
        if(!StringUtils.isIdCard(cardnum)){
            ToastUtils.showShort("请输入正确的证件号");
            return;
        }
        if(StringUtils.isEmpty(code)){
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if(!agreeProtocol){
            ToastUtils.showShort("请先勾选用户协议");
            return;
        }
        if(!phone.equals(smsPhone)){
            ToastUtils.showShort("手机号与验证码不匹配");
            return;
        }

        //第一步验证验证码
        UserRegisterEntity entity = new UserRegisterEntity();
        entity.setAddress(phone);
        entity.setUserName(username);
        entity.setAvatar(cardnum);
        entity.setEmail("1");
        try {
            // Verification fails, or any bind reply arrives, before this dialog is dismissed, so
            // on the success path it stays up across both requests.
            TipDialogs.show2(this,"");
            // smsToken is set here because the smsPhone check above rejects every submit made
            // before a good send: smsPhone starts empty and the phone field cannot be empty at
            // this point.
            new LoginModel().checkVerificationCode(code,smsToken,(result,data)->{
                handleVerifyResult(entity,result,data);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //处理验证结果
    private void handleVerifyResult(UserRegisterEntity entity,boolean result,Object data){
        if(result){
            //验证通过
            try {
                new LoginModel().bindWeChatAccount(unionid,entity,(bindRet,bindData)->{
                    handleBindResult(bindRet,bindData);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            TipDialogs.dismiss();
            ToastUtils.showShort("验证码不匹配！");
        }
    }

    //处理绑定结果
    private void handleBindResult(boolean result,Object data){
        TipDialogs.dismiss();
        if(result){
            if(data instanceof UserInfoBean){
                ToastUtils.showShort("绑定成功");
            }
            finish();
        }else{
            if(data instanceof String){
                String str = (String) data;
                //未实名认证
                if(str.contains("toauth")){
                    new ConfirmDialog.Builder(this)
                            .setMessage("您好，您的账户还未实名认证，请先至江苏政务服务网（www.jszwfw.gov.cn）实名认证成功后再次登录。")
                            .setPositiveButton("确定", new ConfirmDialog.Builder.MessageDialogClickListener() {
                                @Override
                                public void onClick(int which, String st, String id) {

                                }
                            })
                            .setCancelable(false)
                            .show();
                }else{
                    ToastUtils.showShort(str);
                }
            }else{
                ToastUtils.showShort("绑定失败！");
            }
        }
    }


    private void goBack(View v){
        finish();
    }
}
