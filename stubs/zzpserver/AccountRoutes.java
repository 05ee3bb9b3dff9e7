// Stand-in for the app's own server (which can't be had here): AccountRoutes.
package zzpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/** Account 区域的路径：完善信息、安全中心（邮箱、手机、密码、实名）、昵称、第三方绑定、消息 */
class AccountRoutes {

    private static final Random RANDOM = new Random();
    private static final List<String> PLATFORMS = Arrays.asList("weixin", "qq", "weibo");

    static void register(StandInServer s) {
        // 完善信息：给没有手机号的账号发短信验证码
        s.on("/app/Pensonal/perfect_sms", req -> {
            if (req.user() == null) return Reply.notSignedIn();
            String mobile = req.param("mobile");
            if (!mobile.matches("1\\d{10}")) return Reply.of(201, "请输入正确的手机号码", null);
            if (takenBy(s, "mobile", mobile, req.user())) return Reply.of(201, "该手机号已被绑定", null);
            sendCode(s, mobile);
            return Reply.of(380, "验证码已发送", null);
        });
        // 完善信息：绑定手机号并设登录密码
        s.on("/app/Pensonal/perfect", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            String mobile = req.param("mobile");
            if (takenBy(s, "mobile", mobile, u)) return Reply.of(201, "该手机号已被绑定", null);
            if (!s.checkSms(mobile, req.param("scode"))) return Reply.of(201, "验证码错误", null);
            if (!req.param("pwd").equals(req.param("pwd1"))) return Reply.of(201, "两次输入的密码不一致", null);
            u.addProperty("mobile", mobile);
            u.addProperty("password", req.param("pwd"));
            return Reply.of(330, "信息已完善", null);
        });

