package com.eldero.android.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import com.eldero.android.complat.utils.FastClickUtils;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.step.service.StepService;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.common.TipDialogs;
import stubs.server.StubServer;

/**
 * What Android does for the app and Robolectric leaves to the test: time passes for the app's
 * threads, a bound service hands over its binder, the user answers a permission dialog.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Forgets what the app keeps process-wide and an earlier test's screens left there: local
     * receivers, bus subscribers, the loading dialog, the file provider's folders and the time of
     * the last tap (the clock starts again in each test).
     */
    public static void forgetEarlierTests() {
        try {
            field(LocalBroadcastManager.class, "mInstance").set(null, null);
            field(RxBus.class, "instance").set(null, null);
            field(TipDialogs.class, "dialog").set(null, null);
            field(FastClickUtils.class, "sLastClickTime").set(null, -1L);
            ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper, with short sleeps for the app's other threads, until the condition holds; a timeout names what the stand-in served. */
    public static void waitFor(StubServer server, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out" + (server == null ? "" : "; served: " + server.log()), System.currentTimeMillis() < end);
            idle(20);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor(null, condition);
    }

    /** Runs the main looper, with short sleeps for the app's other threads, for that many milliseconds (at least once). */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The step service (MainActivity binds it) is created and its binder handed to whoever binds it. */
    public static void serveBindings() {
        serveBindings(Robolectric.buildService(StepService.class).create().get());
    }

    public static void serveBindings(StepService step) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), step.onBind(null));
    }

    /** The system's permission dialog, which the screen opened last, is answered: all granted or all refused. Returns the permissions it asked for. */
    public static String[] answerPermissions(Activity screen, boolean grant) {
        IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.intent.getAction());
        String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        shadowOf(Looper.getMainLooper()).idle();
        return names;
    }
}
