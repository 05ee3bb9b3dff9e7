// Stand-in for the app's own server (which can't be had here): OrderRoutes.
package zzpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;

/**
 * Order 区域的路径：预订核对与下单、订单列表与详情（取消、删除、退房）、评价、补开发票、售后、支付、押金。
 * 订单存在 data.orders（Hotel 按其 room_id、stime、ltime、num 算房间余量），售后在 data.after_sales，
 * 抢拍价在 data.auction_prices，为订单写的评价在 data.comments（带 hotel_id，Hotel 读）；
 * 优惠券是 Wallet 的 coupons、user_coupons。
 */
class OrderRoutes {

    /** 待付款订单的支付时限（秒） */
    static final long PAY_LIMIT = 15 * 60;

    static void register(StandInServer s) {
        // 预订核对：房间、日期、价格（price_id 0 为房间的价格，否则为该房间的抢拍价）；记下这次核对，下单时按它算价
        s.on("/app/hotel/order", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonObject[] hr = room(s, req.param("room_id"));
            if (hr == null) return Reply.of(201, "房间不存在", null);
            JsonObject price = price(s, hr[1], req.param("price_id"));
            if (price == null) return Reply.of(201, "该价格已失效", null);
            LocalDate in = date(req.param("into_date")), out = date(req.param("out_date"));
            if (in == null || out == null || !out.isAfter(in)) return Reply.of(201, "请选择正确的入住和离店日期", null);
            int sku = left(s, hr, in, out);
            if (sku <= 0) return Reply.of(201, "该房型已满房", null);
            JsonArray priceList = new JsonArray();
            for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
                JsonObject p = new JsonObject();
                p.addProperty("date", d.toString());
                p.addProperty("price", str(price, "price"));
                priceList.add(p);
            }
            JsonObject info = new JsonObject();
            info.addProperty("title", str(hr[1], "title"));
            info.addProperty("price", str(price, "price"));
            info.addProperty("money", "0.00");
            info.addProperty("deposit", 0);
            info.addProperty("sku", sku);
            info.addProperty("price_name", str(price, "price_name"));
            info.addProperty("hotel_price", num(price, "price") * priceList.size());
            info.add("price_list", priceList);
            info.add("common_invoice", u.has("common_invoice") ? u.get("common_invoice") : JsonNull.INSTANCE);
            info.add("special_invoice", u.has("special_invoice") ? u.get("special_invoice") : JsonNull.INSTANCE);
            JsonObject check = new JsonObject();
            check.addProperty("room_id", req.param("room_id"));
            check.addProperty("price_id", req.param("price_id"));
            check.addProperty("into_date", in.toString());
            check.addProperty("out_date", out.toString());
            s.data.getAsJsonObject("order_checks").add(str(u, "user_id"), check);
            return Reply.ok(info);
        });
        // 房间的抢拍价：无早、单早、双早三档，没有的一档价格为 "0"
        s.on("/app/hotel/getRoomPrice", req -> {
            if (req.user() == null) return Reply.notSignedIn();
            JsonObject[] hr = room(s, req.param("room_id"));
            if (hr == null) return Reply.of(201, "房间不存在", null);
            return Reply.ok(auctions(s, req.param("room_id")));
        });
        // 抢拍一档价格：还有名额就抢到（下单时用掉名额）
        s.on("/app/hotel/clicking", req -> {
            JsonObject a = HotelRoutes.find(auctions(s, req.param("room_id")), "price_id", req.param("price_id"));
            if (a == null || "0".equals(str(a, "price"))) return Reply.of(201, "该房型没有这一档抢拍价", null);
            if (intOf(a, "num") <= 0) return Reply.of(201, "已被抢完，请选择其他价格", null);
            return Reply.of(330, "抢拍成功", null);
        });
        // 下单（填写订单页提交）：按最近一次预订核对的房间和价格，日期须一致
        s.on("/app/hotel/post_order", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonObject checks = s.data.getAsJsonObject("order_checks");
            JsonObject check = checks.getAsJsonObject(str(u, "user_id"));
            if (check == null || !str(check, "into_date").equals(req.param("into_date"))
                    || !str(check, "out_date").equals(req.param("out_date"))) {
                return Reply.of(201, "预订信息已失效，请重新选择房间", null);
            }
            if (req.param("name").trim().isEmpty()) return Reply.of(201, "请填写入住人姓名", null);
            if (!req.param("mobile").matches("1\\d{10}")) return Reply.of(201, "请填写正确的手机号码", null);
            JsonObject[] hr = room(s, str(check, "room_id"));
            JsonObject price = hr == null ? null : price(s, hr[1], str(check, "price_id"));
            if (price == null) return Reply.of(201, "该价格已失效", null);
            LocalDate in = date(str(check, "into_date")), out = date(str(check, "out_date"));
            int n = req.param("num").matches("\\d+") ? Integer.parseInt(req.param("num")) : 0;
            if (n < 1 || n > left(s, hr, in, out)) return Reply.of(201, "房间数量不足", null);
            JsonArray priceList = new JsonArray();
            for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
                JsonObject p = new JsonObject();
                p.addProperty("date", d.toString());
                p.addProperty("price", str(price, "price"));
                priceList.add(p);
            }
            double hotelPrice = num(price, "price") * priceList.size();
            double coupon = 0;
            JsonObject c = null;
            if (!req.param("download_id").isEmpty()) {
                c = myCoupon(s, u, req.param("download_id"));
                if (c == null) return Reply.of(201, "优惠券不可用", null);
                if (hotelPrice * n < num(c, "full_price")) return Reply.of(201, "不满优惠券使用规则", null);
                coupon = num(c, "reduce_price");
            }
            String type = req.param("invoice_type");
            boolean invoice = "1".equals(type) || "2".equals(type);
            Reply bad = invoice ? invoice(u, req) : null;
            if (bad != null) return bad;
            if (!"0".equals(str(check, "price_id"))) {
                JsonObject a = HotelRoutes.find(auctions(s, str(check, "room_id")), "price_id", str(check, "price_id"));
                a.addProperty("num", intOf(a, "num") - 1);
            }
            for (JsonElement e : c == null ? new JsonArray() : array(s, "user_coupons")) {
                if (str(e.getAsJsonObject(), "download_id").equals(str(c, "download_id"))) e.getAsJsonObject().addProperty("status", "2");
            }
            checks.remove(str(u, "user_id"));

            int id = s.nextId();
            JsonObject o = new JsonObject();
            o.addProperty("order_id", String.valueOf(id));
            o.addProperty("order_sn", "ZZP" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + id);
            o.addProperty("user_id", str(u, "user_id"));
            for (String k : new String[]{"hotel_id", "hotel_name", "addr", "tel", "lng", "lat", "star"}) {
                o.addProperty(k, str(hr[0], k));
            }
            o.addProperty("photo", hr[0].getAsJsonArray("banner").get(0).getAsString());
            o.addProperty("comment_score", HotelRoutes.score(HotelRoutes.comments(s, hr[0])));
            o.addProperty("comment_score_desc", HotelRoutes.scoreDesc(HotelRoutes.comments(s, hr[0])));
            o.addProperty("room_id", str(hr[1], "room_id"));
            o.addProperty("room_photo", str(hr[1], "photo"));
            o.addProperty("title", str(hr[1], "title"));
            o.addProperty("bed_type", str(hr[1], "bed_type"));
            o.addProperty("breakfast", intOf(price, "breakfast"));
            o.addProperty("price_id", intOf(check, "price_id"));
            o.addProperty("price_name", str(price, "price_name"));
            o.addProperty("stime", in.toString());
            o.addProperty("ltime", out.toString());
            o.addProperty("time_num", String.valueOf(priceList.size()));
            o.addProperty("num", String.valueOf(n));
            o.addProperty("name", req.param("name").trim());
            o.addProperty("mobile", req.param("mobile"));
            o.addProperty("note", "");
            o.addProperty("price", money(num(price, "price")));
            o.addProperty("hotel_price", hotelPrice);
            o.addProperty("user_pay_fee", "0.00");
            o.addProperty("coupon", money(coupon));
            o.addProperty("post_fee", "0.00");
            o.addProperty("amount", money(hotelPrice * n - coupon));
            o.addProperty("order_status", "0");
            o.addProperty("refund_status", "0");
            o.addProperty("comment_status", "0");
            o.addProperty("online_out", "0");
            o.addProperty("price_type", 0);
            o.addProperty("created", System.currentTimeMillis() / 1000);
            o.addProperty("create_time", now());
            o.addProperty("reserve_time", now());
            o.addProperty("confirm_time", "");
            o.addProperty("checkin_time", "");
            o.addProperty("invoice_id", 0);
            o.add("invoice_type", JsonNull.INSTANCE);
            if (invoice) setInvoice(s, o, req);
            o.add("price_list", priceList);
            s.data.getAsJsonArray("orders").add(o);
            JsonObject info = new JsonObject();
            info.addProperty("order_id", String.valueOf(id));
            return Reply.ok(info);
        });
        // 提交成功页：订单摘要和剩余支付时间（秒）
        s.on("/app/hotel/post_succese", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonObject o = order(s, u, req.param("order_id"));
            if (o == null) return Reply.of(201, "订单不存在", null);
            if (!"0".equals(str(o, "order_status"))) return Reply.of(201, "该订单已不是待付款状态", null);
            long now = System.currentTimeMillis() / 1000;
            JsonObject info = new JsonObject();
            info.addProperty("hotel_name", str(o, "hotel_name"));
            info.addProperty("room_name", str(o, "title"));
            info.addProperty("stime", str(o, "stime"));
            info.addProperty("order_id", str(o, "order_id"));
            info.addProperty("ltime", str(o, "ltime"));
            info.addProperty("num", str(o, "num"));
            info.addProperty("night_num", str(o, "time_num"));
            info.addProperty("coupon", str(o, "coupon"));
            info.addProperty("name", str(o, "name"));
            info.addProperty("mobile", str(o, "mobile"));
            info.addProperty("note", str(o, "note"));
            info.addProperty("amount", str(o, "amount"));
            info.addProperty("limittime", String.valueOf(Math.max(0, PAY_LIMIT - (now - o.get("created").getAsLong()))));
            info.addProperty("nowtime", String.valueOf(now));
            info.addProperty("breakfast_fee", "0.00");
            info.addProperty("user_pay_fee", str(o, "user_pay_fee"));
            info.addProperty("post_fee", str(o, "post_fee"));
            info.addProperty("price", str(o, "price"));
            info.addProperty("room_pic", str(o, "room_photo"));
            info.addProperty("room_details", str(o, "bed_type"));
            info.addProperty("price_name", str(o, "price_name"));
            info.addProperty("hotel_address", str(o, "addr"));
            return Reply.ok(info);
        });
        // 支付下单（不带用户身份）：order_id 为待付款且未超时的订单，或 deposit 押金 299；回支付宝订单串或微信支付参数
        s.on("/app/Alipay/pay", req -> {
            String act = req.param("act");
            if (!"alipay".equals(act) && !"wx_pay".equals(act)) return Reply.of(201, "请选择支付方式", null);
            String sn, amount, subject;
            if (!req.param("deposit").isEmpty()) {
                sn = "YJ" + s.nextId();
                amount = "299.00";
                subject = "押金";
            } else {
                JsonObject o = null;
                for (JsonElement e : s.data.getAsJsonArray("orders")) {
                    if (str(e.getAsJsonObject(), "order_id").equals(req.param("order_id"))) o = e.getAsJsonObject();
                }
                if (o == null) return Reply.of(201, "订单不存在", null);
                if (!"0".equals(str(o, "order_status"))) return Reply.of(201, "该订单已不是待付款状态", null);
                if (System.currentTimeMillis() / 1000 - o.get("created").getAsLong() > PAY_LIMIT) {
                    return Reply.of(201, "订单已超时，请重新预订", null);
                }
                sn = str(o, "order_sn");
                amount = str(o, "amount");
                subject = str(o, "hotel_name");
            }
            // The sign in this stub is the hex of Java's String.hashCode over order number plus
            // amount, not a real signature. An Alipay order string marked sign_type=RSA2 carries
            // an RSA-SHA256 signature made with the merchant's private key, so Alipay's SDK would
            // reject the string built here. The WeChat fields reuse the same hash as noncestr and
            // sign, where WeChat Pay expects a signature over the parameters.
            String sign = Integer.toHexString((sn + amount).hashCode());
            if ("alipay".equals(act)) {
                return Reply.ok("app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                        + "{\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"" + subject + "\"}"
                        + "&sign_type=RSA2&sign=" + sign);
            }
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx0000000000000000");
            wx.addProperty("partnerid", "1900000000");
            wx.addProperty("prepayid", "wx" + sn);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", sign);
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", sign);
            return Reply.ok(wx.toString());
        });
        // 我的订单（新的在前）
        s.on("/app/order/lists", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonArray info = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "user_id").equals(str(u, "user_id"))) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"order_id", "order_sn", "hotel_name", "title", "photo", "stime", "ltime", "num", "amount",
                        "order_status", "online_out", "comment_status", "price_id", "price_type"}) {
                    row.add(k, o.get(k));
                }
                info.add(row);
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = info.size() - 1; i >= 0; i--) newestFirst.add(info.get(i));
            return Reply.ok(newestFirst);
        });
        // 订单详情：入住、离店日期给 MM-dd
        s.on("/app/order/detail", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonObject o = order(s, u, req.param("order_id"));
            if (o == null) return Reply.of(201, "订单不存在", null);
            JsonObject info = o.deepCopy();
            info.remove("user_id");
            info.remove("created");
            info.addProperty("stime", str(o, "stime").substring(5));
            info.addProperty("ltime", str(o, "ltime").substring(5));
            info.addProperty("in_time", "14:00");
            info.addProperty("out_time", "12:00");
            JsonObject cons = new JsonObject();
            cons.add("list", new JsonArray());
            cons.addProperty("total_price", 0);
            cons.addProperty("note", "");
            cons.addProperty("photo", "");
            info.add("consList", cons);
            return Reply.ok(info);
        });
        // 取消待付款的订单
        s.on("/app/order/cancel_order", req -> change(s, req, "0", o -> {
            o.addProperty("order_status", "-1");
            return "订单已取消";
        }, "该订单不能取消"));
        // 删除已取消、已退款、处理中或已完成的订单
        s.on("/app/order/delete_order", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonObject o = order(s, u, req.param("order_id"));
            if (o == null) return Reply.of(201, "订单不存在", null);
            String st = str(o, "order_status");
            boolean done = "2".equals(st) && "1".equals(str(o, "online_out")) && "1".equals(str(o, "comment_status"));
            if (!done && !"-1".equals(st) && !"-2".equals(st) && !"-3".equals(st)) return Reply.of(201, "该订单不能删除", null);
            s.data.getAsJsonArray("orders").remove(o);
            return Reply.of(330, "订单已删除", null);
        });
        // 已入住的订单在线退房
        s.on("/app/order/online_out", req -> change(s, req, "2", o -> {
            if (!"0".equals(str(o, "online_out"))) return null;
            o.addProperty("online_out", "1");
            return "退房成功";
        }, "该订单不能退房"));
        // 补开发票所需：订单号和我常用的发票
        s.on("/app/order/reservation_invoice", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonObject o = order(s, u, req.param("order_id"));
            if (o == null) return Reply.of(201, "订单不存在", null);
            JsonObject info = new JsonObject();
            info.addProperty("order_id", str(o, "order_id"));
            info.add("common_invoice", u.has("common_invoice") ? u.get("common_invoice") : JsonNull.INSTANCE);
            info.add("special_invoice", u.has("special_invoice") ? u.get("special_invoice") : JsonNull.INSTANCE);
            return Reply.ok(info);
        });
        // 补开发票：已付款、还没开过发票的订单
        s.on("/app/order/add_invoice", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonObject o = order(s, u, req.param("order_id"));
            if (o == null) return Reply.of(201, "订单不存在", null);
            if (intOf(o, "invoice_id") != 0) return Reply.of(201, "该订单已开具发票", null);
            String st = str(o, "order_status");
            if ("0".equals(st) || "-1".equals(st) || ("-2".equals(st) && !"2".equals(str(o, "refund_status")))) {
                return Reply.of(201, "该订单不能开具发票", null);
            }
            if (!"1".equals(req.param("invoice_type")) && !"2".equals(req.param("invoice_type"))) return Reply.of(201, "请选择发票类型", null);
            Reply bad = invoice(u, req);
            if (bad != null) return bad;
            setInvoice(s, o, req);
            return Reply.of(330, "发票申请已提交", null);
        });
        // 评价页：订单摘要和评价标签（离店后、未评价的订单）
        s.on("/app/order/comment", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonObject o = order(s, u, req.param("order_id"));
            if (o == null || !commentable(o)) return Reply.of(201, "该订单暂不能评价", null);
            JsonObject list = new JsonObject();
            for (String k : new String[]{"hotel_id", "hotel_name", "order_sn", "create_time", "addr", "stime", "ltime", "time_num", "num", "star", "photo"}) {
                list.addProperty(k, str(o, k));
            }
            list.addProperty("price", str(o, "amount"));
            list.addProperty("breakfast", str(o, "breakfast"));
            JsonObject info = new JsonObject();
            info.add("list", list);
            info.add("info", s.data.getAsJsonArray("comment_tags"));
            return Reply.ok(info);
        });
        // 发表评价（multipart，图片 photo[]）：评价进酒店的评论（data.comments，带 hotel_id），订单变为已完成
        s.on("/app/order/comment_post", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonObject o = order(s, u, req.param("order_id"));
            if (o == null || !commentable(o)) return Reply.of(201, "该订单暂不能评价", null);
            if (req.param("content").trim().isEmpty()) return Reply.of(201, "评论内容不能为空", null);
            if (!req.param("score").matches("[1-5]")) return Reply.of(201, "请为本次入住打分", null);
            JsonArray tags = new JsonArray();
            for (String tagId : req.param("tags").split(",")) {
                for (JsonElement e : s.data.getAsJsonArray("comment_tags")) {
                    if (str(e.getAsJsonObject(), "tag_id").equals(tagId)) tags.add(str(e.getAsJsonObject(), "tag_name"));
                }
            }
            int id = s.nextId();
            JsonArray photos = new JsonArray();
            for (int i = 0; i < req.files().size(); i++) photos.add("upload/comment/" + id + "_" + i + ".jpg");
            JsonObject c = new JsonObject();
            c.addProperty("comment_id", String.valueOf(id));
            c.addProperty("user_id", str(u, "user_id"));
            c.addProperty("hotel_id", str(o, "hotel_id"));
            c.addProperty("order_id", str(o, "order_id"));
            c.addProperty("nickname", "1".equals(req.param("is_anonymity")) ? "匿名用户" : str(u, "nickname"));
            c.addProperty("face", "1".equals(req.param("is_anonymity")) ? "" : str(u, "face"));
            c.addProperty("rank_name", "普通会员");
            c.addProperty("create_time", now().substring(0, 10));
            c.addProperty("content", req.param("content").trim());
            c.addProperty("score", req.param("score"));
            c.addProperty("checkin_time", str(o, "stime"));
            c.addProperty("room_name", str(o, "title"));
            c.add("photo", photos);
            c.addProperty("reply", "");
            c.add("tags", tags);
            array(s, "comments").add(c);
            o.addProperty("comment_status", "1");
            return Reply.of(330, "评价成功", null);
        });
        // 申请售后页：待入住或待确认、可退款（price_id 0）的订单
        s.on("/app/Service/apply", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonObject o = order(s, u, req.param("order_id"));
            if (o == null || !refundable(o)) return Reply.of(201, "该订单不能申请售后", null);
            JsonObject info = summary(o);
            info.addProperty("order_sn", str(o, "order_sn"));
            info.addProperty("create_time", str(o, "create_time"));
            info.addProperty("addr", str(o, "addr"));
            return Reply.ok(info);
        });
        // 提交售后（multipart，图片 back_photo[]）：订单变为处理中
        s.on("/app/Service/apply_post", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonObject o = order(s, u, req.param("order_id"));
            if (o == null || !refundable(o)) return Reply.of(201, "该订单不能申请售后", null);
            if (afterSale(s, u, str(o, "order_id")) != null) return Reply.of(201, "该订单已申请售后", null);
            int id = s.nextId();
            JsonArray photos = new JsonArray();
            for (int i = 0; i < req.files().size(); i++) photos.add("upload/back/" + id + "_" + i + ".jpg");
            JsonObject a = new JsonObject();
            a.addProperty("back_id", String.valueOf(id));
            a.addProperty("back_num", "SH" + id);
            a.addProperty("order_id", str(o, "order_id"));
            a.addProperty("user_id", str(u, "user_id"));
            a.addProperty("status", "0");
            a.addProperty("back_type", req.param("back_type"));
            a.addProperty("back_reason", req.param("back_reason"));
            a.addProperty("back_explain", req.param("back_explain"));
            a.addProperty("back_money", str(o, "amount"));
            a.add("back_photo", photos);
            a.addProperty("create_time", now());
            a.addProperty("order_status", str(o, "order_status"));
            for (String k : new String[]{"refuse", "agree", "refund", "finish"}) a.addProperty(k, "");
            s.data.getAsJsonArray("after_sales").add(a);
            o.addProperty("order_status", "-3");
            return Reply.of(330, "售后申请已提交", null);
        });
        // 售后详情：str 为申请，list 为订单
        s.on("/app/Service/apply_detail", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonObject a = afterSale(s, u, req.param("order_id"));
            if (a == null) return Reply.of(362, "暂无售后信息", null);
            JsonObject o = orderById(s, str(a, "order_id"));
            JsonObject str = new JsonObject();
            str.addProperty("order_sn", str(o, "order_sn"));
            for (String k : new String[]{"create_time", "back_num", "back_type", "back_reason", "back_explain", "refuse", "agree", "refund", "finish"}) {
                str.addProperty(k, str(a, k));
            }
            str.add("back_photo", a.get("back_photo"));
            JsonObject info = new JsonObject();
            info.add("str", str);
            info.add("list", summary(o));
            return Reply.ok(info);
        });
        // 取消待审核的售后：订单回到申请前的状态
        s.on("/app/Service/cancel_apply", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonObject a = afterSale(s, u, req.param("order_id"));
            if (a == null || !"0".equals(str(a, "status"))) return Reply.of(201, "当前状态不能取消申请", null);
            orderById(s, str(a, "order_id")).addProperty("order_status", str(a, "order_status"));
            s.data.getAsJsonArray("after_sales").remove(a);
            return Reply.of(330, "申请已取消", null);
        });
        // 被拒绝的售后再次申请
        s.on("/app/Service/apply_again", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonObject a = afterSale(s, u, req.param("order_id"));
            if (a == null || !"2".equals(str(a, "status"))) return Reply.of(201, "当前状态不能再次申请", null);
            a.addProperty("status", "0");
            a.addProperty("refuse", "");
            a.addProperty("create_time", now());
            return Reply.of(330, "已重新提交申请", null);
        });
        // 我的售后（新的在前）
        s.on("/app/Service/lists", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonArray info = new JsonArray();
            JsonArray all = s.data.getAsJsonArray("after_sales");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject a = all.get(i).getAsJsonObject();
                if (!str(a, "user_id").equals(str(u, "user_id"))) continue;
                JsonObject o = orderById(s, str(a, "order_id"));
                JsonObject row = summary(o);
                for (String k : new String[]{"back_id", "order_id", "back_num", "create_time", "status"}) row.add(k, a.get(k));
                row.addProperty("order_sn", str(o, "order_sn"));
                info.add(row);
            }
            return Reply.ok(info);
        });
        // 删除已完成的售后记录
        s.on("/app/Service/delete_apply", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonObject a = afterSale(s, u, req.param("order_id"));
            if (a == null || !"4".equals(str(a, "status"))) return Reply.of(201, "该售后记录不能删除", null);
            s.data.getAsJsonArray("after_sales").remove(a);
            return Reply.of(330, "已删除", null);
        });
        // 下单时可用的优惠券（我领到的、未用、未过期）
        s.on("/app/hotel/coupon", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            JsonArray info = new JsonArray();
            for (JsonElement e : array(s, "user_coupons")) {
                JsonObject c = myCoupon(s, u, str(e.getAsJsonObject(), "download_id"));
                if (c != null) info.add(c);
            }
            if (info.size() == 0) return Reply.of(397, "暂无可用的优惠券", null);
            return Reply.ok(info);
        });
        // 立即退押金（押金在用户的 deposit 上，与 WalletRoutes 的押金提现 /app/pensonal/refund 同一份）
        s.on("/app/Pensonal/refund_immediate", req -> {
            JsonObject u = req.user();
            if (u == null) return Reply.notSignedIn();
            if (num(u, "deposit") <= 0) return Reply.of(201, "您还没有缴纳押金", null);
            u.addProperty("deposit", 0);
            return Reply.of(330, "退款申请已提交，押金将原路退回", null);
        });
    }

    interface Change {
        /** 改订单；不能改时回 null */
        String apply(JsonObject order);
    }

    /** 改我的一个订单：须在 status 状态；成功回 330 和提示 */
    private static Reply change(StandInServer s, Req req, String status, Change change, String refused) {
        JsonObject u = req.user();
        if (u == null) return Reply.notSignedIn();
        JsonObject o = order(s, u, req.param("order_id"));
        if (o == null) return Reply.of(201, "订单不存在", null);
        String msg = status.equals(str(o, "order_status")) ? change.apply(o) : null;
        return msg == null ? Reply.of(201, refused, null) : Reply.of(330, msg, null);
    }

    /** 发票的必填项；不对时回答，对时记为该用户常用的发票并回 null */
    private static Reply invoice(JsonObject u, Req req) {
        if (req.param("invoice_name").trim().isEmpty()) return Reply.of(201, "请填写发票抬头", null);
        boolean special = "2".equals(req.param("invoice_type"));
        if (special && req.param("tax_code").trim().isEmpty()) return Reply.of(201, "请填写纳税人识别号", null);
        JsonObject t = new JsonObject();
        for (String k : new String[]{"invoice_name", "tax_code", "email", "province", "city", "district", "address"}) {
            t.addProperty(k, req.param(k));
        }
        t.addProperty("name", req.param("other_name"));
        t.addProperty("mobile", req.param("other_mobile"));
        if (special) {
            for (String k : new String[]{"bank", "company_card", "company_tell", "company_address"}) t.addProperty(k, req.param(k));
        }
        u.add(special ? "special_invoice" : "common_invoice", t);
        return null;
    }

    private static void setInvoice(StandInServer s, JsonObject o, Req req) {
        o.addProperty("invoice_id", s.nextId());
        for (String k : new String[]{"invoice_type", "invoice_name", "tax_code", "bill_name", "other_name", "email", "send_type"}) {
            o.addProperty(k, req.param(k));
        }
    }

    private static boolean commentable(JsonObject o) {
        return "2".equals(str(o, "order_status")) && "1".equals(str(o, "online_out")) && "0".equals(str(o, "comment_status"));
    }

    private static boolean refundable(JsonObject o) {
        String st = str(o, "order_status");
        return ("1".equals(st) || "3".equals(st)) && intOf(o, "price_id") == 0;
    }

    /** 售后页和列表共用的订单摘要 */
    private static JsonObject summary(JsonObject o) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"hotel_name", "photo", "title", "stime", "ltime", "time_num", "num", "amount"}) r.addProperty(k, str(o, k));
        r.addProperty("breakfast", intOf(o, "breakfast"));
        r.addProperty("price", str(o, "amount"));
        return r;
    }

    /** 我的订单 */
    static JsonObject order(StandInServer s, JsonObject u, String orderId) {
        JsonObject o = orderById(s, orderId);
        return o != null && str(o, "user_id").equals(str(u, "user_id")) ? o : null;
    }

    static JsonObject orderById(StandInServer s, String orderId) {
        for (JsonElement e : s.data.getAsJsonArray("orders")) {
            if (str(e.getAsJsonObject(), "order_id").equals(orderId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** 我的某订单的售后申请 */
    private static JsonObject afterSale(StandInServer s, JsonObject u, String orderId) {
        for (JsonElement e : s.data.getAsJsonArray("after_sales")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "order_id").equals(orderId) && str(a, "user_id").equals(str(u, "user_id"))) return a;
        }
        return null;
    }

    /** {酒店, 房间}，房间在 hotels[].rooms[] 里按 room_id 找 */
    static JsonObject[] room(StandInServer s, String roomId) {
        for (JsonElement h : s.data.getAsJsonArray("hotels")) {
            JsonObject room = HotelRoutes.find(h.getAsJsonObject().getAsJsonArray("rooms"), "room_id", roomId);
            if (room != null) return new JsonObject[]{h.getAsJsonObject(), room};
        }
        return null;
    }

    /** 这几晚该房型还剩几间（与酒店详情页的 sku 同一算法） */
    private static int left(StandInServer s, JsonObject[] hr, LocalDate in, LocalDate out) {
        JsonObject r = HotelRoutes.find(HotelRoutes.rooms(s, hr[0], in.toString(), out.toString()), "room_id", str(hr[1], "room_id"));
        return intOf(r, "sku");
    }

    /** 一晚的价格：{price, price_name, breakfast}；price_id 0 为房间的价格，否则为还有名额的一档抢拍价 */
    private static JsonObject price(StandInServer s, JsonObject room, String priceId) {
        JsonObject p = new JsonObject();
        if ("0".equals(priceId)) {
            p.addProperty("price", money(num(room, "price")));
            p.addProperty("price_name", "");
            p.addProperty("breakfast", 0);
            return p;
        }
        JsonArray auctions = auctions(s, str(room, "room_id"));
        for (int i = 0; i < auctions.size(); i++) {
            JsonObject a = auctions.get(i).getAsJsonObject();
            if (str(a, "price_id").equals(priceId) && num(a, "price") > 0 && intOf(a, "num") > 0) {
                p.addProperty("price", money(num(a, "price")));
                p.addProperty("price_name", str(a, "price_name"));
                p.addProperty("breakfast", i);
                return p;
            }
        }
        return null;
    }

    /** 房间的抢拍价，依次为无早、单早、双早 */
    private static JsonArray auctions(StandInServer s, String roomId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array(s, "auction_prices")) {
            if (str(e.getAsJsonObject(), "room_id").equals(roomId)) list.add(e);
        }
        return list;
    }

    /** 我领到的、未用、未过期的一张优惠券：领取记录（user_coupons）合上券的内容（coupons） */
    private static JsonObject myCoupon(StandInServer s, JsonObject u, String downloadId) {
        for (JsonElement e : array(s, "user_coupons")) {
            JsonObject d = e.getAsJsonObject();
            if (!str(d, "download_id").equals(downloadId) || !str(d, "user_id").equals(str(u, "user_id")) || !"1".equals(str(d, "status"))) continue;
            for (JsonElement c : array(s, "coupons")) {
                JsonObject coupon = c.getAsJsonObject();
                if (!str(coupon, "coupon_id").equals(str(d, "coupon_id")) || str(coupon, "expire_date").compareTo(LocalDate.now().toString()) < 0) continue;
                JsonObject r = coupon.deepCopy();
                r.addProperty("download_id", downloadId);
                return r;
            }
        }
        return null;
    }

    static JsonArray array(StandInServer s, String key) {
        if (!s.data.has(key)) s.data.add(key, new JsonArray());
        return s.data.getAsJsonArray(key);
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int intOf(JsonObject o, String key) {
        String v = str(o, key);
        return v.matches("-?\\d+") ? Integer.parseInt(v) : 0;
    }

    static double num(JsonObject o, String key) {
        String v = str(o, key);
        return v.matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble(v) : 0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s);
        } catch (Exception e) {
            return null;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
