/*
 * Stand-in for the app's servers (the gateway's createsign.do / gateway.do and the portal's
 * interfaces/*.do), for the tests and the start command. Not part of the app: it runs in the same
 * JVM on a free loopback port, and the app is pointed at it with the system property
 * "portal.server" (see complat/http/client/ServerOverride).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One small HTTP server for every server the app talks to. Requests are routed on the end of
 * their path, so the app's own path prefixes ("/api/jmas-api-gateway-server/", "/api/") do not
 * matter:
 * <ul>
 * <li>{@code .../createsign.do}: a sign over the posted form fields ({@link Signer});</li>
 * <li>{@code .../gateway.do}: checks the sign, then hands {@code interface_id} to a
 * {@link GatewayHandler};</li>
 * <li>{@code .../interfaces/NAME.do}: hands NAME.do to a {@link PortalHandler};</li>
 * <li>{@code /files/NAME}: a file an upload kept, a file under {@code stubs/server/files/}, or a
 * picture the data file describes under "pictures", drawn as a PNG ({@link Png}).</li>
 * </ul>
 * Interfaces are registered by name; each group of them lives in its own class with a static
 * {@code register(StubServer)} (see {@link SplashInterfaces}), called from {@link #registerAll()}.
 */
public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final DataStore data;
    private final Signer signer = new Signer();
    private final Map<String, GatewayHandler> gateway = new HashMap<>();
    private final Map<String, PortalHandler> portal = new HashMap<>();
    private final Map<String, PortalHandler> paths = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, byte[]> uploaded = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService executor;
    private String previousSetting;
    private boolean pointedApp;

    /** A server over the default data file (see {@link DataStore#defaultFile()}). */
    public StubServer() throws IOException {
        this(DataStore.defaultFile());
    }

    public StubServer(File dataFile) throws IOException {
        data = DataStore.load(dataFile);
        registerAll();
    }

    /** Every group of interfaces; later groups add their register call here. */
    private void registerAll() {
        SplashInterfaces.register(this);
        MessageInterfaces.register(this);
        ChannelInterfaces.register(this);
        InfoInterfaces.register(this);
        ArticleInterfaces.register(this);
        FavoriteInterfaces.register(this);
        SubscribeInterfaces.register(this);
        CommonServiceInterfaces.register(this);
        AppInterfaces.register(this);
        LoginInterfaces.register(this);
        UserInterfaces.register(this);
        OpinionInterfaces.register(this);
        MessageListInterfaces.register(this);
        BridgeInterfaces.register(this);
    }

    /** Adds or replaces the handler of a gateway {@code interface_id}. */
    public StubServer gateway(String interfaceId, GatewayHandler handler) {
        synchronized (gateway) {
            gateway.put(interfaceId, handler);
        }
        return this;
    }

    /** Adds or replaces the handler of a portal path {@code interfaces/NAME} (NAME ends in ".do"). */
    public StubServer portal(String name, PortalHandler handler) {
        synchronized (portal) {
            portal.put(name, handler);
        }
        return this;
    }

    /**
     * Adds or replaces the handler of a whole path outside the portal's interfaces/ (a sign-in
     * server's address, e.g. "/sns/oauth2/access_token"), answered like a portal interface.
     */
    public StubServer path(String path, PortalHandler handler) {
        synchronized (paths) {
            paths.put(path, handler);
        }
        return this;
    }

    /** Starts on a free port of 127.0.0.1. */
    public synchronized StubServer start() throws IOException {
        if (http != null) {
            return this;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    /**
     * Starts the server and points the app at it (the "portal.server" property), until
     * {@link #stop()}.
     */
    public synchronized StubServer startForApp() throws IOException {
        start();
        if (!pointedApp) {
            previousSetting = System.getProperty("portal.server");
            System.setProperty("portal.server", baseUrl());
            pointedApp = true;
        }
        return this;
    }

    public synchronized void stop() {
        if (pointedApp) {
            if (previousSetting == null) {
                System.clearProperty("portal.server");
            } else {
                System.setProperty("portal.server", previousSetting);
            }
            pointedApp = false;
        }
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
            executor = null;
        }
    }

    /** "http://127.0.0.1:PORT/" while running. */
    public synchronized String baseUrl() {
        if (http == null) {
            throw new IllegalStateException("server not started");
        }
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** The data the interfaces read and change; lock on it while using it. */
    public DataStore data() {
        return data;
    }

    /** Keeps an uploaded file's bytes, served back under /files/NAME; its address. */
    String keep(String name, byte[] bytes) {
        uploaded.put(name, bytes);
        return baseUrl() + "files/" + name;
    }

    /** Each request served so far, as "METHOD path" plus " interface_id" for the gateway. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = readParams(exchange);
            String entry = exchange.getRequestMethod() + " " + path;
            log.add(path.endsWith("/gateway.do") ? entry + " " + params.get("interface_id") : entry);
            if (path.endsWith("/createsign.do")) {
                sendJson(exchange, 200, createSign(params));
            } else if (path.endsWith("/gateway.do")) {
                sendJson(exchange, 200, gatewayCall(params));
            } else if (path.contains("/interfaces/")) {
                String name = path.substring(path.indexOf("/interfaces/") + "/interfaces/".length());
                PortalHandler handler;
                synchronized (portal) {
                    handler = portal.get(name);
                }
                if (handler == null) {
                    send(exchange, 404, "text/plain", bytes("no such interface: " + name));
                } else {
                    sendJson(exchange, 200, handler.handle(new Call(this, params, null)));
                }
            } else if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
            } else if (pathHandler(path) != null) {
                sendJson(exchange, 200, pathHandler(path).handle(new Call(this, params, null)));
            } else {
                send(exchange, 404, "text/plain", bytes("not found: " + path));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", bytes(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private PortalHandler pathHandler(String path) {
        synchronized (paths) {
            return paths.get(path);
        }
    }

    /**
     * A sign needs an app and an interface; the reply is
     * {@code {"success":true,"data":{"sign":...}}}, or success false with a message.
     */
    private JsonObject createSign(Map<String, String> params) {
        JsonObject reply = new JsonObject();
        String missing = firstBlank(params, "app_id", "interface_id", "timestamp");
        if (missing == null && !params.containsKey("biz_content")) {
            missing = "biz_content";
        }
        if (missing != null) {
            reply.addProperty("success", false);
            reply.addProperty("message", "missing " + missing);
            return reply;
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("sign", signer.sign(params));
        reply.addProperty("success", true);
        reply.add("data", sign);
        return reply;
    }

    /**
     * {"code":"200","data":...} when the sign matches the fields and the interface is known;
     * otherwise code 401 (sign), 400 (biz_content not a JSON object), 404 (interface) or the
     * handler's own {@link Refusal}.
     */
    private JsonObject gatewayCall(Map<String, String> params) {
        JsonObject reply = new JsonObject();
        if (!signer.verify(params)) {
            return refusal(reply, "401", "sign check failed");
        }
        String interfaceId = params.get("interface_id");
        GatewayHandler handler;
        synchronized (gateway) {
            handler = gateway.get(interfaceId);
        }
        if (handler == null) {
            return refusal(reply, "404", "unknown interface: " + interfaceId);
        }
        JsonObject biz;
        try {
            JsonElement parsed = JsonParser.parseString(params.get("biz_content"));
            if (!parsed.isJsonObject()) {
                return refusal(reply, "400", "biz_content is not a JSON object");
            }
            biz = parsed.getAsJsonObject();
        } catch (JsonParseException e) {
            return refusal(reply, "400", "biz_content is not JSON");
        }
        try {
            JsonElement data = handler.handle(new Call(this, params, biz));
            reply.addProperty("code", "200");
            reply.addProperty("message", "success");
            reply.add("data", data == null ? new JsonPrimitive("") : data);
            return reply;
        } catch (Refusal r) {
            return refusal(reply, r.code, r.getMessage());
        }
    }

    private static JsonObject refusal(JsonObject reply, String code, String message) {
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        if (name.isEmpty() || name.contains("..") || name.contains("\\")) {
            send(exchange, 404, "text/plain", bytes("not found"));
            return;
        }
        File file = new File(data.filesDir(), name);
        if (uploaded.containsKey(name)) {
            send(exchange, 200, contentType(name), uploaded.get(name));
            return;
        }
        if (file.isFile()) {
            send(exchange, 200, contentType(name), Files.readAllBytes(file.toPath()));
            return;
        }
        JsonObject picture = null;
        synchronized (data) {
            JsonObject pictures = data.root().getAsJsonObject("pictures");
            if (pictures != null && pictures.has(name)) {
                picture = pictures.getAsJsonObject(name).deepCopy();
            }
        }
        if (picture == null) {
            send(exchange, 404, "text/plain", bytes("not found: " + name));
            return;
        }
        int width = picture.has("width") ? picture.get("width").getAsInt() : 64;
        int height = picture.has("height") ? picture.get("height").getAsInt() : 64;
        String color = picture.has("color") ? picture.get("color").getAsString() : "#808080";
        send(exchange, 200, "image/png", Png.solid(width, height, Png.parseColor(color)));
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (lower.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }

    /**
     * The query's parameters, then a form-encoded or multipart body's fields (a field wins over
     * the query; see {@link Multipart} for uploaded files).
     */
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(type, readAll(exchange.getRequestBody()), params);
        }
        return params;
    }

    private static void decodeForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String firstBlank(Map<String, String> params, String... keys) {
        for (String key : keys) {
            String value = params.get(key);
            if (value == null || value.trim().isEmpty()) {
                return key;
            }
        }
        return null;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", bytes(GSON.toJson(body)));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

}
