/*
 * Robolectric tests of MainActivity: its bottom tabs and the fragments they show, tabs that start
 * a WebviewActivity, extra channels in ChannelDialog, current notices, leaving with back, and a
 * copied article link. They also cover the retry page shown when the channel list fails or comes
 * back empty, and how a destroyed or stopped main screen copes with events and replies that arrive
 * late. Tests that change what the server returns do so through data, change or server.gateway
 * before startMain or before an event that reloads. Tests about late work route RxJava errors into
 * a list through RxJavaPlugins.setErrorHandler, reset the handler in a finally block so other
 * tests keep the default, and then assert the list is empty.
 */
package com.eldero.android.product.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.AppHost;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.appproject.jsszgh.homepage.HomeJSPageFragment;
import com.eldero.android.product.common.RxBus;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.channel.ChannelBean;
import com.eldero.android.product.component.mine.MineFragment;
import com.eldero.android.product.widget.ChannelDialog;
import com.eldero.android.product.widget.ImageDialog;
import com.eldero.android.product.widget.MaintenanceDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Refusal;

/** The main screen's tabs, extra channels, notices, back and clipboard link. */
public class MainScreenJobsTest extends ContentJobs {

    @Test
    public void tabsSwitchAndTheWebTabsOpenTheirPages() {
        Activity main = startMain();
        click(main, "江苏工会");
        // Tab fragments are tagged by position; 江苏工会 is tag "3" and 我的 is tag "5".
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("3") instanceof HomeJSPageFragment);
        assertTrue(((View) text(main, "江苏工会").getParent()).isSelected());
        assertTrue(main.findViewById(R.id.item_round_view).isSelected());
        click(main, "我的");
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("5") instanceof MineFragment);
        // Switching tabs hides the previous fragment rather than removing it.
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("3").isHidden());

        click(main, "关注");
        // 关注 and 普惠 open web pages in a new WebviewActivity instead of switching fragments.
        assertTrue(next(main).getStringExtra(WebviewActivity.URL).endsWith("/jssdk/wgh.php"));
        click(main, "普惠");
        Intent page = next(main);
        assertTrue(page.getStringExtra(WebviewActivity.URL).endsWith("/jssdk/indexphsc.php"));
        assertTrue(page.getStringExtra(WebviewActivity.URL).startsWith("https://"));
        assertEquals("普惠", page.getStringExtra(WebviewActivity.TITLE));
        click(main, "示例分站");
        // item_round_view is selected only while the 江苏工会 tab is current; choosing 示例分站 clears it.
        assertFalse(main.findViewById(R.id.item_round_view).isSelected());
    }

    @Test
    public void refreshWithFewerChannelsLeavesTheFifthTabForTheFirst() {
        Activity main = startMain();
        click(main, "我的");
        // With 我的 (the fifth tab) selected, the ch-mine channel is dropped from the served data;
        // the login event then makes the screen reload its channels.
        data(root -> root.getAsJsonArray("channels").remove(entry("channels", "id", "ch-mine")));
        RxBus.getInstance().postEventByTag("login", null);
        ViewGroup tabs = main.findViewById(R.id.home_tablayout);
        waitFor(() -> tabs.getChildCount() == 4);
        // Going from 5 tabs to 4 leaves no fifth tab, so selection moves to the first.
        assertTrue(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void destroyedMainScreenNoLongerAnswersBusEvents() {
        // Bindings must be served before the activity is built, because setup runs its onCreate.
        AppHost.serveBindings();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> text(controller.get(), "江苏工会") != null);
        controller.pause().stop().destroy();
        // Binding count taken after destroy; a late event that bound the step service again would
        // raise it.
        int bound = shadowOf(controller.get().getApplication()).getBoundServiceConnections().size();
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            RxBus.getInstance().postEventByTag("siteNameChange", null);
            RxBus.getInstance().postEventByTag("login", null);
            // Gives both events time to reach any subscriber still registered.
            idle(200);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals("[]", errors.toString());
        assertEquals("no new binding of the step service", bound,
                shadowOf(controller.get().getApplication()).getBoundServiceConnections().size());
    }

    @Test
    public void extraChannelsOpenInTheChannelDialog() {
        data(root -> {
            for (String id : new String[] {"ch-extra1", "ch-extra2"}) {
                // Each extra channel starts as a copy of the news channel with a new id and name;
                // orderid 9 puts them after the existing channels.
                JsonObject channel = entry("channels", "id", "news");
                channel.addProperty("id", id);
                channel.addProperty("name", id);
                channel.addProperty("orderid", "9");
                root.getAsJsonArray("channels").add(channel);
            }
        });
        Activity main = startMain();

        click(main, "我的");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With extra channels present, tapping 我的 shows ChannelDialog, which lists only the two
        // extras.
        assertTrue(dialog instanceof ChannelDialog && dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.dialog_more_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Taps the second item, so the chosen channel must be ch-extra2, passed as a parcelable
        // inside the bundle extra.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ChannelBean chosen = next(main).getBundleExtra(WrapFragmentActivity.BUNDLE_CHANNEL)
                .getParcelable(WrapFragmentActivity.CHANNEL_ENTITY);
        assertEquals("ch-extra2", chosen.getId());
    }

    @Test
    public void currentMaintenanceNoticeAndAdvertShow() {
        for (String id : new String[] {"7a6abfc9e6b64d68a3e92a7487fdbbb4", "advert-1"}) {
            // Moving endtime far ahead keeps both columns current, so exactly two dialogs show:
            // the maintenance notice and the advert.
            change("columns", "resourceid", id, c -> c.addProperty("endtime", "2999-01-01 00:00:00"));
        }
        Activity main = startMain();
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);

        Dialog notice = dialog(MaintenanceDialog.class);
        assertTrue(text(notice.getWindow().getDecorView(), "系统维护中，部分服务暂停使用。") != null);
        // Back does not dismiss the maintenance dialog.
        notice.onBackPressed();
        assertTrue("the notice stays in force", notice.isShowing());

        dialog(ImageDialog.class).findViewById(R.id.iv_welfare).performClick();
        // Tapping the advert image opens its spec page in a WebviewActivity.
        assertTrue(next(main).getStringExtra(WebviewActivity.URL).endsWith("files/page.html?app=advert"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        Activity main = startMain();
        // later() separates the presses; per the assertion below, the second press counts as slow
        // and only warns again.
        later();
        main.onBackPressed();
        assertEquals(main.getString(R.string.apply_exit), toast());
        assertFalse(main.isFinishing());
        later();
        main.onBackPressed();
        assertFalse("a slow second press only warns again", main.isFinishing());
        // An immediate third press falls inside the window the second press opened, so the screen
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void copiedArticleLinkOpensItsPageAndIsCleared() {
        ClipboardManager clipboard = (ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The jsghcopy: prefix marks the clip as an article link whose JSON carries titleid,
        // siteid and source.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "jsghcopy:{\"titleid\":\"n1\",\"siteid\":\"s9\",\"source\":\"news\"}"));
        Activity main = startMain();

        // The clipboard is read when the window gains focus.
        main.onWindowFocusChanged(true);
        String url = next(main).getStringExtra(WebviewActivity.URL);
        // Worked case: titleid n1, source news and siteid s9 become
        // titleid=n1&resourceid=news&siteid=s9.
        assertTrue(url, url.endsWith("#/DetailPages?titleid=n1&resourceid=news&siteid=s9"));
        // After use the clip is replaced with empty text, so the link opens only once.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void refusedChannelListShowsTheRetryPage() {
        // Every channelfirst call fails with a 500 refusal.
        server.gateway("channelfirst", call -> {
            throw new Refusal("500", "down");
        });
        Activity main = startMain();
        waitFor(() -> main.findViewById(R.id.home_limit).getVisibility() == View.VISIBLE);
        assertEquals("数据请求失败", toast());
    }

    @Test
    public void emptyChannelListShowsTheRetryPageWhichReloads() {
        // Keeps the original channels so the retry can be served them again.
        JsonArray channels = array("channels");
        data(root -> root.add("channels", new JsonArray()));
        Activity main = startMain();
        View limit = main.findViewById(R.id.home_limit);
        waitFor(() -> limit.getVisibility() == View.VISIBLE);

        data(root -> root.add("channels", channels));
        // The retry button reloads the channel list, and once tabs appear the retry page hides.
        main.findViewById(R.id.expection_refresh_btn).performClick();
        waitFor(() -> text(main, "江苏工会") != null);
        assertEquals(View.GONE, limit.getVisibility());
    }

    @Test
    public void advertArrivingAfterTheMainScreenClosedIsDropped() {
        CompletableFuture<JsonElement> advert = new CompletableFuture<>();
        // The catescol reply is held back until the future completes, so it arrives only after the
        // screen is destroyed.
        server.gateway("catescol", call -> advert.join());
        AppHost.serveBindings();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop().destroy();
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            advert.complete(JsonParser.parseString("{\"resource\":[{\"bgpicpath\":\"files/advert.png\",\"spec\":\"files/page.html?app=advert\"}]}"));
            // Waits for at least two catescol calls, then idles so any late delivery to the
            // destroyed screen would run inside the error capture.
            waitFor(() -> served("catescol") >= 2);
            idle(300);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals("[]", errors.toString());
    }

    @Test
    public void singleChannelArrivingWhileTheMainScreenIsStoppedShows() {
        AppHost.serveBindings();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> text(controller.get(), "江苏工会") != null);
        JsonArray one = new JsonArray();
        one.add(entry("channels", "id", "ch-home"));
        // From now on the served data holds only one channel, ch-home.
        data(root -> root.add("channels", one));
        // The screen is stopped with its state saved before the reload, so the reply arrives while
        // fragment transactions cannot be committed normally.
        controller.pause().stop().saveInstanceState(new Bundle());
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            RxBus.getInstance().postEventByTag("login", null);
            // Two channelfirst calls: the first load, and the reload started by the login event.
            waitFor(() -> served("channelfirst") >= 2);
            idle(300);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals("[]", errors.toString());
        controller.start().resume();
        // With a single channel the bottom tab bar is hidden, and that channel's fragment (tag
        // "1") is shown once the screen resumes.
        assertEquals(View.GONE, controller.get().findViewById(R.id.home_bottom_ll).getVisibility());
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("1").isVisible());
    }

    private static Dialog dialog(Class<? extends Dialog> type) {
        // Returns the first shown dialog of the given type; get() throws if none is shown.
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).findFirst().get();
    }
}
