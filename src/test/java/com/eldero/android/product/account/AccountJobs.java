package com.eldero.android.product.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.user.UserInfoBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.common.TipDialogs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The account jobs' shared steps: the stand-in server, starting screens, typing, clicking and waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountJobs {
    protected StubServer server;

    /**
     * Also forgets what the app keeps process-wide and an earlier test's screens left there: local
     * receivers, bus subscribers, the loading dialog, the file provider's folders and the time of
     * the last tap (the clock starts again in each test).
     */
    @Before
    public void startServer() throws Exception {
        for (Field field : new Field[] {LocalBroadcastManager.class.getDeclaredField("mInstance"),
                RxBus.class.getDeclaredField("instance"), TipDialogs.class.getDeclaredField("dialog")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        Field lastClick = FastClickUtils.class.getDeclaredField("sLastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, -1L);
        // As on a device, the public folders (Pictures, Download) lie in external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        server = new StubServer().startForApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen the activity started last, with its Intent. */
    protected static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        return start(next(from));
    }

    /** True once the activity has started another (which next() then takes). */
    protected static boolean started(Activity from) {
        return shadowOf(from).peekNextStartedActivity() != null;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static String nextName(Activity from) {
        Intent next = next(from);
        return next == null ? null : next.getComponent().getClassName();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** A tap after the fast-click guard's time has passed. */
    protected static void click(View view) {
        idle(600);
        view.performClick();
        idle(0);
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** The first view under root that shows the text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view with the text in the dialog on top. */
    protected static void tapInDialog(String text) {
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** Opens the option picker of the view and takes its first option. */
    protected static void pickFirst(Activity screen, int id) {
        click(screen, id);
        tapInDialog("确定");
    }

    /** Taps the right (positive) button of the ConfirmDialog on top. */
    protected static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.jm_confirm_right));
    }

    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.jm_confirm_message);
        return message == null ? null : message.getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper, with short sleeps for the HTTP threads, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; served: " + server.log(), System.currentTimeMillis() < end);
            idle(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected int served(String pathEnd) {
        int n = 0;
        for (String entry : server.log()) {
            n += entry.endsWith(pathEnd) ? 1 : 0;
        }
        return n;
    }

    /** A copy of the first entry of a top-level array of the server's data whose field has the value. */
    protected JsonObject entry(String array, String key, String value) {
        synchronized (server.data()) {
            for (JsonElement element : server.data().array(array)) {
                JsonObject entry = element.getAsJsonObject();
                if (entry.has(key) && value.equals(entry.get(key).getAsString())) {
                    return entry.deepCopy();
                }
            }
        }
        return null;
    }

    /** The newest code the server sent to the phone or address (field "mobile" or "account"). */
    protected String code(String array, String key, String to) {
        String code = null;
        synchronized (server.data()) {
            for (JsonElement element : server.data().array(array)) {
                JsonObject entry = element.getAsJsonObject();
                if (to.equals(entry.get(key).getAsString())) {
                    code = entry.get("code").getAsString();
                }
            }
        }
        return code;
    }

    /** Another code of the same length (its first digit changed). */
    protected static String wrong(String code) {
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }

    protected static UserInfoBean currentUser() {
        return new LoginModel().getCurrentUser();
    }

    /** Signs the demo user in through LoginModel's password login, as JSLoginActivity does. */
    protected UserInfoBean signIn() {
        UserInfoBean[] user = new UserInfoBean[1];
        new LoginModel().loginUser("demo", "demo123", (ok, data) -> user[0] = ok ? (UserInfoBean) data : null);
        waitFor(() -> user[0] != null);
        return user[0];
    }
}
