/*
 * Runs a registration or account-binding screen that collects name, ID number, phone and SMS code,
 * then passes them to LoginPresenter2. The activity implements LoginView, and the presenter's
 * results arrive through the callbacks at the end of the class. The send-code button starts the
 * countdown, stores the phone in smsPhone and asks the presenter for a code; showPhoneCode then
 * stores the returned phoneCode. The register button sends the data only when the phone field
 * still equals smsPhone and the agreement box is ticked. Each request opens a progress dialog, and
 * the callback that receives the result closes it.
 */
package com.eldero.android.product.appproject.jsszgh.login.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.StatusBarUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.ConfirmDialog;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.timer.SendCodeTimer;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginView;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginPresenter2;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.component.user.UserInfoBean;

import app.common.TipDialogs;

import io.reactivex.annotations.NonNull;

/**
 * 用户注册
 */
public class JSRegisterNewActivity extends BaseActivity<LoginPresenter2> implements LoginView, View.OnClickListener{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_register_name)
    EditText et_register_name;//姓名
    @BindView(R.id.et_register_card)
    EditText et_register_card;//身份证号码
    @BindView(R.id.et_register_phone)
    EditText et_register_phone;//手机号
    @BindView(R.id.et_register_code)
    EditText et_register_code;//手机验证码
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;//发送验证码
    @BindView(R.id.iv_select)
    ImageView iv_select;//勾选框
    @BindView(R.id.tv_select)
    TextView tv_select;//用户协议、隐私政策
    @BindView(R.id.tv_register)
    TextView tv_register;//注册并登录、绑定并登录
    @BindView(R.id.tv_title_name)
    TextView tv_title_name;//注册绑定、用户绑定

    /**
     * Read from the launching intent in initView. Only the exact value "register" selects the
     * registration wording; any other value, null included, selects the binding wording.
     */
    private String registerFrom="";
    /**
     * Prefills the phone field. When this value is non-empty, the field is also made unfocusable
     * so the number cannot be changed.
     */
    private String registerPhone;
    /**
     * Received in showPhoneCode and passed back unchanged to sendPhoneCode. It stays null until
     * that callback has run at least once.
     */
    private String phoneCode;
    /**
     * Phone number that a code was last requested for. It starts as an empty string, which a phone
     * that passed the 11-character check never equals, so registering always needs a code request
     * first.
     */
    private String smsPhone = "";

    /**
     * Taken from the "unionid" intent extra and only passed through to sendPhoneCode.
     */
    private String unionId;

    @Override
    protected int getContentViewId(){
        return R.layout.activity_js_register_new;
    }

    private SendCodeTimer countDownTimer;

    /**
     * Sends all four clickable views to the single onClick switch below.
     */
    @Override
    protected void initData(){
        iv_back.setOnClickListener(this::onClick);
        tv_send_code.setOnClickListener(this::onClick);
        iv_select.setOnClickListener(this::onClick);
        tv_register.setOnClickListener(this::onClick);
    }

    @Override
    protected void initView(){

        if(getIntent()!=null){
            registerFrom=getIntent().getStringExtra("registerFrom");
            registerPhone=getIntent().getStringExtra("registerPhone");
            unionId=getIntent().getStringExtra("unionid");
        }
        if("register".equals(registerFrom)){
            tv_register.setText("注册并登录");
            tv_title_name.setText("注册绑定");
        }else{
            tv_register.setText("绑定并登录");
            tv_title_name.setText("用户绑定");
        }

        et_register_phone.setText(registerPhone);
        //如果手机号为空，可以获得焦点，如果不为空，则手机号不能获取焦点 不能修改
        et_register_phone.setFocusable(StringUtils.isEmpty(registerPhone));

        initAgreementText();

        // The timer is built once, tied to the send-code label with the arguments 60000 and 1000,
        // and cancelled in onDestroy.
        countDownTimer = new SendCodeTimer(this,tv_send_code, 60000, 1000);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v){

        // Dispatches on the id of the tapped view. Only the four ids registered in initData can
        // arrive here.
        switch(v.getId()){

            case R.id.iv_back:
                finish();//返回
                break;
            case R.id.tv_register:
                // The checks run in a fixed order, and the first one that fails shows its toast
                // and stops the flow. For example, a 10-digit phone shows the format error even
                // when the code field is empty, because the length check comes first.
                if(StringUtils.isEmpty(et_register_name.getText().toString())){
                    ToastUtils.showToast("请输入姓名");
                }else if(StringUtils.isEmpty(et_register_card.getText().toString())){
                    ToastUtils.showToast("请输入身份证号码");
                }else if(StringUtils.isEmpty(et_register_phone.getText().toString())){
                    ToastUtils.showToast("请输入手机号");
                }else if(et_register_phone.getText().toString().length()!=11){
                    ToastUtils.showToast("手机号格式不正确");
                }else if(StringUtils.isEmpty(et_register_code.getText().toString())){
                    ToastUtils.showToast("请输入手机验证码");
                }else if(!iv_select.isSelected()){//如果没有勾选，则注册不成功
                    new ConfirmDialog.Builder(this)
                            .setMessage("阅读《用户服务协议》及《用户隐私政策》并勾选同意后方可注册")
                            .setNegativeButton ("取消", (which, first, second) -> {
                            })
                            .setPositiveButton ("确定", this::onAgreeConfirmed)
                            .build()
                            .show();
                }else if(!et_register_phone.getText().toString().equals(smsPhone)){
                    ToastUtils.showToast("手机号与验证码不匹配");
                }else{
                    /**调用注册api接口*/
                    TipDialogs.show2(this, "");
                    // Arguments in order: the typed SMS code, phoneCode from showPhoneCode, name,
                    // ID number, phone and unionId. The result comes back through showUserInfo or
                    // toastMessage.
                    presenter.sendPhoneCode(et_register_code.getText().toString(),phoneCode,et_register_name.getText().toString(),et_register_card.getText().toString(),et_register_phone.getText().toString(),unionId);
                }

                break;
            case R.id.tv_send_code:
                // Sending a code checks only the phone and the agreement, not the name or ID
                // fields.
                if(StringUtils.isEmpty(et_register_phone.getText().toString())){
                    ToastUtils.showToast("请输入手机号");
                }else if(et_register_phone.getText().toString().length()!=11){
                    ToastUtils.showToast("手机号格式不正确");
                }else if(!iv_select.isSelected()){//如果没有勾选，则注册不成功
                    new ConfirmDialog.Builder(this)
                            .setMessage("阅读《用户服务协议》及《用户隐私政策》并勾选同意后方可注册")
                            .setNegativeButton ("取消", (which, first, second) -> {
                            })
                            .setPositiveButton ("确定", this::onAgreeConfirmedSend)
                            .build()
                            .show();
                }else{

                    // The countdown starts before the request is made, so it runs even if the
                    // request later fails.
                    countDownTimer.start();
                    TipDialogs.show2(this, "");
                    // The number is captured when the request is sent. The register branch later
                    // compares the field against it.
                    smsPhone = et_register_phone.getText().toString();
                    presenter.queryPhoneCode(smsPhone);

                }
                break;
            case R.id.iv_select:
                //判断勾选状态
                iv_select.setSelected(!iv_select.isSelected());
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarLightMode(this,false);
    }

    @Override
    public void setPresenter(){
        presenter = new LoginPresenter2();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer=null;
        }

    }

    @Override
    public void showEmptyView(){

    }


    /**
     * 弹框选择---确认
     */
    private void onAgreeConfirmed(int which,String value1,String value2) {
        // Ignores all three dialog arguments and only marks the box as ticked.
        // onAgreeConfirmedSend below does the same for the send-code path.
        iv_select.setSelected(true);
    }

    /**
     * 弹框选择---确认
     */
    private void onAgreeConfirmedSend(int which,String value1,String value2) {
        iv_select.setSelected(true);
    }

    /**
     * Builds the agreement line: plain text, the service agreement title, "及", then the privacy
     * policy title. Each title carries its own ClickableSpan that opens its web page in
     * WebviewActivity with a matching page title.
     */
    private void initAgreementText() {

        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();
        spannableStringBuilder.append("我已阅读并同意");

        /**用户服务协议*/
        SpannableString spannableString=new SpannableString("《用户服务协议》");
        ClickableSpan clickableSpan=new ClickableSpan(){

            @Override
            public void onClick(@NonNull View view) {
                /**加载webview*/
                WebviewActivity.intentActivity(JSRegisterNewActivity.this,"https://www.service-portal.example/filejmas/yswj/yhfwxy.html","用户服务协议","","");

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Colours each link and underlines it so it stands out from the surrounding plain
                // text.
                ds.setColor(getResources().getColor(R.color.jssdk_layout_top));
                ds.setUnderlineText(true);
            }
        };
        // Both titles are exactly 8 characters long, with the brackets included, so the range 0 to
        // 8 makes the whole title clickable.
        spannableString.setSpan(clickableSpan, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString);

        /**连接--及**/
        spannableStringBuilder.append("及");

        /**用户隐私政策*/
        SpannableString spannableString1=new SpannableString("《用户隐私政策》");
        ClickableSpan clickableSpan1=new ClickableSpan(){

            @Override
            public void onClick(@NonNull View view) {
                /**加载webview*/
                WebviewActivity.intentActivity(JSRegisterNewActivity.this,"https://www.service-portal.example/filejmas/yswj/yhyszc.html","用户隐私政策","","");

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.jssdk_layout_top));
                ds.setUnderlineText(true);
            }
        };
        spannableString1.setSpan(clickableSpan1, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(spannableString1);

        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpans.
        tv_select.setMovementMethod(LinkMovementMethod.getInstance());
        tv_select.setText(spannableStringBuilder);
    }


    @Override
    public void showPhoneCode(String smg, String phoneCode) {
        TipDialogs.dismiss();

        this.phoneCode=phoneCode;
        ToastUtils.showToast(smg);
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        TipDialogs.dismiss();
        if(userInfoBean!=null){
            ToastUtils.showToast("登录成功");
            presenter.sendMessage(userInfoBean.getUuid(),SpUtils.getInstance().getString("msgLocation"));
            presenter.clearMessage();
            presenter.reportLoginLog(userInfoBean.getToken(),SpUtils.getInstance().getString("msgLocation"),
                    SpUtils.getInstance().getString("location_city_name"));
            onBackPressed();
        }else{
            ToastUtils.showToast("登录失败！");
        }
    }

    @Override
    public void toastMessage(String msg) {
        TipDialogs.dismiss();
        ToastUtils.showToast(msg);
    }

}
