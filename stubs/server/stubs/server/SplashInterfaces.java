/*
 * Stand-in for the app's gateway and portal servers (tests and the start command only): the
 * interfaces the splash screen calls.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * <ul>
 * <li>gateway "ydtjk": the splash pictures for the request's site that are shown now, as
 * {@code {"pics":[{"id","pic","title","url","time"}]}} in display order, each "pic" an address
 * on this server (SplashPresenter uses the first one);</li>
 * <li>portal "interfaces/unreadmessages.do?userid=U": U's unread messages counted, as
 * {@code {"resultCode":"0","resultData":"N","resultMsg":...}}; resultCode "1" without a user.</li>
 * </ul>
 * Data file: "splash" entries {id, siteid?, pic, title?, url?, time?, orderid?, starttime?,
 * endtime? ("yyyy-MM-dd HH:mm:ss")}; "messages" entries {id, userid, title, content, time, read}.
 */
final class SplashInterfaces {
    private SplashInterfaces() {
    }

    static void register(StubServer server) {
        server.gateway("ydtjk", SplashInterfaces::splashPictures);
        server.portal("unreadmessages.do", SplashInterfaces::unreadCount);
    }

    private static JsonElement splashPictures(Call call) {
        String site = call.param("siteid");
        long now = System.currentTimeMillis();
        List<JsonObject> shown = new ArrayList<>();
        synchronized (call.data()) {
            for (JsonElement element : call.data().array("splash")) {
                JsonObject entry = element.getAsJsonObject();
                String entrySite = text(entry, "siteid");
                if (site != null && entrySite != null && !entrySite.equals(site)) {
                    continue;
                }
                if (now < time(entry, "starttime", Long.MIN_VALUE) || now > time(entry, "endtime", Long.MAX_VALUE)) {
                    continue;
                }
                shown.add(entry.deepCopy());
            }
        }
        shown.sort(Comparator.comparingInt(e -> e.has("orderid") ? e.get("orderid").getAsInt() : 0));
        JsonArray pics = new JsonArray();
        for (JsonObject entry : shown) {
            JsonObject pic = new JsonObject();
            pic.addProperty("id", text(entry, "id"));
            pic.addProperty("pic", call.url(text(entry, "pic")));
            pic.addProperty("title", text(entry, "title"));
            pic.addProperty("url", text(entry, "url"));
            pic.addProperty("time", entry.has("time") ? entry.get("time").getAsInt() : 3);
            pics.add(pic);
        }
        JsonObject reply = new JsonObject();
        reply.add("pics", pics);
        return reply;
    }

    private static JsonElement unreadCount(Call call) {
        JsonObject reply = new JsonObject();
        String user = call.param("userid");
        if (user == null || user.isEmpty()) {
            reply.addProperty("resultCode", "1");
            reply.addProperty("resultMsg", "userid missing");
            return reply;
        }
        int unread = 0;
        synchronized (call.data()) {
            for (JsonElement element : call.data().array("messages")) {
                JsonObject message = element.getAsJsonObject();
                if (user.equals(text(message, "userid"))
                        && !(message.has("read") && message.get("read").getAsBoolean())) {
                    unread++;
                }
            }
        }
        reply.addProperty("resultCode", "0");
        reply.addProperty("resultData", String.valueOf(unread));
        reply.addProperty("resultMsg", "success");
        return reply;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static long time(JsonObject object, String key, long fallback) {
        String value = text(object, key);
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value).getTime();
        } catch (ParseException e) {
            return fallback;
        }
    }
}
