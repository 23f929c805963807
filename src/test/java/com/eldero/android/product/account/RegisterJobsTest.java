/*
 * Covers personal registration in two steps, one-step registration, bind mode that links a social
 * unionid to an existing person, and corporate registration in three steps. Each flow starts from
 * the login screen or from the intent that JSLoginNewActivity would send. Codes are read back with
 * smsCode, and results are checked in the server's account and report records through entry. The
 * fill helper prepares the one-step screen so each test only varies the submission.
 */
package com.eldero.android.product.account;

import static org.junit.Assert.*;

import android.content.Intent;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.JSLoginActivity;
import com.eldero.android.product.appproject.jsszgh.login.activity.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The registration screens, their rules and the real-name checks they rest on. */
public class RegisterJobsTest extends AccountJobs {

    /** JSRegisterNewActivity as JSLoginNewActivity starts it, filled in and agreed, with the SMS code typed. */
    private JSRegisterNewActivity fill(String from, String unionId, String name, String id, String phone) throws Exception {
        // registerPhone is prefilled only when there is no unionId; bind mode passes an empty
        // phone together with the unionid.
        JSRegisterNewActivity screen = start(new Intent(RuntimeEnvironment.getApplication(), JSRegisterNewActivity.class)
                .putExtra("registerFrom", from).putExtra("registerPhone", unionId == null ? phone : "").putExtra("unionid", unionId));
        type(screen, R.id.et_register_name, name);
        type(screen, R.id.et_register_card, id);
        type(screen, R.id.et_register_phone, phone);
        click(screen, R.id.iv_select);
        click(screen, R.id.tv_send_code);
        // The SMS code must be sent and acknowledged before it can be typed, or smsCode would have
        // nothing to return.
        waitFor(() -> "短信发送成功".equals(toast()));
        type(screen, R.id.et_register_code, smsCode(phone));
        return screen;
    }

    @Test
    public void twoStepPersonalRegistrationFromThePasswordLogin() throws Exception {
        JSLoginActivity login = start(JSLoginActivity.class);
        click(login, R.id.tv_register);
        JSRegisterActivity first = follow(login);
        type(first, R.id.phone_et, "13700000007");
        click(first, R.id.send_tv);
        waitFor(() -> "短信发送成功".equals(toast()));
        type(first, R.id.code_et, smsCode("13700000007"));
        click(first, R.id.submit_tv);
        // Without the agreement ticked, submission is refused with a toast.
        assertEquals("阅读《用户服务协议》及《用户隐私政策》并勾选同意后方可进行注册", toast());
        click(first, R.id.iv_select);
        click(first, R.id.submit_tv);
        waitFor(() -> started(first));

        JSRegisterSecondActivity second = follow(first);
        assertEquals("13700000007", text(second, R.id.phone_tv));
        type(second, R.id.loginname_et, "13700000007");
        type(second, R.id.username_et, "钱七");
        pickFirst(second, R.id.cardtype_tv);
        type(second, R.id.cardnum_et, "320102198812127891");
        type(second, R.id.password_et, "qian123");
        type(second, R.id.password_confirm_et, "qian124");
        click(second, R.id.submit_tv);
        // The mismatch is caught locally, before any request.
        assertEquals("两次密码输入不一致", toast());
        type(second, R.id.password_confirm_et, "qian123");
        click(second, R.id.submit_tv);
        waitFor(() -> "注册成功".equals(toast()));
        // isauth "1" marks the new account as real-name verified. The report record is written
        // later, so the test waits for it.
        assertEquals("1", entry("accounts", "loginname", "13700000007").get("isauth").getAsString());
        waitFor(() -> entry("userreports", "cardno", "320102198812127891") != null);
    }

