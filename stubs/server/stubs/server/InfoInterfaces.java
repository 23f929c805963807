/*
 * Stand-in for the app's gateway and portal servers (tests and the start command only): the info
 * list, search and service-focus list interfaces.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <ul>
 * <li>gateway "infolist" (resourceid: one id or several joined by commas, num, type "1" first page
 * or "2" the page after the cursor topid/orderid/time; InfoListPresenter,
 * ColumnInfoListPresenter): per column {@code {"resourceid","resname","flag","resourcetitle":[info]}}
 * under "resource", plus a top-level "flag"; a page past the last one is empty;</li>
 * <li>portal "interfaces/searchinfolist.do" (keyword, resourceid?, num, page; SearchModel): the
 * infos whose title, summary or text hold the keyword, newest first, one page grouped by column
 * as {@code {"resource":[{"resourceid","resname","resourcetitle":[info]}]}}; without a keyword
 * {@code {"modecode":"1","message":...}};</li>
 * <li>portal "interfaces/focusinfolist.do" (resourceid, num, page; InfoListModel.requestFocusList):
 * one page of the column's infos as {@code {"result":[{i_id, vc_title, vc_cataname, vc_content,
 * ...}]}}.</li>
 * </ul>
 * An info of the list is its data entry (see "infos" in the data file) without "resourceid",
 * "content" and "pics", with "time" in milliseconds and "commentcount" counted from the
 * comments. Infos of a column are ordered pinned first (topid, highest first), then by orderid,
 * then newest first.
 */
final class InfoInterfaces {
    static final Comparator<JsonObject> ORDER = Comparator
            .comparingInt((JsonObject i) -> -Entries.number(i, "topid", 0))
            .thenComparingInt(i -> Entries.number(i, "orderid", 0))
            .thenComparingLong(i -> -Entries.millis(Entries.text(i, "time"), 0));

    private InfoInterfaces() {
    }

    static void register(StubServer server) {
        server.gateway("infolist", InfoInterfaces::infoList);
        server.portal("searchinfolist.do", InfoInterfaces::search);
        server.portal("focusinfolist.do", InfoInterfaces::focusList);
    }

    private static JsonElement infoList(Call call) {
        int num = Entries.number(call.param("num"), 10);
        boolean after = "2".equals(call.param("type")) && !Entries.blank(call.param("time"))
                && !"null".equals(call.param("time"));
        JsonObject cursor = new JsonObject();
        cursor.addProperty("topid", call.param("topid", "0"));
        cursor.addProperty("orderid", call.param("orderid", "0"));
        cursor.addProperty("time", call.param("time", ""));
        JsonArray resources = new JsonArray();
        synchronized (call.data()) {
            for (String id : call.param("resourceid", "").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                List<JsonObject> infos = infosOf(call.data(), id.trim());
                JsonArray titles = new JsonArray();
                for (JsonObject info : infos) {
                    if (titles.size() < num && (!after || ORDER.compare(info, cursor) > 0)) {
                        titles.add(item(call, info));
                    }
                }
                JsonObject resource = new JsonObject();
                resource.addProperty("resourceid", id.trim());
                resource.addProperty("resname", resourceName(call.data(), id.trim()));
                resource.addProperty("flag", Entries.flag(Entries.array(infos)));
                resource.add("resourcetitle", titles);
                resources.add(resource);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", Entries.flag(resources));
        reply.add("resource", resources);
        return reply;
    }

    private static JsonElement search(Call call) {
        String keyword = call.param("keyword", "").trim();
        if (keyword.isEmpty()) {
            return Entries.result("modecode", "1", "请输入搜索关键字");
        }
        String scope = call.param("resourceid", "");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        synchronized (call.data()) {
            List<JsonObject> found = Entries.select(call.data(), "infos", i -> matches(i, keyword)
                    && (scope.isEmpty() || Entries.belongs(i, "resourceid", scope)));
            found.sort(Comparator.comparingLong(i -> -Entries.millis(Entries.text(i, "time"), 0)));
            for (JsonObject info : Entries.page(found, Entries.number(call.param("page"), 1),
                    Entries.number(call.param("num"), 10))) {
                String id = Entries.text(info, "resourceid");
                JsonObject group = groups.get(id);
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("resourceid", id);
                    group.addProperty("resname", resourceName(call.data(), id));
                    group.add("resourcetitle", new JsonArray());
                    groups.put(id, group);
                }
                group.getAsJsonArray("resourcetitle").add(item(call, info));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("resource", Entries.array(new ArrayList<>(groups.values())));
        return reply;
    }

    private static boolean matches(JsonObject info, String keyword) {
        String lower = keyword.toLowerCase();
        for (String key : new String[] {"titletext", "titlesubtext", "content"}) {
            String value = Entries.text(info, key);
            if (value != null && value.toLowerCase().contains(lower)) {
                return true;
            }
        }
        return false;
    }

    private static JsonElement focusList(Call call) {
        String id = call.param("resourceid", "");
        JsonArray result = new JsonArray();
        synchronized (call.data()) {
            String name = resourceName(call.data(), id);
            for (JsonObject info : Entries.page(infosOf(call.data(), id), Entries.number(call.param("page"), 1),
                    Entries.number(call.param("num"), 10))) {
                String time = Entries.date(Entries.millis(Entries.text(info, "time"), 0));
                JsonObject item = new JsonObject();
                item.addProperty("i_id", Entries.text(info, "titleid"));
                item.addProperty("vc_title", Entries.text(info, "titletext", ""));
                item.addProperty("vc_cataname", name);
                item.addProperty("vc_content", Entries.html(call, Entries.text(info, "content")));
                item.addProperty("vc_editor", Entries.text(info, "source", ""));
                item.addProperty("c_createdate", time);
                item.addProperty("vc_describe", Entries.text(info, "titlesubtext", ""));
                item.addProperty("vc_source", Entries.text(info, "source", ""));
                item.addProperty("blink", Entries.urls(call, Entries.text(info, "url", "")));
                item.addProperty("vc_pic", Entries.urls(call, Entries.text(info, "imageurl", "")));
                item.addProperty("c_deploytime", time);
                item.addProperty("vc_webname", Entries.text(call.data().root(), "sitename", ""));
                result.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return reply;
    }

    /** Copies of the column's infos in list order. */
    static List<JsonObject> infosOf(DataStore data, String resourceId) {
        List<JsonObject> infos = Entries.select(data, "infos", i -> Entries.belongs(i, "resourceid", resourceId));
        infos.sort(ORDER);
        return infos;
    }

    /** An info as the lists carry it. */
    static JsonObject item(Call call, JsonObject info) {
        JsonObject item = Entries.reply(call, info, "resourceid", "content", "pics");
        long time = Entries.millis(Entries.text(info, "time"), 0);
        item.addProperty("time", time == 0 ? "" : String.valueOf(time));
        item.addProperty("orderid", Entries.number(info, "orderid", 0));
        item.addProperty("topid", Entries.number(info, "topid", 0));
        item.addProperty("commentcount", ArticleInterfaces.commentCount(call.data(), Entries.text(info, "titleid")));
        return item;
    }

    /** The name of a column (or of the channel with that id); "" when unknown. */
    static String resourceName(DataStore data, String id) {
        JsonObject column = Entries.find(data, "columns", "resourceid", id);
        if (column != null) {
            return Entries.text(column, "resourcename", "");
        }
        JsonObject channel = Entries.find(data, "channels", "id", id);
        return channel == null ? "" : Entries.text(channel, "name", "");
    }
}
