/*
 * Drives each Weex module the way a page does: the screen's Weex instance receives a module name,
 * a method name and arguments, and `call` adds the shared `answers` callback as the last argument.
 * Before each test, a stub server starts and a plain host activity opens `WXPageActivity` on a
 * script served from it. The test then keeps that screen and its Weex instance. Answers pile up in
 * `answers.list` and `take` reads them in arrival order, so each `call` is followed by its `take`.
 * Flows that open another activity are read with `started()` and finished through `receiveResult`
 * on the screen.
 */
package com.eldero.android.jssdklib.intent;

import static com.eldero.android.jssdklib.intent.Bridge.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.eldero.android.complat.utils.SpUtils;
import com.eldero.android.complat.utils.UuidUtils;
import com.eldero.android.jssdklib.R;
import com.eldero.android.product.AppHost;
import com.taobao.weex.WXSDKInstance;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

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
 * Each Weex module, called as a Weex page calls it (the page's instance hands the call to the
 * module's @JSMethod) on the app's Weex screen, with what it hands the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeexModulesTest {
    private StubServer server;
    private WXPageActivity screen;
    private WXSDKInstance weex;
    /**
     * One collector serves every call in a test, and JUnit builds a new test object per test
     * method, so answers never leak from one test into the next.
     */
    private final Bridge.Answers answers = new Bridge.Answers();

    @Before
    public void open() throws Exception {
        server = new StubServer().startForApp();
        Bridge.fresh();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The script URL is resolved against the stub server, so what the page and its modules
        // load is served there.
        WXPageActivity.intentActivity(host, server.baseUrl() + "files/weex/index.js", "服务");
        screen = Bridge.next(host);
        weex = screen.weexInstance;
    }

    @After
    public void close() {
        // Stopped after each test, so the next `open` starts a fresh server.
        server.stop();
    }

    private void call(String module, String method, Object... args) {
        // `Arrays.copyOf` pads the new last slot with null, and the next line overwrites it. For
        // example, `call("StorageModule","setItem","city","南京")` passes `["city","南京",answers]`.
        Object[] all = Arrays.copyOf(args, args.length + 1);
        // The callback always goes last, because the module methods called here take it as their
        // final parameter.
        all[args.length] = answers;
        weex.callModuleMethod(module, method, all);
    }

    /** The field (result, data or message) of the next answer the page's callback got. */
    private Object take(String field) {
        // Runs the main looper for up to 20 seconds until some answer arrives. On timeout, the
        // failure message includes the stub server's log.
        AppHost.waitFor(server, () -> !answers.list.isEmpty());
        // Removes the head, so a second `take` sees the next answer. An answer that is not a Map
        // fails the cast, and a missing field gives null.
        return ((Map<?, ?>) answers.list.remove(0)).get(field);
    }

    private IntentForResult started() {
        // Robolectric hands out each started-for-result intent once, so every call returns the
        // next one, or null when none is left.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    @Test
    public void chooseImageModuleHandsBase64OrUploadsAndUploadsVideos() throws Exception {
        // Both permissions are granted up front, so the flows below find them already held.
        Bridge.grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call("ChooseImageModule", "choosePhotosFromLibrary", "0");
        IntentForResult pick = started();
        assertEquals(AppConfig.codeOne, pick.requestCode);
        File picture = Bridge.picture("g.jpg");
        // The picker's result lists the chosen file paths under "select_result".
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath())));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        String base64 = ((List<?>) ((Map<?, ?>) take("data")).get("picPath")).get(0).toString();
        // A JPEG begins with byte 0xFF. Masking turns the signed byte -1 into 255 so it equals
        // 0xFF.
        assertEquals(0xFF, Base64.decode(base64, Base64.DEFAULT)[0] & 0xFF);

        call("ChooseImageModule", "choosePhotos", "1");
        // Taps the gallery entry of the sheet that `choosePhotos` opened. The pick then starts as
        // an activity for result.
        tap("从相册中获取");
        shadowOf(screen).receiveResult(started().intent, Activity.RESULT_OK, picked);
        String[] paths = (String[]) ((Map<?, ?>) take("data")).get("picPath");
        // With "1", the picture is uploaded to the stub server and the answer holds the server
        // paths.
        assertTrue(paths[0].contains("/files/uploads/"));

        call("ChooseImageModule", "chooseVideos");
        tap("选取视频");
        IntentForResult video = started();
        assertEquals(AppConfig.codeFour, video.requestCode);
        // The picked video is a file Uri of a 1024-byte file. The answer's videoPath must end in
        // its name.
        shadowOf(screen).receiveResult(video.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Bridge.file("v.mp4", 1024))));
        assertTrue(((Map<?, ?>) take("data")).get("videoPath").toString().endsWith("/v.mp4"));

        call("ChooseImageModule", "chooseAll", "1");
        tap("拍照");
        IntentForResult camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A cancelled camera returns no data. The answer then carries a message rather than data.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals("已取消", take("message"));
    }

    @Test
    public void captchaModuleDrawsACodeAndVerifiesTheTypedOne() throws Exception {
        call("CaptchaModule", "generateCaptchaWithSize", "{\"width\":120,\"height\":40}");
        Map<?, ?> captcha = (Map<?, ?>) take("data");
        // The generated code is four characters long.
        assertEquals(4, captcha.get("code").toString().length());
        assertTrue(captcha.get("image").toString().startsWith("data:image/png;base64,"));

        call("CaptchaModule", "showCaptcha");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.jm_captcha_input);
        input.setText("0000");
        dialog.findViewById(R.id.jm_captcha_confirm).performClick();
        // Checked right after the click with no waiting: a wrong code sends nothing to the page.
        assertTrue(answers.list.isEmpty());
        // The dialog keeps the drawn code in a private field, read here by reflection.
        java.lang.reflect.Field code = dialog.getClass().getDeclaredField("code");
        code.setAccessible(true);
        // The person reads the code off the picture.
        input.setText(code.get(dialog).toString().toLowerCase());
        dialog.findViewById(R.id.jm_captcha_confirm).performClick();
        assertEquals("验证成功", take("message"));
    }

    @Test
    public void sweepFaceModuleAsksTheServerThenTheScanner() {
        call("SweepFaceModule", "authWithFace", "{\"name\":\"张三\",\"idcard\":\"320102199001011232\"}");
        // The Alipay face scan is not here: the certify id and address come, the scan reports 4000.
        assertEquals("系统异常", take("message"));
        // One authentication leaves exactly one certify record and one certify POST on the stub
        // server.
        assertEquals(1, Bridge.data(server, "certifies").size());
        assertEquals(1, Bridge.count(server, "POST /api/interfaces/login/certify.do"));
    }

    @Test
    public void sweepFaceModuleAnswersThePageWhenTheServerFails() {
        // Making the initialize portal throw leads the module to answer with result false rather
        // than stay silent.
        server.portal("login/initialize.do", call -> {
            throw new IllegalStateException("维护中");
        });
        call("SweepFaceModule", "authWithFace", "{\"name\":\"张三\",\"idcard\":\"320102199001011232\"}");
        assertEquals(false, take("result"));
    }

    @Test
    public void communicationModuleStartsDialerSmsAndMail() {
        // Called without a callback. The surrounding spaces are trimmed, giving "tel:12351".
        weex.callModuleMethod("CommunicationModule", "call", "{\"phone\":\" 12351 \"}");
        assertEquals("tel:12351", shadowOf(screen).getNextStartedActivity().getDataString());
        weex.callModuleMethod("CommunicationModule", "sendSMS", "{\"phone\":\"12351\"}");
        assertEquals("smsto:12351", shadowOf(screen).getNextStartedActivity().getDataString());
        weex.callModuleMethod("CommunicationModule", "sendEmail", "{\"to\":\"help@union.example\"}");
        assertEquals("mailto:help@union.example", shadowOf(screen).getNextStartedActivity().getDataString());
        // With no recipient, no activity starts.
        weex.callModuleMethod("CommunicationModule", "sendEmail", "{}");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void cryptoModuleEncryptsAndDecrypts() throws Exception {
        call("CryptoModule", "encrypt", "{\"data\":\"320102\",\"key\":\"0123456789abcdef\"}");
        String sealed = take("data").toString();
        // The sealed text is pasted straight into the JSON, which only works while it holds no
        // quotes or backslashes.
        call("CryptoModule", "decrypt", "{\"data\":\"" + sealed + "\",\"key\":\"0123456789abcdef\"}");
        assertEquals("320102", take("data"));
        call("CryptoModule", "encrypt", "{\"data\":\"320102\",\"key\":\"short\"}");
        assertEquals("加密失败", take("message"));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, pair.getPublic());
        // NO_WRAP keeps the base64 free of line breaks so it fits inside a JSON string.
        String data = Base64.encodeToString(rsa.doFinal("工会".getBytes("UTF-8")), Base64.NO_WRAP);
        // `getEncoded` on an RSA private key gives its PKCS#8 bytes, which the module receives as
        // key.
        String key = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
        call("CryptoModule", "decryptRSA", "{\"data\":\"" + data + "\",\"key\":\"" + key + "\"}");
        assertEquals("工会", take("data"));
    }

    @Test
    public void deviceModuleDescribesTheDevice() {
        call("DeviceModule", "deviceType");
        assertEquals("android", take("data"));
        call("DeviceModule", "deviceModel");
        assertEquals(android.os.Build.MODEL, take("data"));
        call("DeviceModule", "networkStatus");
        // Under this test environment, the network is reported as "2g".
        assertEquals("2g", take("data"));
        call("DeviceModule", "deviceUUID");
        // Refusing the permission only shows a toast. No answer is queued, so the next `take`
        // belongs to the second call.
        AppHost.answerPermissions(screen, false);
        assertEquals("您已拒绝权限，无法使用该组件", ShadowToast.getTextOfLatestToast());
        call("DeviceModule", "deviceUUID");
        // The second call asks again; once granted, the answer is the UUID that `UuidUtils`
        // reports.
        AppHost.answerPermissions(screen, true);
        assertEquals(UuidUtils.getUUID(), take("data"));
    }

    @Test
    public void notificationModuleDialogsPickersAndToasts() {
        call("NotificationModule", "alert", "{\"message\":\"已提交\",\"title\":\"提示\",\"buttonName\":\"知道了\"}");
        tap("知道了");
        // A single button answers index 0.
        assertEquals(0, ((Map<?, ?>) take("data")).get("buttonIndex"));
        call("NotificationModule", "confirm", "{\"message\":\"删除？\",\"buttonLabels\":[\"取消\",\"删除\"]}");
        tap("删除");
        // Indices follow `buttonLabels`, so the second label answers 1.
        assertEquals(1, ((Map<?, ?>) take("data")).get("buttonIndex"));
        call("NotificationModule", "prompt", "{\"message\":\"姓名\",\"buttonLabels\":[\"好\"]}");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.jm_confirm_input)).setText("张三");
        tap("好");
        assertEquals("张三", ((Map<?, ?>) take("data")).get("value"));
        call("NotificationModule", "actionSheet", "{\"title\":\"分享到\",\"otherButtons\":[\"微信\",\"短信\"]}");
        tap("短信");
        // The index counts within `otherButtons`, so the second entry gives 1.
        assertEquals(1, ((Map<?, ?>) take("data")).get("buttonIndex"));
        call("NotificationModule", "showPicker", "{\"title\":\"区\",\"index\":1,\"data\":[\"玄武\",\"秦淮\",\"鼓楼\"]}");
        tap("确定");
        // Confirming without touching the picker answers the preselected index 1.
        assertEquals(1, ((Map<?, ?>) take("data")).get("buttonIndex"));
        call("NotificationModule", "showCityPicker", "{\"index\":0,\"data\":[\"南京\",\"苏州\"]}");
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.jm_picker_np)).setValue(1);
        tap("确定");
        assertEquals(1, ((Map<?, ?>) take("data")).get("buttonIndex"));
        call("NotificationModule", "showPreloader", "请稍候");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        call("NotificationModule", "hidePreloader");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        call("NotificationModule", "toast", "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // The toast is the only call in this test that answers through result, and it answers
        // true.
        assertEquals(true, take("result"));
    }

    @Test
    public void requestModuleAnswersTheServersReply() {
        String url = server.baseUrl() + "api/interfaces/searchinfolist.do";
        // The request data is itself a JSON string, so its quotes are escaped twice, once for Java
        // and once for the outer JSON.
        call("RequestModule", "request", "{\"url\":\"" + url + "\",\"data\":\"{\\\"keyword\\\":\\\"端午\\\"}\",\"header\":\"\",\"type\":\"get\"}");
        assertEquals("通知公告", ((Map<?, ?>) ((List<?>) ((Map<?, ?>) take("data")).get("resource")).get(0)).get("resname"));
        call("RequestModule", "request", "{\"url\":\"" + url + "\",\"data\":\"{\\\"keyword\\\":\\\"\\\"}\",\"header\":\"\",\"type\":\"post\"}");
        assertEquals("1", ((Map<?, ?>) take("data")).get("modecode"));
        // An unknown path with no type answers result false.
        call("RequestModule", "request", "{\"url\":\"" + url.replace("searchinfolist", "none") + "\",\"data\":\"\",\"header\":\"\"}");
        assertEquals(false, take("result"));
    }

    @Test
    public void shareModuleHandsThePageToTheShareSheet() {
        call("ShareModule", "share", "{\"title\":\"公交查询\",\"url\":\"https://union.example/bus\",\"content\":\"实时公交\",\"image\":\"\"}");
        // The started activity is a chooser; the send intent it wraps is in `EXTRA_INTENT`.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // With an empty image, the shared text is the content, a newline, then the URL.
        assertEquals("实时公交\nhttps://union.example/bus", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storageModuleKeepsItems() {
        call("StorageModule", "setItem", "city", "南京");
        assertEquals("保存成功", take("message"));
        // The item lands in the default `SpUtils` store.
        assertEquals("南京", SpUtils.getDefault().getString("city"));
        call("StorageModule", "getItem", "city");
        assertEquals("南京", take("data"));
        call("StorageModule", "getAllKeys");
        assertTrue(((List<?>) take("data")).contains("city"));
        call("StorageModule", "removeItem", "city");
        assertEquals("删除成功", take("message"));
        call("StorageModule", "getItem", "city");
        // A removed key reads back as an empty string, not null.
        assertEquals("", take("data"));
    }

    @Test
    public void uploadModuleUploadsThePickedFile() throws Exception {
        Bridge.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call("UploadModule", "chooseFile");
        IntentForResult pick = started();
        // The file pick uses the system's get-content action.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(Bridge.file("会员表.xlsx", 300))));
        // This module answers with an `org.json` `JSONObject`, not a Map, and filename is the
        // picked file's name.
        assertEquals("会员表.xlsx", ((org.json.JSONObject) take("data")).optString("filename"));
        call("UploadModule", "chooseFile");
        // Cancelling the second pick returns no data and answers a message.
        shadowOf(screen).receiveResult(started().intent, Activity.RESULT_CANCELED, null);
        assertEquals("用户已取消", take("message"));
    }

}
