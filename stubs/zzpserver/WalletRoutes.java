// Stand-in for the app's own server (which can't be had here): WalletRoutes.
package zzpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Wallet 区域的路径：每日签到、优惠券、领券中心、钱包与佣金提现、押金退还、分销中心、收藏。
 * 数据（seed.json）：
 *   coupons:        {coupon_id, title, intro, reduce_price, full_price, start_date, expire_date, num(剩余), limit_num(每人限领)}
 *   user_coupons:   {download_id, user_id, coupon_id, status("1"未用 "2"已用)}；过了 expire_date 即为已过期("3")
 *   coupon_banner:  {link_url, banner}
 *   signs:          {user_id, day(本轮已签天数), last_date, receive_date, hens[领取日期], int_rule, points}
 *   wallets:        {user_id, money(可提现佣金), min_cash, max_cash}
 *   wallet_records: {user_id, type("inc"|"spe"), name, amount, time, payment}
 *   commissions:    {user_id(得佣金的人), member_id(下单的会员), order_sn, money, profit_money, is_separate, order_time}
 *   withdrawals:    {user_id, cash_money, cash_account, name, create_time}
 *   members:        {user_id(推荐人), member_id, nickname, face, rank_name, icon, reg_time}
 * 另读 users[].pay_pwd（提现密码）、users[].deposit（押金）、guides[].collects（Found 的文章收藏）、
 * favorites（Hotel 的酒店收藏 {id, user_id, act:"hotel", hotel_id}）与 hotels、hotel_types。
 */
class WalletRoutes {

    /** 签满这么多天可领一只老母鸡；一年最多养 6 只 */
    private static final int SIGN_DAYS = 7;
    private static final int HENS_PER_YEAR = 6;

