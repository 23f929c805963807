/*
 * Starts the web view and Weex screens as the app does, through their intentActivity helpers or
 * the channel fragment factory, from a FragmentActivity host and against a StubServer. The tests
 * then check title bars, error views, URL interception, plugin results passed on to fragments, and
 * the usage statistics the server records. statistics() filters the server's "statistics" store by
 * type: in these tests type "1" arrives after launch, "2" after the screen is destroyed and
 * carries a page count, and "3" after an HTTP error. Every test builds its own server and host,
 * and close() turns the AppConfig switches back on.
 */
package com.eldero.android.jssdklib.intent;

import static com.eldero.android.jssdklib.intent.Bridge.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.jssdklib.R;
import com.eldero.android.product.AppHost;
import com.eldero.android.product.component.FragmentFactory;
import com.eldero.android.product.component.channel.ChannelBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.engine.SystemWebView;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.common.AppConfig;
import stubs.server.StubServer;

/** The web view and Weex screens, started as the app starts them, with their title bars, error views and URL rules. */
@RunWith(RobolectricTestRunner.class)
public class WebViewScreensTest {
    /**
     * Fresh for each test; its stores hold the statistics and visits the tests read back.
     */
    private StubServer server;
    /**
     * A FragmentActivity, so fragment tabs can be shown on it as well as screens started from it.
     */
    private Activity host;
    /**
     * Two light apps on the same server, told apart only by the app query.
     */
    private String bus;
    private String law;

    @Before
    public void open() throws Exception {
        server = new StubServer().startForApp();
        Bridge.fresh();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        bus = server.baseUrl() + "files/page.html?app=bus";
        law = server.baseUrl() + "files/page.html?app=law";
    }

    @After
    public void close() {
        Bridge.switchesOn();
        server.stop();
    }

