/*
 * Stand-in for the app's portal and gateway servers (tests and the start command only): the
 * portal's own accounts of the component/user screens (UserPresenter), the "mine" page's user
 * detail and avatar upload (MinePresenter), and the credits for sharing the app (SettingActivity).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.imageio.ImageIO;

/**
 * Portal replies are {@code {resultCode ("0" = ok), resultData, resultMsg}}:
 * <ul>
 * <li>"interfaces/emailcode.do" (email), "interfaces/phonecode.do" (mobile): a new 6-digit code
 * for the address, kept in "portalcodes" {account, code} (a test reads it there);</li>
 * <li>"interfaces/userlogin.do" (loginname, password, type "0" e-mail / "1" phone): the user of
 * "portalusers";</li>
 * <li>"interfaces/userregister.do" (loginname, password, nickname, code, type): a new user; a
 * phone needs its newest code, an e-mail none; "interfaces/userresetpwd.do": a new password with
 * the account's newest code;</li>
 * <li>"interfaces/thirdlogin.do" (openid, nickname, headurl, type "2" QQ / "5" WeChat): the user of
 * that platform account, made on its first sign-in;</li>
 * </ul>
 * each answering the user (loginname, name, uuid, headurl, mobile, email, type) in resultData;
 * <ul>
 * <li>"interfaces/userdetail.do" (useruuid): the account's counts and medals {gjjcount, sbcount,
 * nscount, medals};</li>
 * <li>"interfaces/uploadheadpic.do" (multipart: loginname, file): the picture becomes the user's
 * avatar, its bytes served back at the address in resultData;</li>
 * <li>gateway "creditsexchange" (account, pointtype): points for sharing the app, once a day per
 * account, kept in "sharecredits", as {@code {"success", "message"}}.</li>
 * </ul>
 * Data file: "portalusers" {uuid, loginname, password, type, name, headurl?}; "userdetails"
 * {uuid, gjjcount, sbcount, nscount, medals}.
 */
final class UserInterfaces {
    private UserInterfaces() {
    }

    static void register(StubServer server) {
        server.portal("emailcode.do", call -> code(call, call.param("email", "")));
        server.portal("phonecode.do", call -> code(call, call.param("mobile", "")));
        server.portal("userlogin.do", UserInterfaces::login);
        server.portal("userregister.do", call -> register(call, true));
        server.portal("userresetpwd.do", call -> register(call, false));
        server.portal("thirdlogin.do", UserInterfaces::thirdLogin);
        server.portal("userdetail.do", UserInterfaces::detail);
        server.portal("uploadheadpic.do", UserInterfaces::uploadHeadPic);
        server.gateway("creditsexchange", UserInterfaces::shareCredits);
    }

    private static JsonObject reply(String code, JsonElement data, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        if (data != null) {
            reply.add("resultData", data);
        }
        reply.addProperty("resultMsg", msg);
        return reply;
    }

    private static JsonObject user(Call call, JsonObject user) {
        JsonObject data = Entries.reply(call, user, "password");
        boolean mail = "0".equals(Entries.text(user, "type"));
        data.addProperty(mail ? "email" : "mobile", Entries.text(user, "loginname"));
        return reply("0", data, "success");
    }

