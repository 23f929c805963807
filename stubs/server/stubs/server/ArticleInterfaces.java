/*
 * Stand-in for the app's gateway server (tests and the start command only): the interfaces of the
 * article, photo and comment screens.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * <ul>
 * <li>gateway "infocontent" (titleid; ArticlePresenter): the info with "titlecontent" (its HTML),
 * "commentnum" and "readnum" (each call counts one read); an unknown info is
 * {@code {"modecode":"1","message":...}};</li>
 * <li>gateway "pic" (titleid, resourceid; PhotoPresenter, SingleInfoPresenter): the same, plus
 * {@code "pics":[{titleid, picurl, titletext, titlesubtext, source, time}]} (the info's "pics", else
 * the pictures of its imageurl); a titleid that is no info but a column gives that column's first
 * info (the single-info column);</li>
 * <li>gateway "infocount" (titleid, uuid; ArticlePresenter, PhotoPresenter): {@code {goodnum,
 * isgood, commentnum, visitnum}} of the info, isgood for this device;</li>
 * <li>gateway "listComment" (titleid, commentid, page = page size, type "0" first page / "1" the
 * page after commentid; CommentPresenter): the info's approved comments, newest first, as
 * {@code {"infolist":[{commentid, context, name, nameimage, address, clienttype, infotime (ms),
 * goodnum, isgood}]}};</li>
 * <li>gateway "addComment" (titleid, resourceid, context, address, lgname, ctype): keeps the
 * comment in "comments", as {@code {"result":"true","autoaudit":...}}; "autoaudit" is the data's
 * "commentautoaudit" (default true), and an unapproved comment is not listed; an empty text or an
 * unknown info is {@code {"result":"false","message":...}};</li>
 * <li>gateway "goodAdd" (titleid, type "3" = a comment, else an info; uuid): one like per device,
 * kept in "likes", as {@code {"result":"true"|"false","message"}};</li>
 * <li>gateway "creditstextexchange" (account, textid; ArticlePresenter.exchangeCredits): reading
 * points, once per account and info, kept in "credits", as {@code {"success":..,"message"}}.</li>
 * </ul>
 */
final class ArticleInterfaces {
    private ArticleInterfaces() {
    }

    static void register(StubServer server) {
        server.gateway("infocontent", call -> article(call, false));
        server.gateway("pic", call -> article(call, true));
        server.gateway("infocount", ArticleInterfaces::count);
        server.gateway("listComment", ArticleInterfaces::comments);
        server.gateway("addComment", ArticleInterfaces::addComment);
        server.gateway("goodAdd", ArticleInterfaces::like);
        server.gateway("creditstextexchange", ArticleInterfaces::credits);
    }

    private static JsonElement article(Call call, boolean pictures) {
        String titleId = call.param("titleid");
        synchronized (call.data()) {
            JsonObject info = Entries.find(call.data(), "infos", "titleid", titleId);
            if (info == null && pictures) {
                List<JsonObject> column = InfoInterfaces.infosOf(call.data(), titleId);
                info = column.isEmpty() ? null : Entries.find(call.data(), "infos", "titleid",
                        Entries.text(column.get(0), "titleid"));
            }
            if (info == null) {
                JsonObject reply = Entries.result("modecode", "1", "信息不存在");
                if (pictures) {
                    reply.add("pics", new JsonArray());
                }
                return reply;
            }
            String id = Entries.text(info, "titleid");
            JsonObject reply = InfoInterfaces.item(call, info);
            reply.addProperty("titlecontent", Entries.html(call, Entries.text(info, "content", "")));
            reply.addProperty("subtitle", Entries.text(info, "subtitle", ""));
            reply.addProperty("downurl", Entries.urls(call, Entries.text(info, "downurl", "")));
            reply.addProperty("commentnum", String.valueOf(commentCount(call.data(), id)));
            reply.addProperty("readnum", String.valueOf(read(call.data(), id, 1)));
            if (pictures) {
                reply.add("pics", pictures(call, info, reply));
            }
            return reply;
        }
    }

