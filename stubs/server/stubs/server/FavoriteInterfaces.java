/*
 * Stand-in for the app's gateway server (tests and the start command only): the favourite
 * interfaces of the article, photo, light-app and favourite screens.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

/**
 * A favourite is a user's (userId) info (type "2", collectId = titleid) or light app (type "1",
 * collectId = appid), kept in "favorites" in the order added.
 * <ul>
 * <li>gateway "collect" (userId, type, collectId, infoName; ArticlePresenter, PhotoPresenter,
 * AppWebviewActivity): adds it, as {@code {"result":"true","message":"添加成功"}}; a repeat or a
 * request without user is {@code {"result":"false","message":...}};</li>
 * <li>gateway "isCollected" (userId, type, collectId): {@code {"result":"true"|"false"}};</li>
 * <li>gateway "cancelCollect" (userId, type, collectId): removes it, result "false" when it was
 * not there;</li>
 * <li>gateway "inquireCollect" (userId, type; FavoritePresenter, FavoriteAppPresenter,
 * MinePresenter): the user's favourites of that type, newest first, as {@code {"resources":[..]}}:
 * infos as the lists carry them, apps as {appid, appname, url, iconpath, lightapptype,
 * hudongtype, isshowtopview, isopen, appTypeName}; one no longer in the data keeps its name.</li>
 * </ul>
 */
final class FavoriteInterfaces {
    private FavoriteInterfaces() {
    }

    static void register(StubServer server) {
        server.gateway("collect", FavoriteInterfaces::collect);
        server.gateway("isCollected", FavoriteInterfaces::isCollected);
        server.gateway("cancelCollect", FavoriteInterfaces::cancel);
        server.gateway("inquireCollect", FavoriteInterfaces::list);
    }

    private static JsonElement collect(Call call) {
        if (Entries.blank(call.param("userId")) || Entries.blank(call.param("collectId"))) {
            return Entries.result("result", "false", "请先登录");
        }
        synchronized (call.data()) {
            if (find(call) != null) {
                return Entries.result("result", "false", "已收藏");
            }
            JsonObject favorite = new JsonObject();
            favorite.addProperty("userId", call.param("userId"));
            favorite.addProperty("type", call.param("type", ""));
            favorite.addProperty("collectId", call.param("collectId"));
            favorite.addProperty("infoName", call.param("infoName", ""));
            favorite.addProperty("time", String.valueOf(System.currentTimeMillis()));
            call.data().array("favorites").add(favorite);
        }
        return Entries.result("result", "true", "添加成功");
    }

    private static JsonElement isCollected(Call call) {
        synchronized (call.data()) {
            boolean found = find(call) != null;
            return Entries.result("result", String.valueOf(found), found ? "已收藏" : "未收藏");
        }
    }

    private static JsonElement cancel(Call call) {
        synchronized (call.data()) {
            JsonObject favorite = find(call);
            if (favorite == null) {
                return Entries.result("result", "false", "未收藏");
            }
            Iterator<JsonElement> it = call.data().array("favorites").iterator();
            while (it.hasNext()) {
                if (it.next() == favorite) {
                    it.remove();
                }
            }
        }
        return Entries.result("result", "true", "取消成功");
    }

    private static JsonElement list(Call call) {
        String user = call.param("userId");
        String type = call.param("type", "");
        JsonArray resources = new JsonArray();
        synchronized (call.data()) {
            JsonArray favorites = call.data().array("favorites");
            for (int i = favorites.size() - 1; i >= 0; i--) {
                JsonObject favorite = favorites.get(i).getAsJsonObject();
                if (user == null || !user.equals(Entries.text(favorite, "userId"))
                        || !type.equals(Entries.text(favorite, "type"))) {
                    continue;
                }
                String id = Entries.text(favorite, "collectId");
                String name = Entries.text(favorite, "infoName", "");
                if ("1".equals(type)) {
                    resources.add(app(call, Entries.find(call.data(), "lightapps", "appid", id), id, name));
                } else {
                    JsonObject info = Entries.find(call.data(), "infos", "titleid", id);
                    JsonObject item = info == null ? new JsonObject() : InfoInterfaces.item(call, info);
                    if (info == null) {
                        item.addProperty("titleid", id);
                        item.addProperty("titletext", name);
                    }
                    item.addProperty("collectiontime", Entries.text(favorite, "time"));
                    resources.add(item);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("resources", resources);
        return reply;
    }

    private static JsonObject app(Call call, JsonObject app, String id, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("appid", id);
        item.addProperty("appname", app == null ? name : Entries.text(app, "name", name));
        item.addProperty("url", app == null ? "" : Entries.urls(call, Entries.text(app, "url", "")));
        item.addProperty("iconpath", app == null ? "" : Entries.urls(call, Entries.text(app, "icon", "")));
        item.addProperty("lightapptype", app == null ? "" : Entries.text(app, "lightapptype", "1"));
        item.addProperty("hudongtype", app == null ? "" : Entries.text(app, "hudongtype", ""));
        item.addProperty("isshowtopview", app == null ? "" : Entries.text(app, "isshowtopview", "1"));
        item.addProperty("isopen", app == null ? "0" : "1");
        item.addProperty("appTypeName", app == null ? "" : Entries.text(app, "typename", ""));
        return item;
    }

    /** The request's favourite (same user, type and id), not a copy; null when none. */
    private static JsonObject find(Call call) {
        for (JsonElement element : call.data().array("favorites")) {
            JsonObject favorite = element.getAsJsonObject();
            if (Entries.belongs(favorite, "userId", call.param("userId"))
                    && Entries.belongs(favorite, "collectId", call.param("collectId"))
                    && call.param("type", "").equals(Entries.text(favorite, "type"))) {
                return favorite;
            }
        }
        return null;
    }
}