    private static JsonElement code(Call call, String account) {
        if (Entries.blank(account)) {
            return reply("1", null, "请填写账号");
        }
        JsonObject code = new JsonObject();
        code.addProperty("account", account);
        code.addProperty("code", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        synchronized (call.data()) {
            call.data().array("portalcodes").add(code);
        }
        return reply("0", null, "验证码已发送");
    }

    private static boolean codeMatches(DataStore data, String account, String code) {
        String newest = null;
        for (JsonObject each : Entries.select(data, "portalcodes", c -> account.equals(Entries.text(c, "account")))) {
            newest = Entries.text(each, "code");
        }
        return newest != null && newest.equals(code);
    }

    private static JsonElement login(Call call) {
        synchronized (call.data()) {
            JsonObject user = Entries.find(call.data(), "portalusers", "loginname", call.param("loginname"));
            if (user == null || !Entries.text(user, "type", "").equals(call.param("type"))
                    || !Entries.text(user, "password", "").equals(call.param("password"))) {
                return reply("1", null, "账号或密码错误");
            }
            return user(call, user);
        }
    }

    private static JsonElement register(Call call, boolean isNew) {
        String loginName = call.param("loginname", "");
        String type = call.param("type", "");
        synchronized (call.data()) {
            JsonObject user = Entries.find(call.data(), "portalusers", "loginname", loginName);
            if (Entries.blank(loginName) || Entries.blank(call.param("password"))) {
                return reply("1", null, "账号和密码不能为空");
            } else if (isNew && user != null) {
                return reply("1", null, "账号已注册");
            } else if (!isNew && user == null) {
                return reply("1", null, "账号不存在");
            } else if ((!isNew || "1".equals(type)) && !codeMatches(call.data(), loginName, call.param("code", ""))) {
                return reply("1", null, "验证码错误");
            }
            if (isNew) {
                user = new JsonObject();
                user.addProperty("uuid", UUID.randomUUID().toString());
                user.addProperty("loginname", loginName);
                user.addProperty("type", type);
                user.addProperty("name", Entries.blank(call.param("nickname")) ? loginName : call.param("nickname"));
                call.data().array("portalusers").add(user);
            }
            user.addProperty("password", call.param("password"));
            return user(call, user);
        }
    }

    private static JsonElement thirdLogin(Call call) {
        String openId = call.param("openid", "");
        if (Entries.blank(openId)) {
            return reply("1", null, "授权失败");
        }
        String loginName = call.param("type", "") + ":" + openId;
        synchronized (call.data()) {
            JsonObject user = Entries.find(call.data(), "portalusers", "loginname", loginName);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("uuid", UUID.randomUUID().toString());
                user.addProperty("loginname", loginName);
                user.addProperty("type", call.param("type", ""));
                call.data().array("portalusers").add(user);
            }
            user.addProperty("name", call.param("nickname", ""));
            user.addProperty("headurl", call.param("headurl", ""));
            return user(call, user);
        }
    }

    private static JsonElement detail(Call call) {
        synchronized (call.data()) {
            JsonObject detail = Entries.find(call.data(), "userdetails", "uuid", call.param("useruuid"));
            if (detail == null) {
                return reply("1", null, "用户不存在");
            }
            return reply("0", Entries.reply(call, detail, "uuid"), "success");
        }
    }

    private static JsonElement uploadHeadPic(Call call) {
        String loginName = call.param("loginname", "");
        byte[] picture = null;
        try {
            byte[] bytes = Base64.getDecoder().decode(call.param("file", ""));
            picture = ImageIO.read(new ByteArrayInputStream(bytes)) == null ? null : bytes;
        } catch (IOException | IllegalArgumentException e) {
            // not a picture: refused below
        }
        if (Entries.blank(loginName) || picture == null) {
            return reply("1", null, "上传失败");
        }
        String name = "avatar-" + UUID.randomUUID() + ".png";
        String address = call.keep(name, picture);
        synchronized (call.data()) {
            for (String array : new String[] {"accounts", "portalusers"}) {
                JsonObject user = Entries.find(call.data(), array, "loginname", loginName);
                if (user != null) {
                    user.addProperty("headurl", "files/" + name);
                }
            }
        }
        JsonObject reply = reply("0", null, "上传成功");
        reply.addProperty("resultData", address);
        return reply;
    }

    private static JsonElement shareCredits(Call call) {
        String account = call.param("account", "");
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonObject reply = new JsonObject();
        synchronized (call.data()) {
            JsonArray credits = call.data().array("sharecredits");
            for (JsonElement each : credits) {
                JsonObject credit = each.getAsJsonObject();
                if (account.equals(Entries.text(credit, "account")) && day.equals(Entries.text(credit, "day"))) {
                    reply.addProperty("success", false);
                    reply.addProperty("message", "今日已获得分享积分");
                    return reply;
                }
            }
            JsonObject credit = new JsonObject();
            credit.addProperty("account", account);
            credit.addProperty("day", day);
            credit.addProperty("pointtype", call.param("pointtype", ""));
            credits.add(credit);
        }
        reply.addProperty("success", true);
        reply.addProperty("message", "分享成功，积分+5");
        return reply;
    }
}