        // 邮箱验证码（邮件不出本机，打印出来）
        s.on("/app/security/send", req -> {
            if (req.user() == null) return Reply.notSignedIn();
            String email = req.param("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Reply.of(201, "请输入正确的邮箱", null);
            sendCode(s, email);
            return Reply.of(352, "验证码已发送到邮箱", null);
        });
        // 验证原邮箱 / 原手机
        s.on("/app/security/verify_email", req -> verifyOld(s, req, "email", req.param("email"), req.param("code")));
        s.on("/app/security/verify_mobile", req -> verifyOld(s, req, "mobile", req.param("mobile"), req.param("scode")));
        // 绑定新邮箱 / 新手机（BindingEmailActivity）
        s.on("/app/security/binding_email", req -> bindAccount(s, req, "email", req.param("email"), req.param("code")));
        s.on("/app/security/binding_mobile", req -> bindAccount(s, req, "mobile", req.param("mobile"), req.param("scode")));
        // 修改登录密码 / 设置提现密码
        s.on("/app/security/ok_pwd", req -> setPassword(req, "password", "密码修改成功"));
        s.on("/app/security/yes_pwd", req -> setPassword(req, "pay_pwd", "提现密码设置成功"));
        // 实名认证：身份证正反面照片
        s.on("/app/Security/real_name", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            byte[] front = req.files().get("card_positive");
            byte[] reverse = req.files().get("card_reverse");
            if (front == null || front.length == 0 || reverse == null || reverse.length == 0) {
                return Reply.of(201, "请上传身份证正反面照片", null);
            }
            u.addProperty("real_status", 1);
            return Reply.of(330, "提交成功，请等待审核", null);
        });
        // 修改昵称或真实姓名：参数名就是要改的字段
        s.on("/app/news/edit_info", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            String key = !req.param("nickname").isEmpty() ? "nickname" : "real_name";
            if (req.param(key).isEmpty()) return Reply.of(201, "名字不能为空", null);
            u.addProperty(key, req.param(key));
            return Reply.of(330, "修改成功", null);
        });

        // 第三方绑定（安全中心）：各平台 0 未绑定 / 1 已绑定
        s.on("/app/Partybinding/is_binding", req -> {
            if (req.user() == null) return Reply.notSignedIn();
            return Reply.ok(bindState(s, req.user()));
        });
        s.on("/app/Partybinding/binding", req -> bind(s, req.user(), req));
        s.on("/app/Partybinding/unbundling", req -> unbind(s, req.user(), req.param("type")));
        // 第三方绑定（旧的账号绑定页）：查询由 user_id 认出用户，绑定、解绑由 al_user_id 认出
        s.on("/app/binding/query", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonArray list = new JsonArray();
            for (String type : PLATFORMS) {
                JsonObject b = binding(s, u, type);
                JsonObject row = new JsonObject();
                row.addProperty("type", type);
                row.addProperty("nickname", b == null ? "" : b.get("nickname").getAsString());
                row.addProperty("al_status", b == null ? 0 : 1);
                list.add(row);
            }
            return Reply.data(list);
        });
        s.on("/app/Binding/Wechat", req -> bind(s, alUser(s, req), req));
        s.on("/app/binding/exits", req -> unbind(s, alUser(s, req), req.param("type")));

        // 消息列表，按页
        s.on("/app/news/information", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            int limit = Math.max(1, toInt(req.param("limit"), 20));
            int from = (Math.max(1, toInt(req.param("page"), 1)) - 1) * limit;
            JsonArray mine = new JsonArray();
            JsonArray all = s.data.getAsJsonArray("messages");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject m = all.get(i).getAsJsonObject();
                if (m.get("user_id").equals(u.get("user_id"))) mine.add(m);
            }
            JsonArray page = new JsonArray();
            for (int i = from; i < mine.size() && i < from + limit; i++) page.add(mine.get(i));
            return Reply.ok(page);
        });
        // 消息页横幅
        s.on("/app/news/informationBanner", req -> {
            if (req.user() == null) return Reply.notSignedIn();
            return Reply.data(s.data.getAsJsonObject("message_banner"));
        });
        // 标记已读
        s.on("/app/news/has_read", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            for (JsonElement e : s.data.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("user_id").equals(u.get("user_id")) && m.get("re_id").getAsString().equals(req.param("re_id"))
                        && m.get("cate_id").getAsString().equals(req.param("cate_id"))) {
                    m.addProperty("has_read", toInt(req.param("has_read"), 1));
                    return Reply.of(330, "ok", null);
                }
            }
            return Reply.of(201, "消息不存在", null);
        });
    }

    private static void sendCode(StandInServer s, String account) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.data.getAsJsonObject("sms").addProperty(account, code);
        System.out.println("[zzpserver] 验证码 " + account + ": " + code);
    }

    /** 别的用户已用了这个手机号 / 邮箱 */
    private static boolean takenBy(StandInServer s, String field, String value, JsonObject me) {
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u != me && u.has(field) && u.get(field).getAsString().equals(value)) return true;
        }
        return false;
    }

    private static Reply verifyOld(StandInServer s, Req req, String field, String value, String code) {
        JsonObject u = req.user();
        if (u == null) return Reply.notSignedIn();
        if (!u.has(field) || !u.get(field).getAsString().equals(value)) return Reply.of(201, "账号不符", null);
        if (!s.checkSms(value, code)) return Reply.of(201, "验证码错误", null);
        return Reply.of(330, "验证成功", null);
    }

    private static Reply bindAccount(StandInServer s, Req req, String field, String value, String code) {
        JsonObject u = req.user();
        if (u == null) return Reply.notSignedIn();
        if (value.isEmpty()) return Reply.of(201, "请输入账号", null);
        if (takenBy(s, field, value, u)) return Reply.of(201, "该账号已被绑定", null);
        if (!s.checkSms(value, code)) return Reply.of(201, "验证码错误", null);
        u.addProperty(field, value);
        return Reply.of(330, "绑定成功", null);
    }

    private static Reply setPassword(Req req, String field, String msg) {
        JsonObject u = req.user();
        if (u == null) return Reply.notSignedIn();
        String pwd = req.param("pwd");
        if (pwd.length() < 6) return Reply.of(201, "请填写6-12位数的密码", null);
        if (!pwd.equals(req.param("pwd1"))) return Reply.of(201, "两次输入的密码不一致", null);
        u.addProperty(field, pwd);
        return Reply.of(330, msg, null);
    }

    /** al_user_id + token 对得上的用户 */
    private static JsonObject alUser(StandInServer s, Req req) {
        for (JsonElement e : s.data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("user_id").getAsString().equals(req.param("al_user_id")) && !req.param("token").isEmpty()
                    && req.param("token").equals(u.get("token").getAsString())) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject binding(StandInServer s, JsonObject u, String type) {
        for (JsonElement e : s.data.getAsJsonArray("bindings")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("user_id").equals(u.get("user_id")) && b.get("type").getAsString().equals(type)) return b;
        }
        return null;
    }

    private static JsonObject bindState(StandInServer s, JsonObject u) {
        JsonObject state = new JsonObject();
        for (String type : PLATFORMS) state.addProperty(type, binding(s, u, type) == null ? 0 : 1);
        return state;
    }

    private static Reply bind(StandInServer s, JsonObject u, Req req) {
        if (u == null) return Reply.notSignedIn();
        String type = req.param("type");
        if (!PLATFORMS.contains(type) || req.param("open_id").isEmpty()) return Reply.of(201, "授权信息不完整", null);
        if (binding(s, u, type) != null) return Reply.of(201, "已绑定", null);
        JsonObject b = new JsonObject();
        b.add("user_id", u.get("user_id"));
        b.addProperty("type", type);
        b.addProperty("open_id", req.param("open_id"));
        b.addProperty("nickname", req.param("nickname"));
        s.data.getAsJsonArray("bindings").add(b);
        return Reply.of(330, "绑定成功", bindState(s, u));
    }

    private static Reply unbind(StandInServer s, JsonObject u, String type) {
        if (u == null) return Reply.notSignedIn();
        for (Iterator<JsonElement> it = s.data.getAsJsonArray("bindings").iterator(); it.hasNext(); ) {
            JsonObject b = it.next().getAsJsonObject();
            if (b.get("user_id").equals(u.get("user_id")) && b.get("type").getAsString().equals(type)) {
                it.remove();
                return Reply.of(330, "解绑成功", bindState(s, u));
            }
        }
        return Reply.of(201, "未绑定", null);
    }

    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
