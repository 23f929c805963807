package com.eldero.android.product.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eldero.android.product.common.DaoManager;
import com.eldero.android.product.component.channel.ChannelBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.photobrowse.PhotoBrowseActivity;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.step.service.StepService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Shared steps of the content job tests: the stand-in server, the app's own Intents, waiting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ContentJobs {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().startForApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the activity the Intent names, as the system would. */
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            @SuppressWarnings("unchecked")
            T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The main screen, started as the splash starts it; its step service binds as on a device. */
    protected static Activity startMain() {
        ComponentName step = new ComponentName(RuntimeEnvironment.getApplication(), StepService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(step,
                Robolectric.buildService(StepService.class).create().get().onBind(new Intent()));
        return start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.eldero.android.product.appproject.MainActivity"));
    }

    /** Stores a signed-in user as the login screens do (user "demo-user" of the stand-in's data). */
    protected static void login() {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("demo");
        user.setUuid("demo-user");
        user.setType("1");
        DaoManager.getInstance().getUserInfoProvider().insertOrReplace(user);
    }

    /** Lets the clock pass, so the next tap is no repeat tap (FastClickUtils). */
    protected static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    /** The Intent an app call started from a plain host activity (the app's own static starters). */
    protected static Intent intentOf(Consumer<Activity> opener) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        opener.accept(host);
        return next(host);
    }

    protected static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** Asserts the Intent opens that screen for that info (the Intents of ListIntentMethod). */
    protected static void assertOpens(Intent intent, Class<?> screen, String infoId) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Bundle album = intent.getBundleExtra(PhotoBrowseActivity.PIC_INFO);
        InfoBean info = album != null ? album.getParcelable(PhotoBrowseActivity.INFO_ENTITY)
                : intent.getParcelableExtra("INFO_ENTITY");
        assertEquals(infoId, info.getInfoId());
    }

    /** A channel of the data file, as the channel list carries it. */
    protected ChannelBean channel(String id) {
        return new Gson().fromJson(entry("channels", "id", id), ChannelBean.class);
    }

    /** A copy of the data's first entry under key whose field has that value. */
    protected JsonObject entry(String key, String field, String value) {
        synchronized (server.data()) {
            for (JsonElement e : server.data().array(key)) {
                JsonElement v = e.getAsJsonObject().get(field);
                if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        throw new AssertionError("no " + key + " with " + field + "=" + value);
    }

    /**
     * Gives every info the list style ("listtype") a real server sends with it, here "2" (title
     * and time); the data file's infos have none, which InfoListAdapter draws as column headings.
     */
    protected void listTypes() {
        data(root -> root.getAsJsonArray("infos").forEach(i -> i.getAsJsonObject().addProperty("listtype", "2")));
    }

    /** Changes the data under lock. */
    protected void data(Consumer<JsonObject> change) {
        synchronized (server.data()) {
            change.accept(server.data().root());
        }
    }

    protected JsonArray array(String key) {
        synchronized (server.data()) {
            return server.data().array(key).deepCopy();
        }
    }

    /** Requests served whose log entry ends with the given interface or path. */
    protected int served(String name) {
        int n = 0;
        for (String entry : server.log()) {
            if (entry.endsWith(" " + name) || entry.endsWith("/" + name)) {
                n++;
            }
        }
        return n;
    }

    /** Runs the main looper, with short sleeps for the HTTP threads, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; served: " + server.log(), System.currentTimeMillis() < end);
            idle(20);
        }
    }

    protected static void idle(long millis) {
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

    /** The first shown view under root whose text is exactly text, or null. */
    protected static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** Waits until a view with that text shows, then clicks it (or the clickable parent or list row holding it). */
    protected View click(Activity activity, String label) {
        return click(activity.getWindow().getDecorView(), label);
    }

    protected View click(View root, String label) {
        waitFor(() -> text(root, label) != null);
        View view = text(root, label);
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        idle(50);
        return view;
    }
}