    static void register(StandInServer s) {
        // ---------- 每日签到 ----------
        s.on("/app/Pensonal/sign_list", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            return Reply.ok(signInfo(sign(s, me)));
        });
        s.on("/app/Pensonal/user_sign", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            JsonObject sign = sign(s, me);
            String today = LocalDate.now().toString();
            if (today.equals(str(sign, "last_date"))) return Reply.of(201, "今天已经签到过了", null);
            if (num(sign, "day") >= SIGN_DAYS) return Reply.of(201, "请先领取老母鸡", null);
            sign.addProperty("day", num(sign, "day") + 1);
            sign.addProperty("last_date", today);
            sign.addProperty("points", num(sign, "points") + num(sign, "int_rule"));
            return Reply.of(330, "签到成功", signInfo(sign));
        });
        s.on("/app/Pensonal/sign_receive", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            JsonObject sign = sign(s, me);
            if (num(sign, "day") < SIGN_DAYS) return Reply.of(201, "还没有可以领取的老母鸡", null);
            JsonArray hens = sign.getAsJsonArray("hens");
            if (hens.size() >= HENS_PER_YEAR) return Reply.of(201, "今年的鸡窝已经满了", null);
            String today = LocalDate.now().toString();
            hens.add(today);
            sign.addProperty("day", 0);
            sign.addProperty("receive_date", today);
            return Reply.of(330, "领取成功", signInfo(sign));
        });

        // ---------- 优惠券 ----------
        // 我的优惠券：act 1 可使用 2 已使用 3 已过期；没有时 info.info 为 null
        s.on("/app/Coupon/lists", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            int available = 0, expired = 0;
            JsonArray list = new JsonArray();
            for (JsonObject d : mine(s, "user_coupons", me)) {
                JsonObject c = byId(s.data.getAsJsonArray("coupons"), "coupon_id", str(d, "coupon_id"));
                if (c == null) continue;
                String status = couponStatus(d, c);
                if (status.equals("1")) available++;
                if (status.equals("3")) expired++;
                if (!status.equals(req.param("act"))) continue;
                JsonObject o = pick(c, "coupon_id", "title", "intro", "reduce_price", "full_price", "start_date", "expire_date");
                o.addProperty("download_id", str(d, "download_id"));
                o.addProperty("status", status);
                list.add(o);
            }
            JsonObject info = new JsonObject();
            info.addProperty("available_count", String.valueOf(available));
            info.addProperty("expired_count", String.valueOf(expired));
            JsonArray page = page(list, req.param("page"), 10);
            info.add("info", page.size() == 0 ? JsonNull.INSTANCE : page);
            return Reply.ok(info);
        });
        s.on("/app/coupon/Banner", req -> Reply.ok(s.data.getAsJsonObject("coupon_banner")));
        // 领券中心：未过期的券，has_coupon 为本人已领张数
        s.on("/app/Coupon/voucher_center", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            String today = LocalDate.now().toString();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "expire_date").compareTo(today) < 0) continue;
                JsonObject o = pick(c, "coupon_id", "title", "intro", "reduce_price", "start_date", "expire_date", "num", "limit_num");
                o.addProperty("has_coupon", received(s, me, str(c, "coupon_id")));
                list.add(o);
            }
            return Reply.ok(list);
        });
        s.on("/app/Coupon/receive", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            JsonObject c = byId(s.data.getAsJsonArray("coupons"), "coupon_id", req.param("coupon_id"));
            if (c == null) return Reply.of(201, "优惠券不存在", null);
            if (str(c, "expire_date").compareTo(LocalDate.now().toString()) < 0) return Reply.of(201, "优惠券已过期", null);
            if (num(c, "num") <= 0) return Reply.of(201, "优惠券已经领完了", null);
            if (received(s, me, str(c, "coupon_id")) >= num(c, "limit_num")) return Reply.of(201, "已达领取上限", null);
            c.addProperty("num", num(c, "num") - 1);
            JsonObject d = new JsonObject();
            d.addProperty("download_id", String.valueOf(s.nextId()));
            d.addProperty("user_id", str(me, "user_id"));
            d.addProperty("coupon_id", str(c, "coupon_id"));
            d.addProperty("status", "1");
            s.data.getAsJsonArray("user_coupons").add(d);
            return Reply.of(330, "领取成功", null);
        });

        // ---------- 钱包、提现 ----------
        s.on("/app/distribution/commissions", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            JsonObject w = wallet(s, me);
            JsonObject info = pick(w, "min_cash", "max_cash");
            info.addProperty("money", w.get("money").getAsDouble());
            return Reply.ok(info);
        });
        // 收支明细：type "" 全部，"inc" 收入，"spe" 支出；新的在前
        s.on("/app/Distribution/my_wallet", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            JsonArray list = new JsonArray();
            List<JsonObject> records = mine(s, "wallet_records", me);
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject r = records.get(i);
                if (req.param("type").isEmpty() || req.param("type").equals(str(r, "type"))) {
                    list.add(pick(r, "name", "amount", "time", "payment"));
                }
            }
            JsonObject info = new JsonObject();
            info.add("info", page(list, req.param("page"), limit(req, 10)));
            return Reply.ok(info);
        });
        // 佣金提现：金额在限额内且不超过可提现佣金，提现密码对上，余额随之减少
        s.on("/app/distribution/withdrawals", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            if (!payPassword(me, req)) return Reply.of(351, "提现密码错误或未设置提现密码", null);
            JsonObject w = wallet(s, me);
            double cash;
            try {
                cash = Double.parseDouble(req.param("cash_money"));
            } catch (NumberFormatException e) {
                return Reply.of(201, "请输入正确的提现金额", null);
            }
            if (cash < Double.parseDouble(str(w, "min_cash"))) return Reply.of(201, "提现金额不能小于" + str(w, "min_cash"), null);
            if (cash > Double.parseDouble(str(w, "max_cash"))) return Reply.of(201, "提现金额不能大于" + str(w, "max_cash"), null);
            if (cash > w.get("money").getAsDouble()) return Reply.of(201, "可提现佣金不足", null);
            if (req.param("cash_account").isEmpty() || req.param("name").isEmpty()) return Reply.of(201, "请填写提现账户", null);
            w.addProperty("money", Math.round((w.get("money").getAsDouble() - cash) * 100) / 100.0);
            JsonObject out = new JsonObject();
            out.addProperty("user_id", str(me, "user_id"));
            out.addProperty("cash_money", money(cash));
            out.addProperty("cash_account", req.param("cash_account"));
            out.addProperty("name", req.param("name"));
            out.addProperty("create_time", now());
            s.data.getAsJsonArray("withdrawals").add(out);
            JsonObject r = new JsonObject();
            r.addProperty("user_id", str(me, "user_id"));
            r.addProperty("type", "spe");
            r.addProperty("name", "佣金提现");
            r.addProperty("amount", "-" + money(cash));
            r.addProperty("time", now());
            r.addProperty("payment", "支付宝 " + req.param("cash_account"));
            s.data.getAsJsonArray("wallet_records").add(r);
            return Reply.of(330, "提现申请已提交", null);
        });
        // 押金退还到支付宝：须已交押金，提现密码对上
        s.on("/app/pensonal/refund", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            if (!payPassword(me, req)) return Reply.of(351, "提现密码错误或未设置提现密码", null);
            if (!me.has("deposit") || me.get("deposit").getAsDouble() <= 0) return Reply.of(201, "您还没有缴纳押金", null);
            if (req.param("cash_account").isEmpty() || req.param("name").isEmpty()) return Reply.of(201, "请填写提现账户", null);
            me.addProperty("deposit", 0);
            return Reply.of(330, "押金退还申请已提交", null);
        });

        // ---------- 分销中心 ----------
        // 分销中心首页（代码里没有这个路径，自拟）：allMoney 为可提现佣金
        s.on("/app/distribution/index", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            String yesterday = LocalDate.now().minusDays(1).toString();
            double yesterdayMoney = 0;
            JsonArray list = new JsonArray();
            for (JsonObject c : newestFirst(mine(s, "commissions", me))) {
                if (str(c, "order_time").startsWith(yesterday)) yesterdayMoney += Double.parseDouble(str(c, "profit_money"));
                list.add(pick(c, "is_separate", "profit_money", "order_time", "order_sn", "money"));
            }
            JsonObject info = new JsonObject();
            info.addProperty("face", str(me, "face"));
            info.addProperty("url", "http://www.zzp.example/invite?uid=" + str(me, "user_id"));
            info.addProperty("QRcode", "http://www.zzp.example/invite/qrcode?uid=" + str(me, "user_id"));
            info.addProperty("allMoney", wallet(s, me).get("money").getAsDouble());
            info.addProperty("yesterdayMoney", money(yesterdayMoney));
            info.addProperty("memberNum", String.valueOf(mine(s, "members", me).size()));
            info.add("list", list);
            return Reply.ok(info);
        });
        // 佣金明细：act "pay" 为提现记录，其余（""、"income"）为佣金收入
        s.on("/app/distribution/commissions_detail", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            JsonArray list = new JsonArray();
            if (req.param("act").equals("pay")) {
                for (JsonObject w : newestFirst(mine(s, "withdrawals", me))) list.add(pick(w, "cash_money", "create_time"));
            } else {
                for (JsonObject c : newestFirst(mine(s, "commissions", me))) list.add(orderRow(c));
            }
            return Reply.ok(list);
        });
        // 分销订单，可按订单号查；没有时 info 为 null
        s.on("/app/distribution/distribute_list", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            JsonArray list = new JsonArray();
            for (JsonObject c : newestFirst(mine(s, "commissions", me))) {
                if (str(c, "order_sn").contains(req.param("order_sn"))) list.add(orderRow(c));
            }
            JsonArray page = page(list, req.param("page"), limit(req, 20));
            return Reply.ok(page.size() == 0 ? null : page);
        });
        // 我的会员（代码里没有这个路径，自拟）
        s.on("/app/distribution/member", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            JsonArray list = new JsonArray();
            for (JsonObject m : mine(s, "members", me)) {
                JsonObject o = pick(m, "reg_time", "rank_name", "nickname", "face", "icon");
                o.addProperty("user_id", str(m, "member_id"));
                list.add(o);
            }
            return Reply.ok(page(list, req.param("page"), limit(req, 20)));
        });
        // 一位会员的订单
        s.on("/app/distribution/member_detail", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            boolean isMember = false;
            for (JsonObject m : mine(s, "members", me)) isMember |= str(m, "member_id").equals(req.param("member_id"));
            if (!isMember) return Reply.of(201, "没有这位会员", null);
            JsonArray list = new JsonArray();
            for (JsonObject c : newestFirst(mine(s, "commissions", me))) {
                if (str(c, "member_id").equals(req.param("member_id"))) list.add(orderRow(c));
            }
            return Reply.ok(page(list, req.param("page"), limit(req, 20)));
        });

        // ---------- 收藏 ----------
        // act "post" 收藏的文章，"hotel" 收藏的酒店；某页没有时 list 为 null
        s.on("/app/favorites/index", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            JsonArray list = new JsonArray();
            if (req.param("act").equals("post")) {
                for (JsonElement e : s.data.getAsJsonArray("guides")) {
                    JsonObject g = e.getAsJsonObject();
                    if (!contains(g.getAsJsonArray("collects"), str(me, "user_id"))) continue;
                    JsonObject o = pick(g, "post_id", "title", "pic", "face", "views");
                    o.addProperty("city", str(g, "city_name"));
                    o.addProperty("zan_num", String.valueOf(g.has("likes") ? g.getAsJsonArray("likes").size() : 0));
                    list.add(o);
                }
            } else {
                for (JsonObject f : mine(s, "favorites", me)) {
                    JsonObject h = HotelRoutes.hotel(s, str(f, "hotel_id"));
                    if (!str(f, "act").equals("hotel") || h == null) continue;
                    JsonObject o = HotelRoutes.brief(s, h, me);
                    JsonObject type = byId(s.data.getAsJsonArray("hotel_types"), "cate_id", str(h, "cate_id"));
                    o.addProperty("hotel_type", type == null ? "" : str(type, "title"));
                    o.add("star", h.get("star"));
                    list.add(o);
                }
            }
            JsonArray page = page(list, req.param("page"), limit(req, 20));
            JsonObject info = new JsonObject();
            info.add("list", page.size() == 0 ? JsonNull.INSTANCE : page);
            return Reply.ok(info);
        });
        // 删除收藏：id 为逗号分隔的文章编号或酒店编号
        s.on("/app/favorites/del", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            List<String> ids = Arrays.asList(req.param("id").split(","));
            String myId = str(me, "user_id");
            int removed = 0;
            if (req.param("act").equals("post")) {
                for (JsonElement e : s.data.getAsJsonArray("guides")) {
                    JsonObject g = e.getAsJsonObject();
                    if (ids.contains(str(g, "post_id")) && g.has("collects")) removed += remove(g.getAsJsonArray("collects"), myId);
                }
            } else {
                JsonArray favorites = HotelRoutes.favorites(s);
                for (int i = favorites.size() - 1; i >= 0; i--) {
                    JsonObject f = favorites.get(i).getAsJsonObject();
                    if (str(f, "user_id").equals(myId) && str(f, "act").equals("hotel") && ids.contains(str(f, "hotel_id"))) {
                        favorites.remove(i);
                        removed++;
                    }
                }
            }
            return removed == 0 ? Reply.of(201, "没有可删除的收藏", null) : Reply.of(330, "删除成功", null);
        });
    }

    /** 本人的签到记录，没有就新建 */
    private static JsonObject sign(StandInServer s, JsonObject me) {
        for (JsonObject o : mine(s, "signs", me)) return o;
        JsonObject o = new JsonObject();
        o.addProperty("user_id", str(me, "user_id"));
        o.addProperty("day", 0);
        o.addProperty("last_date", "");
        o.addProperty("receive_date", "");
        o.add("hens", new JsonArray());
        o.addProperty("int_rule", 10);
        o.addProperty("points", 0);
        s.data.getAsJsonArray("signs").add(o);
        return o;
    }

    /** text："1" 可签到，"2" 今天已签，"3" 可领老母鸡，"4" 今天已领；下一只放生日为最早那只满一年 */
    private static JsonObject signInfo(JsonObject sign) {
        String today = LocalDate.now().toString();
        int day = num(sign, "day");
        String text = day >= SIGN_DAYS ? "3" : today.equals(str(sign, "receive_date")) ? "4"
                : today.equals(str(sign, "last_date")) ? "2" : "1";
        JsonArray hens = sign.getAsJsonArray("hens");
        JsonObject info = new JsonObject();
        info.addProperty("day", String.valueOf(day));
        info.addProperty("text", text);
        info.addProperty("type", Math.max(0, Math.min(day, HENS_PER_YEAR) - 1));
        info.addProperty("sign_count", String.valueOf(hens.size()));
        info.addProperty("int_rule", str(sign, "int_rule"));
        if (hens.size() == 0) {
            info.addProperty("year", "0");
            info.addProperty("mouth", "0");
            info.addProperty("days", "0");
        } else {
            LocalDate release = LocalDate.parse(hens.get(0).getAsString()).plusYears(1);
            info.addProperty("year", String.valueOf(release.getYear()));
            info.addProperty("mouth", String.valueOf(release.getMonthValue()));
            info.addProperty("days", String.valueOf(release.getDayOfMonth()));
        }
        return info;
    }

    /** "2" 已用；未用而过了有效期为 "3"；否则 "1" */
    private static String couponStatus(JsonObject download, JsonObject coupon) {
        if (str(download, "status").equals("2")) return "2";
        return str(coupon, "expire_date").compareTo(LocalDate.now().toString()) < 0 ? "3" : "1";
    }

    private static int received(StandInServer s, JsonObject me, String couponId) {
        int n = 0;
        for (JsonObject d : mine(s, "user_coupons", me)) {
            if (str(d, "coupon_id").equals(couponId)) n++;
        }
        return n;
    }

    /** 本人的钱包，没有就新建（余额 0） */
    private static JsonObject wallet(StandInServer s, JsonObject me) {
        for (JsonObject w : mine(s, "wallets", me)) return w;
        JsonObject w = new JsonObject();
        w.addProperty("user_id", str(me, "user_id"));
        w.addProperty("money", 0);
        w.addProperty("min_cash", "1");
        w.addProperty("max_cash", "5000");
        s.data.getAsJsonArray("wallets").add(w);
        return w;
    }

    private static boolean payPassword(JsonObject me, Req req) {
        return !str(me, "pay_pwd").isEmpty() && str(me, "pay_pwd").equals(req.param("password"));
    }

    private static JsonObject orderRow(JsonObject c) {
        JsonObject o = pick(c, "is_separate", "profit_money", "order_time", "order_sn");
        o.addProperty("create_time", str(c, "order_time"));
        return o;
    }

    /** 数组 key 里 user_id 为本人的 */
    private static List<JsonObject> mine(StandInServer s, String key, JsonObject me) {
        List<JsonObject> list = new ArrayList<>();
        if (!s.data.has(key)) return list;
        for (JsonElement e : s.data.getAsJsonArray(key)) {
            if (str(e.getAsJsonObject(), "user_id").equals(str(me, "user_id"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    /** 第 page 页（从 1 起，空为 1） */
    private static JsonArray page(JsonArray list, String page, int limit) {
        int p = page.isEmpty() ? 1 : Integer.parseInt(page);
        JsonArray out = new JsonArray();
        for (int i = (p - 1) * limit; i < Math.min(list.size(), p * limit); i++) out.add(list.get(i));
        return out;
    }

    private static int limit(Req req, int def) {
        return req.param("limit").isEmpty() ? def : Integer.parseInt(req.param("limit"));
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) o.add(k, from.get(k).deepCopy());
            else o.addProperty(k, "");
        }
        return o;
    }

    private static JsonObject byId(JsonArray array, String key, String id) {
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key).equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean contains(JsonArray ids, String id) {
        if (ids == null) return false;
        for (JsonElement e : ids) {
            if (e.getAsString().equals(id)) return true;
        }
        return false;
    }

    private static int remove(JsonArray ids, String id) {
        int n = 0;
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (ids.get(i).getAsString().equals(id)) {
                ids.remove(i);
                n++;
            }
        }
        return n;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        String v = str(o, key);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static String money(double d) {
        return String.format("%.2f", d);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
