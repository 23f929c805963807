/*
 * Stand-in for the app's sign-in servers (tests and the start command only): the union's login
 * server (portal interfaces/login/), the provincial JIS and WeChat's OAuth server, as the login
 * screens' LoginModel, LoginPresenter and LoginPresenter2 call them.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The union's login server (form fields app_id, servicename, uniquecode and params, the
 * service's JSON), answering {@code {retcode ("000000" = ok), msg, data}}:
 * <ul>
 * <li>"login/checkmobilereg.do" {mobile}: ok when no account has that mobile (it may register),
 * else "手机号已注册";</li>
 * <li>"login/sendmobilecode.do" {mobile}: a new 6-digit code for a registered mobile, kept in
 * "smscodes" {mobile, code, smstoken} (a test reads it there);</li>
 * <li>"login/mobilecodelogin.do" {mobile, mobileCode}: the newest code of that mobile signs its
 * account in: data {token, refreshtoken};</li>
 * <li>"login/sendsms.do" (mobile) and "login/checksms.do" (code, smstoken): the same codes for
 * the registration screens, answered {resultCode ("0" = ok), resultData (the smstoken),
 * resultMsg};</li>
 * <li>"login/interface.do" on servicename: userLogin {loginname, password, usertype},
 * refreshToken {refreshtoken}, findOutsideUserByToken {token} (data: the user's JSON, encrypted),
 * aesEncode / aesDecode {data} (data {resultext}), aesDecrypt {data} ({code "200", result}),
 * thirdTokenExchange {token (a JIS token)}, checkWechatBind {unionId} (an unbound unionid is
 * answered without retcode), bindThirdAccount {token, thirdId, unionId}, bindWechatUser
 * {unionId, name, papersnumber, mobile}, cancelAccount
 * {token}, registerUser, modifyUser, registerCorUser, modifyCorUser {loginname, password,
 * mobile, name, paperstype, papersnumber}, authRealName {name, papersnumber}, authCorporation
 * {papersnumber, corname, cortype, cornumber}, checkCorUser {loginname, name, papersnumber}.</li>
 * </ul>
 * Signing in issues a token and a refresh token (kept in "sessions"). The provincial JIS, path
 * "/jsjis/jisapi/interface.do" (servicename, params: the aesEncode text): realNameAuth {name,
 * papersNumber} is ok for a person of "people"; createToken {name, papersnumber, mobile} gives a
 * JIS token (kept in "jistokens") for such a person. WeChat, path "/sns/oauth2/access_token"
 * (code): the unionid "union-" + code.
 * <p>
 * Data file: "accounts" {uuid, loginname, password, usertype ("1" person, "2" corporate), name,
 * mobile, paperstype, papersnumber, isauth, headurl, unionid?}; "people" {name,
 * papersnumber} (the real-name register); "corporations" {corname, cortype, cornumber,
 * papersnumber (of the legal representative)}.
 */
final class LoginInterfaces {
    static final String OK = "000000";
    private static final byte[] KEY = "stub-server-key!".getBytes(StandardCharsets.US_ASCII);

    private LoginInterfaces() {
    }

    static void register(StubServer server) {
        server.portal("login/checkmobilereg.do", LoginInterfaces::checkMobile);
        server.portal("login/sendmobilecode.do", LoginInterfaces::sendMobileCode);
        server.portal("login/mobilecodelogin.do", LoginInterfaces::mobileCodeLogin);
        server.portal("login/sendsms.do", LoginInterfaces::sendSms);
        server.portal("login/checksms.do", LoginInterfaces::checkSms);
        server.portal("login/interface.do", LoginInterfaces::service);
        server.path("/jsjis/jisapi/interface.do", LoginInterfaces::jis);
        server.path("/sns/oauth2/access_token", LoginInterfaces::weChat);
    }

    // ---- replies ----

    static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("retcode", OK);
        reply.addProperty("msg", "success");
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    static JsonObject ok(String msg) {
        JsonObject reply = ok((JsonElement) null);
        reply.addProperty("msg", msg);
        return reply;
    }

