/*
 * Drives the app on Robolectric against a StubServer that is started before each test and stopped
 * after it. One test follows a first run from the launcher intent through the splash and the help
 * guide into MainActivity. It then checks the tab names and that the first channel's fragment
 * fills from a gateway request. The other test fetches channel lists through the signed gateway
 * client and checks that FragmentFactory builds the expected fragment class for each channel, that
 * its view inflates and, where a text is given, that the text appears once traffic settles. settle
 * and waitFor read the server's request log.
 */
package com.eldero.android.product.appproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.jssdklib.intent.WebViewFragment;
import com.eldero.android.jssdklib.intent.WeexPageFragment;
import com.eldero.android.product.AppHost;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;
import com.eldero.android.product.appproject.jsszgh.commonservice.CommonServiceFragment;
import com.eldero.android.product.appproject.jsszgh.homepage.HomeJSPageFragment;
import com.eldero.android.product.appproject.jsszgh.homepage.HomePageFragment;
import com.eldero.android.product.appproject.jsszgh.mine.MineWebFragment;
import com.eldero.android.product.component.FragmentFactory;
import com.eldero.android.product.component.channel.ChannelBean;
import com.eldero.android.product.component.channel.ChannelModel;
import com.eldero.android.product.component.channel.FirstEntity;
import com.eldero.android.product.component.column.fragment.ColumnLevelFragment;
import com.eldero.android.product.component.column.fragment.ColumnMultiFragment;
import com.eldero.android.product.component.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.component.columnwithinfo.CardInfoListFragment;
import com.eldero.android.product.component.columnwithinfo.ColumnInfoListFragment;
import com.eldero.android.product.component.home.HomeFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListBannerNewFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListNewFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListStaggeredFragment;
import com.eldero.android.product.component.mine.MineFragment;
import com.eldero.android.product.component.singleinfo.SingleInfoFragment;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.common.GatewayClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