    @Test
    public void oneStepRegistrationRefusesAWrongCodeAndAnUnknownPersonThenSignsIn() throws Exception {
        JSRegisterNewActivity screen = fill("register", null, "无名", "320102197003031115", "13700000005");
        // wrong gives a code that differs from the one sent, and the server refuses it.
        type(screen, R.id.et_register_code, wrong(smsCode("13700000005")));
        click(screen, R.id.tv_register);
        waitFor(() -> "验证码不匹配!".equals(toast()));
        type(screen, R.id.et_register_code, smsCode("13700000005"));
        click(screen, R.id.tv_register);
        // A correct code with a name that fails the real-name check still signs nobody in.
        waitFor(() -> "实名认证未通过".equals(toast()));
        assertNull(currentUser());
        type(screen, R.id.et_register_name, "王五");
        click(screen, R.id.tv_register);
        waitFor(() -> currentUser() != null);
        assertEquals("王五", currentUser().getName());
        // The new user's uuid is also kept under "userUuid" in preferences.
        assertEquals(currentUser().getUuid(), SpUtils.getInstance().getString("userUuid", ""));
        assertEquals("13700000005", entry("accounts", "uuid", currentUser().getUuid()).get("mobile").getAsString());
        waitFor(screen::isFinishing);
        // Real-name checks and the token are asked of the provincial server over https only.
        assertEquals(served("/jsjis/jisapi/interface.do"), ShadowLog.getLogsForTag("complat_http").stream()
                .filter(line -> line.msg.startsWith("--> POST https://www.jszwfw.gov.cn/jsjis/jisapi/interface.do")).count());
    }

    @Test
    public void bindModeBindsTheWeChatUnionidToThePersonsAccount() throws Exception {
        JSRegisterNewActivity screen = fill("bind", "union-wx-9", "张三", "320102199001011232", "13800000001");
        // In bind mode the submit button carries the bind-and-sign-in label.
        assertEquals("绑定并登录", text(screen, R.id.tv_register));
        click(screen, R.id.tv_register);
        waitFor(() -> currentUser() != null);
        // Binding signs in to the existing account matching the person, rather than creating a new
        // one.
        assertEquals("demo-user", currentUser().getUuid());
        assertEquals("union-wx-9", entry("accounts", "uuid", "demo-user").get("unionid").getAsString());
    }

    @Test
    public void corporateRegistrationInThreeSteps() throws Exception {
        JSLoginActivity login = start(JSLoginActivity.class);
        click(login, R.id.tv_fr_title);
        click(login, R.id.tv_register);
        FrRegisterFirstActivity first = follow(login);
        type(first, R.id.username_et, "李四");
        pickFirst(first, R.id.cardtype_tv);
        type(first, R.id.cardnum_et, "320102198505051234");
        click(first, R.id.iv_select);
        click(first, R.id.submit_tv);
        // The first step checks the person's name and ID with the server, and one ID is refused
        // while the next is accepted.
        waitFor(() -> "实名认证失败".equals(toast()));
        type(first, R.id.cardnum_et, "320102198505051233");
        click(first, R.id.submit_tv);
        waitFor(() -> started(first));

        FrRegisterSecondActivity second = follow(first);
        pickFirst(second, R.id.cardtype_tv);
        type(second, R.id.company_et, "示例科技有限公司");
        type(second, R.id.unicode_et, "91320100MA1EXAMPLE");
        click(second, R.id.submit_tv);
        waitFor(() -> started(second));

        FrRegisterThirdActivity third = follow(second);
        assertEquals("李四", text(third, R.id.username_tv));
        type(third, R.id.loginname_et, "320100999");
        type(third, R.id.phone_et, "13700000009");
        pickFirst(third, R.id.cardtype_tv);
        type(third, R.id.cardnum_et, "320102198505051233");
        type(third, R.id.password_et, "corp999");
        type(third, R.id.password_confirm_et, "corp999");
        click(third, R.id.submit_tv);
        waitFor(() -> "注册成功".equals(toast()));
        // Corporate registration stores usertype "2".
        assertEquals("2", entry("accounts", "loginname", "320100999").get("usertype").getAsString());
        assertTrue(third.isFinishing());
    }
}
