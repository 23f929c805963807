/*
 * Exercises the location features under Robolectric with the device position supplied as the
 * network provider's last known location. Coarse location is granted before each test, and each
 * test drives a screen, a Cordova plugin action or a Weex module method, then checks the toast,
 * the loaded URL or the callback answer. position() and a cleared location are the two inputs;
 * tests switch between them mid-test to reach both the answer and the error path. locate() and
 * openMap() wrap the Jobs helpers so each check is one line.
 */
package com.eldero.android.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.AppHost;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.MainActivity;
import com.eldero.android.product.common.CoordinateConverter2;
import com.eldero.android.product.component.traffic.lbsMap.LBSMapActivity;
import com.eldero.android.step.service.StepService;
import com.taobao.weex.WXSDKInstance;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Location: the route page of a map info, GetLocationPlugin and GetLocationModule, over the AMap stand-in and the device's position. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {
    /**
     * Its shadow controls the granted permissions, and its LocationManager shadow supplies the
     * positions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void allowLocation() {
        // Granted before every test; the route page test denies it later to reach the refusal
        // path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void mapInfoOpensTheRouteFromTheDevicesPosition() throws Exception {
        // Set before the main screen opens, so the route page has an origin.
        position(32.06, 118.79);
        StubServer server = new StubServer().startForApp();
        try {
            MainActivity main = Jobs.mainScreen(Robolectric.buildService(StepService.class).get());
            // The list is clicked only once rv_body can be found.
            AppHost.waitFor(() -> main.findViewById(R.id.rv_body) != null);
            Jobs.clickItem(main.getWindow().getDecorView(), "职工服务中心地址");
            // The click only records the started Intent; the map screen is built from it here,
            // then the main looper is idled so its pending work runs.
            LBSMapActivity map = Robolectric.buildActivity(LBSMapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            // The origin in the route URL is the device position passed through gcj02ToBd09, while
            // the destination's numbers appear unchanged.
            CoordinateConverter2.LatLng origin = CoordinateConverter2.gcj02ToBd09(32.06, 118.79);
            String route = shadowOf((WebView) map.findViewById(R.id.webview)).getLastLoadedUrl();
            assertTrue(route, route.startsWith("http://api.map.baidu.com/direction?origin=latlng:"
                    + origin.getLatitude() + "," + origin.getLongitude() + "|"));
            assertTrue(route, route.contains("&destination=latlng:32.0415,118.7781|name:示例市中山路1号&mode=driving"));
            // No dialog is left showing once the route URL has loaded.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.stop();
        }
    }

    /** Without a position the route page says so; a refused permission locates nothing; opened from a push, back goes home. */
    @Test
    public void routePageWithoutPositionOrPermissionAndFromAPush() {
        // No position has been set in this test, so there is no origin: a toast and no loaded URL.
        LBSMapActivity map = openMap("");
        assertEquals("对不起，系统不能获取到您所在位置的经纬度。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) map.findViewById(R.id.webview)).getLastLoadedUrl());

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LBSMapActivity push = openMap("push");
        // answerPermissions refuses the pending request and returns the permissions that were
        // asked for, which must be coarse location alone.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, AppHost.answerPermissions(push, false));
        assertEquals("定位权限申请失败", ShadowToast.getTextOfLatestToast());
        // Opened with from "push", back starts MainActivity and finishes this screen.
        push.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
        assertTrue(push.isFinishing());
    }

    /** The page gets the position, a distance in km, a refusal of a bad destination, and an error without a position. */
    @Test
    public void pluginAnswersPositionDistanceAndErrors() throws Exception {
        // The screen is opened before any position is set; the position set next is still the one
        // getLocation reports.
        WebviewActivity screen = Jobs.webview();
        position(32.06, 118.79);
        // A success answer is "OK:" followed by JSON; substring(3) drops the prefix.
        JSONObject here = new JSONObject(locate(screen, "getLocation").substring(3));
        assertEquals(32.06, here.getDouble("latitude"), 1e-9);
        assertEquals(118.79, here.getDouble("longitude"), 1e-9);
        assertEquals("", here.getString("detailAddress"));
        String distance = locate(screen, "getDistance", "31.23,121.47");
        // The distance is text in km with two decimals; the pattern accepts any value from 260.00
        // to 289.99.
        assertTrue(distance, distance.matches("OK:2[6-8]\\d\\.\\d\\dkm"));
        // The destination must be "latitude,longitude" with a comma; a space-separated pair is
        // refused.
        assertEquals("ERROR:目标经纬度有误", locate(screen, "getDistance", "31.23 121.47"));

        // Clearing the last known location leaves no position, so getLocation answers with the
        // timeout error.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        assertEquals("ERROR:定位超时", locate(screen, "getLocation"));
    }

    /** The Weex module's answers: an error without a position, then the position and a distance. */
    @Test
    public void weexModuleAnswersPositionDistanceAndError() {
        WXSDKInstance weex = Jobs.weexPage("https://portal.example/dist/views/near.js");
        Jobs.Answers answers = new Jobs.Answers();
        // No position has been set yet, so the first answer carries only the timeout message.
        weex.callModuleMethod("GetLocationModule", "currentLoaction", answers);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("定位超时", answers.last("message"));

        position(32.06, 118.79);
        weex.callModuleMethod("GetLocationModule", "currentLoaction", answers);
        shadowOf(Looper.getMainLooper()).idle();
        // Module answers are maps; the position sits under data, with the address key spelled
        // detailAddres here against detailAddress in the plugin.
        Map<?, ?> here = (Map<?, ?>) answers.last("data");
        assertEquals(32.06, (Double) here.get("latitude"), 1e-9);
        assertEquals("", here.get("detailAddres"));
        weex.callModuleMethod("GetLocationModule", "distance", "{\"latitude\":31.23,\"longitude\":121.47}", answers);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((String) answers.last("data")).matches("2[6-8]\\d\\.\\d\\dkm"));

        // Two calls before the first fix: each gets its own answer.
        Jobs.Answers far = new Jobs.Answers();
        // Both calls are made before the looper is idled, so they are pending at once; each
        // callback still receives its own answer.
        weex.callModuleMethod("GetLocationModule", "currentLoaction", answers);
        weex.callModuleMethod("GetLocationModule", "distance", "{\"latitude\":31.23,\"longitude\":121.47}", far);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(32.06, (Double) ((Map<?, ?>) answers.last("data")).get("latitude"), 1e-9);
        assertTrue(((String) far.last("data")).matches("2[6-8]\\d\\.\\d\\dkm"));
    }

    /**
     * Sets the network provider's last known location to a position with only latitude and
     * longitude filled in.
     */
    private void position(double latitude, double longitude) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    /**
     * Runs the action on the screen's GetLocationPlugin and returns the callback's last result,
     * such as "ERROR:定位超时".
     */
    private static String locate(WebviewActivity screen, String action, String... args) throws Exception {
        return Jobs.exec(screen, "GetLocationPlugin", action, args).last;
    }

    /** As an info list opens a map info. */
    private static LBSMapActivity openMap(String from) {
        // Builds the map screen from the Intent that LBSMapActivity.intent starts from a plain
        // host, with a fixed destination and the given from value.
        LBSMapActivity map = Robolectric.buildActivity(LBSMapActivity.class,
                Jobs.opened(host -> LBSMapActivity.intent(host, "32.0415", "118.7781", "示例市中山路1号", from))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return map;
    }
}
