/*
 * Covers the user screens the "mine" page opens by login_type: phone, email, social and group
 * logins, with their registration and password-reset steps, against the server's portal accounts.
 * minePage builds a WrapFragmentActivity from a channel record and is shared with
 * MineSettingsJobsTest. The code helper reads the last code issued to an account, so the tests can
 * type it.
 */
package com.eldero.android.product.account;

import static org.junit.Assert.*;

import android.app.Activity;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.AppHost;
import com.eldero.android.product.R;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.channel.ChannelBean;
import com.eldero.android.product.component.user.activity.*;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The component/user screens MineFragment opens by login_type, against the portal's accounts. */
public class UserScreensJobsTest extends AccountJobs {

    /**
     * Returns null when no code has been issued yet, which lets tests wait for one to appear.
     */
    private String code(String account) {
        JsonObject code = entry("portalcodes", "account", account, true);
        return code == null ? null : code.get("code").getAsString();
    }

    /**
     * The "mine" page of a 我的 channel of the stand-in's data (the main site's "ch-mine": MineFragment;
     * the other site's "ch-mineweb": the web page), as WrapFragmentActivity shows it.
     */
    static WrapFragmentActivity minePage(AccountJobs test, String channelId) {
        // The channel record becomes a ChannelBean. WrapFragmentActivity.intent starts from a
        // throwaway activity, and the intent it started is built into the screen under test.
        ChannelBean channel = new Gson().fromJson(test.entry("channels", "id", channelId), ChannelBean.class);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WrapFragmentActivity.intent(from, channel);
        return Robolectric.buildActivity(WrapFragmentActivity.class, next(from)).setup().get();
    }

    @Test
    public void loggedOutMinePageOpensTheLoginOfItsLoginType() {
        Class<?>[] screens = {UserPhoneLogin.class, UserCommonLogin.class, UserSocialLogin.class, UserGroupLogin.class};
        // login_type values 1 to 4 select screens[type - 1]; for example type 3 must open
        // UserSocialLogin.
        for (int type = 1; type <= 4; type++) {
            SpUtils.getInstance().putString("login_type", String.valueOf(type));
            WrapFragmentActivity mine = minePage(this, "ch-mine");
            click(mine, R.id.user_avatar_linear);
            assertEquals(screens[type - 1].getName(), nextName(mine));
        }
    }

    @Test
    public void phoneLoginSignsInAndRefusesAWrongPassword() {
        UserPhoneLogin login = start(UserPhoneLogin.class);
        type(login, R.id.user_login_account, "1390000000");
        type(login, R.id.user_login_password, "phone123");
        // With a 10-digit account the login button stays disabled. The next step's 11-digit
        // account lets the click go through.
        assertFalse(login.findViewById(R.id.user_login_btn).isEnabled());
        type(login, R.id.user_login_account, "13900000001");
        type(login, R.id.user_login_password, "wrong");
        click(login, R.id.user_login_btn);
        waitFor(() -> "账号或密码错误".equals(toast()));
        type(login, R.id.user_login_password, "phone123");
        click(login, R.id.user_login_btn);
        waitFor(login::isFinishing);
        assertEquals("portal-phone", currentUser().getUuid());
    }

