/*
 * Tests QR scanning through the real ZXing decoder. qr() renders a text to a 240 by 240 bitmap,
 * and choose() serves it as an album picture and hands it to CaptureActivity as the picker's
 * answer; the screen's result Intent then carries the text in SCAN_RESULT. The callers (the main
 * screen, QRCodePlugin and QRCodeModule) are driven by handing them such a result Intent through
 * receiveResult, so their checks do not depend on decoding. Native graphics mode gives bitmaps
 * real pixels and PNG encoding, and ShadowAlbum makes MediaStore return the picture that was
 * served. Camera permission is granted or denied per test to cover the refusal paths.
 */
package com.eldero.android.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.jssdklib.R;
import com.eldero.android.jssdklib.intent.WXPageActivity;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.AppHost;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.widget.HomeToolBar;
import com.eldero.android.step.service.StepService;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taobao.weex.WXSDKInstance;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** QR scanning: CaptureActivity reads an album picture through ZXing; the main screen, QRCodePlugin and QRCodeModule use the text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScanJobsTest.ShadowAlbum.class)
public class ScanJobsTest {
    /** The request of the album picker (ScanKit's photo code), whose answer CaptureActivity reads. */
    private static final int ALBUM = 4371;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainScreenScansAnAlbumPictureAndOpensTheAddress() throws Exception {
        // Granted so the capture screen shows the scanner instead of the refusal dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        StubServer server = new StubServer().startForApp();
        try {
            MainActivity main = Jobs.mainScreen(Robolectric.buildService(StepService.class).get());
            main.findViewById(com.eldero.android.product.R.id.home_scan_iv).performClick();
            // The scan is started for a result; its Intent and request code are kept to build the
            // capture screen and to replay answers.
            IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
            // The column screens' HomeToolBar starts the same scan for the same answer.
            new HomeToolBar(main).findViewById(com.eldero.android.product.R.id.home_scan_iv).performClick();
            // The toolbar is built on the main screen, so its start is recorded on main as well.
            IntentForResult fromToolBar = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(scan.intent.getComponent(), fromToolBar.intent.getComponent());
            assertEquals(scan.requestCode, fromToolBar.requestCode);

            CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
            // The scan area is visible because the camera is granted.
            assertEquals(View.VISIBLE, capture.findViewById(R.id.scan_content_rl).getVisibility());
            Intent result = choose(capture, qr("https://portal.example/news/1.html"));
            assertTrue(capture.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
            // The main screen receives the decoded result for the recorded Intent and opens the
            // text: an http address goes to WebviewActivity with the URL extra.
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("https://portal.example/news/1.html", next.getStringExtra(WebviewActivity.URL));

            // A Weex bundle's address opens a Weex page.
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", "https://portal.example/dist/views/a.js?id=1"));
            next = shadowOf(main).getNextStartedActivity();
            assertEquals(WXPageActivity.class.getName(), next.getComponent().getClassName());
            // The Weex page's data string is JSON, and its WeexBundle keeps the address together
            // with its query string.
            assertEquals("https://portal.example/dist/views/a.js?id=1", new JSONObject(next.getDataString()).getString("WeexBundle"));
        } finally {
            server.stop();
        }
    }

    /** A picture without a code keeps the screen open; back cancels with ""; a refused camera shows no scanner. */
    @Test
    public void noCodeBackAndRefusedCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // A picture whose pixels are all 0 holds no code, so the screen sets no result and choose
        // returns null.
        assertNull(choose(capture, Bitmap.createBitmap(new int[240 * 240], 240, 240, Bitmap.Config.ARGB_8888)));
        assertEquals("未识别二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());
        capture.findViewById(R.id.back_img).performClick();
        // Back sets RESULT_CANCELED with an empty SCAN_RESULT, so a caller reads an empty string
        // rather than a missing extra.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        assertEquals("", shadowOf(capture).getResultIntent().getStringExtra("SCAN_RESULT"));

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // With the camera denied, the screen opens a dialog at creation; its negative button
        // declines, leaving the scan area invisible and the rim container empty.
        CaptureActivity refused = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(View.INVISIBLE, refused.findViewById(R.id.scan_content_rl).getVisibility());
        assertEquals(0, ((ViewGroup) refused.findViewById(R.id.rim)).getChildCount());
    }

    /** QRCodePlugin answers the page with the text, an error on a cancel, and refuses without the camera. */
    @Test
    public void pluginAnswersTheScannedText() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        WebviewActivity screen = Jobs.webview();
        // Each call runs a new getQRCode on the same screen, so the plugin is shown to handle
        // repeated scans.
        assertEquals("ERROR:扫码已取消", scanFromPlugin(screen, Activity.RESULT_CANCELED, "").last);
        assertEquals("OK:TICKET-42", scanFromPlugin(screen, Activity.RESULT_OK, "TICKET-42").last);

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Jobs.exec(screen, "QRCodePlugin", "getQRCode");
        AppHost.answerPermissions(screen, false);
        assertEquals("您已拒绝权限，无法使用二维码组件", ShadowToast.getTextOfLatestToast());
        // After the refusal, the screen has started no scan.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    /** QRCodeModule hands the page the text, and an empty scan only tells "已取消". */
    @Test
    public void weexModuleAnswersTheScannedText() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        WXSDKInstance weex = Jobs.weexPage("https://portal.example/dist/views/scan.js");
        Jobs.Answers answers = new Jobs.Answers();
        // qrScan starts the scan from the Weex page's own activity, which is where the result is
        // delivered below.
        weex.callModuleMethod("QRCodeModule", "qrScan", answers);
        Activity page = (Activity) weex.getContext();
        IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        // An empty text counts as a cancel: a toast and no callback.
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", ""));
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "TICKET-7"));
        // Only the second, non-empty result reached the callback, and only once.
        assertEquals(1, answers.list.size());
        assertEquals("TICKET-7", answers.last("data"));
    }

    /**
     * Runs getQRCode, checks that it started CaptureActivity, and replays the given result code
     * and text to the screen; the returned callback's last holds the plugin's answer.
     */
    private static Jobs.Answer scanFromPlugin(WebviewActivity screen, int resultCode, String text) throws Exception {
        Jobs.Answer answer = Jobs.exec(screen, "QRCodePlugin", "getQRCode");
        IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(scan.intent, resultCode, new Intent().putExtra("SCAN_RESULT", text));
        return answer;
    }

    /** The album hands back the picture as a content address; returns what the screen set as its result. */
    private Intent choose(CaptureActivity capture, Bitmap picture) {
        // The picture's hash code only makes the content URI differ from one picture to the next.
        Uri uri = Uri.parse("content://media/external/images/media/" + picture.hashCode());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The supplier builds a new stream over the same PNG bytes on each open, so the URI can be
        // read more than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // The request code is ALBUM, so CaptureActivity treats the answer as an album pick.
        shadowOf(capture).callOnActivityResult(ALBUM, Activity.RESULT_OK, new Intent().setData(uri));
        // Null when the screen set no result, as for a picture without a code.
        return shadowOf(capture).getResultIntent();
    }

    private static Bitmap qr(String text) throws Exception {
        // Encodes at 240 by 240; matrix.get takes (x, y), so index i maps to x = i % 240 and y = i
        // / 240, e.g. i = 241 is x 1, y 1.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int i = 0; i < pixels.length; i++) {
            // Opaque black for set modules, opaque white for the rest.
            pixels[i] = matrix.get(i % 240, i / 240) ? 0xFF000000 : 0xFFFFFFFF;
        }
        return Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
    }

    /** Robolectric's MediaStore hands back a blank picture; this one reads it as the framework does. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowAlbum {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Decodes whatever the resolver streams for the URI, here the PNG registered in
            // choose(); try-with-resources closes the stream after decoding.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }
}