    static JsonObject refused(String retcode, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("retcode", retcode);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** The request's "params" JSON; empty when it is none. */
    private static JsonObject params(Call call) {
        return json(call.param("params", ""));
    }

    private static JsonObject json(String text) {
        try {
            JsonElement parsed = JsonParser.parseString(text);
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String text(JsonObject object, String key) {
        return Entries.text(object, key, "");
    }

    // ---- mobile codes ----

    private static JsonElement checkMobile(Call call) {
        synchronized (call.data()) {
            return Entries.find(call.data(), "accounts", "mobile", text(params(call), "mobile")) == null
                    ? ok("手机号未注册") : refused("100002", "手机号已注册");
        }
    }

    private static JsonElement sendMobileCode(Call call) {
        String mobile = text(params(call), "mobile");
        synchronized (call.data()) {
            if (Entries.find(call.data(), "accounts", "mobile", mobile) == null) {
                return refused("100003", "手机号未注册");
            }
            newCode(call.data(), mobile);
        }
        return ok("短信发送成功");
    }

    private static JsonElement mobileCodeLogin(Call call) {
        JsonObject params = params(call);
        String mobile = text(params, "mobile");
        synchronized (call.data()) {
            JsonObject code = newestCode(call.data(), mobile);
            JsonObject account = Entries.find(call.data(), "accounts", "mobile", mobile);
            if (code == null || account == null || !text(code, "code").equals(text(params, "mobileCode"))) {
                return refused("100005", "验证码错误");
            }
            return ok(session(call.data(), text(account, "uuid")));
        }
    }

    private static JsonElement sendSms(Call call) {
        String mobile = call.param("mobile", "");
        JsonObject reply = new JsonObject();
        if (!mobile.matches("1\\d{10}")) {
            reply.addProperty("resultCode", "1");
            reply.addProperty("resultMsg", "手机号格式不正确");
            return reply;
        }
        synchronized (call.data()) {
            reply.addProperty("resultData", text(newCode(call.data(), mobile), "smstoken"));
        }
        reply.addProperty("resultCode", "0");
        reply.addProperty("resultMsg", "短信发送成功");
        return reply;
    }

    private static JsonElement checkSms(Call call) {
        boolean matches;
        synchronized (call.data()) {
            JsonObject code = Entries.find(call.data(), "smscodes", "smstoken", call.param("smstoken", ""));
            matches = code != null && text(code, "code").equals(call.param("code"));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", matches ? "0" : "1");
        reply.addProperty("resultMsg", matches ? "验证成功" : "验证码不正确");
        return reply;
    }

    private static JsonObject newCode(DataStore data, String mobile) {
        JsonObject code = new JsonObject();
        code.addProperty("mobile", mobile);
        code.addProperty("code", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        code.addProperty("smstoken", UUID.randomUUID().toString());
        data.array("smscodes").add(code);
        return code;
    }

    private static JsonObject newestCode(DataStore data, String mobile) {
        JsonObject found = null;
        for (JsonObject code : Entries.select(data, "smscodes", c -> mobile.equals(text(c, "mobile")))) {
            found = code;
        }
        return found;
    }

    // ---- sessions and crypto ----

    /** A new token pair for the account: {token, refreshtoken, uuid, userType}. */
    static JsonObject session(DataStore data, String uuid) {
        JsonObject session = new JsonObject();
        session.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        session.addProperty("refreshtoken", UUID.randomUUID().toString().replace("-", ""));
        session.addProperty("uuid", uuid);
        data.array("sessions").add(session);
        JsonObject reply = session.deepCopy();
        JsonObject account = Entries.find(data, "accounts", "uuid", uuid);
        reply.addProperty("userType", account == null ? "1" : text(account, "usertype"));
        return reply;
    }

    /** The account of a token, or null. */
    static JsonObject accountOf(DataStore data, String token) {
        JsonObject session = Entries.find(data, "sessions", "token", token);
        return session == null ? null : Entries.find(data, "accounts", "uuid", text(session, "uuid"));
    }

    static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or null when the text is not one encrypt gave. */
    static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The user's JSON as the app stores it (no password or bindings; the avatar's address). */
    private static String userJson(Call call, JsonObject account) {
        JsonObject user = Entries.reply(call, account, "password", "unionid");
        user.addProperty("realname", text(account, "name"));
        user.addProperty("cardid", text(account, "papersnumber"));
        return StubServer.GSON.toJson(user);
    }

    private static JsonObject resultext(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("resultext", text);
        return data;
    }

    // ---- interface.do ----

    private static JsonElement service(Call call) {
        JsonObject p = params(call);
        DataStore data = call.data();
        synchronized (data) {
            switch (call.param("servicename", "")) {
                case "userLogin": {
                    for (JsonObject account : Entries.select(data, "accounts", a -> true)) {
                        if ((text(account, "loginname").equals(text(p, "loginname")) || text(account, "mobile").equals(text(p, "loginname")))
                                && text(account, "usertype").equals(text(p, "usertype"))
                                && text(account, "password").equals(text(p, "password"))) {
                            return ok(session(data, text(account, "uuid")));
                        }
                    }
                    return refused("100001", "用户名或密码错误");
                }
                case "refreshToken": {
                    JsonObject old = Entries.find(data, "sessions", "refreshtoken", text(p, "refreshtoken"));
                    if (old == null || Entries.find(data, "accounts", "uuid", text(old, "uuid")) == null) {
                        return refused("100006", "刷新令牌无效");
                    }
                    data.array("sessions").remove(old);
                    return ok(session(data, text(old, "uuid")));
                }
                case "findOutsideUserByToken": {
                    JsonObject account = accountOf(data, text(p, "token"));
                    if (account == null) {
                        return refused("100007", "令牌无效");
                    }
                    JsonObject reply = ok((JsonElement) null);
                    reply.addProperty("data", encrypt(userJson(call, account)));
                    return reply;
                }
                case "aesEncode":
                    return ok(resultext(encrypt(text(p, "data"))));
                case "aesDecode": {
                    String plain = decrypt(text(p, "data"));
                    return plain == null ? refused("100008", "解密失败") : ok(resultext(plain));
                }
                case "aesDecrypt": {
                    String plain = decrypt(text(p, "data"));
                    JsonObject reply = new JsonObject();
                    reply.addProperty("code", plain == null ? "500" : "200");
                    reply.addProperty("result", plain == null ? "" : plain);
                    return reply;
                }
                case "thirdTokenExchange": {
                    JsonObject jis = Entries.find(data, "jistokens", "token", text(p, "token"));
                    return jis == null ? refused("100009", "令牌无效") : ok(session(data, accountOfPerson(data, jis)));
                }
                case "checkWechatBind": {
                    JsonObject account = Entries.find(data, "accounts", "unionid", text(p, "unionId"));
                    if (account == null) {
                        JsonObject reply = new JsonObject();
                        reply.addProperty("msg", "微信未绑定");
                        return reply;
                    }
                    return ok(session(data, text(account, "uuid")));
                }
                case "bindThirdAccount": {
                    JsonObject account = accountOf(data, text(p, "token"));
                    if (account == null || !"weChat".equals(text(p, "thirdId"))) {
                        return refused("100010", "绑定失败");
                    }
                    account.addProperty("unionid", text(p, "unionId"));
                    return ok("绑定成功");
                }
                case "bindWechatUser": {
                    for (JsonObject account : Entries.select(data, "accounts", a -> "1".equals(text(a, "usertype")))) {
                        if (text(account, "name").equals(text(p, "name"))
                                && text(account, "papersnumber").equals(text(p, "papersnumber"))
                                && text(account, "mobile").equals(text(p, "mobile"))) {
                            Entries.find(data, "accounts", "uuid", text(account, "uuid")).addProperty("unionid", text(p, "unionId"));
                            return ok(session(data, text(account, "uuid")));
                        }
                    }
                    return refused("100011", "未找到匹配的账号");
                }
                case "cancelAccount": {
                    JsonObject account = accountOf(data, text(p, "token"));
                    if (account == null) {
                        return refused("100007", "令牌无效");
                    }
                    data.array("accounts").remove(account);
                    return ok("账号注销成功");
                }
                case "registerUser":
                case "registerCorUser": {
                    if (Entries.blank(text(p, "loginname")) || Entries.blank(text(p, "password"))) {
                        return refused("100013", "用户名和密码不能为空");
                    }
                    if (Entries.find(data, "accounts", "loginname", text(p, "loginname")) != null) {
                        return refused("100014", "用户名已存在");
                    }
                    JsonObject account = new JsonObject();
                    account.addProperty("uuid", UUID.randomUUID().toString());
                    for (String key : new String[] {"loginname", "password", "mobile", "name", "paperstype", "papersnumber"}) {
                        account.addProperty(key, text(p, key));
                    }
                    account.addProperty("usertype", "registerUser".equals(call.param("servicename")) ? "1" : "2");
                    account.addProperty("isauth", person(data, text(p, "name"), text(p, "papersnumber")) ? "1" : "0");
                    data.array("accounts").add(account);
                    return ok("注册成功");
                }
                case "modifyUser":
                case "modifyCorUser":
                case "checkCorUser": {
                    String type = "modifyUser".equals(call.param("servicename")) ? "1" : "2";
                    JsonObject account = Entries.find(data, "accounts", "loginname", text(p, "loginname"));
                    if (account == null || !type.equals(text(account, "usertype"))
                            || !text(account, "name").equals(text(p, "name"))
                            || !text(account, "papersnumber").equals(text(p, "papersnumber"))
                            || (!"checkCorUser".equals(call.param("servicename")) && !text(account, "mobile").equals(text(p, "mobile")))) {
                        return refused("100015", "用户信息不匹配");
                    }
                    if ("checkCorUser".equals(call.param("servicename"))) {
                        return ok("验证成功");
                    }
                    account.addProperty("password", text(p, "password"));
                    return ok("密码重置成功");
                }
                case "authRealName":
                    return person(data, text(p, "name"), text(p, "papersnumber"))
                            ? ok("实名认证成功") : refused("100016", "实名认证失败");
                case "authCorporation": {
                    JsonObject corporation = Entries.find(data, "corporations", "cornumber", text(p, "cornumber"));
                    return corporation != null && text(corporation, "corname").equals(text(p, "corname"))
                            && text(corporation, "cortype").equals(text(p, "cortype"))
                            && text(corporation, "papersnumber").equals(text(p, "papersnumber"))
                            ? ok("法人认证成功") : refused("100017", "法人认证失败");
                }
                default:
                    return refused("100404", "未知服务: " + call.param("servicename"));
            }
        }
    }

    private static boolean person(DataStore data, String name, String papersNumber) {
        JsonObject person = Entries.find(data, "people", "papersnumber", papersNumber);
        return person != null && text(person, "name").equals(name);
    }

    /** The uuid of the person's own account; a JIS person without one gets it now. */
    private static String accountOfPerson(DataStore data, JsonObject person) {
        for (JsonObject account : Entries.select(data, "accounts", a -> "1".equals(text(a, "usertype")))) {
            if (text(account, "papersnumber").equals(text(person, "papersnumber"))) {
                return text(account, "uuid");
            }
        }
        JsonObject account = new JsonObject();
        account.addProperty("uuid", UUID.randomUUID().toString());
        account.addProperty("loginname", text(person, "mobile"));
        account.addProperty("usertype", "1");
        account.addProperty("isauth", "1");
        for (String key : new String[] {"name", "mobile", "papersnumber"}) {
            account.addProperty(key, text(person, key));
        }
        account.addProperty("paperstype", "1");
        data.array("accounts").add(account);
        return text(account, "uuid");
    }

    private static String jisToken(DataStore data, JsonObject person) {
        JsonObject token = new JsonObject();
        token.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        for (String key : new String[] {"name", "mobile", "papersnumber"}) {
            token.addProperty(key, text(person, key));
        }
        data.array("jistokens").add(token);
        return text(token, "token");
    }

    // ---- the provincial JIS and WeChat ----

    private static JsonElement jis(Call call) {
        String plain = decrypt(call.param("params", ""));
        JsonObject p = json(plain == null ? "" : plain);
        synchronized (call.data()) {
            switch (call.param("servicename", "")) {
                case "realNameAuth":
                    return person(call.data(), text(p, "name"), text(p, "papersNumber"))
                            ? ok("实名认证成功") : refused("200001", "实名认证未通过");
                case "createToken": {
                    if (!person(call.data(), text(p, "name"), text(p, "papersnumber"))) {
                        return refused("200002", "用户未实名");
                    }
                    JsonObject token = new JsonObject();
                    token.addProperty("token", jisToken(call.data(), p));
                    return ok(token);
                }
                default:
                    return refused("200404", "未知服务");
            }
        }
    }

    /**
     * This handler answers from the code parameter alone. It never reads appid, secret or
     * grant_type, and it never uses up a code, so the same code can be exchanged again. WeChat
     * differs on both points: it checks the app's id and secret, and it accepts each code only
     * once.
     */
    private static JsonElement weChat(Call call) {
        String code = call.param("code", "");
        JsonObject reply = new JsonObject();
        if (code.isEmpty()) {
            reply.addProperty("errcode", 40029);
            reply.addProperty("errmsg", "invalid code");
            return reply;
        }
        // The access token is the code run through encrypt, so repeating a code gives the same
        // token, openid and unionid. The reply also lacks expires_in, refresh_token and scope,
        // which WeChat's access_token reply carries.
        reply.addProperty("access_token", encrypt(code));
        reply.addProperty("openid", "openid-" + code);
        reply.addProperty("unionid", "union-" + code);
        return reply;
    }
}
