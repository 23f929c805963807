package com.eldero.android.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.jssdklib.intent.AbsWeexActivity;
import com.eldero.android.jssdklib.intent.WXPageActivity;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.AppHost;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.common.DaoManager;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.step.service.StepService;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.common.UserSession;

/** Shared by the device job tests: the app's screens as it opens them, a page's plugin and module calls, a signed-in user. */
final class Jobs {
    private Jobs() {
    }

    /** The main screen as the splash starts it; Robolectric binds no service itself, so it gets this one's binder. */
    static MainActivity mainScreen(StepService steps) {
        AppHost.serveBindings(steps);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The Intent one of the app's starters opens from a plain screen. */
    static Intent opened(Consumer<Activity> opener) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        opener.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    /** The first shown view of that type under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        T found = type.isInstance(root) && root.isShown() ? type.cast(root) : null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), type);
        }
        return found;
    }

    /** Clicks the list item (the nearest clickable view) that shows the text. */
    static void clickItem(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /** A Weex page as WXPageActivity.intentActivity opens it; returns its instance, through which the page calls modules. */
    static WXSDKInstance weexPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .setData(Uri.parse("{\"WeexBundle\":\"" + url + "\",\"WeexTitle\":\"\"}"));
        WXPageActivity page = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (WXSDKInstance) field(AbsWeexActivity.class, page, "weexInstance");
    }

    /** The web view screen a light app runs in, as WebviewActivity.intentActivity opens it. */
    static WebviewActivity webview() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra(WebviewActivity.URL, "http://localhost/app.html");
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    /** The page's cordova.exec: the screen's instance of the config.xml feature runs the action; returns the callback. */
    static Answer exec(CordovaActivity screen, String feature, String action, String... args) throws JSONException {
        CordovaWebView appView = (CordovaWebView) field(CordovaActivity.class, screen, "appView");
        CordovaPlugin plugin = appView.getPluginManager().getPlugin(feature);
        Answer answer = new Answer();
        plugin.execute(action, new JSONArray(args), answer);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    private static Object field(Class<?> owner, Object target, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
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

        /** A field of the last answer (a ResultMaps map: result, data, message). */
        Object last(String key) {
            return ((java.util.Map<?, ?>) list.get(list.size() - 1)).get(key);
        }
    }

    /** A page's Cordova callback: keeps the last result, as "OK:" or "ERROR:" and its message (null before any). */
    static final class Answer extends CallbackContext {
        String last;

        Answer() {
            super("jobs", null);
        }

        @Override
        public void sendPluginResult(PluginResult r) {
            last = (r.getStatus() == PluginResult.Status.OK.ordinal() ? "OK:" : "ERROR:")
                    + (r.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? r.getStrMessage() : r.getMessage());
        }
    }
}
