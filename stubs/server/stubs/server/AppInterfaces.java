/*
 * Stand-in for the app's gateway server (tests and the start command only): the version check and
 * the light-app key and statistics interfaces.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * <ul>
 * <li>gateway "versionupdate" (version; VersionUpdateFragment, SettingActivity): against the
 * newest entry of "versions", as {@code {"hasnew","downloadurl","html","updatemsg":{"newversion",
 * "prompt"}}}: hasnew "0" when the request's version is not older, "2" when a newer entry is
 * marked "force", else "1";</li>
 * <li>gateway "hqyymy" (appUrl; WebviewCountActivity, LightAppComponent): the light app with
 * that address, as {@code {"data":{"key","secret","errorUrl","modules":[{unicodeId, isopen}],
 * "appModules":[..]}}}; an address of no app gets an empty "data" (no key: the page loads
 * without statistics);</li>
 * <li>gateway "yyyhsjtj" (key, statisticsType, ...; StatisticsReporter): keeps the record in
 * "statistics", as {@code {"result":"success"}}; a key of no app is refused (code 403).</li>
 * </ul>
 * Data file: "versions" {version, downloadurl, prompt, force?, html?}; "lightapps" {appid, name,
 * url, icon, typename, resourceid, key, secret, modules?, appmodules?, errorurl?}.
 */
final class AppInterfaces {
    private AppInterfaces() {
    }

    static void register(StubServer server) {
        server.gateway("versionupdate", AppInterfaces::version);
        server.gateway("hqyymy", AppInterfaces::appKeys);
        server.gateway("yyyhsjtj", AppInterfaces::statistics);
    }

    private static JsonElement version(Call call) {
        String current = call.param("version", "0");
        JsonObject newest = null;
        boolean force = false;
        synchronized (call.data()) {
            for (JsonElement element : call.data().array("versions")) {
                JsonObject entry = element.getAsJsonObject();
                String version = Entries.text(entry, "version", "0");
                if (newest == null || compare(version, Entries.text(newest, "version", "0")) > 0) {
                    newest = entry.deepCopy();
                }
                if (compare(version, current) > 0 && entry.has("force") && entry.get("force").getAsBoolean()) {
                    force = true;
                }
            }
        }
        boolean newer = newest != null && compare(Entries.text(newest, "version", "0"), current) > 0;
        JsonObject message = new JsonObject();
        message.addProperty("newversion", newest == null ? current : Entries.text(newest, "version"));
        message.addProperty("prompt", newest == null ? "" : Entries.text(newest, "prompt", ""));
        JsonObject reply = new JsonObject();
        reply.addProperty("hasnew", !newer ? "0" : force ? "2" : "1");
        reply.addProperty("downloadurl", newer ? Entries.urls(call, Entries.text(newest, "downloadurl", "")) : "");
        reply.addProperty("html", newer ? Entries.text(newest, "html", "") : "");
        reply.add("updatemsg", message);
        return reply;
    }

    /** Dotted versions compared part by part as numbers ("1.10" is newer than "1.9"). */
    private static int compare(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int x = i < left.length ? Entries.number(left[i], 0) : 0;
            int y = i < right.length ? Entries.number(right[i], 0) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static JsonElement appKeys(Call call) {
        String url = call.param("appUrl", "");
        JsonObject data = new JsonObject();
        synchronized (call.data()) {
            for (JsonElement element : call.data().array("lightapps")) {
                JsonObject app = element.getAsJsonObject();
                if (!url.isEmpty() && url.equals(Entries.urls(call, Entries.text(app, "url", "")))) {
                    data.addProperty("key", Entries.text(app, "key", ""));
                    data.addProperty("secret", Entries.text(app, "secret", ""));
                    data.addProperty("errorUrl", Entries.urls(call, Entries.text(app, "errorurl", "")));
                    data.add("modules", app.has("modules") ? app.get("modules").deepCopy() : new JsonArray());
                    data.add("appModules", app.has("appmodules") ? app.get("appmodules").deepCopy() : new JsonArray());
                    break;
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    private static JsonElement statistics(Call call) throws Refusal {
        synchronized (call.data()) {
            JsonObject app = Entries.find(call.data(), "lightapps", "key", call.param("key"));
            if (app == null || !Entries.text(app, "secret", "").equals(call.param("secret"))) {
                throw new Refusal("403", "unknown app key");
            }
            JsonObject record = call.biz().deepCopy();
            record.remove("secret");
            record.addProperty("appid", Entries.text(app, "appid"));
            call.data().array("statistics").add(record);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        return reply;
    }
}
