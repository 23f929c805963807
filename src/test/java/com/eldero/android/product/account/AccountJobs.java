package com.eldero.android.product.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.product.AppHost;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;
import com.eldero.android.product.component.user.UserInfoBean;
import com.google.gson.*;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import stubs.server.StubServer;

/** The account jobs' shared steps: the stand-in server, starting screens, typing, tapping and waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountJobs {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        AppHost.forgetEarlierTests();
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
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Starts the screen the activity started last, with its Intent. */
    protected static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        return start(next(from));
    }

    protected static boolean started(Activity from) {
        return shadowOf(from).peekNextStartedActivity() != null;
    }

    protected static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static String nextName(Activity from) {
        Intent next = next(from);
        return next == null ? null : next.getComponent().getClassName();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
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

    protected void waitFor(BooleanSupplier condition) {
        AppHost.waitFor(server, condition);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected int served(String pathEnd) {
        return (int) server.log().stream().filter(entry -> entry.endsWith(pathEnd)).count();
    }

    /** A copy of the first (or the last) entry of the server's array whose field has the value; null when none. */
    protected JsonObject entry(String array, String key, String value, boolean last) {
        JsonObject found = null;
        synchronized (server.data()) {
            for (JsonElement element : server.data().array(array)) {
                JsonObject entry = element.getAsJsonObject();
                if (entry.has(key) && value.equals(entry.get(key).getAsString()) && (found == null || last)) {
                    found = entry.deepCopy();
                }
            }
        }
        return found;
    }

    protected JsonObject entry(String array, String key, String value) {
        return entry(array, key, value, false);
    }

    /** The newest SMS code the union's login server sent to the phone. */
    protected String smsCode(String mobile) {
        JsonObject code = entry("smscodes", "mobile", mobile, true);
        return code == null ? null : code.get("code").getAsString();
    }

    /** Another code of the same length (its first digit changed). */
    protected static String wrong(String code) {
        return (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
    }

    /** Adds an entry of the fields and values given in turn to an array of the server's data. */
    protected void add(String array, Object... fields) {
        JsonObject entry = new JsonObject();
        for (int i = 0; i < fields.length; i += 2) {
            entry.add((String) fields[i], new Gson().toJsonTree(fields[i + 1]));
        }
        synchronized (server.data()) {
            server.data().array(array).add(entry);
        }
    }

    /** Ends every session the login server issued (as when tokens expire). */
    protected void endSessions() {
        synchronized (server.data()) {
            server.data().root().add("sessions", new JsonArray());
        }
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