    private static JsonArray pictures(Call call, JsonObject info, JsonObject article) {
        List<JsonObject> source = new ArrayList<>();
        if (info.has("pics")) {
            for (JsonElement pic : info.getAsJsonArray("pics")) {
                source.add(pic.getAsJsonObject());
            }
        } else {
            for (String url : Entries.text(info, "imageurl", "").split(",")) {
                if (!url.isEmpty()) {
                    JsonObject pic = new JsonObject();
                    pic.addProperty("pic", url);
                    source.add(pic);
                }
            }
        }
        JsonArray pics = new JsonArray();
        for (JsonObject pic : source) {
            JsonObject item = new JsonObject();
            item.addProperty("titleid", Entries.text(info, "titleid"));
            item.addProperty("picurl", Entries.urls(call, Entries.text(pic, "pic", "")));
            item.addProperty("titletext", Entries.text(info, "titletext", ""));
            item.addProperty("titlesubtext", Entries.text(pic, "text", Entries.text(info, "titlesubtext", "")));
            item.addProperty("source", Entries.text(info, "source", ""));
            item.addProperty("time", Entries.text(article, "time"));
            pics.add(item);
        }
        return pics;
    }

    private static JsonElement count(Call call) {
        String titleId = call.param("titleid");
        String uuid = call.param("uuid");
        int good = 0;
        boolean mine = false;
        JsonObject reply = new JsonObject();
        synchronized (call.data()) {
            for (JsonElement element : call.data().array("likes")) {
                JsonObject like = element.getAsJsonObject();
                if (!"3".equals(Entries.text(like, "type")) && Entries.belongs(like, "target", titleId)) {
                    good++;
                    mine |= Entries.belongs(like, "uuid", uuid);
                }
            }
            reply.addProperty("goodnum", String.valueOf(good));
            reply.addProperty("isgood", String.valueOf(mine));
            reply.addProperty("commentnum", String.valueOf(commentCount(call.data(), titleId)));
            reply.addProperty("visitnum", String.valueOf(read(call.data(), titleId, 0)));
        }
        return reply;
    }

