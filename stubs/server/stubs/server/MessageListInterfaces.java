/*
 * Stand-in for the app's portal server (tests and the start command only): the message list of
 * MineMessageActivity and the user reports of MessageModel besides "uploadlocation.do"
 * (MessageInterfaces) and "unreadmessages.do" (SplashInterfaces).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * Replies {@code {resultCode ("0" = ok), resultData, resultMsg}}:
 * <ul>
 * <li>"interfaces/messagelist.do" (userid, page from 1, num): the user's messages of "messages"
 * newest first (an empty userid: the messages to everybody, those without userid), as
 * resultData [{id, title, text, createTime, isRead "0"/"1", fileType ("0" text, "1" web page),
 * url}];</li>
 * <li>"interfaces/deletemessage.do" (userid, msgid): removes the user's message; resultStatus
 * false says nothing went wrong, true that there was no such message;</li>
 * <li>"interfaces/readmessage.do" (userid, msgid): marks it read;</li>
 * <li>"interfaces/reportuserdata.do" (uuid, cardno?): keeps the device's report in "userreports";
 * "interfaces/updatetokenstatus.do" (userid): the user's devices (of "devices") stop getting
 * pushes ("tokenstatus" "0").</li>
 * </ul>
 * Data: "messages" {id, userid?, title, content, time, read, filetype?, url?}.
 */
final class MessageListInterfaces {
    private MessageListInterfaces() {
    }

    static void register(StubServer server) {
        server.portal("messagelist.do", MessageListInterfaces::list);
        server.portal("deletemessage.do", MessageListInterfaces::delete);
        server.portal("readmessage.do", MessageListInterfaces::read);
        server.portal("reportuserdata.do", MessageListInterfaces::report);
        server.portal("updatetokenstatus.do", MessageListInterfaces::tokenStatus);
    }

    private static JsonObject reply(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        reply.addProperty("resultMsg", msg);
        return reply;
    }

    private static boolean mine(JsonObject message, String user) {
        return user.equals(Entries.text(message, "userid", ""));
    }

    private static JsonElement list(Call call) {
        String user = call.param("userid", "");
        List<JsonObject> messages;
        synchronized (call.data()) {
            messages = Entries.select(call.data(), "messages", m -> mine(m, user));
        }
        messages.sort(Comparator.comparingLong((JsonObject m) -> Entries.millis(Entries.text(m, "time"), 0)).reversed());
        List<JsonObject> page = Entries.page(messages, Entries.number(call.param("page"), 1), Entries.number(call.param("num"), 10));
        JsonArray items = new JsonArray();
        for (JsonObject message : page) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Entries.text(message, "id", ""));
            item.addProperty("title", Entries.text(message, "title", ""));
            item.addProperty("text", Entries.text(message, "content", ""));
            item.addProperty("createTime", Entries.text(message, "time", ""));
            item.addProperty("isRead", message.has("read") && message.get("read").getAsBoolean() ? "1" : "0");
            item.addProperty("fileType", Entries.text(message, "filetype", "0"));
            item.addProperty("url", Entries.urls(call, Entries.text(message, "url", "")));
            items.add(item);
        }
        JsonObject reply = reply("0", "success");
        reply.add("resultData", items);
        return reply;
    }

    private static JsonObject find(Call call) {
        JsonObject message = Entries.find(call.data(), "messages", "id", call.param("msgid"));
        return message != null && mine(message, call.param("userid", "")) ? message : null;
    }

    private static JsonElement delete(Call call) {
        synchronized (call.data()) {
            JsonObject message = find(call);
            JsonObject reply = reply("0", message == null ? "消息不存在" : "删除成功");
            reply.addProperty("resultStatus", message == null);
            if (message != null) {
                call.data().array("messages").remove(message);
            }
            return reply;
        }
    }

    private static JsonElement read(Call call) {
        synchronized (call.data()) {
            JsonObject message = find(call);
            if (message == null) {
                return reply("1", "消息不存在");
            }
            message.addProperty("read", true);
            return reply("0", "success");
        }
    }

    private static JsonElement report(Call call) {
        JsonObject report = new JsonObject();
        report.addProperty("uuid", call.param("uuid", ""));
        report.addProperty("cardno", call.param("cardno", ""));
        synchronized (call.data()) {
            call.data().array("userreports").add(report);
        }
        return reply("0", "success");
    }

    private static JsonElement tokenStatus(Call call) {
        String user = call.param("userid", "");
        if (user.isEmpty()) {
            return reply("1", "userid missing");
        }
        synchronized (call.data()) {
            for (JsonElement element : call.data().array("devices")) {
                JsonObject device = element.getAsJsonObject();
                if (user.equals(Entries.text(device, "location"))) {
                    device.addProperty("tokenstatus", "0");
                }
            }
        }
        return reply("0", "success");
    }
}