    @Test
    public void phoneRegistrationInTwoStepsAndThePasswordReset() throws Exception {
        UserPhoneLogin login = start(UserPhoneLogin.class);
        click(login, R.id.user_register_txt);
        UserPhoneRegisterOne one = follow(login);
        type(one, R.id.user_register_phone, "13900000009");
        click(one, R.id.user_sendcode_btn);
        waitFor(() -> started(one));
        UserPhoneRegisterTwo two = follow(one);
        type(two, R.id.user_register_code, code("13900000009"));
        type(two, R.id.user_register_password, "new12");
        type(two, R.id.user_register_confirm_password, "new12");
        click(two, R.id.user_register_submit);
        // A five-character password is refused locally, and the screen stays open.
        assertEquals("密码长度不能少于6位", toast());
        assertFalse(two.isFinishing());
        AppHost.idle(600); // the submit button drops taps within 500 ms of real time
        type(two, R.id.user_register_password, "new123");
        type(two, R.id.user_register_confirm_password, "new123");
        click(two, R.id.user_register_submit);
        waitFor(two::isFinishing);
        assertEquals("13900000009", currentUser().getLoginname());

        UserPhoneLogin again = start(UserPhoneLogin.class);
        type(again, R.id.user_login_account, "13900000009");
        // Password reset reuses the first registration step with the account typed on the login
        // screen.
        click(again, R.id.user_updatepass_txt);
        UserPhoneRegisterOne resend = follow(again);
        click(resend, R.id.user_sendcode_btn);
        waitFor(() -> started(resend));
        UserPhoneUpdatePass reset = follow(resend);
        type(reset, R.id.user_register_code, wrong(code("13900000009")));
        type(reset, R.id.user_register_password, "newer123");
        type(reset, R.id.user_updatepass_confirm, "newer123");
        click(reset, R.id.user_register_submit);
        waitFor(() -> "验证码错误".equals(toast()));
        type(reset, R.id.user_register_code, code("13900000009"));
        click(reset, R.id.user_register_submit);
        waitFor(reset::isFinishing);
        assertEquals("newer123", entry("portalusers", "loginname", "13900000009").get("password").getAsString());
    }

    @Test
    public void emailLoginRegistrationAndReset() throws Exception {
        UserCommonLogin login = start(UserCommonLogin.class);
        type(login, R.id.user_login_account, "user-at-mail");
        type(login, R.id.user_login_password, "mail123");
        click(login, R.id.user_login_btn);
        // An account without "@" fails the email check locally.
        assertEquals("请输入正确的邮箱地址", toast());
        type(login, R.id.user_login_account, "user@mail.example");
        click(login, R.id.user_login_btn);
        waitFor(login::isFinishing);
        assertEquals("portal-mail", currentUser().getUuid());

        click(login, R.id.user_register_btn);
        UserCommonRegister register = follow(login);
        type(register, R.id.user_register_email, "new@mail.example");
        type(register, R.id.user_register_nickname, "新人");
        type(register, R.id.user_register_password, "abc123");
        type(register, R.id.user_register_confirm_password, "abc123");
        click(register, R.id.user_register_submit);
        waitFor(register::isFinishing);
        assertEquals("新人", currentUser().getName());

        UserCommonLogin forgot = start(UserCommonLogin.class);
        type(forgot, R.id.user_login_account, "new@mail.example");
        click(forgot, R.id.user_updatepass_txt);
        UserCommonUpdatePass reset = follow(forgot);
        click(reset, R.id.sendcode_btn);
        // The code is issued asynchronously, so the test waits until it exists before typing it.
        waitFor(() -> code("new@mail.example") != null);
        type(reset, R.id.user_register_code, code("new@mail.example"));
        type(reset, R.id.user_register_password, "abc456");
        type(reset, R.id.user_register_common_confirm_password, "abc456");
        click(reset, R.id.user_register_submit);
        waitFor(reset::isFinishing);
        assertEquals("abc456", entry("portalusers", "loginname", "new@mail.example").get("password").getAsString());
    }

    @Test
    public void socialAndGroupLoginsWithoutTheirAppsAreRefused() {
        UserSocialLogin social = start(UserSocialLogin.class);
        // With no app installed, the refusal comes from the platform, so only the presence of a
        // toast is checked.
        social.qqClick(null);
        // The platform's refusal shows as a toast.
        waitFor(() -> toast() != null);
        social.wechatClick(null);
        assertEquals("请先安装微信客户端", toast());
        assertNull(currentUser());

        UserGroupLogin group = start(UserGroupLogin.class);
        type(group, R.id.user_login_account, "13900000001");
        type(group, R.id.user_login_password, "phone123");
        click(group, R.id.user_login_btn);
        waitFor(group::isFinishing);
        assertEquals("portal-phone", currentUser().getUuid());
        // Group login signs in without any request to the third-party login endpoint.
        assertTrue(served("thirdlogin.do") == 0);
    }
}
