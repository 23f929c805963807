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
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.eldero.android.jssdklib.R;
import com.eldero.android.jssdklib.intent.WXPageActivity;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.appproject.MainActivity;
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
import java.util.Map;

import org.json.JSONArray;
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

/** QR scanning: CaptureActivity reads a picture from the album through ZXing; the main screen, QRCodePlugin and QRCodeModule use the text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ScanJobsTest.ShadowAlbum.class)
public class ScanJobsTest {
    /** The album picker's request (HMS ScanKit's photo code). */
    private static final int ALBUM = 4371;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainScreenScansAnAlbumPictureAndOpensTheAddress() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        StubServer server = new StubServer().startForApp();
        try {
            MainActivity main = Jobs.mainScreen(Robolectric.buildService(StepService.class).get());
            main.findViewById(com.eldero.android.product.R.id.home_scan_iv).performClick();
            IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
            CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
            assertEquals(View.VISIBLE, capture.findViewById(R.id.scan_content_rl).getVisibility());

            Intent result = choose(capture, qr("https://portal.example/news/1.html"));
            assertTrue(capture.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("https://portal.example/news/1.html", next.getStringExtra(WebviewActivity.URL));

            // A Weex bundle's address opens a Weex page.
            shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                    new Intent().putExtra("SCAN_RESULT", "https://portal.example/dist/views/a.js?id=1"));
            next = shadowOf(main).getNextStartedActivity();
            assertEquals(WXPageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("https://portal.example/dist/views/a.js?id=1", new JSONObject(next.getDataString()).getString("WeexBundle"));
        } finally {
            server.stop();
        }
    }

    /** A picture without a code keeps the screen open; back cancels with "" (also broadcast); a refused camera shows no scanner. */
    @Test
    public void noCodeBackAndRefusedCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        assertNull(choose(capture, blank()));
        assertEquals("未识别二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());

        Intent[] broadcast = new Intent[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast[0] = intent;
            }
        }, new IntentFilter("action.broadcast.scan"));
        capture.findViewById(R.id.back_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        assertEquals("", shadowOf(capture).getResultIntent().getStringExtra("SCAN_RESULT"));
        assertEquals("", broadcast[0].getStringExtra("SCAN_RESULT"));

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        CaptureActivity refused = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(View.INVISIBLE, refused.findViewById(R.id.scan_content_rl).getVisibility());
        assertEquals(0, ((android.view.ViewGroup) refused.findViewById(R.id.rim)).getChildCount());
    }

    /** QRCodePlugin answers the page with the text, nothing on a cancel, and refuses without the camera. */
    @Test
    public void pluginAnswersTheScannedText() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        WebviewActivity screen = Jobs.webview();
        assertNull(scanFromPlugin(screen, Activity.RESULT_CANCELED, "").last());
        assertEquals("OK:TICKET-42", scanFromPlugin(screen, Activity.RESULT_OK, "TICKET-42").last());

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Jobs.plugin(screen, "QRCodePlugin").execute("getQRCode", new JSONArray(), new Jobs.Answer());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您已拒绝权限，无法使用二维码组件", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    /** QRCodeModule hands the page the text, and an empty scan only tells "已取消". */
    @Test
    public void weexModuleAnswersTheScannedText() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        WXPageActivity page = Jobs.weexPage("https://portal.example/dist/views/scan.js");
        Jobs.Answers answers = new Jobs.Answers();
        Jobs.instance(page).callModuleMethod("QRCodeModule", "qrScan", answers);
        IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", ""));
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        shadowOf(page).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "TICKET-7"));
        Map<?, ?> last = (Map<?, ?>) answers.last();
        assertEquals("TICKET-7", last.get("data"));
        assertEquals(1, answers.list.size());
    }

    private static Jobs.Answer scanFromPlugin(WebviewActivity screen, int resultCode, String text) throws Exception {
        Jobs.Answer answer = new Jobs.Answer();
        Jobs.plugin(screen, "QRCodePlugin").execute("getQRCode", new JSONArray(), answer);
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(scan.intent, resultCode, new Intent().putExtra("SCAN_RESULT", text));
        return answer;
    }

    /** The album hands back the picture as a content address; returns what the screen set as its result. */
    private Intent choose(CaptureActivity capture, Bitmap picture) {
        Uri uri = Uri.parse("content://media/external/images/media/" + picture.hashCode());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(capture).callOnActivityResult(ALBUM, Activity.RESULT_OK, new Intent().setData(uri));
        return shadowOf(capture).getResultIntent();
    }

    private static Bitmap qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = blank();
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return picture;
    }

    /** Robolectric's MediaStore hands back a blank picture; this one reads it as the framework does. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowAlbum {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private static Bitmap blank() {
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        return picture;
    }
}
