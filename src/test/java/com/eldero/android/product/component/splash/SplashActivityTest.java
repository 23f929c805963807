/*
 * Starts SplashActivity against a new stub server for each test and checks the picture it shows,
 * the flag and file it stores, and the screen it moves on to. Repeated starts within a test share
 * the stored flag and file, so a second start sees what the first one downloaded. The server's
 * request log and its data, which the helpers read under a lock on data(), show what was requested
 * and registered.
 */
package com.eldero.android.product.component.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.product.AppHost;
import com.eldero.android.product.R;
import com.eldero.android.product.common.DaoManager;
import com.eldero.android.product.component.user.UserInfoBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StubServer;

/** The splash screen against the stand-in server: its picture, the stored flag, and the move on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().startForApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsTheStandInsPictureAndStoresItsFlag() {
        SplashActivity splash = start().get();

        // The picture arrives asynchronously, so picture is polled until the ImageView holds a
        // BitmapDrawable.
        waitFor(() -> picture(splash) != null);
        // In native graphics mode the downloaded image is really decoded, so the pixel at (10, 10)
        // holds the file's colour as an opaque ARGB value.
        assertEquals(0xFF1E6FB8, picture(splash).getPixel(10, 10));
        assertEquals("splash_spring", SpUtils.getInstance().getString("splash_flag", ""));
        // The stored file name joins "splash", the flag and ".jpg", giving
        // splashsplash_spring.jpg, even though the download path ends in .png.
        assertTrue(new File(new SplashModel().localpic, "splashsplash_spring.jpg").isFile());
        assertEquals(1, count("GET /files/splash_spring.png"));
    }

    @Test
    public void secondStartWithTheSamePictureDownloadsNothing() {
        ActivityController<SplashActivity> first = start();
        waitFor(() -> picture(first.get()) != null);
        first.pause().stop().destroy();

        SplashActivity second = start().get();
        // The stored picture shows at once, before any answer.
        assertTrue(picture(second) != null);
        // Each start sends one ydtjk request, which gives 2; the extra second of idling then
        // leaves room for a download that must not happen.
        waitFor(() -> count("POST /api/jmas-api-gateway-server/gateway.do ydtjk") == 2);
        AppHost.idle(1000);
        assertEquals(1, count("GET /files/splash_spring.png"));
        assertTrue(picture(second) != null);
    }

    @Test
    public void emptyPictureListDeletesTheStoredPictureAndShowsTheDefault() {
        ActivityController<SplashActivity> first = start();
        waitFor(() -> picture(first.get()) != null);
        first.pause().stop().destroy();
        File stored = new File(new SplashModel().localpic, "splashsplash_spring.jpg");
        assertTrue(stored.isFile());
        // devices() takes the same lock, so the shared data is guarded while the array is emptied
        // one element at a time.
        synchronized (server.data()) {
            JsonArray splash = server.data().array("splash");
            while (splash.size() > 0) {
                splash.remove(0);
            }
        }

        SplashActivity second = start().get();
        // Polled as one condition because deleting the file and falling back to the default both
        // happen only after the answer arrives.
        waitFor(() -> !stored.exists() && picture(second) == null);
        ImageView image = second.findViewById(R.id.splash_iv);
        // Each getDrawable call returns its own instance, so only the classes are compared.
        assertEquals(second.getResources().getDrawable(R.drawable.splash_default).getClass(),
                image.getDrawable().getClass());
    }

    @Test
    public void laterRunGoesStraightToTheMainScreen() {
        // The guide marks the first run done.
        SpUtils.getInstance().put("isFirst", false);
        SplashActivity splash = start().get();
        // Three seconds of main-looper time let the splash's timed start run; with isFirst false
        // it must skip the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("com.eldero.android.product.appproject.MainActivity",
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInUserRegistersTheDevice() {
        UserInfoBean user = new UserInfoBean();
        user.setLoginname("demo");
        user.setUuid("demo-user");
        user.setType("1");
        // A user stored in the database makes this run count as signed in; the ANDROID_ID set next
        // becomes the device's tagid.
        DaoManager.getInstance().getUserInfoProvider().insertOrReplace(user);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-1");

        start();

        // The unread-message request is awaited first, then the registration that lands in the
        // server's devices array.
        waitFor(() -> count("GET /api/interfaces/unreadmessages.do") == 1);
        waitFor(() -> devices().size() == 1);
        JsonObject device = devices().get(0).getAsJsonObject();
        // The registration carries ANDROID_ID as tagid and the user's uuid as location.
        assertEquals("device-1", device.get("tagid").getAsString());
        assertEquals("demo-user", device.get("location").getAsString());
    }

    private static ActivityController<SplashActivity> start() {
        // setup drives create, start and resume, so everything the splash starts in onCreate is
        // already under way when this returns.
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /** The picture the splash shows, or null while it shows the default. */
    private static Bitmap picture(SplashActivity splash) {
        // Any drawable that is not a bitmap gives null, which is how the default picture is told
        // apart.
        Drawable drawable = ((ImageView) splash.findViewById(R.id.splash_iv)).getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * Counts log entries equal to the whole request string, so a prefix or a different operation
     * name never counts.
     */
    private int count(String request) {
        int n = 0;
        for (String entry : server.log()) {
            if (entry.equals(request)) {
                n++;
            }
        }
        return n;
    }

    private JsonArray devices() {
        synchronized (server.data()) {
            // A deep copy taken under the lock lets callers read the array after the lock is
            // released without seeing later changes.
            return server.data().array("devices").deepCopy();
        }
    }

    private void waitFor(BooleanSupplier condition) {
        AppHost.waitFor(server, condition);
    }
}
