/*
 * Stand-in for the app's gateway server (tests and the start command only): the channel, column
 * and page interfaces the main screen and the column screens call.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * <ul>
 * <li>gateway "channelfirst" (siteid; ChannelPresenter): the site's channels by orderid, as
 * {@code {"flag","channels":[ChannelBean fields]}}; the flag changes with the list;</li>
 * <li>gateway "chancatescol" (channelid; ColumnPresenter.fetchChannelColumns) and "catescol"
 * (cateid; ColumnPresenter.fetchCateColumns, ColumnInfoListPresenter, MainActivity's maintenance
 * notice, HomeCenterFragment's advert): the columns of a channel or of a category by orderid, as
 * {@code {"flag","resource":[{resourceid, resourcename, resourcetype, commontype, parid, ...}]}};
 * a category's column without "parid" gets the category's id;</li>
 * <li>gateway "getcomppageinterface" (channelid; HomePresenter, CommonServicePresenter): the
 * channel's columns, each info column with its first "num" (default 5) infos under "infos" and
 * each light-app column (resourcetype 3) with its apps under {@code "apps":{"data":[{uid, name,
 * appIssueUrl, iconUrl, appTypeName}]}}.</li>
 * </ul>
 * Data file: "channels" entries {siteid?, id, name, type, ...ChannelBean fields}; "columns"
 * entries {channelid or cateid (an id or a list of ids), resourceid, resourcename, ...,
 * starttime?, endtime?, num?}: a column outside its start/end time is not listed. The data
 * file's site "YOUR_SITE_ID" (the one the app asks for) has the five main tabs, its 我的 the native
 * MineFragment; its site "routes" has one channel of each other kind FragmentFactory routes, its
 * 我的 the web page (MineWebFragment). The maintenance notice and the advert
 * (catescol of MainActivity and HomeCenterFragment) are columns whose endtime has passed.
 */
final class ChannelInterfaces {
    private ChannelInterfaces() {
    }

    static void register(StubServer server) {
        server.gateway("channelfirst", ChannelInterfaces::channels);
        server.gateway("chancatescol", call -> columns(call, "channelid", call.param("channelid")));
        server.gateway("catescol", call -> columns(call, "cateid", call.param("cateid")));
        server.gateway("getcomppageinterface", ChannelInterfaces::page);
    }

    private static JsonElement channels(Call call) {
        String site = call.param("siteid");
        JsonArray channels = new JsonArray();
        synchronized (call.data()) {
            List<JsonObject> found = Entries.select(call.data(), "channels",
                    c -> Entries.text(c, "siteid") == null || Entries.text(c, "siteid").equals(site));
            found.sort(Comparator.comparingInt(c -> Entries.number(c, "orderid", 0)));
            for (JsonObject channel : found) {
                channels.add(Entries.reply(call, channel, "siteid"));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", Entries.flag(channels));
        reply.add("channels", channels);
        return reply;
    }

    private static JsonElement columns(Call call, String key, String id) {
        JsonArray resource = new JsonArray();
        synchronized (call.data()) {
            for (JsonObject column : columnsOf(call.data(), key, id)) {
                resource.add(column(call, column, key, id));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", Entries.flag(resource));
        reply.add("resource", resource);
        return reply;
    }

    private static JsonElement page(Call call) {
        String channelId = call.param("channelid");
        JsonArray resource = new JsonArray();
        synchronized (call.data()) {
            for (JsonObject column : columnsOf(call.data(), "channelid", channelId)) {
                JsonObject item = column(call, column, "channelid", channelId);
                String resourceId = Entries.text(column, "resourceid");
                if ("2".equals(Entries.text(column, "resourcetype"))) {
                    JsonArray infos = new JsonArray();
                    for (JsonObject info : Entries.page(InfoInterfaces.infosOf(call.data(), resourceId), 1,
                            Entries.number(column, "num", 5))) {
                        infos.add(InfoInterfaces.item(call, info));
                    }
                    item.add("infos", infos);
                } else if ("3".equals(Entries.text(column, "resourcetype"))) {
                    JsonArray apps = new JsonArray();
                    for (JsonObject app : Entries.select(call.data(), "lightapps",
                            a -> Entries.belongs(a, "resourceid", resourceId))) {
                        JsonObject entry = new JsonObject();
                        entry.addProperty("uid", Entries.text(app, "appid"));
                        entry.addProperty("name", Entries.text(app, "name"));
                        entry.addProperty("appIssueUrl", Entries.urls(call, Entries.text(app, "url")));
                        entry.addProperty("iconUrl", Entries.urls(call, Entries.text(app, "icon")));
                        entry.addProperty("appTypeName", Entries.text(app, "typename", ""));
                        apps.add(entry);
                    }
                    JsonObject holder = new JsonObject();
                    holder.add("data", apps);
                    item.add("apps", holder);
                }
                resource.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", Entries.flag(resource));
        reply.add("resource", resource);
        return reply;
    }

    /** The columns under the channel or category id that are shown now, by orderid. */
    static List<JsonObject> columnsOf(DataStore data, String key, String id) {
        List<JsonObject> found = Entries.select(data, "columns",
                c -> Entries.belongs(c, key, id) && Entries.shownNow(c));
        found.sort(Comparator.comparingInt(c -> Entries.number(c, "orderid", 0)));
        return found;
    }

    private static JsonObject column(Call call, JsonObject column, String key, String id) {
        JsonObject item = Entries.reply(call, column, "channelid", "cateid", "starttime", "endtime", "num");
        if (!item.has("parid")) {
            item.addProperty("parid", "cateid".equals(key) ? id : "");
        }
        return item;
    }
}
