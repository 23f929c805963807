/*
 * Checks that a sign-in is stored in preferences, that the main screen reloads its channels when
 * the user changes, that logout in the settings clears the stored user, and that the main screen
 * refreshes the token at start or ends an expired session. The CHANNELS counter of served requests
 * shows how often the main screen loaded.
 */
package com.eldero.android.product.account;

import static org.junit.Assert.*;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.AppHost;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.appproject.SettingActivity;
import com.eldero.android.product.appproject.jsszgh.login.JSLoginActivity;
import com.eldero.android.product.component.user.UserInfoBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The signed-in user is kept, the main screen follows it, logout and the token refresh. */
public class SessionJobsTest extends AccountJobs {
    /**
     * Key of the channel request. Its served count tells how many times the main screen has loaded
     * channels.
     */
    private static final String CHANNELS = "gateway.do channelfirst";

    private static void mainScreen() {
        // Bindings are served before MainActivity starts, and the same order is used in the update
        // test.
        AppHost.serveBindings();
        start(MainActivity.class);
    }

    @Test
    public void signInIsKeptAndTheMainScreenReloadsItsChannels() {
        mainScreen();
        waitFor(() -> served(CHANNELS) == 1);
        JSLoginActivity login = start(JSLoginActivity.class);
        click(login, R.id.iv_select);
        type(login, R.id.user_name, "13800000001");
        type(login, R.id.user_password, "demo123");
        click(login, R.id.tv_login);
        // Signing in makes the open main screen load its channels a second time.
        waitFor(() -> served(CHANNELS) == 2);
        UserInfoBean user = currentUser();
        assertEquals("demo-user", user.getUuid());
        assertEquals(user.getRefreshtoken(), SpUtils.getInstance().getString("refreshtoken", ""));
        assertTrue(SpUtils.getSpFile("user_info").getString("userinfo", "").contains("\"uuid\":\"demo-user\""));
        // The stored user record has type 1 after a password login.
        assertEquals(1, SpUtils.getSpFile("user_info").getInt("type", 0));
    }

    @Test
    public void logoutInTheSettingsForgetsTheUser() {
        signIn();
        SettingActivity settings = start(SettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_loginout).getVisibility());
        click(settings, R.id.tv_loginout);
        assertEquals("是否要退出登录", dialogMessage());
        confirm();
        assertNull(currentUser());
        assertEquals("", SpUtils.getInstance().getString("token", ""));
        assertEquals("", SpUtils.getSpFile("user_info").getString("userinfo", ""));
        assertTrue(settings.isFinishing());
        // A fresh settings screen hides the logout entry once nobody is signed in.
        assertEquals(View.GONE, start(SettingActivity.class).findViewById(R.id.tv_loginout).getVisibility());
    }

    @Test
    public void mainScreenRefreshesTheTokenAtStartOrEndsAnExpiredSessionWithADialog() {
        String token = signIn().getToken();
        String refreshToken = SpUtils.getInstance().getString("refreshtoken", "");
        mainScreen();
        // The token refresh runs asynchronously at start, so the test waits for the stored token
        // to change.
        waitFor(() -> !token.equals(SpUtils.getInstance().getString("token", "")));
        assertNotEquals(refreshToken, currentUser().getRefreshtoken());
        assertEquals(SpUtils.getInstance().getString("token", ""), currentUser().getToken());

        // With the sessions ended on the server, the refresh fails, the user is cleared, and a
        // dialog asks for a new sign-in.
        endSessions();
        mainScreen();
        waitFor(() -> currentUser() == null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("用户失效，请重新登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