    private static JsonElement comments(Call call) {
        String titleId = call.param("titleid");
        String after = "1".equals(call.param("type")) ? call.param("commentid", "") : "";
        int size = Entries.number(call.param("page"), 10);
        String uuid = call.param("uuid");
        JsonArray list = new JsonArray();
        synchronized (call.data()) {
            List<JsonObject> found = approved(call.data(), titleId);
            boolean passed = after.isEmpty();
            for (int i = found.size() - 1; i >= 0 && list.size() < size; i--) {
                JsonObject comment = found.get(i);
                if (!passed) {
                    passed = after.equals(Entries.text(comment, "commentid"));
                    continue;
                }
                list.add(comment(call, comment, uuid));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("infolist", list);
        return reply;
    }

    private static JsonObject comment(Call call, JsonObject comment, String uuid) {
        String id = Entries.text(comment, "commentid");
        int good = 0;
        boolean mine = false;
        for (JsonElement element : call.data().array("likes")) {
            JsonObject like = element.getAsJsonObject();
            if ("3".equals(Entries.text(like, "type")) && Entries.belongs(like, "target", id)) {
                good++;
                mine |= Entries.belongs(like, "uuid", uuid);
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("commentid", id);
        item.addProperty("context", Entries.text(comment, "context", ""));
        item.addProperty("name", Entries.text(comment, "name", ""));
        item.addProperty("nameimage", Entries.urls(call, Entries.text(comment, "nameimage", "")));
        item.addProperty("address", Entries.text(comment, "address", ""));
        item.addProperty("clienttype", Entries.text(comment, "clienttype", "3"));
        item.addProperty("infotime", String.valueOf(Entries.millis(Entries.text(comment, "infotime"), 0)));
        item.addProperty("goodnum", String.valueOf(good));
        item.addProperty("isgood", String.valueOf(mine));
        return item;
    }

    private static JsonElement addComment(Call call) {
        String titleId = call.param("titleid");
        String text = call.param("context", "").trim();
        synchronized (call.data()) {
            if (Entries.find(call.data(), "infos", "titleid", titleId) == null) {
                return Entries.result("result", "false", "信息不存在");
            }
            if (text.isEmpty()) {
                return Entries.result("result", "false", "评论内容不能为空");
            }
            JsonElement setting = call.data().root().get("commentautoaudit");
            boolean audited = setting == null || setting.getAsBoolean();
            JsonObject comment = new JsonObject();
            comment.addProperty("commentid", "c" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            comment.addProperty("titleid", titleId);
            comment.addProperty("resourceid", call.param("resourceid", ""));
            comment.addProperty("context", text);
            comment.addProperty("name", Entries.blank(call.param("lgname")) ? "网友" : call.param("lgname"));
            comment.addProperty("address", call.param("address", ""));
            comment.addProperty("clienttype", call.param("clienttype", "3"));
            comment.addProperty("ctype", call.param("ctype", ""));
            comment.addProperty("uuid", call.param("uuid", ""));
            comment.addProperty("infotime", String.valueOf(System.currentTimeMillis()));
            comment.addProperty("audited", audited);
            call.data().array("comments").add(comment);
            JsonObject reply = Entries.result("result", "true", audited ? "评论成功" : "评论成功，待审核");
            reply.addProperty("autoaudit", String.valueOf(audited));
            return reply;
        }
    }

    private static JsonElement like(Call call) {
        String target = call.param("titleid");
        String type = call.param("type", "");
        String uuid = call.param("uuid", "");
        synchronized (call.data()) {
            boolean known = "3".equals(type)
                    ? Entries.find(call.data(), "comments", "commentid", target) != null
                    : Entries.find(call.data(), "infos", "titleid", target) != null;
            if (!known) {
                return Entries.result("result", "false", "点赞对象不存在");
            }
            for (JsonElement element : call.data().array("likes")) {
                JsonObject like = element.getAsJsonObject();
                if (Entries.belongs(like, "target", target) && Entries.belongs(like, "uuid", uuid)
                        && "3".equals(type) == "3".equals(Entries.text(like, "type"))) {
                    return Entries.result("result", "false", "您已经赞过了");
                }
            }
            JsonObject like = new JsonObject();
            like.addProperty("target", target);
            like.addProperty("type", type);
            like.addProperty("uuid", uuid);
            call.data().array("likes").add(like);
        }
        return Entries.result("result", "true", "点赞成功");
    }

    private static JsonElement credits(Call call) {
        String account = call.param("account");
        String textId = call.param("textid");
        JsonObject reply = new JsonObject();
        if (Entries.blank(account) || Entries.blank(textId)) {
            reply.addProperty("success", false);
            reply.addProperty("message", "请先登录");
            return reply;
        }
        synchronized (call.data()) {
            for (JsonElement element : call.data().array("credits")) {
                JsonObject credit = element.getAsJsonObject();
                if (account.equals(Entries.text(credit, "account")) && textId.equals(Entries.text(credit, "textid"))) {
                    reply.addProperty("success", false);
                    reply.addProperty("message", "该资讯已获得过积分");
                    return reply;
                }
            }
            int points = Entries.number(call.data().root(), "readpoints", 1);
            JsonObject credit = new JsonObject();
            credit.addProperty("account", account);
            credit.addProperty("textid", textId);
            credit.addProperty("points", points);
            credit.addProperty("seconds", (Entries.millis(call.param("endtime"), 0)
                    - Entries.millis(call.param("starttime"), 0)) / 1000);
            call.data().array("credits").add(credit);
            reply.addProperty("success", true);
            reply.addProperty("message", "阅读资讯，积分+" + points);
        }
        return reply;
    }

    /** Approved comments of an info, oldest first. */
    private static List<JsonObject> approved(DataStore data, String titleId) {
        List<JsonObject> found = Entries.select(data, "comments", c -> Entries.belongs(c, "titleid", titleId)
                && !(c.has("audited") && !c.get("audited").getAsBoolean()));
        found.sort((a, b) -> Long.compare(Entries.millis(Entries.text(a, "infotime"), 0),
                Entries.millis(Entries.text(b, "infotime"), 0)));
        return found;
    }

    static int commentCount(DataStore data, String titleId) {
        return approved(data, titleId).size();
    }

    /** The info's reads after adding the given number. */
    private static int read(DataStore data, String titleId, int add) {
        if (titleId == null) {
            return 0;
        }
        JsonObject reads = data.root().getAsJsonObject("reads");
        if (reads == null) {
            reads = new JsonObject();
            data.root().add("reads", reads);
        }
        int count = Entries.number(reads, titleId, 0) + add;
        reads.addProperty(titleId, count);
        return count;
    }
}
