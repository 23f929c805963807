package com.eldero.android.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;

import stubs.server.StubServer;

/**
 * The start command, {@code mvn -B test -Dtest=StartApp} (its name matches none of Surefire's default
 * test patterns, so the normal test run leaves it out):
 * starts the stand-in server on a free loopback port and points the app at it ("portal.server"),
 * launches the manifest's launcher activity under Robolectric, runs the main looper until the app
 * has settled, and writes what the screen shows: target/start/screen.txt (the view tree with its
 * texts, the screens passed on the way and the requests the stand-in served) and
 * target/start/screen.png. When a screen moves on (the splash after its time), the next one is
 * launched with the Intent the app started, as long as its class is in the build; the first run's
 * guide, which waits for the user, is swiped through to its end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /** Longest wait for one screen to settle. */
    private static final long SETTLE_MS = 30000;
    /** The stand-in is quiet this long: the screen has settled. */
    private static final long QUIET_MS = 1500;
    /** Looper time given to a settled screen to move on (the splash stays 3 s). */
    private static final Duration MOVE_ON = Duration.ofSeconds(5);

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer().startForApp();
        AppHost.serveBindings();
        StringBuilder way = new StringBuilder();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity screen = launch(intent);
            way.append("launcher: ").append(intent.getComponent().getClassName()).append('\n');
            settle(server);
            for (int hop = 0; hop < 5; hop++) {
                shadowOf(Looper.getMainLooper()).idleFor(MOVE_ON);
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null && screen instanceof HelpGuideActivity) {
                    swipeToTheEnd(screen.findViewById(R.id.guidePages));
                    way.append("swiped through: ").append(screen.getClass().getName()).append('\n');
                    shadowOf(Looper.getMainLooper()).idle();
                    next = shadowOf(screen).getNextStartedActivity();
                }
                if (next == null || next.getComponent() == null) {
                    break;
                }
                String name = next.getComponent().getClassName();
                if (!inBuild(name)) {
                    way.append("moves on to: ").append(name).append(" (not in the build yet)\n");
                    break;
                }
                way.append("moves on to: ").append(name).append('\n');
                screen = launch(next);
                settle(server);
            }
            write(screen, way.toString(), server.log());
        } finally {
            server.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The user swipes the guide to its last page and past it. */
    private static void swipeToTheEnd(ViewPager pager) {
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() / 3f);
        pager.endFakeDrag();
    }

    private static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** Runs the main looper until the stand-in has had no request for QUIET_MS (at most SETTLE_MS). */
    private static void settle(StubServer server) throws InterruptedException {
        long end = System.currentTimeMillis() + SETTLE_MS;
        int served = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.log().size();
            if (now != served) {
                served = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= QUIET_MS) {
                break;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void write(Activity screen, String way, List<String> served) throws IOException {
        File dir = new File("target/start");
        dir.mkdirs();
        View decor = screen.getWindow().getDecorView();
        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A first frame starts the pictures' fade-ins, which have ended by the second (a second
        // later, with no task run in between).
        for (int frame = 0; frame < 2; frame++) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
            bitmap.eraseColor(0);
            decor.draw(new Canvas(bitmap));
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        }
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), StandardCharsets.UTF_8.name())) {
            out.print(way);
            out.println("screen: " + screen.getClass().getName() + " (" + width + "x" + height + " px)");
            dump(decor, "", out);
            out.println("requests served by the stand-in:");
            for (String request : served) {
                out.println("  " + request);
            }
        }
        System.out.println("start: wrote " + new File(dir, "screen.txt").getAbsolutePath() + " and screen.png");
    }

    /** One line per view: class, id, bounds, text or picture; hidden views are marked. */
    private static void dump(View view, String indent, PrintWriter out) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        line.append(" [").append(bounds.left).append(',').append(bounds.top).append(' ')
                .append(bounds.width()).append('x').append(bounds.height()).append(']');
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                Bitmap picture = ((BitmapDrawable) drawable).getBitmap();
                line.append(String.format(" picture=%dx%d #%06X", picture.getWidth(), picture.getHeight(),
                        picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2) & 0xFFFFFF));
            } else if (drawable != null) {
                line.append(" drawable=").append(drawable.getClass().getSimpleName());
            }
        }
        if (view.getContentDescription() != null) {
            line.append(" desc=\"").append(view.getContentDescription()).append('"');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
