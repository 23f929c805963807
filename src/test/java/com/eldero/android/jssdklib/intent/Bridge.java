package com.eldero.android.jssdklib.intent;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldero.android.product.AppHost;
import com.eldero.android.product.appproject.jsszgh.login.mvp.LoginModel;

import com.google.gson.JsonArray;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import app.common.AppConfig;
import stubs.server.StubServer;

/** Shared by the bridge tests: waiting on the main looper, the page's side of Cordova, a Weex callback. */
final class Bridge {
    private Bridge() {
    }

    static int count(StubServer server, String request) {
        int n = 0;
        for (String entry : server.log()) {
            n += entry.equals(request) ? 1 : 0;
        }
        return n;
    }

    static JsonArray data(StubServer server, String key) {
        synchronized (server.data()) {
            return server.data().array(key).deepCopy();
        }
    }

    /** What each test starts from: every module switch on (they are static), nothing an earlier test left. */
    static void fresh() {
        switchesOn();
        AppHost.forgetEarlierTests();
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Every module on, as before any gateway answer (the switches are static). */
    static void switchesOn() {
        AppConfig.networkEnabled = AppConfig.pageWindowEnabled = AppConfig.deviceEnabled = AppConfig.userModuleEnabled
                = AppConfig.mediaEnabled = AppConfig.shareEnabled = AppConfig.pageViewEnabled = true;
    }

    /** A callback's answer ("OK:..." or "ERROR:...") as JSON. */
    static JSONObject json(String answer) {
        try {
            return new JSONObject(answer.substring(answer.indexOf(':') + 1));
        } catch (JSONException e) {
            throw new AssertionError(answer, e);
        }
    }

    /** Taps the view showing this text in the latest dialog (or its nearest clickable parent). */
    static void tap(String text) {
        AppHost.idle(0);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHost.idle(0);
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small picture file, as a gallery or camera leaves one. */
    static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 110, 180));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A file of that many random bytes, as a file picker hands one over. */
    static File file(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] bytes = new byte[size];
        new java.util.Random(size).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Signs the stand-in's account "demo" in through the app's own login. */
    static void signIn(StubServer server) {
        boolean[] done = new boolean[1];
        new LoginModel().loginUser("demo", "demo123", (success, data) -> {
            assertTrue("sign-in failed: " + data, success);
            done[0] = true;
        });
        AppHost.waitFor(server, () -> done[0]);
    }

    /** The web view's page finishes loading, as a WebView tells its clients. */
    static void finishLoading(WebView view) {
        ShadowWebView web = shadowOf(view);
        web.getWebViewClient().onPageStarted(view, web.getLastLoadedUrl(), null);
        if (web.getWebChromeClient() != null) {
            web.getWebChromeClient().onProgressChanged(view, 100);
        }
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
    }

    /** Starts the screen the host started last, with that Intent. */
    static <T extends Activity> T next(Activity host) {
        return Bridge.<T>nextController(host).get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> nextController(Activity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The page's side of Cordova's bridge, as cordova.js drives it: "gap_init" from the page's origin
     * for the bridge secret, then exec calls and polls of the native-to-JS queue.
     */
    static final class Page {
        private final CordovaBridge bridge;
        private final int secret;
        private final Map<String, String> results = new HashMap<>();
        private int calls;

        /** The page at the web view's address finishes loading, and its cordova.js asks for the bridge. */
        Page(SystemWebView web) {
            finishLoading(web);
            CordovaWebView appView = web.getCordovaWebView();
            try {
                Field field = SystemWebViewEngine.class.getDeclaredField("bridge");
                field.setAccessible(true);
                bridge = (CordovaBridge) field.get(appView.getEngine());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            String answer = bridge.promptOnJsPrompt(appView.getUrl(), "", "gap_init:0");
            assertTrue("bridge refused to " + appView.getUrl(), answer != null && !answer.isEmpty());
            secret = Integer.parseInt(answer);
        }

        /** cordova.exec(feature, action, args); returns the call's callback id. */
        String exec(String feature, String action, Object... args) {
            String id = feature + (++calls);
            try {
                read(bridge.jsExec(secret, feature, action, id, new JSONArray(args).toString()));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return id;
        }

        /** The call's last answer ("OK:" or "ERROR:" and the payload: text as is, JSON, n.., t/f), or null. */
        String result(String id) {
            try {
                read(bridge.jsRetrieveJsMessages(secret, false));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            return results.get(id);
        }

        /** "<length> <S|F><keep><status> <callbackId> <payload>" messages, one after another. */
        private void read(String messages) {
            int i = 0;
            while (messages != null && i < messages.length() && messages.charAt(0) != '@') {
                int space = messages.indexOf(' ', i);
                int end = space + 1 + Integer.parseInt(messages.substring(i, space));
                String message = messages.substring(space + 1, end);
                String[] parts = message.split(" ", 3);
                String payload = parts[2].startsWith("s") ? parts[2].substring(1) : parts[2];
                results.put(parts[1], (message.charAt(0) == 'S' ? "OK:" : "ERROR:") + payload);
                i = end;
            }
        }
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
}
