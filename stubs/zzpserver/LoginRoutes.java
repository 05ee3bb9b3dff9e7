// Stand-in for the app's own server (which can't be had here): LoginRoutes.
package zzpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

/** 登录（手机号、第三方）、短信验证码、忘记密码 */
class LoginRoutes {

    private static final Random RANDOM = new Random();

    static void register(StandInServer s) {
        // 登录：mobile + password，发新 token
        s.on("/app/Login/login", req -> {
            JsonObject u = byMobile(s, req.param("mobile"));
            if (u == null || !u.get("password").getAsString().equals(req.param("password"))) {
                return Reply.of(201, "账号或密码错误", null);
            }
            return signedIn(u);
        });
        // 第三方登录：type（0 微信、1 QQ、2 微博）+ open_id 认出用户，没有就建一个（没有手机号），发新 token
        s.on("/app/Login/other_login", req -> {
            if (req.param("open_id").isEmpty()) return Reply.of(201, "授权信息不完整", null);
            String key = "open_id_" + req.param("type");
            JsonArray users = s.data.getAsJsonArray("users");
            for (JsonElement e : users) {
                JsonObject u = e.getAsJsonObject();
                if (u.has(key) && u.get(key).getAsString().equals(req.param("open_id"))) return signedIn(u);
            }
            JsonObject u = new JsonObject();
            u.addProperty("user_id", String.valueOf(s.nextId()));
            u.addProperty("nickname", req.param("nickname"));
            u.addProperty(key, req.param("open_id"));
            users.add(u);
            return signedIn(u);
        });
        // 发验证码：记下并打印（短信不出本机）
        s.on("/app/security/sendsms", req -> {
            String mobile = req.param("mobile");
            if (!mobile.matches("1\\d{10}")) return Reply.of(201, "请输入正确的手机号码", null);
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            s.data.getAsJsonObject("sms").addProperty(mobile, code);
            System.out.println("[zzpserver] 验证码 " + mobile + ": " + code);
            return Reply.of(380, "验证码已发送", null);
        });
        // 忘记密码第一步：手机号 + 验证码
        s.on("/app/Login/forget", req -> {
            String mobile = req.param("mobile");
            if (byMobile(s, mobile) == null) return Reply.of(201, "该手机号未注册", null);
            if (!s.checkSms(mobile, req.param("scode"))) return Reply.of(201, "验证码错误", null);
            s.data.getAsJsonObject("sms_verified").addProperty(mobile, true);
            return Reply.of(330, "验证成功", null);
        });
        // 忘记密码第二步：设新密码（须先过第一步）
        s.on("/app/Login/ok_pwd", req -> {
            String mobile = req.param("mobile");
            JsonObject u = byMobile(s, mobile);
            JsonObject verified = s.data.getAsJsonObject("sms_verified");
            if (u == null || !verified.has(mobile)) return Reply.of(201, "请先验证手机号", null);
            if (!req.param("pwd").equals(req.param("pwd1"))) return Reply.of(201, "两次输入的密码不一致", null);
            verified.remove(mobile);
            u.addProperty("password", req.param("pwd"));
            return Reply.of(330, "密码修改成功", null);
        });
    }

    /** 发新 token，答出用户 */
    private static Reply signedIn(JsonObject u) {
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject info = new JsonObject();
        info.add("user_id", u.get("user_id"));
        info.add("token", u.get("token"));
        info.add("nickname", u.get("nickname"));
        info.add("mobile", u.get("mobile"));
        return Reply.ok(info);
    }

    static JsonObject byMobile(StandInServer s, String mobile) {
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("mobile") && u.get("mobile").getAsString().equals(mobile)) return u;
        }
        return null;
    }
}
