package com.eldero.android.product.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eldero.android.product.AppHost;
import com.eldero.android.product.common.DaoManager;
import com.eldero.android.product.config.AppConfig;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.channel.ChannelBean;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.photobrowse.PhotoBrowseActivity;
import com.eldero.android.product.component.user.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Shared steps of the content job tests: the stand-in server, the app's own Intents, waiting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class ContentJobs {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().startForApp();
        AppHost.forgetEarlierTests();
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

    /** The main screen, started as the splash starts it. */
    protected static Activity startMain() {
        AppHost.serveBindings();
        return start(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppConfig.homeActivityName));
    }

    /** Stores a signed-in user as the login screens do (user "demo-user" of the stand-in's data). */
    protected static void login() {
        login("demo", "demo-user");
    }

    protected static void login(String loginName, String uuid) {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname(loginName);
        user.setUuid(uuid);
        user.setType("1");
        DaoManager.getInstance().getUserInfoProvider().insertOrReplace(user);
    }

    /** Lets the clock pass, so the next tap is no repeat tap (FastClickUtils). */
    protected static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    /** Taps the activity's view of that id, a while after the last tap. */
    protected static void tap(Activity activity, int id) {
        later();
        activity.findViewById(id).performClick();
        idle(50);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * A finger's drag on a refresh layout, after its list is scrolled to that end: up from the
     * bottom (a load-more) or down from the top (a refresh).
     */
    public static void pull(ViewGroup layout, boolean up) {
        View list = layout.getChildAt(layout.getChildCount() - 1);
        for (int i = 0; i < 100 && list.canScrollVertically(up ? 1 : -1); i++) {
            list.scrollBy(0, up ? list.getHeight() : -list.getHeight());
        }
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        int step = up ? -20 : 20;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y + step * 30, 0));
        idle(50);
    }

    /** The first view of that type under root, or null. */
    protected static <T extends View> T find(View root, Class<T> type) {
        return type.cast(find(root, type::isInstance));
    }

    protected static View find(View root, Predicate<View> test) {
        if (test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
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
        assertScreen(screen, intent);
        Bundle album = intent.getBundleExtra(PhotoBrowseActivity.PIC_INFO);
        InfoBean info = album != null ? album.getParcelable(PhotoBrowseActivity.INFO_ENTITY)
                : intent.getParcelableExtra("INFO_ENTITY");
        assertEquals(infoId, info.getInfoId());
    }

    /** Opens a channel of the data file in WrapFragmentActivity, as ChannelDialog does. */
    protected FragmentActivity open(String channelId) {
        return open(channel(channelId));
    }

    protected static FragmentActivity open(ChannelBean channel) {
        return start(intentOf(host -> WrapFragmentActivity.intent(host, channel)));
    }

    /** The column an Intent of WrapFragmentActivity.intent(activity, column) carries. */
    protected static ResourceBean column(Intent intent) {
        return intent.getBundleExtra(WrapFragmentActivity.BUNDLE_COLUMN).getParcelable(WrapFragmentActivity.COLUMN_ENTITY);
    }

    /** A channel of the data file, as the channel list carries it. */
    protected ChannelBean channel(String id) {
        return new Gson().fromJson(entry("channels", "id", id), ChannelBean.class);
    }

    /** A copy of the data's first entry under key whose field has that value. */
    protected JsonObject entry(String key, String field, String value) {
        synchronized (server.data()) {
            for (JsonElement e : server.data().array(key)) {
                if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        throw new AssertionError("no " + key + " with " + field + "=" + value);
    }

    /** Changes the data's entries under key whose field has that value. */
    protected void change(String key, String field, String value, Consumer<JsonObject> change) {
        data(root -> root.getAsJsonArray(key).forEach(e -> {
            if (value.equals(e.getAsJsonObject().get(field).getAsString())) {
                change.accept(e.getAsJsonObject());
            }
        }));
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
        return (int) server.log().stream().filter(e -> e.endsWith(" " + name) || e.endsWith("/" + name)).count();
    }

    protected void waitFor(BooleanSupplier condition) {
        AppHost.waitFor(server, condition);
    }

    protected static void idle(long millis) {
        AppHost.idle(millis);
    }

    /** The first shown view under root whose text is exactly text, or null. */
    protected static TextView text(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    protected static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** Waits until a view with that text shows, then clicks it (or the clickable parent or list row holding it). */
    protected void click(Activity activity, String label) {
        click(activity.getWindow().getDecorView(), label);
    }

    protected void click(View root, String label) {
        waitFor(() -> text(root, label) != null);
        View view = text(root, label);
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.hasOnClickListeners() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        idle(50);
    }
}
