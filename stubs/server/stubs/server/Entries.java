/*
 * Stand-in for the app's gateway and portal servers (tests and the start command only): small
 * helpers the interface groups share for reading the data file's entries and shaping replies.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Helpers over the data file's entries; callers hold the data's lock while they read it. */
final class Entries {
    private Entries() {
    }

    /** A field as text; null when absent or JSON null. */
    static String text(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    static String text(JsonObject object, String key, String fallback) {
        String value = text(object, key);
        return value == null ? fallback : value;
    }

    static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static int number(JsonObject object, String key, int fallback) {
        return number(text(object, key), fallback);
    }

    /** True when the field is the id, or an array holding it ("channelid": ["a", "b"]). */
    static boolean belongs(JsonObject object, String key, String id) {
        JsonElement value = object.get(key);
        if (id == null || value == null || value.isJsonNull()) {
            return false;
        }
        if (value.isJsonArray()) {
            for (JsonElement each : value.getAsJsonArray()) {
                if (id.equals(each.getAsString())) {
                    return true;
                }
            }
            return false;
        }
        return id.equals(value.getAsString());
    }

    /** "yyyy-MM-dd HH:mm[:ss]" or a number of milliseconds, as milliseconds; fallback otherwise. */
    static long millis(String time, long fallback) {
        if (time == null || time.trim().isEmpty()) {
            return fallback;
        }
        String value = time.trim();
        if (value.matches("\\d+")) {
            return Long.parseLong(value);
        }
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                return format.parse(value).getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return fallback;
    }

    /** Milliseconds as "yyyy-MM-dd HH:mm:ss". */
    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(millis);
    }

    /** True unless the entry's "starttime" is still ahead or its "endtime" has passed. */
    static boolean shownNow(JsonObject entry) {
        long now = System.currentTimeMillis();
        return now >= millis(text(entry, "starttime"), Long.MIN_VALUE)
                && now <= millis(text(entry, "endtime"), Long.MAX_VALUE);
    }

    /** Deep copies of the entries of a top-level array that pass the test, in file order. */
    static List<JsonObject> select(DataStore data, String array, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.array(array)) {
            JsonObject entry = element.getAsJsonObject();
            if (test.test(entry)) {
                found.add(entry.deepCopy());
            }
        }
        return found;
    }

    /** The first entry (not a copy) whose field equals the value; null when none. */
    static JsonObject find(DataStore data, String array, String key, String value) {
        for (JsonElement element : data.array(array)) {
            JsonObject entry = element.getAsJsonObject();
            if (value != null && value.equals(text(entry, key))) {
                return entry;
            }
        }
        return null;
    }

    /**
     * A copy of the entry without the named fields, each string that starts with "files/" (a
     * comma-separated list of them too) turned into an address on this server.
     */
    static JsonObject reply(Call call, JsonObject entry, String... drop) {
        JsonObject copy = new JsonObject();
        outer:
        for (Map.Entry<String, JsonElement> field : entry.entrySet()) {
            for (String key : drop) {
                if (key.equals(field.getKey())) {
                    continue outer;
                }
            }
            JsonElement value = field.getValue();
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
                value = new JsonPrimitive(urls(call, value.getAsString()));
            }
            copy.add(field.getKey(), value.deepCopy());
        }
        return copy;
    }

    /** "files/a.png,files/b.png" as addresses on this server; other text unchanged. */
    static String urls(Call call, String value) {
        if (value == null || !value.startsWith("files/")) {
            return value;
        }
        StringBuilder joined = new StringBuilder();
        for (String part : value.split(",")) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(part.startsWith("files/") ? call.url(part) : part);
        }
        return joined.toString();
    }

    /** HTML whose src="files/..." attributes point at this server. */
    static String html(Call call, String html) {
        return html == null ? "" : html.replace("src=\"files/", "src=\"" + call.url("files/"))
                .replace("src='files/", "src='" + call.url("files/"));
    }

    /** A flag that changes whenever the content does. */
    static String flag(JsonElement content) {
        return Integer.toHexString(StubServer.GSON.toJson(content).hashCode());
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    /** Page number page (from 1) of size items; empty past the last page. */
    static <T> List<T> page(List<T> items, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    static JsonObject result(String key, String result, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty(key, result);
        reply.addProperty("message", message);
        return reply;
    }

    static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
