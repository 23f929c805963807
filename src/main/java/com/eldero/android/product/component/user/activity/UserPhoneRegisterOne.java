/*
 * Phone-entry step shared by registration and password reset, with the mode chosen by the
 * "phoneStr" intent extra. In register mode the send-code button follows the field's length. In
 * reset mode the number is prefilled and locked. A click asks UserPresenter.sendPhoneCode, and
 * showCode then either shows a message or opens the next step and closes this screen.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;

import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmEditText;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.component.user.UserContract;
import com.eldero.android.product.component.user.UserPresenter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

/**
 * 注册
 */
public class UserPhoneRegisterOne extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_register_phone)
    JmEditText phoneEdit;
    @BindView(R.id.user_sendcode_btn)
    Button sendCodeBtn;

    /**
     * Null or empty means register mode and any other value means reset mode. showCode checks it
     * again to pick the next screen.
     */
    private String phoneStr;

    @Override
    protected int getContentViewId() {
        return R.layout.user_phone_register_writephone;
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        phoneStr = getIntent().getStringExtra("phoneStr");
        if(phoneStr == null || "".equals(phoneStr)){
            mTopToolBar.setTitle(R.string.user_register_title);
            // textChanges emits the current, initially empty text at once, so the button starts
            // disabled. Only exactly 11 characters enable it: 11 gives true, while 10 or 12 give
            // false.
            RxTextView.textChanges(phoneEdit)
                    .compose(bindToLifecycle())
                    .map(phoneAction -> phoneAction.length() == 11)
                    .subscribe(this::updateSendCodeButton);
        }else{
            mTopToolBar.setTitle("获取");
            phoneEdit.setText(phoneStr);
            phoneEdit.setEnabled(false);
            // Removes every compound drawable from the locked field.
            phoneEdit.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            sendCodeBtn.setBackgroundResource(R.drawable.general_btn_selector);
            sendCodeBtn.setEnabled(true);
        }
        RxView.clicks(sendCodeBtn)
                .compose(bindToLifecycle())
                .subscribe(this::onSendCodeClick);

        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    public void successed() {

    }

    @Override
    public void failed(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showInputError() {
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
        return "";
    }

    @Override
    public String getAccount() {
        return phoneEdit.getText().toString();
    }

    @Override
    public void showCode(String code) {
        // A non-empty argument is treated as a message and shown through failed, leaving the
        // screen open. A null or empty argument advances to the next step.
        if(code!= null && !"".equals(code)){
            failed(code);
        }else{
            if(phoneStr!=null && !"".equals(phoneStr)){
                // Reset mode opens UserPhoneUpdatePass under the extra "phone", and register mode
                // opens UserPhoneRegisterTwo under "phoneStr". Both read the number from the
                // field.
                startActivity(new Intent(this, UserPhoneUpdatePass.class).putExtra("phone",getAccount()));
            }else{
                startActivity(new Intent(this,UserPhoneRegisterTwo.class).putExtra("phoneStr",getAccount()));
            }
            // Finishing here takes this step off the back stack, so Back from the next screen does
            // not return to it.
            finish();
        }
    }

    public String getCode() {
        return "";
    }

    @Override
    public String getNickname() {
        return "";
    }

    private void onSendCodeClick(Object o) throws Exception {
        presenter.sendPhoneCode();
    }

    private void updateSendCodeButton(Boolean isAvailable) throws Exception {
        sendCodeBtn.setEnabled(isAvailable);
        sendCodeBtn.setBackgroundResource(isAvailable ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
    }

}
