/*
 * Drives GatewayClient.requestSign against a local StubServer and checks both which callback fires
 * and which requests reached the server. A new server is started before each test and stopped
 * after it, so each test's request log holds only its own calls. The call helper waits on
 * AppHost.waitFor until success or fail has filled its two-slot answer.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.eldero.android.product.AppHost;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** GatewayClient's two-step call (createsign.do, then gateway.do) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GatewayClientTest {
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
    public void signThenData() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("siteid", "YOUR_SITE_ID");
        String[] result = call("jmportalnzjk", "ydtjk", params);

        assertNull(result[1]);
        JSONObject first = new JSONObject(result[0]).getJSONArray("pics").getJSONObject(0);
        assertEquals(server.baseUrl() + "files/splash_spring.png", first.getString("pic"));
        List<String> log = server.log();
        // Order and count both matter: the sign request comes first, and the data request is
        // logged with its interface id after the path.
        assertEquals(Arrays.asList(
                "POST /api/jmas-api-gateway-server/createsign.do",
                "POST /api/jmas-api-gateway-server/gateway.do ydtjk"), log);
    }

    @Test
    public void refusedSign() throws Exception {
        // The stand-in signs nothing without an app id.
        String[] result = call("", "ydtjk", new HashMap<>());

        // A refused sign ends the call at the first step, which is why only one request is logged.
        assertEquals("网关验签失败", result[1]);
        assertEquals(1, server.log().size());
    }

    @Test
    public void non200Answer() throws Exception {
        String[] result = call("jmportalnzjk", "nosuchinterface", new HashMap<>());

        assertEquals("数据请求失败", result[1]);
        // Both requests are logged, so this failure comes from the gateway.do step, not the sign
        // step.
        assertEquals(2, server.log().size());
    }

    /** Runs one call to its callback: {data, null} on success, {null, message} on failure. */
    private static String[] call(String appId, String interfaceId, Map<String, String> params) throws Exception {
        // The one-element array lets the anonymous callback set the answer while the local stays
        // effectively final; result[0] is null until a callback runs.
        String[][] result = new String[1][];
        new GatewayClient().requestSign(appId, interfaceId, params, new GatewayClient.Callback() {
            @Override
            public void success(String data) {
                result[0] = new String[] {data, null};
            }

            @Override
            public void fail(String message) {
                result[0] = new String[] {null, message};
            }
        });
        // Returns only once one of the callbacks has filled result[0].
        AppHost.waitFor(() -> result[0] != null);
        return result[0];
    }
}
