package com.eldero.android.product.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.JSLoginActivity;
import com.eldero.android.product.appproject.jsszgh.login.activity.JSLoginNewActivity;
import com.eldero.android.product.appproject.jsszgh.login.activity.SendCodeActivity;
import com.eldero.android.product.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** JSLoginNewActivity's ways in; JSLoginActivity's password logins; the gates. */
public class LoginJobsTest extends AccountJobs {

    /**
     * Ticking iv_select first lets later taps pass the agreement gate that
     * phoneRulesTheAgreementGate... shows a dialog for.
     */
    private static JSLoginNewActivity agreed() {
        JSLoginNewActivity login = start(JSLoginNewActivity.class);
        click(login, R.id.iv_select);
        return login;
    }

    private void assertSignedIn(Activity screen, String uuid) {
        waitFor(() -> currentUser() != null);
        assertEquals(uuid, currentUser().getUuid());
        assertEquals(currentUser().getToken(), SpUtils.getInstance().getString("token", ""));
        waitFor(screen::isFinishing);
    }

    /**
     * Robolectric's package-manager shadow, where tests make other apps look installed or
     * resolvable.
     */
    static ShadowPackageManager packages() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /** An app of the package on the device (signed, as the WeChat SDK checks). */
    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        packages().installPackage(info);
    }

    /** WeChat hands WXEntryActivity its answer to a login request. */
    static void weChatAnswers(String code) {
        // onResp is called directly on a freshly started WXEntryActivity, so the reply arrives
        // without WeChat itself running.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        start(WXEntryActivity.class).onResp(resp);
    }

    @Test
    public void registeredPhoneSignsInWithItsSmsCodeAndAWrongCodeIsRefused() throws Exception {
        JSLoginNewActivity login = agreed();
        type(login, R.id.login_user_code, "13800000001");
        click(login, R.id.tv_phone_code);
        // The tap's next screen depends on the server's answer about the number, so the test waits
        // for an Intent before following it.
        waitFor(() -> started(login));
        SendCodeActivity sms = follow(login);
        click(sms, R.id.tv_send_code);
        waitFor(() -> "短信发送成功".equals(toast()));
        // smsCode reads the newest code recorded for the phone, and wrong() changes only its first
        // digit. For example, 123456 becomes 223456 and 1xxxxx becomes 2xxxxx. The length stays
        // the same and only the value is refused.
        type(sms, R.id.et_code, wrong(smsCode("13800000001")));
        click(sms, R.id.submit_tv);
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(currentUser());
        type(sms, R.id.et_code, smsCode("13800000001"));
        click(sms, R.id.submit_tv);
        assertSignedIn(sms, "demo-user");
    }

    @Test
    public void phoneRulesTheAgreementGateThenANewPhoneGoesToRegistration() {
        JSLoginNewActivity login = start(JSLoginNewActivity.class);
        click(login, R.id.tv_phone_code);
        assertEquals("请输入手机号", toast());
        // Ten digits, one short of the eleven-digit numbers used elsewhere, get the format toast
        // instead of the empty-field one.
        type(login, R.id.login_user_code, "1380000000");
        click(login, R.id.tv_phone_code);
        assertEquals("手机号格式不正确", toast());
        type(login, R.id.login_user_code, "13800000001");
        for (int way : new int[] {R.id.tv_phone_code, R.id.iv_login_alipay, R.id.iv_login_wechat, R.id.iv_login_jszwfw, R.id.iv_face}) {
            click(login, way);
            assertTrue(dialogMessage().contains("勾选同意后方可登录"));
            assertFalse(started(login));
        }
        // No way in reached the server while the box was unticked: the mobile check was never
        // served.
        assertEquals(0, served("checkmobilereg.do"));
        // Confirming the dialog's right button agrees to the terms, as the next tap passes the
        // gate without agreed().
        confirm();
        type(login, R.id.login_user_code, "13911112222");
        click(login, R.id.tv_phone_code);
        waitFor(() -> started(login));
        Intent next = next(login);
        assertEquals("register", next.getStringExtra("registerFrom"));
        assertEquals("13911112222", next.getStringExtra("registerPhone"));
    }

    @Test
    public void alipayRefusalClosesTheLoadingAndSignsNobodyIn() {
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "AlipayLogin";
        // Resolving the alipays scheme makes Alipay look installed, so the tap takes the Alipay
        // path.
        packages().addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        JSLoginNewActivity login = agreed();
        click(login, R.id.iv_login_alipay);
        // The dialog on top right after the tap is taken as the loading one. The test expects it
        // to close with no login/interface.do call, no user, and the login screen still open.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(0, served("login/interface.do"));
        assertNull(currentUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatAnswerSignsInABoundUnionidAndSendsAnUnboundOneToBinding() {
        install("com.tencent.mm");
        JSLoginNewActivity login = agreed();
        click(login, R.id.iv_login_wechat);
        weChatAnswers("wx-new");
        waitFor(() -> started(login));
        Intent bind = next(login);
        assertEquals("bind", bind.getStringExtra("registerFrom"));
        assertEquals("union-wx-new", bind.getStringExtra("unionid"));

        // The second screen gets no WeChat tap of its own. Even so, a reply carrying the demo
        // user's code is expected to sign in and finish it.
        JSLoginNewActivity again = agreed();
        weChatAnswers("wx-demo");
        assertSignedIn(again, "demo-user");
    }

    @Test
    public void faceScanMiniProgramsTokenSignsIn() {
        install("com.tencent.mm");
        // WeChat needs a launcher activity for the face tap to open it, and the tap must start
        // exactly that component.
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        packages().addActivityIfNotPresent(weChat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages().addIntentFilterForActivity(weChat, launcher);
        JSLoginNewActivity login = agreed();
        click(login, R.id.iv_face);
        assertEquals(weChat, next(login).getComponent());

        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // The mini program's reply text; the test expects it to sign in demo-user.
        resp.extMsg = "face-token&demo-user";
        start(WXEntryActivity.class).onResp(resp);
        assertSignedIn(login, "demo-user");
    }

    @Test
    public void provincialAppOpensItsSchemeOrFallsBackToPasswordLogin() {
        JSLoginNewActivity login = agreed();
        click(login, R.id.iv_login_jszwfw);
        // Without the provincial app installed, the tap falls back to JSLoginActivity.
        assertEquals(JSLoginActivity.class.getName(), nextName(login));
        install("com.eldero.android.jszwfw.activity");
        click(login, R.id.iv_login_jszwfw);
        // next() consumed the first tap's Intent above, so this reads the second tap's, which
        // opens a jsscheme Uri once the package is present.
        assertEquals("jsscheme", next(login).getData().getScheme());
    }

    @Test
    public void passwordLoginPersonalAndCorporate() {
        JSLoginActivity login = start(JSLoginActivity.class);
        click(login, R.id.iv_select);
        type(login, R.id.user_name, "13800000001");
        type(login, R.id.user_password, "demo123");
        click(login, R.id.tv_login);
        assertSignedIn(login, "demo-user");
        assertEquals("1", currentUser().getType());

        JSLoginActivity corporate = start(JSLoginActivity.class);
        click(corporate, R.id.iv_select);
        click(corporate, R.id.tv_fr_title);
        type(corporate, R.id.user_name, "320100888");
        type(corporate, R.id.user_password, "corp123");
        click(corporate, R.id.tv_login);
        // demo-user is still current here, so the wait is for the uuid to change, not for a user
        // to appear.
        waitFor(() -> "corp-user".equals(currentUser().getUuid()));
        assertEquals("2", currentUser().getType());
    }

    @Test
    public void emptyFieldsAWrongPasswordAndTheRealNameGateAreRefused() {
        JSLoginActivity login = start(JSLoginActivity.class);
        click(login, R.id.tv_fr_title);
        click(login, R.id.tv_login);
        assertEquals("请输入用户名", toast());
        type(login, R.id.user_name, "320100888");
        type(login, R.id.user_password, "wrong");
        click(login, R.id.tv_login);
        // Filled fields pass the empty check but hit the agreement gate, since iv_select was never
        // tapped. Confirming then agrees, and the wrong password is refused by the server.
        assertTrue(dialogMessage().contains("勾选同意后方可登录"));
        confirm();
        click(login, R.id.tv_login);
        waitFor(() -> "用户名或密码错误".equals(toast()));

        // The agreement holds after switching back to the personal tab. This account is expected
        // to be stopped by a dialog instead of being signed in.
        click(login, R.id.tv_gr_title);
        type(login, R.id.user_name, "13800000002");
        type(login, R.id.user_password, "pass123");
        click(login, R.id.tv_login);
        waitFor(() -> dialogMessage() != null);
        assertNull(currentUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aDestroyedLoginScreenNoLongerAnswersALogin() {
        org.robolectric.android.controller.ActivityController<JSLoginNewActivity> controller =
                org.robolectric.Robolectric.buildActivity(JSLoginNewActivity.class).setup();
        // After destroy, a "login" event on RxBus is expected not to finish the screen, so a
        // destroyed screen no longer acts on it.
        controller.pause().stop().destroy();
        com.eldero.android.product.common.RxBus.getInstance().postEventByTag("login", null);
        assertFalse(controller.get().isFinishing());
    }
}
