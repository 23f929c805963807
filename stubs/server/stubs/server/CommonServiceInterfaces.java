/*
 * Stand-in for the app's portal server (tests and the start command only): the service areas and
 * the activity search of the common-service (普惠) page, CommonRepository.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * <ul>
 * <li>portal "interfaces/servicearealist.do": the areas with their cities, as
 * {@code {"msg":"success","result":[{i_id, vc_cataname, sonArea:[{i_id, vc_cataname}]}]}};</li>
 * <li>portal "interfaces/searchserviceinfo.do" (POST cateid, type, state; "" = any): the
 * activities of that area or city (an area takes in its cities), of that type name and in that
 * state, as {@code {"msg":"success","result":[{vc_name, field_118 (state 1 not started / 2 in
 * progress / 3 ended), field_119 (start), field_120 (type), field_121 (end), field_122 (place),
 * field_123, field_124}]}}. The state is worked out from the start and end times; the request may
 * name it by its label (未开始, 进行中, 已结束) or its number.</li>
 * </ul>
 * Data file: "areas" in the reply's shape; "activities" {vc_name, areaid, type, field_119,
 * field_121, field_122, field_123, field_124}.
 */
final class CommonServiceInterfaces {
    private static final String[] STATES = {"", "未开始", "进行中", "已结束"};

    private CommonServiceInterfaces() {
    }

    static void register(StubServer server) {
        server.portal("servicearealist.do", CommonServiceInterfaces::areas);
        server.portal("searchserviceinfo.do", CommonServiceInterfaces::activities);
    }

    private static JsonElement areas(Call call) {
        JsonObject reply = new JsonObject();
        reply.addProperty("msg", "success");
        synchronized (call.data()) {
            reply.add("result", call.data().array("areas").deepCopy());
        }
        return reply;
    }

    private static JsonElement activities(Call call) {
        String cateId = call.param("cateid", "");
        String type = call.param("type", "");
        String state = call.param("state", "");
        for (int i = 1; i < STATES.length; i++) {
            if (STATES[i].equals(state)) {
                state = String.valueOf(i);
            }
        }
        JsonArray result = new JsonArray();
        synchronized (call.data()) {
            Set<String> areas = areaIds(call.data(), cateId);
            for (JsonElement element : call.data().array("activities")) {
                JsonObject activity = element.getAsJsonObject();
                String activityState = state(activity);
                if ((cateId.isEmpty() || areas.contains(Entries.text(activity, "areaid")))
                        && (type.isEmpty() || type.equals(Entries.text(activity, "type")))
                        && (state.isEmpty() || state.equals(activityState))) {
                    JsonObject item = Entries.reply(call, activity, "areaid", "type");
                    item.addProperty("field_118", activityState);
                    item.addProperty("field_120", Entries.text(activity, "type", ""));
                    result.add(item);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("msg", "success");
        reply.add("result", result);
        return reply;
    }

    /** The id itself, and the ids of its cities when it is an area. */
    private static Set<String> areaIds(DataStore data, String id) {
        Set<String> ids = new HashSet<>();
        ids.add(id);
        for (JsonElement element : data.array("areas")) {
            JsonObject area = element.getAsJsonObject();
            if (id.equals(Entries.text(area, "i_id")) && area.has("sonArea")) {
                for (JsonElement city : area.getAsJsonArray("sonArea")) {
                    ids.add(Entries.text(city.getAsJsonObject(), "i_id"));
                }
            }
        }
        return ids;
    }

    private static String state(JsonObject activity) {
        long now = System.currentTimeMillis();
        if (now < Entries.millis(Entries.text(activity, "field_119"), Long.MIN_VALUE)) {
            return "1";
        }
        return now > Entries.millis(Entries.text(activity, "field_121"), Long.MAX_VALUE) ? "3" : "2";
    }
}
