/*
 * Stand-in for the app's gateway and portal servers (tests and the start command only): one
 * request as the stand-in's interfaces see it.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** A request to an interface: its parameters, its biz_content (gateway) and the server's data. */
public class Call {
    private final StubServer server;
    private final Map<String, String> params;
    private final JsonObject biz;
    private final boolean gateway;

    Call(StubServer server, Map<String, String> params, JsonObject biz) {
        this.server = server;
        this.params = params;
        this.gateway = biz != null;
        this.biz = biz == null ? new JsonObject() : biz;
    }

    /**
     * A value the app sent: from biz_content for the gateway, from the query or form for the
     * portal; null when absent.
     */
    public String param(String key) {
        if (!gateway) {
            return params.get(key);
        }
        JsonElement value = biz.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public String param(String key, String fallback) {
        String value = param(key);
        return value == null ? fallback : value;
    }

    /** The parsed biz_content (empty for portal calls). */
    public JsonObject biz() {
        return biz;
    }

    /** The raw request fields (gateway: app_id, interface_id, timestamp, ...). */
    public Map<String, String> fields() {
        return params;
    }

    public DataStore data() {
        return server.data();
    }

    /** Keeps an upload's bytes, served back at files/NAME; the address they are served at. */
    String keep(String name, byte[] bytes) {
        return server.keep(name, bytes);
    }

    /** A path on this server ("files/x.png") as an address the app can fetch. */
    public String url(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return server.baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
