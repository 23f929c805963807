/*
 * Stand-in for the app's portal server (tests and the start command only): the message
 * interfaces of MessageModel that the splash screen calls besides "unreadmessages.do"
 * (SplashInterfaces).
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * <ul>
 * <li>portal "interfaces/uploadlocation.do" (tagid, location): keeps the pair in "devices" (one
 * entry per tagid, the newest wins) with the device's uuid and the time, as
 * {@code {"resultCode":"0","resultMsg":...}}; resultCode "1" without a tagid.</li>
 * </ul>
 */
final class MessageInterfaces {
    private MessageInterfaces() {
    }

    static void register(StubServer server) {
        server.portal("uploadlocation.do", MessageInterfaces::uploadLocation);
    }

    private static JsonElement uploadLocation(Call call) {
        JsonObject reply = new JsonObject();
        String tagId = call.param("tagid");
        if (tagId == null || tagId.isEmpty()) {
            reply.addProperty("resultCode", "1");
            reply.addProperty("resultMsg", "tagid missing");
            return reply;
        }
        JsonObject device = new JsonObject();
        device.addProperty("tagid", tagId);
        device.addProperty("location", call.param("location", ""));
        device.addProperty("uuid", call.param("uuid", ""));
        device.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        synchronized (call.data()) {
            Iterator<JsonElement> it = call.data().array("devices").iterator();
            while (it.hasNext()) {
                if (tagId.equals(it.next().getAsJsonObject().get("tagid").getAsString())) {
                    it.remove();
                }
            }
            call.data().array("devices").add(device);
        }
        reply.addProperty("resultCode", "0");
        reply.addProperty("resultMsg", "success");
        return reply;
    }
}
