// Stand-in for the app's own server (which can't be had here): HotelRoutes.
package zzpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server paths of the home page and the hotel screens (helper "hotel").
 *
 * Seed sections (stubs/zzpserver/seed.json): "cities", "areas" (business areas per city), "hotel_types",
 * "stars", "home" (banner, img, theme and the four themed-city lists), "home_icons", "web" (pages for
 * WebViewActivity) and "hotels". A hotel holds its city_id, business_id, cate_id, star, address, photos
 * ("banner", "atlas"), "hotel_intro" icons, "facilities"/"policy" ({title, content}), "rooms" and
 * "comments". A room: room_id, title, bed_type, photo, price (per night), sku (rooms per night), policy,
 * facilities, atlas. A comment: nickname, face, rank_name, create_time, content, score, checkin_time,
 * room_name, photo[], reply, tags[].
 * Read from other areas: "orders" (rooms left for a stay = sku minus the "num" of the orders on that room
 * whose stime/ltime overlap the stay and whose order_status is not -1/-2), "auction_prices" (a room with a
 * priced option left offers the flash-bid), "comments" (reviews posted for an order carry hotel_id),
 * "guides" (a hotel's guides carry hotel_id), "messages" (system messages by po_id).
 * Favourites: "favorites" entries {id, user_id, act:"hotel", hotel_id}.
 */
public class HotelRoutes {

    static void register(final StandInServer s) {
        s.on("/app/hotel/city", req -> Reply.ok(s.data.getAsJsonArray("cities")));
        s.on("/app/hotel/star", req -> Reply.ok(s.data.getAsJsonArray("stars")));
        s.on("/app/index/icon", req -> Reply.ok(s.data.getAsJsonArray("home_icons")));

        // 首页：轮播、广告、主题城市，当前城市（空为全部）评分最高的酒店
        s.on("/app/index/index", req -> {
            JsonObject info = s.data.getAsJsonObject("home").deepCopy();
            JsonArray hotels = new JsonArray();
            for (JsonObject h : cityHotels(s, req.param("city"))) {
                hotels.add(brief(s, h, req.user()));
            }
            info.add("hotel", hotels);
            return Reply.ok(info);
        });

        s.on("/app/index/web", req -> {
            if ("5".equals(req.param("type"))) {
                // 系统消息，内容取自 "messages"
                for (JsonElement e : s.data.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if ("system".equals(str(m, "cate_id")) && str(m, "po_id").equals(req.param("message_id"))) {
                        JsonObject info = new JsonObject();
                        info.addProperty("title", str(m, "title"));
                        info.addProperty("content", str(m, "contents"));
                        return Reply.ok(info);
                    }
                }
                return Reply.of(362, "消息不存在", null);
            }
            for (JsonElement e : s.data.getAsJsonArray("web")) {
                JsonObject page = e.getAsJsonObject();
                if (str(page, "type").equals(req.param("type"))
                        && (!page.has("content_id") || str(page, "content_id").equals(req.param("content_id")))) {
                    return Reply.ok(page);
                }
            }
            return Reply.of(362, "页面不存在", null);
        });

        // 商圈（当前城市）、酒店类型
        s.on("/app/hotel/select", req -> {
            String cityId = cityId(s, req.param("city"));
            JsonArray area = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("areas")) {
                if (cityId.isEmpty() || cityId.equals(str(e.getAsJsonObject(), "city_id"))) {
                    area.add(e);
                }
            }
            JsonObject info = new JsonObject();
            info.add("area", area);
            info.add("hotel_type", s.data.getAsJsonArray("hotel_types"));
            return Reply.ok(info);
        });

        // 酒店列表：城市、关键字、星级、价格、商圈、类型
        s.on("/app/hotel/lists", req -> {
            List<String> areas = csv(req.param("business_id"));
            List<String> types = csv(req.param("cate_id"));
            String keyword = req.param("keyword");
            JsonArray list = new JsonArray();
            for (JsonObject h : cityHotels(s, req.param("city"))) {
                int price = minPrice(h);
                if (!keyword.isEmpty() && !str(h, "hotel_name").contains(keyword) && !str(h, "addr").contains(keyword)) continue;
                if (!req.param("star").isEmpty() && !req.param("star").equals(str(h, "star"))) continue;
                if (!req.param("min_price").isEmpty() && price < Integer.parseInt(req.param("min_price"))) continue;
                if (req.param("max_price").matches("\\d+") && price > Integer.parseInt(req.param("max_price"))) continue;
                if (!areas.isEmpty() && !areas.contains(str(h, "business_id"))) continue;
                if (!types.isEmpty() && !types.contains(str(h, "cate_id"))) continue;
                list.add(brief(s, h, req.user()));
            }
            return Reply.ok(list);
        });

        s.on("/app/hotel/detail", req -> {
            JsonObject h = hotel(s, req.param("hotel_id"));
            if (h == null) {
                return Reply.of(362, "该酒店已下架", null);
            }
            int nights = nights(req.param("into_date"), req.param("out_date"));
            if (nights <= 0) {
                return Reply.of(385, "入住日期有误", null);
            }
            JsonObject d = brief(s, h, req.user());
            JsonArray comments = comments(s, h);
            for (String k : Arrays.asList("addr", "open_date", "zx_date", "lng", "lat", "vr", "share_url", "tag")) {
                d.add(k, h.get(k));
            }
            d.addProperty("star", h.get("star").getAsInt());
            d.addProperty("photo_total", h.getAsJsonArray("atlas").size() + "张");
            d.addProperty("comment_count", String.valueOf(comments.size()));
            d.addProperty("comment_score_desc", scoreDesc(comments));

            JsonObject info = new JsonObject();
            info.add("hotel_detail", d);
            info.add("room", rooms(s, h, req.param("into_date"), req.param("out_date")));
            info.add("banner", photos(h.getAsJsonArray("banner")));
            info.add("atlas", photos(h.getAsJsonArray("atlas")));
            JsonArray intro = new JsonArray();
            for (JsonElement ico : h.getAsJsonArray("hotel_intro")) {
                JsonObject o = new JsonObject();
                o.add("ico", ico);
                intro.add(o);
            }
            info.add("hotel_intro", intro);
            info.add("tag", commentTags(comments));
            JsonArray applys = new JsonArray();
            for (int i = comments.size() - 1; i >= 0 && applys.size() < 3; i--) {
                applys.add(comments.get(i));
            }
            info.add("applys", applys);
            info.add("policy", h.getAsJsonArray("policy"));
            // 猜你喜欢：同城的其他酒店
            JsonArray others = new JsonArray();
            for (JsonObject o : cityHotels(s, cityName(s, str(h, "city_id")))) {
                if (o != h) others.add(brief(s, o, req.user()));
            }
            info.add("hotel", others);
            // 酒店攻略：发现里关于本酒店的攻略
            JsonArray finds = new JsonArray();
            if (s.data.has("guides")) {
                for (JsonElement g : s.data.getAsJsonArray("guides")) {
                    if (str(h, "hotel_id").equals(str(g.getAsJsonObject(), "hotel_id"))) finds.add(g);
                }
            }
            info.add("finds", finds);
            return Reply.ok(info);
        });

        // 按新日期重新查询房型
        s.on("/app/hotel/room_list", req -> {
            JsonObject h = hotel(s, req.param("hotel_id"));
            if (h == null) {
                return Reply.of(362, "该酒店已下架", null);
            }
            if (nights(req.param("into_date"), req.param("out_date")) <= 0) {
                return Reply.of(385, "入住日期有误", null);
            }
            JsonObject info = new JsonObject();
            info.add("room", rooms(s, h, req.param("into_date"), req.param("out_date")));
            return Reply.ok(info);
        });

        s.on("/app/hotel/room_detail", req -> {
            JsonObject room = room(s, req.param("room_id"));
            if (room == null) {
                return Reply.of(362, "房间不存在", null);
            }
            JsonObject info = new JsonObject();
            info.add("policy", room.get("policy"));
            info.add("facilities", room.get("facilities"));
            info.add("atlas", room.get("atlas"));
            return Reply.ok(info);
        });

        // 酒店设施与政策（同 room_detail 的结构）
        s.on("/app/hotel/facilities", req -> {
            JsonObject h = hotel(s, req.param("hotel_id"));
            if (h == null) {
                return Reply.of(362, "该酒店已下架", null);
            }
            JsonObject info = new JsonObject();
            info.add("facilities", h.get("facilities"));
            info.add("policy", h.get("policy"));
            return Reply.ok(info);
        });

        // 全部评论，新的在前
        s.on("/app/hotel/comment_list", req -> {
            JsonObject h = hotel(s, req.param("hotel_id"));
            if (h == null) {
                return Reply.of(362, "该酒店已下架", null);
            }
            JsonArray comments = comments(s, h);
            JsonArray list = new JsonArray();
            for (int i = comments.size() - 1; i >= 0; i--) {
                list.add(comments.get(i));
            }
            return Reply.ok(list);
        });

        s.on("/app/hotel/collet_hotel", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Reply.notSignedIn();
            }
            if (hotel(s, req.param("hotel_id")) == null) {
                return Reply.of(362, "该酒店已下架", null);
            }
            if (favorite(s, user, req.param("hotel_id")) == null) {
                JsonObject fav = new JsonObject();
                fav.addProperty("id", String.valueOf(s.nextId()));
                fav.addProperty("user_id", str(user, "user_id"));
                fav.addProperty("act", "hotel");
                fav.addProperty("hotel_id", req.param("hotel_id"));
                favorites(s).add(fav);
            }
            return Reply.of(330, "收藏成功", null);
        });

        s.on("/app/hotel/cancel_collet_hotel", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Reply.notSignedIn();
            }
            favorites(s).remove(favorite(s, user, req.param("hotel_id")));
            return Reply.of(330, "已取消收藏", null);
        });
    }

    // ---- helpers ----

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject find(JsonArray array, String key, String value) {
        if (array != null) {
            for (JsonElement e : array) {
                if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    static List<String> csv(String value) {
        return value.isEmpty() ? Arrays.<String>asList() : Arrays.asList(value.split(","));
    }

    static JsonObject hotel(StandInServer s, String hotelId) {
        return find(s.data.getAsJsonArray("hotels"), "hotel_id", hotelId);
    }

    static JsonObject room(StandInServer s, String roomId) {
        for (JsonElement h : s.data.getAsJsonArray("hotels")) {
            JsonObject room = find(h.getAsJsonObject().getAsJsonArray("rooms"), "room_id", roomId);
            if (room != null) return room;
        }
        return null;
    }

    static String cityId(StandInServer s, String cityName) {
        return str(find(s.data.getAsJsonArray("cities"), "name", cityName), "city_id");
    }

    static String cityName(StandInServer s, String cityId) {
        return str(find(s.data.getAsJsonArray("cities"), "city_id", cityId), "name");
    }

    /** Hotels of a city by name; all hotels when the name is empty or unknown. */
    static List<JsonObject> cityHotels(StandInServer s, String cityName) {
        String cityId = cityId(s, cityName);
        List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("hotels")) {
            if (cityId.isEmpty() || cityId.equals(str(e.getAsJsonObject(), "city_id"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    static int minPrice(JsonObject h) {
        int min = Integer.MAX_VALUE;
        for (JsonElement r : h.getAsJsonArray("rooms")) {
            min = Math.min(min, r.getAsJsonObject().get("price").getAsInt());
        }
        return min;
    }

    static String score(JsonArray comments) {
        double sum = 0;
        for (JsonElement c : comments) sum += c.getAsJsonObject().get("score").getAsDouble();
        return comments.size() == 0 ? "0" : String.format("%.1f", sum / comments.size());
    }

    static String scoreDesc(JsonArray comments) {
        double score = Double.parseDouble(score(comments));
        return comments.size() == 0 ? "暂无评分" : score >= 4.5 ? "超棒" : score >= 4 ? "很好" : "不错";
    }

    /** What every list shows of a hotel: id, name, first photo, lowest price, address, score, favourite. */
    static JsonObject brief(StandInServer s, JsonObject h, JsonObject user) {
        JsonObject o = new JsonObject();
        o.add("hotel_id", h.get("hotel_id"));
        o.add("hotel_name", h.get("hotel_name"));
        o.add("photo", h.getAsJsonArray("banner").get(0));
        o.addProperty("price", String.valueOf(minPrice(h)));
        o.add("addr", h.get("addr"));
        o.addProperty("comment_score", score(comments(s, h)));
        o.addProperty("fav", user != null && favorite(s, user, str(h, "hotel_id")) != null ? 1 : 0);
        return o;
    }

    /** A hotel's reviews: the seeded ones, then those posted for its orders (in "comments"). */
    static JsonArray comments(StandInServer s, JsonObject h) {
        JsonArray list = h.getAsJsonArray("comments").deepCopy();
        if (s.data.has("comments")) {
            for (JsonElement e : s.data.getAsJsonArray("comments")) {
                if (str(h, "hotel_id").equals(str(e.getAsJsonObject(), "hotel_id"))) list.add(e);
            }
        }
        return list;
    }

    static JsonArray photos(JsonArray urls) {
        JsonArray list = new JsonArray();
        for (JsonElement url : urls) {
            JsonObject o = new JsonObject();
            o.add("photo", url);
            list.add(o);
        }
        return list;
    }

    static JsonArray commentTags(JsonArray comments) {
        Map<String, Integer> count = new LinkedHashMap<>();
        for (JsonElement c : comments) {
            if (!c.getAsJsonObject().has("tags")) continue;
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("tags")) {
                Integer n = count.get(t.getAsString());
                count.put(t.getAsString(), n == null ? 1 : n + 1);
            }
        }
        JsonArray tags = new JsonArray();
        for (Map.Entry<String, Integer> e : count.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("tag_name", e.getKey());
            o.addProperty("num", String.valueOf(e.getValue()));
            tags.add(o);
        }
        return tags;
    }

    static long day(String date) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            return f.parse(date).getTime() / 86400000L;
        } catch (ParseException e) {
            return -1;
        }
    }

    static int nights(String into, String out) {
        long a = day(into), b = day(out);
        return a < 0 || b < 0 ? 0 : (int) (b - a);
    }

    /** The rooms of a hotel for a stay, with the rooms left over those nights. */
    static JsonArray rooms(StandInServer s, JsonObject h, String into, String out) {
        JsonArray list = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("rooms")) {
            JsonObject r = e.getAsJsonObject();
            int booked = 0;
            for (JsonElement oe : s.data.getAsJsonArray("orders")) {
                JsonObject o = oe.getAsJsonObject();
                boolean live = !"-1".equals(str(o, "order_status")) && !"-2".equals(str(o, "order_status"));
                boolean overlap = day(str(o, "stime")) < day(out) && day(str(o, "ltime")) > day(into);
                if (live && overlap && str(r, "room_id").equals(str(o, "room_id"))) {
                    booked += Integer.parseInt(str(o, "num"));
                }
            }
            int left = Math.max(0, r.get("sku").getAsInt() - booked);
            boolean auction = false;
            for (JsonElement a : s.data.getAsJsonArray("auction_prices")) {
                JsonObject p = a.getAsJsonObject();
                auction |= str(r, "room_id").equals(str(p, "room_id")) && !"0".equals(str(p, "price")) && p.get("num").getAsInt() > 0;
            }
            JsonObject room = new JsonObject();
            for (String k : Arrays.asList("room_id", "title", "bed_type", "photo")) {
                room.add(k, r.get(k));
            }
            room.addProperty("price", r.get("price").getAsString());
            room.addProperty("room_price", r.get("price").getAsInt());
            room.addProperty("inventory", r.get("sku").getAsInt());
            room.addProperty("sku", left);
            room.addProperty("ordinary_sku", left > 0 ? 1 : 0);
            room.addProperty("before_sku", left > 0 && auction ? 1 : 0);
            room.addProperty("is_auction", auction ? 1 : 0);
            list.add(room);
        }
        return list;
    }

    static JsonArray favorites(StandInServer s) {
        if (!s.data.has("favorites")) {
            s.data.add("favorites", new JsonArray());
        }
        return s.data.getAsJsonArray("favorites");
    }

    static JsonObject favorite(StandInServer s, JsonObject user, String hotelId) {
        for (JsonElement e : favorites(s)) {
            JsonObject f = e.getAsJsonObject();
            if ("hotel".equals(str(f, "act")) && hotelId.equals(str(f, "hotel_id")) && str(user, "user_id").equals(str(f, "user_id"))) {
                return f;
            }
        }
        return null;
    }
}
