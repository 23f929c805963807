/*
 * Runs the email registration screen, which collects an email, nickname, password and confirmation
 * and hands them to UserPresenter.register. initView attaches input filters to the four fields and
 * enables the submit button only while all four hold text. Pressing the button runs the local
 * checks in submitRegister, which shows at most one toast per press. The presenter replies through
 * the UserContract.View callbacks: successed posts on the RxBus "login" tag, which UserCommonLogin
 * subscribes to, and then finishes, while failed or showInputError show a toast.
 */
package com.eldero.android.product.component.user.activity;

import android.annotation.SuppressLint;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmEditText;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.base.BaseActivity;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.common.TextFilterWatcher;
import com.eldero.android.product.component.user.UserContract;
import com.eldero.android.product.component.user.UserPresenter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

public class UserCommonRegister extends BaseActivity<UserPresenter> implements UserContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.user_register_email)
    JmEditText emailEdit;
    @BindView(R.id.user_register_password)
    JmEditText passwordEdit;
    @BindView(R.id.user_register_confirm_password)
    JmEditText confirmEdit;
    @BindView(R.id.user_register_nickname)
    JmEditText nicknameEdit;
    @BindView(R.id.user_register_submit)
    Button submitBtn;

    @Override
    protected int getContentViewId() {
        return R.layout.user_common_register;
    }

    @Override
    public void setPresenter() {
        presenter = new UserPresenter();
    }

    @Override
    protected void initData() {}

    @Override
    protected void initView() {
        addTextWatchers();
        bindSubmitButtonState();
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        submitBtn.setOnClickListener(v -> submitRegister(v));
    }

    /**
     * The checks run in a fixed order and the first failure wins: email format, blank nickname,
     * password shorter than six, blank password, then confirmation mismatch. For example, password
     * "abc" stops at the length check, and "abcdef" with confirmation "abcdeg" reaches the
     * mismatch toast.
     */
    private void submitRegister(View view) {
        String passsword = getPassword();
        String confimPassword = confirmEdit.getText().toString();
        if (!StringUtils.isEmail(emailEdit.getText())) {
            ToastUtils.showRes(R.string.user_email_error);
        } else if (StringUtils.isEmpty(nicknameEdit.getText().toString())
                || StringUtils.isSpace(nicknameEdit.getText().toString())) {
            ToastUtils.showRes(R.string.user_common_register_nickname_error);
        } else if (passwordEdit.getText().length() < 6) {
            ToastUtils.showRes(R.string.user_common_register_password_error_length);
        } else if (StringUtils.isSpace(passwordEdit.getText().toString())
                || StringUtils.isEmpty(passwordEdit.getText().toString())) {
            ToastUtils.showRes(R.string.user_common_register_password_error);
        } else if (!passsword.equals(confimPassword)) {
            ToastUtils.showRes(R.string.user_confirm_password_fail);
        } else {
            // Reached only when every check has passed; UserCommonUpdatePass calls the same
            // presenter method with false as the second argument.
            presenter.register("0", true);
        }
    }

    @Override
    public void showCode(String result) {}

    @Override
    public String getAccount() {
        return emailEdit.getText().toString();
    }

    @Override
    public String getNickname() {
        return nicknameEdit.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEdit.getText().toString();
    }

    public String getCode() {
        // There is no code field on this screen, so the code is always the empty string.
        return "";
    }

    @Override
    public void showEmptyView() {}

    @Override
    public void toastMessage(String msg) {}

    @Override
    public void successed() {
        // Notify the login screen so it closes as well
        RxBus.getInstance().postEventByTag("login", null);
        finish();
    }

    @Override
    public void showInputError() {
        ToastUtils.showRes(R.string.user_email_error);
    }

    @Override
    public void failed(String message) {
        ToastUtils.showText(message);
    }

    @SuppressLint("CheckResult")
    private void bindSubmitButtonState() {
        // A four-way combineLatest: the button is enabled only when all four fields are non-empty,
        // so filling every field except the nickname gives false.
        Observable.combineLatest(RxTextView.textChanges(emailEdit), RxTextView.textChanges(passwordEdit),
                RxTextView.textChanges(confirmEdit), RxTextView.textChanges(nicknameEdit),
                (text1, text2, text3, test4) -> (text1.length() > 0 && text2.length() > 0 && text3.length() > 0 && test4.length() > 0))
                .compose(bindToLifecycle())
                .subscribe(aBoolean -> updateSubmitButton(aBoolean));
    }

    private void updateSubmitButton(Boolean canSubmit) throws Exception {
        submitBtn.setEnabled(canSubmit);
        submitBtn.setBackgroundResource(canSubmit ? R.drawable.general_btn_selector : R.drawable.user_btn_unclickable_selector);
    }

    private void addTextWatchers() {
        // Each field gets its own watcher instance; the nickname is created with a different first
        // argument to TextFilterWatcher.create than the other three fields.
        TextWatcher emailTextWatcher = TextFilterWatcher.create(3, emailEdit);
        TextWatcher nicknameTextWatcher = TextFilterWatcher.create(2, nicknameEdit);
        TextWatcher passwordTextWatcher = TextFilterWatcher.create(3, passwordEdit);
        TextWatcher confirmTextWatcher = TextFilterWatcher.create(3, confirmEdit);
        emailEdit.addTextChangedListener(emailTextWatcher);
        nicknameEdit.addTextChangedListener(nicknameTextWatcher);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        confirmEdit.addTextChangedListener(confirmTextWatcher);
    }
}
