/*
 * Walks the personal and corporate password resets, binding a social login that has no linked
 * account, and account cancellation, each from the login screen through its follow-up screens.
 * Every test ends by reading the server's account record through entry to confirm the stored
 * change. The password helper returns that record's password field.
 */
package com.eldero.android.product.account;

import static org.junit.Assert.*;

import android.widget.ToggleButton;

import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.JSLoginActivity;
import com.eldero.android.product.appproject.jsszgh.login.activity.*;

import org.junit.Test;

/** Password reset, WeChat binding (AccountBindActivity) and account cancellation. */
public class PasswordJobsTest extends AccountJobs {

    /**
     * Throws a NullPointerException if no account with that uuid exists.
     */
    private String password(String uuid) {
        return entry("accounts", "uuid", uuid).get("password").getAsString();
    }

    @Test
    public void personalResetWithTheSmsCodeThenTheOwnersDetails() throws Exception {
        JSLoginActivity login = start(JSLoginActivity.class);
        click(login, R.id.tv_forgetpwd);
        JSForgetPwdActivity first = follow(login);
        type(first, R.id.phone_et, "13800000001");
        click(first, R.id.send_tv);
        waitFor(() -> "短信发送成功".equals(toast()));
        type(first, R.id.code_et, "12345");
        click(first, R.id.submit_tv);
        // A five-digit code is refused locally. The toast is asserted right after the click, with
        // no waiting for a request.
        assertEquals("验证码格式有误", toast());
        type(first, R.id.code_et, smsCode("13800000001"));
        click(first, R.id.submit_tv);
        waitFor(() -> started(first));

        JSForgetPwdSecondActivity second = follow(first);
        assertEquals("13800000001", text(second, R.id.phone_tv));
        type(second, R.id.loginname_et, "demo");
        type(second, R.id.username_et, "李四");
        pickFirst(second, R.id.cardtype_tv);
        type(second, R.id.cardnum_et, "320102199001011232");
        type(second, R.id.password_et, "fresh123");
        type(second, R.id.password_confirm_et, "fresh123");
        click(second, R.id.submit_tv);
        // The server rejects the details until the owner's name matches the account, and the retry
        // changes only that field.
        waitFor(() -> "用户信息不匹配".equals(toast()));
        type(second, R.id.username_et, "张三");
        click(second, R.id.submit_tv);
        waitFor(() -> "密码重置成功".equals(toast()));
        assertEquals("fresh123", password("demo-user"));
        assertTrue(second.isFinishing());
    }

    @Test
    public void corporateResetChecksTheAccountsOwnerFirst() throws Exception {
        JSLoginActivity login = start(JSLoginActivity.class);
        // Switches the login screen to corporate mode, so forgot-password opens the corporate
        // first step.
        click(login, R.id.tv_fr_title);
        click(login, R.id.tv_forgetpwd);
        FrForgetPwdFirstActivity first = follow(login);
        type(first, R.id.loginname_et, "320100888");
        type(first, R.id.username_et, "李四");
        type(first, R.id.cardnum_et, "320102198505051234");
        click(first, R.id.submit_tv);
        // The two ID numbers differ only in the last character. The first is refused locally, and
        // the second passes the check.
        assertEquals("请输入正确的身份证号码", toast());
        type(first, R.id.cardnum_et, "320102198505051233");
        click(first, R.id.submit_tv);
        waitFor(() -> started(first));

        FrForgetPwdSecondActivity second = follow(first);
        assertEquals("李四", text(second, R.id.username_tv));
        type(second, R.id.loginname_et, "320100888");
        type(second, R.id.cardnum_et, "320102198505051233");
        type(second, R.id.phone_et, "13800000003");
        type(second, R.id.password_et, "corp456");
        type(second, R.id.password_confirm_et, "corp456");
        click(second, R.id.submit_tv);
        waitFor(() -> "密码重置成功".equals(toast()));
        assertEquals("corp456", password("corp-user"));
    }

    @Test
    public void unboundWeChatOfThePasswordLoginIsBoundInAccountBind() throws Exception {
        // Installs the app package so the login offers it. The answered code "wx-old" ends up as
        // the account's unionid "union-wx-old".
        LoginJobsTest.install("com.tencent.mm");
        JSLoginActivity login = start(JSLoginActivity.class);
        click(login, R.id.iv_select);
        click(login, R.id.tv_wechat);
        LoginJobsTest.weChatAnswers("wx-old");
        waitFor(() -> started(login));

        AccountBindActivity bind = follow(login);
        type(bind, R.id.username_et, "张三");
        type(bind, R.id.cardnum_et, "320102199001011232");
        type(bind, R.id.phone_et, "13800000001");
        click(bind, R.id.tv_send);
        waitFor(() -> "短信发送成功".equals(toast()));
        type(bind, R.id.code_et, smsCode("13800000001"));
        click(bind, R.id.submit_tv);
        // Submission is blocked until the agreement toggle is checked.
        assertEquals("请先勾选用户协议", toast());
        ((ToggleButton) bind.findViewById(R.id.tb_protocol)).setChecked(true);
        click(bind, R.id.submit_tv);
        waitFor(() -> currentUser() != null);
        assertEquals("union-wx-old", entry("accounts", "uuid", "demo-user").get("unionid").getAsString());
        assertEquals("绑定成功", toast());
    }

    @Test
    public void cancellationRefusedByTheServerKeepsTheUserThenRemovesTheAccount() throws Exception {
        signIn();
        // Ending the server sessions makes cancellation fail with an invalid-token dialog, while
        // the local user stays signed in.
        endSessions();
        JSLoginOutActivity out = start(JSLoginOutActivity.class);
        click(out, R.id.submit_tv);
        assertEquals("注销将不可恢复，确定注销吗？", dialogMessage());
        confirm();
        waitFor(() -> "令牌无效".equals(dialogMessage()));
        assertEquals("demo-user", currentUser().getUuid());

        // Signing in again gives a fresh token, so the second attempt succeeds.
        signIn();
        click(out, R.id.submit_tv);
        confirm();
        waitFor(() -> "账号注销成功".equals(dialogMessage()));
        confirm();
        assertNull(currentUser());
        assertNull(entry("accounts", "uuid", "demo-user"));
        assertTrue(out.isFinishing());
        // After a cancellation, the token status is reported to the server exactly once.
        waitFor(() -> served("updatetokenstatus.do") == 1);
    }
}
