/*
 * Stand-in for the app's portal server (tests and the start command only): the subscription
 * interfaces of SubscribeModel.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * <ul>
 * <li>portal "interfaces/bookcatesdimension.do": the classes by orderid, as
 * {@code {"flag","classes":[{classid, classname, classbgcolor, orderid}]}};</li>
 * <li>portal "interfaces/bookcateslist.do": the subscribable columns by orderid, as
 * {@code {"flag","resource":[{resourceid, resourcename, classid, resourcetype, commontype, ...}]}};</li>
 * <li>portal "interfaces/mybookcateslist.do" (loginid): the user's subscriptions in the order
 * made, as {@code {"result":"success","resource":[{resourceid, oprtime, topid}]}};</li>
 * <li>portal "interfaces/mybookcates.do" (loginid, resourceid, type "1" subscribe / "2" cancel):
 * changes "subscriptions", as {@code {"result":"success"|"fail","message"}}.</li>
 * </ul>
 * Without a loginid, for an unknown column or a repeated subscription the result is "fail";
 * cancelling what is not subscribed succeeds. Data
 * file: "bookclasses", "bookresources" and "subscriptions" {loginid, resourceid, oprtime}.
 */
final class SubscribeInterfaces {
    private SubscribeInterfaces() {
    }

    static void register(StubServer server) {
        server.portal("bookcatesdimension.do", call -> listed(call, "bookclasses", "classes"));
        server.portal("bookcateslist.do", call -> listed(call, "bookresources", "resource"));
        server.portal("mybookcateslist.do", SubscribeInterfaces::mine);
        server.portal("mybookcates.do", SubscribeInterfaces::change);
    }

    private static JsonElement listed(Call call, String array, String key) {
        JsonArray items = new JsonArray();
        synchronized (call.data()) {
            List<JsonObject> found = Entries.select(call.data(), array, e -> true);
            found.sort(Comparator.comparingInt(e -> Entries.number(e, "orderid", 0)));
            for (JsonObject entry : found) {
                items.add(Entries.reply(call, entry));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", Entries.flag(items));
        reply.add(key, items);
        return reply;
    }

    private static JsonElement mine(Call call) {
        String user = call.param("loginid");
        if (Entries.blank(user)) {
            return Entries.result("result", "fail", "请先登录");
        }
        JsonArray resource = new JsonArray();
        synchronized (call.data()) {
            for (JsonObject entry : Entries.select(call.data(), "subscriptions", s -> Entries.belongs(s, "loginid", user))) {
                JsonObject item = new JsonObject();
                item.addProperty("resourceid", Entries.text(entry, "resourceid"));
                item.addProperty("oprtime", String.valueOf(Entries.millis(Entries.text(entry, "oprtime"), 0)));
                item.addProperty("topid", 0);
                resource.add(item);
            }
        }
        JsonObject reply = Entries.result("result", "success", "");
        reply.add("resource", resource);
        return reply;
    }

    private static JsonElement change(Call call) {
        String user = call.param("loginid");
        String id = call.param("resourceid");
        String type = call.param("type", "");
        if (Entries.blank(user)) {
            return Entries.result("result", "fail", "请先登录");
        }
        synchronized (call.data()) {
            if (Entries.find(call.data(), "bookresources", "resourceid", id) == null) {
                return Entries.result("result", "fail", "号源不存在");
            }
            JsonArray subscriptions = call.data().array("subscriptions");
            for (Iterator<JsonElement> it = subscriptions.iterator(); it.hasNext(); ) {
                JsonObject entry = it.next().getAsJsonObject();
                if (Entries.belongs(entry, "loginid", user) && Entries.belongs(entry, "resourceid", id)) {
                    if ("1".equals(type)) {
                        return Entries.result("result", "fail", "已订阅");
                    }
                    it.remove();
                    return Entries.result("result", "success", "取消订阅成功");
                }
            }
            if (!"1".equals(type)) {
                return Entries.result("result", "success", "取消订阅成功");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("loginid", user);
            entry.addProperty("resourceid", id);
            entry.addProperty("oprtime", String.valueOf(System.currentTimeMillis()));
            subscriptions.add(entry);
        }
        return Entries.result("result", "success", "订阅成功");
    }
}
