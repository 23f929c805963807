/*
 * Stand-in for the app's gateway and portal servers (tests and the start command only): what the
 * JS bridge's plugins and modules call.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * <ul>
 * <li>"jssdkfileup.do" (udid, uniquecode, tokenuuid; files picfile, picfile1.., videofile,
 * audiofile): keeps the upload in "uploads" and each file's bytes, served back at the address
 * answered, as {@code {"code":"200","data":"{result, picjsonArray (addresses joined by commas),
 * videojson, voicejson}"}}; result "false" when no file came; code 400 without udid, uniquecode
 * or tokenuuid;</li>
 * <li>"newfileup.do" (the same fields; file): {@code data "{result, filename, filepath, filesize}"};</li>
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
 * session (kept in "fidoflags"); "fidoauth" (fidoFlag, params, signature): {result "success"} when
 * the signature of params checks against the public key the flag's registration sent; else
 * refused.</li>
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
            String address = Entries.text(file.getValue().getAsJsonObject(), "address");
            if (file.getKey().startsWith("picfile")) {
                pictures.append(pictures.length() > 0 ? "," : "").append(address);
            }
        }
        data.addProperty("picjsonArray", pictures.toString());
        data.addProperty("videojson", files.has("videofile") ? Entries.text(files.getAsJsonObject("videofile"), "address") : "");
        data.addProperty("voicejson", files.has("audiofile") ? Entries.text(files.getAsJsonObject("audiofile"), "address") : "");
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
        data.addProperty("filepath", Entries.text(file, "address"));
        data.addProperty("filesize", file.get("size").getAsInt());
        return answer(data);
    }

    /**
     * The upload as kept in "uploads": {udid, uniquecode, files: {field: {name, size, address}}}, each
     * file's bytes kept at its address; null when refused.
     */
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
                byte[] bytes = Base64.getDecoder().decode(field.getValue());
                JsonObject file = new JsonObject();
                file.addProperty("name", name);
                file.addProperty("size", bytes.length);
                file.addProperty("address", call.keep("uploads/" + call.param("uniquecode") + "/" + name, bytes));
                files.add(field.getKey(), file);
            }
        }
        upload.add("files", files);
        synchronized (call.data()) {
            call.data().array("uploads").add(upload);
        }
        return upload;
    }

    private static JsonObject answer(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("data", StubServer.GSON.toJson(data));
        return reply;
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
        JsonObject flag;
        synchronized (call.data()) {
            flag = Entries.find(call.data(), "fidoflags", "fidoFlag", call.param("fidoFlag", ""));
        }
        if (flag == null || !signed(Entries.text(flag, "intentString"), call.param("params", ""), call.param("signature", ""))) {
            throw new Refusal("403", "操作失败");
        }
        return Entries.result("result", "success", "认证成功");
    }

    /**
     * True when the signature (Base64) is SHA256withECDSA over params with the key of the
     * registration: its intent string is Base64 of {keyId, publicKey}, the public key Base64 of
     * its X.509 encoding (FidoManager).
     */
    private static boolean signed(String intentString, String params, String signature) {
        try {
            JsonObject intent = JsonParser.parseString(new String(Base64.getDecoder().decode(intentString),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            PublicKey key = KeyFactory.getInstance("EC").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(Entries.text(intent, "publicKey"))));
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(key);
            verifier.update(params.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(signature));
        } catch (GeneralSecurityException | RuntimeException e) {
            return false;
        }
    }
}
