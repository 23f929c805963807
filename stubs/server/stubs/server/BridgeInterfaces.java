/*
 * Stand-in for the app's gateway and portal servers (tests and the start command only): what the
 * JS bridge's plugins and modules call.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * <ul>
 * <li>"jssdkfileup.do" (udid, uniquecode, tokenuuid; files picfile, picfile1.., videofile,
 * audiofile): keeps the upload in "uploads", as {@code {"code":"200","data":"{result,
 * picjsonArray (addresses joined by commas), videojson, voicejson}"}}; result "false" when no file
 * came; code 400 without udid, uniquecode or tokenuuid;</li>
 * <li>"newfileup.do" (the same fields; file): {@code data "{result, filename, filepath, filesize}"};</li>
 * <li>"appinfo.do" (appid; what a light app page asks through the request plugin): the light app's
 * {appid, name, typename, url}, or {code 404, message};</li>
 * <li>"visitrecord.do" (title; the product web view screen's visit): kept in "visits", answered
 * {code 200};</li>
 * <li>"login/initialize.do" (name, sfz) and "login/certify.do" (certifyId), the face scan: a person
 * of "people" gets a certifyId (kept in "certifies"), and a certifyId its certifyUrl;</li>
 * <li>gateway "getticket" (token): a ticket for a signed-in token (kept in "tickets"), else
 * ticket "";</li>
 * <li>gateway "queryUserInfo" (card: the ID number, AES with the key the app shares): {resultData:
 * "{hy_data}"}, the "unionmembers" entries of that number as JSON text ("" when none);</li>
 * <li>gateway "faceactivation" (name, cert_no, mobile, papertype): a person of "people" gets a
 * session {sessionId, msg} (kept in "facesessions"); else {msg} alone;</li>
 * <li>gateway "faceauth" (name, cert_no): {retcode "000000", msg} for a number in "faces"; else
 * refused (403);</li>
 * <li>gateway "fidoregister" (sessionId, authType, intentString, fidoFlag): {fidoFlag} for a known
 * session (kept in "fidoflags"); "fidoauth" (fidoFlag, params, signature): {result "success"} for
 * a registered flag; else refused.</li>
 * </ul>
 */
final class BridgeInterfaces {
    /** The key the app encrypts the ID number of queryUserInfo with (LoginPlugin). */
    private static final byte[] CARD_KEY = "YOUR_16_BYTE_KEY".getBytes(StandardCharsets.UTF_8);

    private BridgeInterfaces() {
    }

    static void register(StubServer server) {
        server.portal("jssdkfileup.do", BridgeInterfaces::fileUp);
        server.portal("newfileup.do", BridgeInterfaces::newFileUp);
        server.portal("appinfo.do", BridgeInterfaces::appInfo);
        server.portal("visitrecord.do", BridgeInterfaces::visit);
        server.portal("login/initialize.do", BridgeInterfaces::certifyInit);
        server.portal("login/certify.do", BridgeInterfaces::certifyUrl);
        server.gateway("getticket", BridgeInterfaces::ticket);
        server.gateway("queryUserInfo", BridgeInterfaces::member);
        server.gateway("faceactivation", BridgeInterfaces::activation);
        server.gateway("faceauth", BridgeInterfaces::faceAuth);
        server.gateway("fidoregister", BridgeInterfaces::fidoRegister);
        server.gateway("fidoauth", BridgeInterfaces::fidoAuth);
    }

    private static JsonElement fileUp(Call call) {
        JsonObject upload = keep(call);
        if (upload == null) {
            return Entries.result("code", "400", "udid, uniquecode and tokenuuid are required");
        }
        JsonObject files = upload.getAsJsonObject("files");
        StringBuilder pictures = new StringBuilder();
        JsonObject data = new JsonObject();
        data.addProperty("result", files.size() > 0 ? "true" : "false");
        for (Map.Entry<String, JsonElement> file : files.entrySet()) {
            String address = address(call, upload, file.getValue().getAsJsonObject());
            if (file.getKey().startsWith("picfile")) {
                pictures.append(pictures.length() > 0 ? "," : "").append(address);
            }
        }
        data.addProperty("picjsonArray", pictures.toString());
        data.addProperty("videojson", files.has("videofile") ? address(call, upload, files.getAsJsonObject("videofile")) : "");
        data.addProperty("voicejson", files.has("audiofile") ? address(call, upload, files.getAsJsonObject("audiofile")) : "");
        return answer(data);
    }

