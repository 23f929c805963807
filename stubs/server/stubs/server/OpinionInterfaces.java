/*
 * Stand-in for the app's gateway server (tests and the start command only): the feedback list and
 * submission of OpinionActivity (FeedbackPresenter).
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * <ul>
 * <li>gateway "opinionlist" (sendtime, type, page, siteid, loginname): the site's opinions of that
 * login name newest first, as
 * {@code {"infolist":[{uid, siteId, content, contact, ctime (milliseconds), loginName}]}}; type
 * "0" gives the first "page" of them, type "1" the next "page" older than sendtime (the ctime
 * of the last one shown);</li>
 * <li>gateway "opinionadd" (content, contact, loginname, siteid): keeps the opinion with the time,
 * as {@code {"result":"true","message"}}; an empty content, one over 140 characters or no contact
 * is refused with result "false".</li>
 * </ul>
 * Data file: "opinions" in the reply's item shape.
 */
final class OpinionInterfaces {
    private OpinionInterfaces() {
    }

    static void register(StubServer server) {
        server.gateway("opinionlist", OpinionInterfaces::list);
        server.gateway("opinionadd", OpinionInterfaces::add);
    }

    private static JsonElement list(Call call) {
        String site = call.param("siteid", "");
        String user = call.param("loginname", "");
        long before = "1".equals(call.param("type")) ? Entries.millis(call.param("sendtime"), Long.MAX_VALUE) : Long.MAX_VALUE;
        List<JsonObject> opinions;
        synchronized (call.data()) {
            opinions = Entries.select(call.data(), "opinions", o -> site.equals(Entries.text(o, "siteId", ""))
                    && user.equals(Entries.text(o, "loginName", "")) && Entries.millis(Entries.text(o, "ctime"), 0) < before);
        }
        opinions.sort(Comparator.comparingLong((JsonObject o) -> Entries.millis(Entries.text(o, "ctime"), 0)).reversed());
        JsonObject reply = new JsonObject();
        reply.add("infolist", Entries.array(Entries.page(opinions, 1, Entries.number(call.param("page"), 10))));
        return reply;
    }

    private static JsonElement add(Call call) {
        String content = call.param("content", "").trim();
        String contact = call.param("contact", "").trim();
        JsonObject reply = new JsonObject();
        if (content.isEmpty() || content.codePointCount(0, content.length()) > 140 || contact.isEmpty()) {
            reply.addProperty("result", "false");
            reply.addProperty("message", content.isEmpty() ? "意见内容不能为空" : contact.isEmpty() ? "联系方式不能为空" : "意见内容不能超过140字");
            return reply;
        }
        JsonObject opinion = new JsonObject();
        opinion.addProperty("uid", UUID.randomUUID().toString());
        opinion.addProperty("siteId", call.param("siteid", ""));
        opinion.addProperty("content", content);
        opinion.addProperty("contact", contact);
        opinion.addProperty("ctime", String.valueOf(System.currentTimeMillis()));
        opinion.addProperty("loginName", call.param("loginname", ""));
        synchronized (call.data()) {
            call.data().array("opinions").add(opinion);
        }
        reply.addProperty("result", "true");
        reply.addProperty("message", "提交成功，感谢您的反馈");
        return reply;
    }
}
