/*
 * Drives each Cordova plugin the way a light app's page does: actions are executed through
 * Bridge.Page on the Cordova web view of a WebviewActivity that open() starts from a bare host
 * activity. Each test then checks the answer string, the activity started, the dialog or toast
 * shown, or what the StubServer recorded. Answers read as "OK:..." or "ERROR:..." strings and stay
 * null until the plugin answers. answer() waits on the server for asynchronous plugins, while
 * page.result() reads at once. The server, screen and page are rebuilt for every test, and close()
 * puts the AppConfig switches back on so a test that turns one off does not carry it into the
 * next.
 */
package com.eldero.android.jssdklib.intent;

import static com.eldero.android.jssdklib.intent.Bridge.json;
import static com.eldero.android.jssdklib.intent.Bridge.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.UuidUtils;
import com.eldero.android.jssdklib.R;
import com.eldero.android.product.AppHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.cordova.PluginManager;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.AppConfig;
import stubs.server.StubServer;

/**
 * Each Cordova plugin, called as a light app's page calls it (cordova.exec through the bridge of
 * the app's web view screen), with what it answers, starts, shows or stores.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CordovaPluginsTest {
    /**
     * Started fresh for every test; its stores (uploads, sessions, tickets) are what the
     * assertions read back, and its base URL builds every page and file address.
     */
    private StubServer server;
    /**
     * All started-activity and result checks go through this screen's shadow, since the plugins
     * start activities from it.
     */
    private WebviewActivity screen;
    private Bridge.Page page;

    @Before
    public void open() throws Exception {
        // The server must be running first, because the page URL below is built from its base URL.
        server = new StubServer().startForApp();
        Bridge.fresh();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The app query picks the light app the server serves; the screen is then taken from what
        // the host started.
        WebviewActivity.intentActivity(host, server.baseUrl() + "files/page.html?app=bus", "公交查询", "", "");
        screen = Bridge.next(host);
        // Wraps the screen's Cordova web view, so it can only be built once the screen is set up.
        page = new Bridge.Page(web());
    }

    @After
    public void close() {
        // Some tests turn AppConfig switches off; turning them back on here keeps the next test's
        // plugins enabled.
        Bridge.switchesOn();
        server.stop();
    }

    private SystemWebView web() {
        return screen.findViewById(R.id.cordova_webview);
    }

    /**
     * The wait stops as soon as the page holds a result for this call id; the result is then read
     * a second time and returned.
     */
    private String answer(String id) {
        AppHost.waitFor(server, () -> page.result(id) != null);
        return page.result(id);
    }

    /**
     * Each call consumes one started-for-result intent, so two calls in a row give two different
     * activities, or null when none is left.
     */
    private IntentForResult started() {
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** The library's copy, which config.xml leaves to the app's own, registered as the page would find it. */
    private String library(String plugin) {
        // Registers the plugin class under "Lib" plus its simple name, e.g.
        // "com.eldero.android.jssdklib.intent.WebviewUrlPlugin" cuts after the last dot to
        // "WebviewUrlPlugin" and becomes the service "LibWebviewUrlPlugin", which the returned
        // name lets page.exec call.
        PluginManager plugins = web().getCordovaWebView().getPluginManager();
        plugins.addService("Lib" + plugin.substring(plugin.lastIndexOf('.') + 1), plugin);
        return "Lib" + plugin.substring(plugin.lastIndexOf('.') + 1);
    }

    @Test
    public void webviewUrlPluginsOpenAPageAndHearItClose() {
        // shareFlag=1 in the address is what turns on the HAS_SHARE extra checked below.
        String url = server.baseUrl() + "files/page.html?app=law&shareFlag=1";
        // The page's answer when the opened page closes: WebViewScreensTest.
        page.exec("WebviewUrlPlugin", "showOrHiddenNav", "0", url, "法律援助", "0");
        IntentForResult opened = started();
        // The plugin registered under the plain name opens the product WebviewActivity with
        // request code 897.
        assertEquals(897, opened.requestCode);
        assertEquals("com.eldero.android.product.appproject.WebviewActivity", opened.intent.getComponent().getClassName());
        assertTrue(opened.intent.getBooleanExtra("HAS_SHARE", false));

        // The library copy opens this package's WebviewActivity instead; 0x381 is 897, the same
        // request code as the product one.
        String lib = library("com.eldero.android.jssdklib.intent.WebviewUrlPlugin");
        page.exec(lib, "showOrHiddenNav", "1", url, "法律援助", "1");
        opened = started();
        assertEquals(WebviewActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(0x381, opened.requestCode);
        // The extra name is spelled as the plugin writes it; both the first and last arguments
        // here are "1".
        assertEquals("1", opened.intent.getStringExtra("TOP_TYOE"));

        // With the page window switch off, closeWebView gives no answer, shows a toast and leaves
        // the screen running, so the result can be read without waiting.
        AppConfig.pageWindowEnabled = false;
        assertNull(page.result(page.exec("WebviewUrlPlugin", "closeWebView")));
        assertEquals("页面窗口控制组件未被开启", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        AppConfig.pageWindowEnabled = true;
        // With the switch on the close is answered asynchronously, hence answer() rather than
        // page.result().
        assertEquals("OK:关闭容器成功", answer(page.exec(lib, "closeWebView")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chooseImageUploadsThePickedPictureOrAnswersCancel() throws Exception {
        // Granting both permissions first lets chooseImage go straight to its picker sheet.
        Bridge.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String id = page.exec("ChooseImagePlugin", "chooseImage", 500);
        // Picks the album entry of the sheet, which starts the multi-image selector for a result.
        tap("从相册中获取");
        IntentForResult pick = started();
        assertEquals("com.eldero.android.widget.choose_image.MultiImageSelectorActivity", pick.intent.getComponent().getClassName());
        File picture = Bridge.picture("picked.jpg");
        // The selector hands back its picks as a "select_result" string list; here it holds one
        // picture path.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath()))));
        JSONObject uploaded = json(answer(id));
        assertEquals("true", uploaded.getString("result"));
        // The server keeps the upload with the app's device id as udid and the picture under the
        // "picfile" field.
        JsonObject kept = Bridge.data(server, "uploads").get(0).getAsJsonObject();
        assertEquals(AppConfig.deviceId, kept.get("udid").getAsString());
        String name = kept.getAsJsonObject("files").getAsJsonObject("picfile").get("name").getAsString();
        // The answered picture path ends with the file name the server gave the upload.
        assertTrue(uploaded.getJSONArray("picPath").getString(0).endsWith("/" + name));

        // takingPictures starts the system camera directly; a cancelled capture answers result
        // "cancel" rather than an error.
        String photo = page.exec("ChooseImagePlugin", "takingPictures", 500);
        IntentForResult camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", json(answer(photo)).getString("result"));

        // chooseVideoAndPic first shows a sheet; its shoot entry starts video capture.
        page.exec("ChooseImagePlugin", "chooseVideoAndPic");
        tap("拍摄");
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, started().intent.getAction());
    }

    @Test
    public void communicationPluginStartsDialerSmsAndMail() {
        page.exec("CommunicationPlugin", "callPhone", "12351");
        // These three are started with plain startActivity, so they are read with
        // getNextStartedActivity, carrying tel:, smsto: and mailto: data.
        assertEquals("tel:12351", shadowOf(screen).getNextStartedActivity().getDataString());
        page.exec("CommunicationPlugin", "sendMessage", "12351");
        assertEquals("smsto:12351", shadowOf(screen).getNextStartedActivity().getDataString());
        page.exec("CommunicationPlugin", "sendEmail", "help@union.example");
        assertEquals("mailto:help@union.example", shadowOf(screen).getNextStartedActivity().getDataString());
        // With the device switch off, callPhone starts nothing and only shows the toast.
        AppConfig.deviceEnabled = false;
        page.exec("CommunicationPlugin", "callPhone", "12351");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("设备能力组件未被开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cookiePluginSetsReadsAndRemovesCookies() {
        String url = server.baseUrl() + "files/page.html";
        // Cookie actions answer synchronously, so page.result() can be read right after exec.
        assertEquals("OK:true", page.result(page.exec("CookiePlugin", "setCookie", url, "session=abc")));
        assertEquals("OK:session=abc", page.result(page.exec("CookiePlugin", "getCookie", url)));
        page.exec("CookiePlugin", "removeallCookie");
        // With every cookie removed, getCookie answers "OK:N" rather than an empty value.
        assertEquals("OK:N", page.result(page.exec("CookiePlugin", "getCookie", url)));
    }

    @Test
    public void networkTypeAndUuidPlugins() {
        // Robolectric's network: mobile, EDGE.
        assertEquals("OK:2g", page.result(page.exec("NetworkTypePlugin", "getNetworkType")));
        String uuid = page.exec("UUIDPlugin", "getUUID");
        // getUUID asks for READ_PHONE_STATE; answerPermissions returns the permissions requested,
        // and refusing them answers ERROR with the same text as the toast.
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, AppHost.answerPermissions(screen, false));
        assertEquals("ERROR:您已拒绝权限，无法使用该组件", page.result(uuid));
        assertEquals("您已拒绝权限，无法使用该组件", ShadowToast.getTextOfLatestToast());
        uuid = page.exec("UUIDPlugin", "getUUID");
        // A second call that is granted answers the same UUID that UuidUtils produces.
        AppHost.answerPermissions(screen, true);
        assertEquals("OK:" + UuidUtils.getUUID(), page.result(uuid));
    }

    @Test
    public void devicePluginDescribesTheDevice() throws Exception {
        JSONObject device = json(page.result(page.exec("DevicePlugin", "getSystemInformation")));
        // Before sign-in the userId is an empty string, not missing.
        assertEquals("", device.getString("userId"));
        assertEquals("android", device.getString("deviceType"));
        // Matches the answer NetworkTypePlugin gives on the same emulated network.
        assertEquals("2g", device.getString("networkType"));
        // After sign-in the same call reports the server's demo user.
        Bridge.signIn(server);
        device = json(page.result(page.exec("DevicePlugin", "getSystemInformation")));
        assertEquals("demo-user", device.getString("userId"));
    }

    @Test
    public void downloadPluginSavesImagesAndBase64() throws Exception {
        // downloadImage first asks for confirmation and then for storage permission; the file
        // lands under Pictures/jsgh and must not be empty.
        String id = page.exec("DownloadPlugin", "downloadImage", server.baseUrl() + "files/icon_bus.png");
        tap("确定");
        AppHost.answerPermissions(screen, true);
        JSONObject image = json(answer(id));
        assertTrue(image.getBoolean("result"));
        assertTrue(image.getString("path").contains("/Pictures/jsgh/") && new File(image.getString("path")).length() > 0);
        // loadimg needs neither step here and saves a .jpg directly under Pictures/download.
        JSONObject saved = json(answer(page.exec("DownloadPlugin", "loadimg", server.baseUrl() + "files/icon_law.png")));
        assertTrue(saved.getString("path").matches(".*/Pictures/download/[^/]*\\.jpg") && new File(saved.getString("path")).isFile());
        // A real PNG encoded with Base64 flag 0 (DEFAULT) and given the data-URI prefix decodes
        // into a saved file.
        String png = android.util.Base64.encodeToString(java.nio.file.Files.readAllBytes(Bridge.picture("p.png").toPath()), 0);
        JSONObject decoded = json(answer(page.exec("DownloadPlugin", "downloadBase64", "data:image/png;base64," + png)));
        assertTrue(decoded.getBoolean("result") && new File(decoded.getString("path")).isFile());
        // A value that is not a data-URI image answers result false instead of an error.
        assertFalse(json(answer(page.exec("DownloadPlugin", "downloadBase64", "bm90IGFuIGltYWdl"))).getBoolean("result"));
        // An empty address also answers result false.
        assertFalse(json(answer(page.exec("DownloadPlugin", "downloadFiles", ""))).getBoolean("result"));
        // From Android 11 the file goes through MediaStore into Download/jsgh/.
        JSONObject file = json(answer(page.exec("DownloadPlugin", "downloadFiles", server.baseUrl() + "files/page.html?v=2")));
        // The query string is dropped from the saved name, so "page.html?v=2" is stored as
        // page.html.
        assertTrue(file.getBoolean("result") && file.getString("path").endsWith("/Download/jsgh/page.html"));
    }

    @Test
    public void loginPluginSignedOutAndTheDeclinedConsent() {
        // Signed out, loginApp opens the login screen with request code 1122; cancelling it
        // answers "OK:未登录".
        String login = page.exec("LoginPlugin", "loginApp");
        IntentForResult opened = started();
        assertEquals(1122, opened.requestCode);
        assertEquals("com.eldero.android.product.appproject.jsszgh.login.activity.JSLoginNewActivity",
                opened.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertEquals("OK:未登录", answer(login));
        // The action name is the failure message, so a failing loop pass says which action broke.
        for (String action : new String[]{"getUserInfo", "getTicket"}) {
            assertEquals(action, "OK:未登录", page.result(page.exec("LoginPlugin", action)));
        }
        // logout while signed out still answers OK, with a message that no user is logged in.
        assertEquals("OK:暂无用户登录信息", page.result(page.exec("LoginPlugin", "logout")));

        Bridge.signIn(server);
        String info = page.exec("LoginPlugin", "getUserInfo");
        // Signed in, getUserInfo shows the consent dialog first; cancelling it finishes the screen
        // and leaves the call unanswered.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(screen.isFinishing());
        assertNull(page.result(info));
        // With the user module switch off, getUserInfo gives no answer and shows a toast.
        AppConfig.userModuleEnabled = false;
        assertNull(page.result(page.exec("LoginPlugin", "getUserInfo")));
        assertEquals("用户相关组件未被开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginPluginAsksConsentBeforeTheTicketAndUserInfo() throws Exception {
        String login = page.exec("LoginPlugin", "loginApp");
        IntentForResult opened = started();
        // Signs in while the login screen is still open, so its result comes back with a user
        // present.
        Bridge.signIn(server);
        // The token the app holds has gone stale: the ticket request refreshes it once.
        synchronized (server.data()) {
            JsonArray sessions = server.data().array("sessions");
            sessions.get(sessions.size() - 1).getAsJsonObject().addProperty("token", "expired");
        }
        // Result code 0 is RESULT_CANCELED; with a user signed in the plugin still goes on to the
        // consent dialog.
        shadowOf(screen).receiveResult(opened.intent, 0, null);
        android.app.Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_agree).performClick();
        // Agreeing without ticking the box only shows a toast; ticking iv_select and agreeing
        // again closes the dialog.
        assertEquals("勾选同意方可授权", ShadowToast.getTextOfLatestToast());
        consent.findViewById(R.id.iv_select).performClick();
        consent.findViewById(R.id.tv_agree).performClick();
        assertFalse(consent.isShowing());
        // The union member's card shows before the ticket goes out.
        AppHost.waitFor(server, () -> ShadowDialog.getLatestDialog() != consent);
        // loginApp stays unanswered while the member card is showing.
        assertNull(page.result(login));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_delete).performClick();
        // Dismissing the card lets the ticket go out; substring(3) strips the "OK:" prefix.
        String ticket = answer(login).substring(3);
        JsonObject kept = Bridge.data(server, "tickets").get(0).getAsJsonObject();
        assertEquals(ticket, kept.get("ticket").getAsString());
        assertEquals("demo-user", kept.get("uuid").getAsString());
        // Two getticket calls: one with the expired token and one after it is refreshed.
        assertEquals(2, Bridge.count(server, "POST /api/jmas-api-gateway-server/gateway.do getticket"));

        // Once consent is given, getUserInfo answers the user JSON at once and loginApp answers
        // that the user is signed in.
        assertEquals("demo-user", json(page.result(page.exec("LoginPlugin", "getUserInfo"))).getString("uuid"));
        assertEquals("OK:已登录", page.result(page.exec("LoginPlugin", "loginApp")));
        assertEquals("OK:注销成功", page.result(page.exec("LoginPlugin", "logout")));
        // After logout the user calls fall back to the signed-out answer.
        assertEquals("OK:未登录", page.result(page.exec("LoginPlugin", "getUserInfo")));
    }

    /** NavigatorModule.openActivity, which the login plugin's openNative hands the page's JSON. */
    @Test
    public void openNativeRoutesThroughTheNavigator() {
        // Each row is a params fragment and the class name the started activity must end with.
        String[][] routes = {
                {"\"linkType\":\"web\"", "jssdklib.intent.WebviewCountActivity"},
                {"\"nativeModule\":\"zwjjInfoList\",\"resourceid\":\"r1\",\"resourcename\":\"服务\"", "servicefocus.FwjjInfoListActivity"},
                {"\"nativeModule\":\"zwjjArticle\",\"info\":\"{\\\"i_id\\\":\\\"42\\\"}\"", "article.FocusArticleActivity"},
                {"\"nativeModule\":\"infoList\",\"resourceid\":\"r1\",\"resourcename\":\"服务\"", "component.WrapFragmentActivity"},
                {"\"nativeModule\":\"info\",\"infotype\":\"6\",\"titleid\":\"7\",\"url\":\"https://union.example/7\"", "article.ArticleActivity"},
                {"\"nativeModule\":\"message\"", "message.MineMessageActivity"}};
        for (String[] route : routes) {
            // The fragment is wrapped in a params object next to a title and url, as the page
            // sends it.
            page.exec("LoginPlugin", "openNative", "{\"title\":\"公交\",\"url\":\"https://union.example/bus\",\"params\":{" + route[0] + "}}");
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The message names the fragment and what opened, so a failing route is easy to find.
            assertTrue(route[0] + " opened " + next, next != null && next.getComponent().getClassName().endsWith(route[1]));
        }
        // The otherapp module only shows a toast naming the given appName here, and an unknown
        // module such as weather shows a different toast.
        page.exec("LoginPlugin", "openNative", "{\"params\":{\"nativeModule\":\"otherapp\",\"android\":\"union://home\",\"appName\":\"示例组织门户\"}}");
        assertEquals("当前站点暂未接入，您可以在应用商店搜索示例组织门户下载APP使用相关服务。", ShadowToast.getTextOfLatestToast());
        page.exec("LoginPlugin", "openNative", "{\"params\":{\"nativeModule\":\"weather\"}}");
        assertEquals("该功能敬请期待～", ShadowToast.getTextOfLatestToast());
        // Neither of the two calls above started an activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void notificationPluginDialogsAnswerTheTappedButton() throws Exception {
        String alert = page.exec("NotificationPlugin", "alert", "已提交", "提示", "知道了");
        tap("知道了");
        // alert answers the tapped button's index, 0 for its only button.
        assertEquals(0, json(answer(alert)).getInt("buttonIndex"));
        String confirm = page.exec("NotificationPlugin", "confirm", "确定删除？", "删除", new org.json.JSONArray("[\"删除\",\"取消\"]"));
        tap("取消");
        assertEquals(0, json(answer(confirm)).getInt("buttonIndex"));
        String prompt = page.exec("NotificationPlugin", "prompt", "您的姓名", "登记", new org.json.JSONArray("[\"好\"]"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(com.eldero.android.product.R.id.jm_confirm_input)).setText("张三");
        tap("好");
        assertEquals("张三", json(answer(prompt)).getString("value"));
        String sheet = page.exec("NotificationPlugin", "actionSheet", "分享到", "取消", new org.json.JSONArray("[\"微信\",\"短信\"]"));
        tap("短信");
        // actionSheet answers the index of the tapped entry, so the second entry gives 1.
        assertEquals(1, json(answer(sheet)).getInt("buttonIndex"));
        // The preloader and toast actions answer synchronously with "OK:success".
        assertEquals("OK:success", page.result(page.exec("NotificationPlugin", "showPreloader", "请稍候")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("OK:success", page.result(page.exec("NotificationPlugin", "hidePreloader")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("OK:success", page.result(page.exec("NotificationPlugin", "toast", "已保存")));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // With the page view switch off, toast gives no answer and shows its own toast instead.
        AppConfig.pageViewEnabled = false;
        assertNull(page.result(page.exec("NotificationPlugin", "toast", "再次")));
        assertEquals("页面控件组件未被开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestPluginGetsAndPostsToThePagesAddress() throws Exception {
        String url = server.baseUrl() + "api/interfaces/searchinfolist.do";
        // The arguments are address, parameters JSON, headers JSON, an empty fourth value and the
        // method; the stub answers resource titles for the keyword.
        JSONObject got = json(answer(page.exec("RequestPlugin", "request", url, "{\"keyword\":\"端午\"}", "{\"X-App\":\"bus\"}", "", "get")));
        assertEquals("关于端午节放假的通知", got.getJSONArray("resource").getJSONObject(0).getJSONArray("resourcetitle").getJSONObject(0).getString("titletext"));
        assertEquals(1, Bridge.count(server, "GET /api/interfaces/searchinfolist.do"));
        JSONObject posted = json(answer(page.exec("RequestPlugin", "request", url, "{\"keyword\":\"劳模\",\"resourceid\":\"photos\"}", "", "", "post")));
        assertEquals("劳模工作室", posted.getJSONArray("resource").getJSONObject(0).getJSONArray("resourcetitle").getJSONObject(0).getString("titletext"));
        // Each method reaches the same path exactly once, so the GET and the POST were both sent
        // to it.
        assertEquals(1, Bridge.count(server, "POST /api/interfaces/searchinfolist.do"));
        // A failing address is answered as an error carrying the failure's message.
        assertTrue(answer(page.exec("RequestPlugin", "request", url.replace("searchinfolist", "none"), "", "", "", "get")).startsWith("ERROR:"));
        // With the network switch off, the request gives no answer and shows a toast.
        AppConfig.networkEnabled = false;
        assertNull(page.result(page.exec("RequestPlugin", "request", url, "", "", "", "get")));
        assertEquals("网络请求组件未被开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharePluginsShareThroughTheMiniProgramOrTheShareSheet() throws Exception {
        // The share options the page passes, with an empty image.
        String options = "{\"titleStr\":\"公交查询\",\"shareUrlStr\":\"https://union.example/bus\",\"contentStr\":\"实时公交\",\"imageStr\":\"\"}";
        // No WeChat here to take the mini program share.
        assertEquals("ERROR:分享失败", answer(page.exec("SharePlugin", "onMenuShare", new JSONObject(options))));
        // The mini-program share leaves the call unanswered.
        assertNull(page.result(page.exec("SharePlugin", "onWeChatMiniProgramShare", new JSONObject("{\"userName\":\"gh_1\",\"path\":\"pages/a\"}"))));
        // The library SharePlugin goes through the system chooser, which wraps the send intent.
        page.exec(library("com.eldero.android.jssdklib.share.SharePlugin"), "onMenuShare", new JSONObject(options));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the content and the address, joined by a newline.
        assertEquals("实时公交\nhttps://union.example/bus", send.getStringExtra(Intent.EXTRA_TEXT));
        AppConfig.shareEnabled = false;
        assertNull(page.result(page.exec("SharePlugin", "onMenuShare", new JSONObject(options))));
        assertEquals("社交分享组件未被开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storagePluginKeepsItemsAndEncrypts() throws Exception {
        // Items are kept in the "jssdk_sp" preferences, where the test reads the value directly.
        assertEquals("OK:保存成功", page.result(page.exec("StoragePlugin", "setItem", "city", "南京")));
        assertEquals("南京", SpUtils.getInstance("jssdk_sp").getString("city", ""));
        assertEquals("OK:南京", page.result(page.exec("StoragePlugin", "getItem", "city")));
        assertEquals("OK:删除成功", page.result(page.exec("StoragePlugin", "removeItem", "city")));
        // A removed key answers "OK:" with an empty value rather than an error.
        assertEquals("OK:", page.result(page.exec("StoragePlugin", "getItem", "city")));
        JSONObject sealed = json(page.result(page.exec("StoragePlugin", "encrypt", new JSONObject("{\"card\":\"320102\"}"))));
        // encrypt changes each field's value, and decrypt of that sealed object gives the original
        // back.
        assertFalse("320102".equals(sealed.getString("card")));
        assertEquals("320102", json(page.result(page.exec("StoragePlugin", "decrypt", sealed))).getString("card"));
    }

    @Test
    public void uploadPluginUploadsThePickedFile() throws Exception {
        page.exec("UploadPlugin", "onSubmit");
        // onSubmit asks for a permission first; refusing shows a toast and opens no picker.
        AppHost.answerPermissions(screen, false);
        assertEquals("您已拒绝权限，无法使用上传组件", ShadowToast.getTextOfLatestToast());
        String id = page.exec("UploadPlugin", "onSubmit");
        // Granted, the second call opens an ACTION_GET_CONTENT picker.
        AppHost.answerPermissions(screen, true);
        IntentForResult pick = started();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File file = Bridge.file("申请表.pdf", 2048);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        JSONObject uploaded = json(answer(id));
        // The answer reports the picked file's name and its size in bytes, 2048 here.
        assertEquals("申请表.pdf", uploaded.getString("filename"));
        assertEquals(2048, uploaded.getInt("filesize"));

        // The permission was granted above, so the picker opens directly this time.
        page.exec("UploadPlugin", "onSubmit");
        shadowOf(screen).receiveResult(started().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Bridge.file("a.exe", 10))));
        // An .exe file is turned away with a toast.
        assertEquals("不支持该类型文件上传", ShadowToast.getTextOfLatestToast());
        String cancelled = page.exec("UploadPlugin", "onSubmit");
        shadowOf(screen).receiveResult(started().intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick answers result "cancel".
        assertEquals("cancel", json(answer(cancelled)).getString("result"));
        AppConfig.mediaEnabled = false;
        // With the media switch off, the action answers "ERROR:Invalid action" and shows a toast.
        assertEquals("ERROR:Invalid action", page.result(page.exec("UploadPlugin", "onSubmit")));
        assertEquals("媒体资源组件未被开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPluginUploadsTheChosenVideo() throws Exception {
        String id = page.exec("VideoPlugin", "chooseVideo");
        // The sheet's "pick video" entry starts the picker with AppConfig.codeFour as the request
        // code.
        tap("选取视频");
        IntentForResult pick = started();
        assertEquals(AppConfig.codeFour, pick.requestCode);
        File clip = Bridge.file("clip.mp4", 4096);
        // Bytes are read before the upload so they can be compared with what the server serves
        // back.
        byte[] sent = Files.readAllBytes(clip.toPath());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        JSONObject uploaded = json(answer(id));
        assertTrue(uploaded.getString("videoPath").endsWith("/clip.mp4"));
        // The answered address serves the uploaded bytes back.
        try (InputStream served = new URL(uploaded.getString("videoPath")).openStream()) {
            assertArrayEquals(sent, served.readAllBytes());
        }
    }

    @Test
    public void wiiauthPluginChecksThePersonWithTheServer() throws Exception {
        // A four-digit ID is rejected with a toast before anything is sent.
        page.exec("WiiauthPlugin", "authFaceCode", "张三", "3201", "");
        assertEquals("身份证格式有误", ShadowToast.getTextOfLatestToast());
        // A well-formed 18-digit ID with name and phone is activated by the server.
        assertEquals("OK:激活成功", answer(page.exec("WiiauthPlugin", "authFaceCode", "张三", "320102199001011232", "13800000001")));
        String stranger = page.exec("WiiauthPlugin", "authFaceCodeNew", new JSONObject("{\"name\":\"李四\",\"cert_no\":\"320102199001011232\"}"));
        // The same ID under another name is answered as a mismatch in "msg".
        assertEquals("身份信息不匹配", json(answer(stranger)).getString("msg"));
        // A person the server knows passes with retcode "000000".
        assertEquals("000000", json(answer(page.exec("WiiauthPlugin", "livenessFaceAuth", "张三", "320102199001011232", "13800000001"))).getString("retcode"));
        // Without a face on the server the plugin falls back to the liveness check, which needs the camera SDK.
        assertEquals("当前设备不支持活体检测", json(answer(page.exec("WiiauthPlugin", "livenessFaceAuth", "李四", "320102198001011234", "1"))).getString("msg"));
        // faceAuthBusiness passes appId, token, interfaceId and a params string through and
        // answers result true with the server's data.
        String business = page.exec("WiiauthPlugin", "faceAuthBusiness", new JSONObject()
                .put("appId", "jmopennzjk").put("token", "t").put("interfaceId", "faceauth").put("params", "{\"cert_no\":\"320102199001011232\"}"));
        JSONObject result = json(answer(business));
        assertTrue(result.getBoolean("result"));
        assertEquals("000000", result.getJSONObject("data").getString("retcode"));
        // secretKeyFaceAuth with no user signed in answers a "not logged in" msg.
        assertEquals("用户未登录", json(answer(page.exec("WiiauthPlugin", "secretKeyFaceAuth", new JSONObject("{\"params\":\"p\"}")))).getString("msg"));
    }

    @Test
    public void chooseImageAnswersAnErrorWhenTheUploadIsRefused() throws Exception {
        // The upload endpoint is overridden to answer code "500", so the picked picture is
        // refused.
        JsonObject refused = new JsonObject();
        refused.addProperty("code", "500");
        server.portal("jssdkfileup.do", call -> refused);
        Bridge.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String id = page.exec("ChooseImagePlugin", "chooseImage", 500);
        tap("从相册中获取");
        IntentForResult pick = started();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(Bridge.picture("picked.jpg").getPath()))));
        // A refused upload answers an error instead of the picture path.
        assertEquals("ERROR:图片保存到云端失败！", answer(id));
    }
}
