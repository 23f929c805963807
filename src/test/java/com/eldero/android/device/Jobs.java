package com.eldero.android.device;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.eldero.android.jssdklib.intent.AbsWeexActivity;
import com.eldero.android.jssdklib.intent.WXPageActivity;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.common.DaoManager;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.step.service.StepService;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.common.UserSession;

/** Shared by the device job tests: waiting on the main looper, a Cordova plugin in its web view, a signed-in user. */
final class Jobs {
    private Jobs() {
    }

    /** Runs the main looper, with short sleeps for other threads, until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The main screen as the splash starts it; Robolectric binds nothing itself, so its step service is the one given. */
    static MainActivity mainScreen(StepService steps) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), steps.onBind(null));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the list item (the nearest clickable view) that shows the text. */
    static void clickItem(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view shows " + text, !found.isEmpty());
        View item = found.get(0);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /** A Weex page as WXPageActivity.intentActivity opens it. */
    static WXPageActivity weexPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .setData(Uri.parse("{\"WeexBundle\":\"" + url + "\",\"WeexTitle\":\"\"}"));
        WXPageActivity page = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The page's Weex instance, through which the page calls its modules. */
    static WXSDKInstance instance(AbsWeexActivity page) {
        try {
            Field field = AbsWeexActivity.class.getDeclaredField("weexInstance");
            field.setAccessible(true);
            return (WXSDKInstance) field.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The web view screen a light app runs in, as WebviewActivity.intentActivity opens it. */
    static WebviewActivity webview() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra(WebviewActivity.URL, "http://localhost/app.html");
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    /** The screen's instance of a config.xml feature, as the page's cordova.exec reaches it. */
    @SuppressWarnings("unchecked")
    static <T extends CordovaPlugin> T plugin(CordovaActivity screen, String feature) {
        try {
            Field appView = CordovaActivity.class.getDeclaredField("appView");
            appView.setAccessible(true);
            return (T) ((CordovaWebView) appView.get(screen)).getPluginManager().getPlugin(feature);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A user signed in as the login screens leave one: the stored user row (type "1") and its user info. */
    static void login(String uuid) {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname(uuid);
        user.setUuid(uuid);
        user.setType("1");
        DaoManager.getInstance().getUserInfoProvider().insertOrReplace(user);
        UserSession.saveUserInfo("{\"uuid\":\"" + uuid + "\"}", 1);
    }

    /** A Weex callback that keeps what the module hands it. */
    static final class Answers implements JSCallback {
        final List<Object> list = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            list.add(data);
        }

        Object last() {
            return list.isEmpty() ? null : list.get(list.size() - 1);
        }
    }

    /** The page's callback: keeps each result a plugin sends. */
    static final class Answer extends CallbackContext {
        final List<PluginResult> results = new ArrayList<>();

        Answer() {
            super("jobs", null);
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            results.add(result);
        }

        /** "OK:" or "ERROR:" and the last result's message, or null before any. */
        String last() {
            if (results.isEmpty()) {
                return null;
            }
            PluginResult r = results.get(results.size() - 1);
            return (r.getStatus() == PluginResult.Status.OK.ordinal() ? "OK:" : "ERROR:")
                    + (r.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? r.getStrMessage() : r.getMessage());
        }
    }
}