    private static JsonElement newFileUp(Call call) {
        JsonObject upload = keep(call);
        JsonObject file = upload == null ? null : upload.getAsJsonObject("files").getAsJsonObject("file");
        if (file == null) {
            return Entries.result("code", "400", "udid, uniquecode, tokenuuid and file are required");
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", "true");
        data.addProperty("filename", Entries.text(file, "name"));
        data.addProperty("filepath", address(call, upload, file));
        data.addProperty("filesize", file.get("size").getAsInt());
        return answer(data);
    }

    /** The upload as kept in "uploads": {udid, uniquecode, files: {field: {name, size}}}; null when refused. */
    private static JsonObject keep(Call call) {
        if (Entries.blank(call.param("udid")) || Entries.blank(call.param("uniquecode"))
                || Entries.blank(call.param("tokenuuid"))) {
            return null;
        }
        JsonObject upload = new JsonObject();
        upload.addProperty("udid", call.param("udid"));
        upload.addProperty("uniquecode", call.param("uniquecode"));
        JsonObject files = new JsonObject();
        for (Map.Entry<String, String> field : call.fields().entrySet()) {
            String name = call.param(field.getKey() + ".filename");
            if (name != null) {
                // The part's header came as UTF-8 bytes, read one char a byte.
                name = new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                JsonObject file = new JsonObject();
                file.addProperty("name", name);
                file.addProperty("size", Base64.getDecoder().decode(field.getValue()).length);
                files.add(field.getKey(), file);
            }
        }
        upload.add("files", files);
        synchronized (call.data()) {
            call.data().array("uploads").add(upload);
        }
        return upload;
    }

    private static String address(Call call, JsonObject upload, JsonObject file) {
        return call.url("files/uploads/" + Entries.text(upload, "uniquecode") + "/" + Entries.text(file, "name"));
    }

    private static JsonObject answer(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("data", StubServer.GSON.toJson(data));
        return reply;
    }

    private static JsonElement appInfo(Call call) {
        synchronized (call.data()) {
            JsonObject app = Entries.find(call.data(), "lightapps", "appid", call.param("appid", ""));
            if (app == null) {
                return Entries.result("code", "404", "no such app");
            }
            JsonObject reply = new JsonObject();
            for (String key : new String[]{"appid", "name", "typename"}) {
                reply.addProperty(key, Entries.text(app, key));
            }
            reply.addProperty("url", Entries.urls(call, Entries.text(app, "url")));
            return reply;
        }
    }

    private static JsonElement visit(Call call) {
        if (Entries.blank(call.param("title"))) {
            return Entries.result("code", "400", "title is required");
        }
        JsonObject visit = new JsonObject();
        visit.addProperty("title", call.param("title"));
        visit.addProperty("time", System.currentTimeMillis());
        synchronized (call.data()) {
            call.data().array("visits").add(visit);
        }
        return Entries.result("code", "200", "success");
    }

    private static JsonElement certifyInit(Call call) {
        JsonObject body = new JsonObject();
        synchronized (call.data()) {
            JsonObject person = Entries.find(call.data(), "people", "papersnumber", call.param("sfz", ""));
            if (person != null && Entries.text(person, "name", "").equals(call.param("name"))) {
                String id = UUID.randomUUID().toString().replace("-", "");
                JsonObject certify = new JsonObject();
                certify.addProperty("certifyId", id);
                certify.addProperty("papersnumber", call.param("sfz"));
                call.data().array("certifies").add(certify);
                body.addProperty("certifyId", id);
            } else {
                body.addProperty("code", "40004");
                body.addProperty("msg", "身份信息不匹配");
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("ALIPAY_FACE_RECOGNITION_INITIALIZE_RSP", body);
        return reply;
    }

    private static JsonElement certifyUrl(Call call) {
        JsonObject body = new JsonObject();
        synchronized (call.data()) {
            if (Entries.find(call.data(), "certifies", "certifyId", call.param("certifyId", "")) != null) {
                body.addProperty("certifyUrl", call.url("certify?certifyId=" + call.param("certifyId")));
            } else {
                body.addProperty("code", "40004");
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("ALIPAY_FACE_RECOGNITION_CERTIFY_RSP", body);
        return reply;
    }

    private static JsonElement ticket(Call call) {
        JsonObject reply = new JsonObject();
        synchronized (call.data()) {
            JsonObject account = LoginInterfaces.accountOf(call.data(), call.param("token", ""));
            String ticket = account == null ? "" : "ST-" + UUID.randomUUID().toString().replace("-", "");
            if (account != null) {
                JsonObject kept = new JsonObject();
                kept.addProperty("ticket", ticket);
                kept.addProperty("uuid", Entries.text(account, "uuid"));
                call.data().array("tickets").add(kept);
            }
            reply.addProperty("ticket", ticket);
        }
        return reply;
    }

    private static JsonElement member(Call call) throws Refusal {
        String number;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CARD_KEY, "AES"));
            number = new String(cipher.doFinal(Base64.getDecoder().decode(call.param("card", ""))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refusal("400", "card is not readable");
        }
        JsonArray members = new JsonArray();
        synchronized (call.data()) {
            Entries.select(call.data(), "unionmembers", m -> number.equals(Entries.text(m, "papersnumber"))).forEach(members::add);
        }
        JsonObject result = new JsonObject();
        result.addProperty("hy_data", members.size() == 0 ? "" : StubServer.GSON.toJson(members));
        JsonObject reply = new JsonObject();
        reply.addProperty("resultData", StubServer.GSON.toJson(result));
        return reply;
    }

    private static JsonElement activation(Call call) {
        JsonObject reply = new JsonObject();
        synchronized (call.data()) {
            JsonObject person = Entries.find(call.data(), "people", "papersnumber", call.param("cert_no", ""));
            if (person == null || !Entries.text(person, "name", "").equals(call.param("name"))
                    || !Entries.text(person, "paperstype", "1").equals(call.param("papertype", "1"))) {
                reply.addProperty("msg", "身份信息不匹配");
                return reply;
            }
            String sessionId = UUID.randomUUID().toString().replace("-", "");
            JsonObject session = new JsonObject();
            session.addProperty("sessionId", sessionId);
            session.addProperty("papersnumber", call.param("cert_no"));
            call.data().array("facesessions").add(session);
            reply.addProperty("sessionId", sessionId);
            reply.addProperty("msg", "激活成功");
        }
        return reply;
    }

    private static JsonElement faceAuth(Call call) throws Refusal {
        synchronized (call.data()) {
            if (Entries.find(call.data(), "faces", "papersnumber", call.param("cert_no", "")) == null) {
                throw new Refusal("403", "未找到人脸信息");
            }
        }
        return Entries.result("retcode", "000000", "认证成功");
    }

    private static JsonElement fidoRegister(Call call) throws Refusal {
        synchronized (call.data()) {
            if (Entries.find(call.data(), "facesessions", "sessionId", call.param("sessionId", "")) == null) {
                throw new Refusal("403", "会话无效");
            }
            JsonObject flag = new JsonObject();
            flag.addProperty("fidoFlag", call.param("fidoFlag"));
            flag.addProperty("intentString", call.param("intentString"));
            call.data().array("fidoflags").add(flag);
            return flag;
        }
    }

    private static JsonElement fidoAuth(Call call) throws Refusal {
        synchronized (call.data()) {
            if (Entries.blank(call.param("signature"))
                    || Entries.find(call.data(), "fidoflags", "fidoFlag", call.param("fidoFlag", "")) == null) {
                throw new Refusal("403", "操作失败");
            }
        }
        return Entries.result("result", "success", "认证成功");
    }
}