    /**
     * Shadow of the screen's Cordova web view, for reading loaded URLs and back or forward counts.
     */
    private static ShadowWebView web(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.cordova_webview));
    }

    /**
     * Gives the visibility constant of the view with this id on the screen.
     */
    private static int shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /**
     * Keeps only the entries whose statisticsType equals type, in server order, so size() counts
     * reports of that type.
     */
    private JsonArray statistics(String type) {
        JsonArray kept = new JsonArray();
        for (com.google.gson.JsonElement each : Bridge.data(server, "statistics")) {
            if (type.equals(each.getAsJsonObject().get("statisticsType").getAsString())) {
                kept.add(each);
            }
        }
        return kept;
    }

    /** The tab in the host's tab area, as the main screen shows one. */
    private static void show(Activity host, Fragment tab) {
        // A fresh container with a generated id replaces the host's content, and commitNow makes
        // the tab's view exist when this returns.
        FrameLayout tabs = new FrameLayout(host);
        tabs.setId(View.generateViewId());
        host.setContentView(tabs);
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(tabs.getId(), tab).commitNow();
    }

    @Test
    public void webviewActivityTitleBarAndErrorView() {
        // The long overload passes REQUEST_CODE; the title set here shows in webview_title.
        WebviewActivity.intentActivity(host, bus, "公交查询", "", "", false, "", "", "", "", "", true, WebviewActivity.REQUEST_CODE);
        WebviewActivity screen = Bridge.next(host);
        ShadowWebView web = web(screen);
        assertEquals(bus, web.getLastLoadedUrl());
        assertEquals("公交查询", ((TextView) screen.findViewById(R.id.webview_title)).getText().toString());
        WebView view = screen.findViewById(R.id.cordova_webview);
        String second = bus + "&page=2";
        // Reports a load error for a second page; once loading finishes, the error view shows.
        web.getWebViewClient().onReceivedError(view, -2, "net::ERR_FAILED", second);
        Bridge.finishLoading(view);
        assertEquals(View.VISIBLE, shown(screen, R.id.error_rl));
        // Refresh reloads the failed address, not the one first opened.
        screen.findViewById(R.id.top_refresh_iv).performClick();
        assertEquals(second, web.getLastLoadedUrl());
        // With history to go back to, a finished load hides the error view and shows the close
        // icon.
        web.setCanGoBack(true);
        Bridge.finishLoading(view);
        assertEquals(View.GONE, shown(screen, R.id.error_rl));
        assertEquals(View.VISIBLE, shown(screen, R.id.top_close_iv));
        screen.findViewById(R.id.top_back_iv).performClick();
        // Back then calls goBack once instead of finishing the screen.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(screen.isFinishing());
        // Closing goes back to the main screen on the default site and hands the opener a result.
        screen.findViewById(R.id.top_close_iv).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("com.eldero.android.product.appproject.MainActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The default site id is written to preferences on close.
        assertEquals("15d1e7d7300d469391202f7159378a9c", SpUtils.getInstance().getString("siteId"));

        // Passing "1","1" hides the whole title bar, and back then finishes the screen without
        // going back, even with history.
        WebviewActivity.intentActivity(host, law, "法律援助", "1", "1");
        WebviewActivity bare = Bridge.next(host);
        assertEquals(View.GONE, shown(bare, R.id.top_rl));
        web(bare).setCanGoBack(true);
        bare.findViewById(R.id.top_back_iv).performClick();
        assertTrue(bare.isFinishing());
        assertEquals(0, web(bare).getGoBackInvocations());
    }

    @Test
    public void webviewActivityUrlRules() {
        WebviewActivity.intentActivity(host, bus, "公交查询", "", "");
        WebviewActivity screen = Bridge.next(host);
        WebView view = screen.findViewById(R.id.cordova_webview);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // An address on the same server is left to the web view.
        assertFalse(client.shouldOverrideUrlLoading(view, law));
        ComponentName other = new ComponentName("com.union.home", "com.union.home.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers an installed app with a launcher activity, so a pkgname query naming it
        // launches that activity.
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(other, launcher);
        assertTrue(client.shouldOverrideUrlLoading(view, "https://union.example/open?pkgname=com.union.home"));
        assertEquals(other, shadowOf(screen).getNextStartedActivity().getComponent());
        // A package that is not installed is not taken over.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://union.example/open?pkgname=com.union.none"));
        assertTrue(client.shouldOverrideUrlLoading(view, "intent://pay#Intent;scheme=alipays;component=com.eldero.android.product/.appproject.SettingActivity;end"));
        Intent outside = shadowOf(screen).getNextStartedActivity();
        assertEquals("alipays", outside.getScheme());
        assertNull(outside.getComponent());
        assertTrue(outside.hasCategory(Intent.CATEGORY_BROWSABLE));
        // A document link asks for confirmation first and is then opened with its address as data.
        assertTrue(client.shouldOverrideUrlLoading(view, "ftp://files.union.example/会议通知.docx"));
        tap("确定");
        assertEquals("ftp://files.union.example/会议通知.docx", shadowOf(screen).getNextStartedActivity().getDataString());
        // Downloads from the web view are handed to an ACTION_VIEW intent.
        shadowOf(view).getDownloadListener().onDownloadStart(bus + "&file=a.zip", "", "", "application/zip", 10);
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(screen.isFinishing());
        // The jmportal back address finishes the screen.
        assertTrue(client.shouldOverrideUrlLoading(view, "jmportal://page/back"));
        assertTrue(screen.isFinishing());

        WebviewActivity.intentActivity(host, bus, "公交查询", "", "");
        WebviewActivity again = Bridge.next(host);
        WebView second = again.findViewById(R.id.cordova_webview);
        // This portal page sends the app to the main screen, writes the city name to preferences
        // and closes this screen.
        assertTrue(shadowOf(second).getWebViewClient().shouldOverrideUrlLoading(second,
                "https://portal.example/jmopen_files/webapp/html5/gzh/index.html"));
        assertEquals("com.eldero.android.product.appproject.MainActivity",
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("示例站点", SpUtils.getInstance().getString("cityName"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void webviewCountActivityAppliesTheAppsSwitchesAndReports() {
        String skill = server.baseUrl() + "files/page.html?app=skill";
        // The skill app's server settings switch device and media off and keep network on once the
        // page has loaded.
        WebviewCountActivity.intentActivity(host, skill, "技能培训", "", "");
        ActivityController<WebviewCountActivity> controller = Bridge.nextController(host);
        WebviewCountActivity screen = controller.get();
        ShadowWebView web = web(screen);
        AppHost.waitFor(server, () -> skill.equals(web.getLastLoadedUrl()));
        assertFalse(AppConfig.deviceEnabled);
        assertFalse(AppConfig.mediaEnabled);
        assertTrue(AppConfig.networkEnabled);
        // With the location permission refused the launch is reported without a region.
        AppHost.waitFor(server, () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        AppHost.answerPermissions(screen, false);
        AppHost.waitFor(server, () -> statistics("1").size() == 1);
        JsonObject launch = statistics("1").get(0).getAsJsonObject();
        assertEquals("key-skill", launch.get("key").getAsString());
        // The launch report carries the app's key and appid from the server.
        assertEquals("app-skill", launch.get("appid").getAsString());

        Bridge.Page page = new Bridge.Page((SystemWebView) screen.findViewById(R.id.cordova_webview));
        // With the switches off, these plugins give no answer and show their toasts.
        assertNull(page.result(page.exec("NetworkTypePlugin", "getNetworkType")));
        assertEquals("设备能力组件未被开启", ShadowToast.getTextOfLatestToast());
        assertNull(page.result(page.exec("ChooseImagePlugin", "chooseImage", 500)));
        assertEquals("媒体资源组件未被开启", ShadowToast.getTextOfLatestToast());

        WebView view = screen.findViewById(R.id.cordova_webview);
        // Two 404s give only one type "3" report, and it stays one after destroy.
        WebResourceResponse notFound = new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null);
        web.getWebViewClient().onReceivedHttpError(view, null, notFound);
        web.getWebViewClient().onReceivedHttpError(view, null, notFound);
        AppHost.waitFor(server, () -> statistics("3").size() == 1);
        assertEquals("1", statistics("3").get(0).getAsJsonObject().get("errorType").getAsString());
        // A second page of the same app stays in the web view; with the first page that gives
        // pageNumber "2" on exit.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(view, skill + "&page=2"));
        controller.pause().stop().destroy();
        AppHost.waitFor(server, () -> statistics("2").size() == 1);
        assertEquals("2", statistics("2").get(0).getAsJsonObject().get("pageNumber").getAsString());
        assertEquals(1, statistics("3").size());
    }

    @Test
    public void webviewCountActivityShowsTheErrorPageOrAPageWithoutStatistics() {
        String book = server.baseUrl() + "files/page.html?app=book";
        WebviewCountActivity.intentActivity(host, book, "职工书屋", "", "");
        ShadowWebView web = web(Bridge.next(host));
        AppHost.waitFor(server, () -> web.getLastLoadedUrl() != null);
        // The book app's address is swapped for the server's maintenance page.
        assertEquals(server.baseUrl() + "files/page.html?app=maintenance", web.getLastLoadedUrl());

        String unknown = server.baseUrl() + "files/page.html?app=unknown";
        // An app the server does not know loads as given but sends no statistics, even after
        // destroy; idle(300) leaves time for any report.
        WebviewCountActivity.intentActivity(host, unknown, "", "", "");
        ActivityController<WebviewCountActivity> controller = Bridge.nextController(host);
        AppHost.waitFor(server, () -> unknown.equals(web(controller.get()).getLastLoadedUrl()));
        controller.pause().stop().destroy();
        AppHost.idle(300);
        assertEquals(0, Bridge.data(server, "statistics").size());
    }

    @Test
    public void productWebviewActivityFromTheProductWebviewUrlPlugin() {
        WebviewActivity.intentActivity(host, bus, "公交查询", "", "");
        WebviewActivity first = Bridge.next(host);
        Bridge.Page page = new Bridge.Page((SystemWebView) first.findViewById(R.id.cordova_webview));
        String id = page.exec("WebviewUrlPlugin", "showOrHiddenNav", "0", law + "&shareFlag=1", "法律援助", "0");
        Intent opened = shadowOf(first).getNextStartedActivityForResult().intent;
        // The product screen is built from the exact intent the plugin started, so its extras
        // apply.
        Activity screen = Robolectric.buildActivity(com.eldero.android.product.appproject.WebviewActivity.class, opened).setup().get();
        assertEquals(law + "&shareFlag=1", web(screen).getLastLoadedUrl());
        // shareFlag=1 makes the share icon visible; tapping it records a visit with the page
        // title.
        assertEquals(View.VISIBLE, shown(screen, R.id.top_share_iv));
        screen.findViewById(R.id.top_share_iv).performClick();
        AppHost.waitFor(server, () -> Bridge.data(server, "visits").size() == 1);
        assertEquals("法律援助", Bridge.data(server, "visits").get(0).getAsJsonObject().get("title").getAsString());
        web(screen).setCanGoBack(true);
        screen.findViewById(R.id.top_back_iv).performClick();
        assertEquals(1, web(screen).getGoBackInvocations());
        web(screen).setCanGoBack(false);
        screen.findViewById(R.id.top_back_iv).performClick();
        // Back without history finishes, and its result handed to the first screen answers the
        // plugin's pending call.
        assertTrue(screen.isFinishing());
        shadowOf(first).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppHost.waitFor(server, () -> page.result(id) != null);
        assertEquals("OK:关闭新容器成功", page.result(id));
    }

    @Test
    public void webViewFragmentAsALightAppTab() throws Exception {
        // These channel values make the factory build a tab holding the Cordova web view with its
        // title bar hidden.
        ChannelBean channel = new ChannelBean();
        channel.setId("c-law");
        channel.setName("法律援助");
        channel.setType("1");
        channel.setColtype("3");
        channel.setLightappurl(law);
        Fragment tab = FragmentFactory.createChannelFragment(channel);
        show(host, tab);
        WebView view = tab.getView().findViewById(R.id.cordova_webview);
        assertEquals(law, shadowOf(view).getLastLoadedUrl());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.top_rl).getVisibility());
        // A plugin that waits for another screen's result gets it on the tab.
        Bridge.grant(Manifest.permission.CAMERA);
        Bridge.Page page = new Bridge.Page((SystemWebView) view);
        // The scanner is started from the host activity; its result, delivered to the host,
        // reaches the plugin on the tab.
        String scan = page.exec("QRCodePlugin", "getQRCode");
        Intent capture = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "会员码"));
        assertEquals("OK:会员码", page.result(scan));

        WebViewClient client = shadowOf(view).getWebViewClient();
        // Same-site addresses stay in the tab's web view, while an outside scheme is started as
        // its own intent.
        assertFalse(client.shouldOverrideUrlLoading(view, bus));
        assertTrue(client.shouldOverrideUrlLoading(view, "alipays://platformapi/startapp?appId=20000067"));
        assertEquals("alipays", shadowOf(host).getNextStartedActivity().getScheme());
        // A file link asks for confirmation and then opens as data.
        assertTrue(client.shouldOverrideUrlLoading(view, law + "&file=章程.pdf"));
        tap("确定");
        assertEquals(law + "&file=章程.pdf", shadowOf(host).getNextStartedActivity().getDataString());
        // An address ending in /back finishes the host activity.
        assertTrue(client.shouldOverrideUrlLoading(view, law + "/back"));
        assertTrue(host.isFinishing());

        Activity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A tab created with share settings shows a share icon that opens the chooser with content
        // and address.
        Fragment shared = WebViewFragment.newInstanceWithShare(bus, "公交查询", "1", "0", true, "公交查询", "实时公交", bus, "", "");
        show(other, shared);
        shared.getView().findViewById(R.id.top_share_iv).performClick();
        Intent send = shadowOf(other).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("实时公交\n" + bus, send.getStringExtra(Intent.EXTRA_TEXT));
        // Back with no history finishes the activity holding the tab.
        shared.getView().findViewById(R.id.top_back_iv).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void wxPageActivityRendersTheBundleOrItsErrorView() {
        Map<String, String> options = new HashMap<>();
        // WeexHideBar set to "true" hides the toolbar.
        options.put("WeexHideBar", "true");
        String bundle = server.baseUrl() + "files/weex/news.js";
        // The bundle comes from the _wx_tpl query of the address, and idle(0) runs the posted
        // render.
        WXPageActivity.intentActivity(host, server.baseUrl() + "files/page.html?_wx_tpl=" + bundle, "资讯", options);
        WXPageActivity screen = Bridge.next(host);
        AppHost.idle(0);
        assertEquals("资讯", ((TextView) screen.findViewById(R.id.weex_title)).getText().toString());
        assertEquals(View.GONE, shown(screen, R.id.toolbar));
        ViewGroup container = screen.findViewById(R.id.container);
        // The rendered root's content description carries the bundle address it came from.
        assertEquals(bundle, container.getChildAt(0).getContentDescription());
        assertEquals(View.GONE, shown(screen, R.id.expection_limit));
        screen.findViewById(R.id.top_back_iv).performClick();
        assertTrue(screen.isFinishing());

        // An empty address shows the error view and leaves no loading dialog showing.
        WXPageActivity.intentActivity(host, "", "资讯");
        WXPageActivity broken = Bridge.next(host);
        AppHost.idle(0);
        assertEquals(View.VISIBLE, shown(broken, R.id.expection_limit));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weexPageFragmentAsAChannelTab() {
        ChannelBean channel = new ChannelBean();
        channel.setId("c-news");
        channel.setName("资讯");
        channel.setType("1");
        channel.setWeexurl(server.baseUrl() + "files/weex/news.js");
        Fragment tab = FragmentFactory.createChannelFragment(channel);
        show(host, tab);
        AppHost.idle(0);
        ViewGroup container = tab.getView().findViewById(R.id.container);
        View first = container.getChildAt(0);
        // The tab adds its channel id to the bundle address as a channelid query.
        assertEquals(server.baseUrl() + "files/weex/news.js?channelid=c-news", first.getContentDescription());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.rl_root).getVisibility());
        // Posting "tofresh" re-renders, so the container's first child is replaced.
        EventBus.getDefault().post("tofresh");
        AppHost.idle(0);
        assertTrue(container.getChildAt(0) != first);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.expection_limit).getVisibility());
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
    }

    @Test
    public void lightAppComponentLoadsTheAppAndAnswersItsMethods() {
        WXPageActivity.intentActivity(host, server.baseUrl() + "files/weex/apps.js", "服务");
        ActivityController<WXPageActivity> controller = Bridge.nextController(host);
        WXPageActivity screen = controller.get();
        // The component is created with a path, and its host view's first child is the web view
        // that loads it.
        WXComponent<?> component = screen.weexInstance.createComponent("LightAppComponent", Collections.singletonMap("path", bus));
        WebView view = (WebView) ((ViewGroup) component.getHostView()).getChildAt(0);
        ShadowWebView web = shadowOf(view);
        AppHost.waitFor(server, () -> bus.equals(web.getLastLoadedUrl()));
        AppHost.waitFor(server, () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        // Refusing the permission still lets the launch be reported, with the bus app's key.
        AppHost.answerPermissions(screen, false);
        AppHost.waitFor(server, () -> statistics("1").size() == 1);
        assertEquals("key-bus", statistics("1").get(0).getAsJsonObject().get("key").getAsString());
        com.eldero.android.jssdklib.component.LightAppComponent app = (com.eldero.android.jssdklib.component.LightAppComponent) component;
        // The page's script reaches the component's fireWeexEvent.
        assertSame(app, web.getJavascriptInterface("LightAppComponent"));
        Bridge.Answers answers = new Bridge.Answers();
        // Before the page finishes loading nothing is evaluated; afterwards the argument is passed
        // to nativeCallback.
        app.executeJsFunction("'ready'", answers);
        assertNull(web.getLastEvaluatedJavascript());
        Bridge.finishLoading(view);
        app.executeJsFunction("'ready'", answers);
        assertEquals("javascript:nativeCallback('ready')", web.getLastEvaluatedJavascript());
        // The value from the evaluation callback reaches the answers as "res".
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("\"ok\"");
        assertEquals("\"ok\"", ((Map<?, ?>) answers.last()).get("res"));
        app.reload();
        assertEquals(1, web.getReloadInvocations());
        web.pushEntryToHistory(bus);
        web.pushEntryToHistory(law);
        view.goBack();
        // The component's reload and goForward act on its web view.
        app.goForward();
        assertEquals(1, web.getGoForwardInvocations());

        WebViewClient client = web.getWebViewClient();
        // Unlike the activity, the component loads same-site links itself and reports them as
        // handled.
        assertTrue(client.shouldOverrideUrlLoading(view, law));
        assertEquals(law, web.getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(view, "alipays://platformapi/startapp?appId=1"));
        assertEquals("alipays", shadowOf(screen).getNextStartedActivity().getScheme());
        assertTrue(client.shouldOverrideUrlLoading(view, law + "&f=a.xlsx"));
        tap("确定");
        assertEquals(law + "&f=a.xlsx", shadowOf(screen).getNextStartedActivity().getDataString());
        web.setCanGoBack(true);
        app.goBack();
        // The earlier view.goBack() counted one, so app.goBack() with history makes two.
        assertEquals(2, web.getGoBackInvocations());
        assertFalse(screen.isFinishing());
        web.setCanGoBack(false);
        // Without history, goBack finishes the screen instead.
        app.goBack();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        AppHost.waitFor(server, () -> statistics("2").size() == 1);
        // The first page and the three links followed.
        assertEquals("4", statistics("2").get(0).getAsJsonObject().get("pageNumber").getAsString());
    }
}