/** The start from the launcher to the main screen, and the channel kinds FragmentFactory routes. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Assigned anew before each test and read by settle, waitFor and the log checks, so those
     * helpers only work between startServer and stopServer.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A new StubServer is made for each test and the field is overwritten, so stopServer only
        // ever stops the one this test started.
        server = new StubServer().startForApp();
        AppHost.serveBindings();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void firstRunGoesFromTheLauncherThroughTheGuideToTheStandInsTabs() {
        Context context = RuntimeEnvironment.getApplication();
        // This is the intent a home screen fires for the app's own package; launch asserts that it
        // is non-null and declared in the manifest before building the activity.
        Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Advances the paused main looper by three seconds, running each task that falls due, so
        // the splash's timed hand-off fires without real waiting; the started intent is then read
        // from the splash's shadow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // The cast fails the test with a ClassCastException if the splash starts anything other
        // than the guide on a first run.
        HelpGuideActivity guide = (HelpGuideActivity) launch(shadowOf(splash).getNextStartedActivity());

        // The user swipes past the last page.
        ViewPager pager = guide.findViewById(R.id.guidePages);
        // Jumps straight to the last page without animation (false), so the fake drag below starts
        // from there.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        pager.beginFakeDrag();
        // A negative offset moves the pages left, as a finger swiping towards the next page would;
        // endFakeDrag then releases the drag.
        pager.fakeDragBy(-200);
        pager.endFakeDrag();
        MainActivity main = (MainActivity) launch(shadowOf(guide).getNextStartedActivity());
        // The default true makes a missing key fail too, so the guide must have written false
        // explicitly.
        assertFalse("the guide marks the first run done", SpUtils.getInstance().getBoolean("isFirst", true));

        ViewGroup tabs = main.findViewById(R.id.home_tablayout);
        // Tabs appear only after the main screen has its channels, so the count is polled rather
        // than read right after setup.
        waitFor(() -> tabs.getChildCount() == 5);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab child holds its label in the TextView tab_tv; the collected list is
            // compared as one string in List.toString form, e.g. "[a, b]".
            names.add(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_tv)).getText().toString());
        }
        // The first tab is named after the chosen site (none yet), the others after their channels.
        assertEquals("[示例分站, 关注, 江苏工会, 普惠, 我的]", names.toString());
        assertTrue(tabs.getChildAt(0).isSelected());
        // The first tab's fragment is expected under the tag "1"; a null result also fails the
        // instanceof check.
        Fragment first = main.getSupportFragmentManager().findFragmentByTag("1");
        assertTrue(first instanceof HomePageFragment);
        // The first channel's columns come from the stand-in.
        waitFor(() -> server.log().contains("POST /api/jmas-api-gateway-server/gateway.do getcomppageinterface"));
        // first is effectively final, so the lambda can poll it; hasText returns false while
        // getView is still null.
        waitFor(() -> hasText(first.getView(), "工会要闻"));
    }

    /**
     * Each channel must line up by position with its row in routes; a reorder on either side fails
     * the id assertion before any fragment is built.
     */
    @Test
    public void eachChannelKindGetsItsFragment() {
        // channel id, the fragment FragmentFactory gives it, a text the fragment shows from the stand-in
        Object[][] routes = {
            {"ch-home", HomePageFragment.class, "热门服务"},
            {"news", InfoListNewFragment.class, "职工服务中心正式开放"},
            {"d496edd582ab47ed87baf56b7db86329", HomeJSPageFragment.class, "工会要闻"},
            {"ch-puhui", CommonServiceFragment.class, "职工健步走"},
            {"ch-mine", MineFragment.class, "我的收藏"},
            {"ch-scroll", ColumnScrollFragment.class, "劳动模范风采展"},
            {"ch-level", ColumnLevelFragment.class, "图集"},
            {"cate-multi", ColumnMultiFragment.class, "基层工会"},
            {"cate-info", ColumnInfoListFragment.class, "职工服务中心正式开放"},
            {"cate-card", CardInfoListFragment.class, "劳动模范风采展"},
            {"notice", InfoListBannerNewFragment.class, "职工疗休养报名通知"},
            {"single", SingleInfoFragment.class, null},
            {"photos", InfoListStaggeredFragment.class, "劳模工作室"},
            {"banner", InfoListNewFragment.class, "普惠服务月"},
            {"ch-webapp", WebViewFragment.class, null},
            {"ch-weex", WeexPageFragment.class, null},
            {"ch-weex3", WeexPageFragment.class, null},
            {"ch-cluster", HomeJSPageFragment.class, "热门服务"},
            {"page-home", HomeFragment.class, "工会要闻"},
            {"ch-mineweb", MineWebFragment.class, null},
        };
        // The two lists are joined in order, so the first rows of routes must come from the site
        // list and the rest from the "routes" list, twenty in all.
        List<ChannelBean> channels = channels("YOUR_SITE_ID");
        channels.addAll(channels("routes"));
        assertEquals(routes.length, channels.size());

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because setup runs onCreate, and the AppCompat host builds
        // its decor with whatever theme it holds at that point.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity host = controller.setup().get();
        for (int i = 0; i < routes.length; i++) {
            ChannelBean channel = channels.get(i);
            assertEquals(routes[i][0], channel.getId());
            // Fragments are built one after another in the same host and never removed; each is
            // added on top of the earlier ones in android.R.id.content.
            Fragment fragment = FragmentFactory.createChannelFragment(channel);
            assertEquals(channel.getId(), routes[i][1], fragment.getClass());
            // commitNow runs the transaction synchronously, so the fragment's view exists when
            // settle starts waiting on its requests.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            settle();
            assertNotNull(channel.getId(), fragment.getView());
            // hasText searches only this fragment's own view, so texts from fragments added
            // earlier cannot satisfy the check; a null third column checks only that a view was
            // made.
            assertTrue(channel.getId(), routes[i][2] == null || hasText(fragment.getView(), (String) routes[i][2]));
        }
        // Tears the host down through pause, stop and destroy, which also ends every fragment
        // still added to it.
        controller.pause().stop().destroy();
    }

    /** The site's channels as the main screen asks for them. */
    private List<ChannelBean> channels(String site) {
        // Starts from the parameters ChannelModel builds for the first-level channel request and
        // overrides only siteid.
        Map<String, String> params = new ChannelModel().requestFirst();
        params.put("siteid", site);
        // A one-element array lets the anonymous callback write a result the enclosing method can
        // read; null means still waiting.
        String[] answer = new String[1];
        new GatewayClient().requestSign("jmportalnzjk", "channelfirst", params, new GatewayClient.Callback() {
            @Override
            public void success(String result) {
                answer[0] = result;
            }

            @Override
            public void fail(String msg) {
                // A failure stores an empty string, so the wait below ends; Gson parses an empty
                // string to null, and the following getChannels call then fails the test with a
                // NullPointerException.
                answer[0] = "";
            }
        });
        waitFor(() -> answer[0] != null);
        // The answer is parsed as a FirstEntity and only its channel list is returned, in the
        // order the server sent.
        return new Gson().fromJson(answer[0], FirstEntity.class).getChannels();
    }

    /**
     * Builds and sets up the activity named by the intent's explicit component; an intent with no
     * component would fail on getComponent.
     */
    private static Activity launch(Intent intent) {
        assertNotNull(intent);
        // resolveActivity returns null for an activity the manifest does not declare, and the
        // message names the intent.
        assertNotNull("not in the manifest: " + intent, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        try {
            // setup runs create, start and resume with this intent attached, so the activity sees
            // its extras through getIntent.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure, so launch needs no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search for a TextView whose text contains the given text as a substring; a null
     * view fails both instanceof checks and gives false.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper until the stand-in has had no request for half a second. */
    private void settle() {
        // Example: a log of 3 entries that grows to 5 during one idle repeats the loop; if the
        // next half second leaves it at 5, settle returns. Each pass idles 500 ms, so settle never
        // returns in less than half a second.
        int served;
        do {
            served = server.log().size();
            AppHost.idle(500);
        } while (server.log().size() != served);
    }

    /**
     * Forwards to AppHost.waitFor with this test's server, so every poll in this class goes
     * through the server the test started.
     */
    private void waitFor(BooleanSupplier condition) {
        AppHost.waitFor(server, condition);
    }
}
