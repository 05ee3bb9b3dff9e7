// Stand-in for the app's own server (which can't be had here): FoundRoutes.
package zzpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Found 区域的路径：攻略、问答、评论与回复、点赞、收藏、热门搜索、发现首页。
 * 数据（seed.json）：
 *   guides:    {post_id, type("tourism"|"hotel"), user_id, nickname, title, pic, city_id, city_name, hotel_id, hotel_name,
 *               tag[], create_time, views, details[{img,content,title}], likes[user_id], collects[user_id], draft(可无)}
 *   questions: {post_id, user_id, nickname, title, details, pic, city_id, city_name, tag[], create_time, views}
 *   comments:  {reply_id, post_id, parent_id(""=顶层), comment_id(被回复的回复或""), user_id, nickname, contents, time}
 *              问题的回答是顶层评论，contents 为图文段落的 JSON 数组 [{img,content,title}] 或纯文字
 *   found:     {theme, banners[]}（发现首页的主题图和轮播图）
 * 作者昵称取 users 里的，种子作者不在 users 里时取对象自己的 nickname。
 */
class FoundRoutes {

    private static final int PAGE_SIZE = 10;

    static void register(StandInServer s) {
        // 发现首页（代码里没有这个路径，自拟）
        s.on("/app/ArticleList/index", req -> {
            JsonObject found = s.data.getAsJsonObject("found");
            JsonObject info = new JsonObject();
            info.addProperty("theme", str(found, "theme"));
            JsonArray img = new JsonArray();
            for (JsonElement e : found.getAsJsonArray("banners")) {
                JsonObject o = new JsonObject();
                o.add("photo", e);
                img.add(o);
            }
            info.add("img", img);
            JsonArray city = new JsonArray();
            for (String name : hotCities(s)) {
                JsonObject o = new JsonObject();
                o.addProperty("name", name);
                city.add(o);
            }
            info.add("city", city);
            JsonArray post = new JsonArray();
            JsonArray article = new JsonArray();
            for (JsonObject g : guides(s, "", "", "")) {
                JsonObject o = pick(g, "post_id", "pic", "title", "city_name", "hotel_name");
                ("hotel".equals(str(g, "type")) ? article : post).add(o);
            }
            info.add("post", first(post, 5));
            info.add("article", first(article, 3));
            JsonArray answer = new JsonArray();
            for (JsonObject q : questions(s, "", "")) {
                JsonObject o = pick(q, "post_id", "title");
                o.addProperty("reply_num", String.valueOf(children(s, str(q, "post_id"), "").size()));
                answer.add(o);
            }
            info.add("answer", first(answer, 3));
            JsonArray hotel = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("hotels")) {
                JsonObject h = e.getAsJsonObject();
                JsonObject o = pick(h, "hotel_id", "hotel_name");
                JsonArray banner = h.has("banner") ? h.getAsJsonArray("banner") : new JsonArray();
                o.addProperty("photo", banner.size() == 0 ? "" : banner.get(0).getAsString());
                int price = 0;
                for (JsonElement r : h.has("rooms") ? h.getAsJsonArray("rooms") : new JsonArray()) {
                    int p = r.getAsJsonObject().get("price").getAsInt();
                    if (price == 0 || p < price) price = p;
                }
                o.addProperty("price", String.valueOf(price));
                hotel.add(o);
            }
            info.add("hotel", first(hotel, 5));
            return Reply.ok(info);
        });
        // 旅游攻略列表：page、city_id、key
        s.on("/app/ArticleList/strategy_tourism", req -> {
            List<JsonObject> list = guides(s, "tourism", req.param("city_id"), req.param("key"));
            JsonObject info = new JsonObject();
            info.addProperty("title", "旅游攻略");
            info.addProperty("details", "精心挑选的指南");
            JsonArray top = new JsonArray();
            for (JsonObject g : list.subList(0, Math.min(3, list.size()))) {
                JsonObject o = pick(g, "post_id", "tag");
                o.addProperty("photo", str(g, "pic"));
                top.add(o);
            }
            info.add("top_list", top);
            JsonArray posts = new JsonArray();
            for (JsonObject g : page(list, req.param("page"))) {
                JsonObject o = pick(g, "post_id", "pic", "city_name", "title", "views");
                o.addProperty("face", face(s, g));
                o.addProperty("zan_num", String.valueOf(ids(g, "likes").size()));
                posts.add(o);
            }
            info.add("post_list", posts);
            return Reply.ok(info);
        });
        // 酒店攻略列表：page、city_id、key
        s.on("/app/ArticleList/strategy_hotel", req -> {
            List<JsonObject> list = guides(s, "hotel", req.param("city_id"), req.param("key"));
            JsonObject info = new JsonObject();
            JsonArray top = new JsonArray();
            for (JsonObject g : list.subList(0, Math.min(3, list.size()))) {
                JsonObject o = pick(g, "post_id", "pic", "city_name", "hotel_name", "views", "title", "tag");
                o.addProperty("face", face(s, g));
                o.addProperty("nickname", nickname(s, g));
                o.addProperty("zan_num", String.valueOf(ids(g, "likes").size()));
                o.addProperty("reply_num", String.valueOf(comments(s, str(g, "post_id")).size()));
                top.add(o);
            }
            info.add("top_list", top);
            JsonArray posts = new JsonArray();
            for (JsonObject g : page(list, req.param("page"))) {
                JsonObject o = pick(g, "post_id", "pic", "title", "hotel_name", "city_name");
                o.addProperty("face", face(s, g));
                o.addProperty("nickname", nickname(s, g));
                posts.add(o);
            }
            info.add("post_list", posts);
            return Reply.ok(info);
        });
        // 问答列表：page、city_id、key
        s.on("/app/ArticleList/strategy_answer", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject q : page(questions(s, req.param("city_id"), req.param("key")), req.param("page"))) {
                String postId = str(q, "post_id");
                JsonObject o = pick(q, "post_id", "title", "city_name", "views", "details", "tag");
                o.addProperty("nickname", nickname(s, q));
                o.addProperty("face", face(s, q));
                List<JsonObject> answers = children(s, postId, "");
                o.addProperty("reply_num", String.valueOf(answers.size()));
                JsonArray firstAnswer = answers.isEmpty() ? new JsonArray() : blocks(answers.get(0));
                JsonObject firstBlock = firstAnswer.size() == 0 ? new JsonObject() : firstAnswer.get(0).getAsJsonObject();
                o.addProperty("rep_content", str(firstBlock, "content"));
                o.addProperty("rep_img", str(firstBlock, "img"));
                list.add(o);
            }
            JsonObject info = new JsonObject();
            info.add("list", list);
            return Reply.ok(info);
        });
        // 热门搜索：攻略和问题的城市名，浏览多的在前
        s.on("/app/Beauty/hot_city", req -> {
            JsonArray info = new JsonArray();
            for (String name : hotCities(s)) info.add(name);
            return Reply.ok(info);
        });
        // 攻略详情（浏览数 +1）
        s.on("/app/Postartise/post_detail", req -> {
            JsonObject g = byId(s.data.getAsJsonArray("guides"), "post_id", req.param("post_id"));
            if (g == null) return Reply.of(201, "文章不存在", null);
            g.addProperty("views", String.valueOf(num(g, "views") + 1));
            JsonObject me = req.user();
            String myId = me == null ? "" : str(me, "user_id");
            String postId = str(g, "post_id");
            JsonObject info = pick(g, "post_id", "title", "pic", "city_name", "create_time", "views", "tag");
            info.add("details", g.has("details") ? g.get("details").deepCopy() : new JsonArray());
            info.addProperty("share_url", "http://share.example/post/" + postId);
            info.addProperty("face", face(s, g));
            info.addProperty("nickname", nickname(s, g));
            info.addProperty("rank_name", rank(s, g));
            info.addProperty("reply_num", String.valueOf(comments(s, postId).size()));
            info.addProperty("collect_num", String.valueOf(ids(g, "collects").size()));
            info.addProperty("zan_num", String.valueOf(ids(g, "likes").size()));
            info.addProperty("is_zan", has(ids(g, "likes"), myId) ? "1" : "0");
            info.addProperty("is_collect", has(ids(g, "collects"), myId) ? "1" : "0");
            JsonArray list = new JsonArray();
            for (JsonObject c : children(s, postId, "")) {
                JsonObject o = comment(s, c, myId);
                o.addProperty("nickname", nickname(s, c));
                o.addProperty("content", str(c, "contents"));
                o.addProperty("reply_count", String.valueOf(children(s, postId, str(c, "reply_id")).size()));
                list.add(o);
            }
            info.add("list", list);
            return Reply.ok(info);
        });
        // 问答详情（浏览数 +1）
        s.on("/app/Postartise/answer_detail", req -> {
            JsonObject q = byId(s.data.getAsJsonArray("questions"), "post_id", req.param("post_id"));
            if (q == null) return Reply.of(201, "问题不存在", null);
            q.addProperty("views", String.valueOf(num(q, "views") + 1));
            JsonObject me = req.user();
            String myId = me == null ? "" : str(me, "user_id");
            String postId = str(q, "post_id");
            JsonObject info = pick(q, "post_id", "title", "create_time", "views", "pic", "city_name", "details", "tag");
            List<JsonObject> answers = children(s, postId, "");
            info.addProperty("reply_num", String.valueOf(answers.size()));
            info.addProperty("collect_num", "0");
            info.addProperty("share_url", "http://share.example/post/" + postId);
            info.addProperty("face", face(s, q));
            info.addProperty("icon", "");
            info.addProperty("nickname", nickname(s, q));
            info.addProperty("rank_name", rank(s, q));
            JsonArray list = new JsonArray();
            for (JsonObject c : answers) {
                JsonObject o = comment(s, c, myId);
                int count = children(s, postId, str(c, "reply_id")).size();
                o.addProperty("nickname", nickname(s, c));
                o.addProperty("icon", "");
                o.addProperty("reply_count", String.valueOf(count));
                o.addProperty("pack", count == 0 ? "0" : "1");
                o.add("content", blocks(c));
                list.add(o);
            }
            info.add("list", list);
            return Reply.ok(info);
        });
        // 一条评论（或回答）和它下面的回复：parent_id，问答另带 type=1
        s.on("/app/Postartise/comments_detail", req -> {
            JsonObject top = byId(s.data.getAsJsonArray("comments"), "reply_id", req.param("parent_id"));
            if (top == null) return Reply.of(201, "评论不存在", null);
            JsonObject me = req.user();
            String myId = me == null ? "" : str(me, "user_id");
            JsonObject t = new JsonObject();
            t.addProperty("face", face(s, top));
            t.addProperty("icon", "");
            t.addProperty("nickname", nickname(s, top));
            t.addProperty("time", str(top, "time"));
            if ("1".equals(req.param("type"))) {
                t.add("content", blocks(top));
            } else {
                t.addProperty("content", str(top, "contents"));
            }
            JsonArray list = new JsonArray();
            for (JsonObject c : children(s, str(top, "post_id"), str(top, "reply_id"))) {
                JsonObject o = comment(s, c, myId);
                o.addProperty("post_nickname", nickname(s, c));
                o.addProperty("content", str(c, "contents"));
                JsonObject target = byId(s.data.getAsJsonArray("comments"), "reply_id", str(c, "comment_id"));
                o.addProperty("reply_nickname", target == null ? "" : nickname(s, target));
                list.add(o);
            }
            JsonObject info = new JsonObject();
            info.add("top", t);
            info.add("list", list);
            return Reply.ok(info);
        });
        // 评论、回复或回答：post_id、parent_id、contents、comment_id；回答另带 type
        s.on("/app/Postartise/comments_reply", req -> addComment(s, req, req.param("parent_id")));
        // 旧接口的评论：post_id、contents，回复时带 reply_id
        s.on("/app/beauty/comment", req -> addComment(s, req, req.param("reply_id")));
        // 删除自己的评论（连同它下面的回复）
        s.on("/app/Postartise/reply_delete", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            JsonArray all = s.data.getAsJsonArray("comments");
            JsonObject c = byId(all, "reply_id", req.param("reply_id"));
            if (c == null) return Reply.of(201, "评论不存在", null);
            if (!str(c, "user_id").equals(str(me, "user_id"))) return Reply.of(201, "只能删除自己的评论", null);
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                if (o == c || str(o, "parent_id").equals(str(c, "reply_id"))) all.remove(i);
            }
            return Reply.of(330, "删除成功", null);
        });
        // 文章的全部评论（旧接口）：post_id、limit、page
        s.on("/app/beauty/all_comment", req -> {
            JsonArray info = new JsonArray();
            for (JsonObject c : page(children(s, req.param("post_id"), ""), req.param("page"))) {
                JsonObject o = pick(c, "contents");
                o.addProperty("nickname", nickname(s, c));
                o.addProperty("create_time", str(c, "time"));
                info.add(o);
            }
            return Reply.ok(info);
        });
        // 景点资讯（旧接口）：旅游攻略按关键字，page
        s.on("/app/beauty/scenery", req -> {
            JsonArray info = new JsonArray();
            for (JsonObject g : page(guides(s, "tourism", "", req.param("keyword")), req.param("page"))) {
                info.add(pick(g, "post_id", "title", "pic", "views"));
            }
            return Reply.ok(info);
        });
        // 点赞 / 取消点赞 / 收藏 / 取消收藏
        s.on("/app/beauty/likes", req -> mark(s, req, "likes", true, "点赞成功"));
        s.on("/app/beauty/cancel_likes", req -> mark(s, req, "likes", false, "已取消点赞"));
        s.on("/app/beauty/collect", req -> mark(s, req, "collects", true, "收藏成功"));
        s.on("/app/beauty/cancel_collect", req -> mark(s, req, "collects", false, "已取消收藏"));
    }

    private static Reply addComment(StandInServer s, Req req, String parentId) {
        JsonObject me = req.user();
        if (me == null) return Reply.notSignedIn();
        String postId = req.param("post_id");
        if (byId(s.data.getAsJsonArray("guides"), "post_id", postId) == null
                && byId(s.data.getAsJsonArray("questions"), "post_id", postId) == null) {
            return Reply.of(201, "文章不存在", null);
        }
        if (req.param("contents").trim().isEmpty()) return Reply.of(201, "内容不能为空", null);
        if (!parentId.isEmpty() && byId(s.data.getAsJsonArray("comments"), "reply_id", parentId) == null) {
            return Reply.of(201, "评论不存在", null);
        }
        JsonObject c = new JsonObject();
        c.addProperty("reply_id", String.valueOf(s.nextId()));
        c.addProperty("post_id", postId);
        c.addProperty("parent_id", parentId);
        c.addProperty("comment_id", req.param("comment_id"));
        c.addProperty("user_id", str(me, "user_id"));
        c.addProperty("contents", req.param("contents"));
        c.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        s.data.getAsJsonArray("comments").add(c);
        return Reply.of(330, "发布成功", null);
    }

    private static Reply mark(StandInServer s, Req req, String key, boolean add, String msg) {
        JsonObject me = req.user();
        if (me == null) return Reply.notSignedIn();
        JsonObject g = byId(s.data.getAsJsonArray("guides"), "post_id", req.param("post_id"));
        if (g == null) return Reply.of(201, "文章不存在", null);
        JsonArray ids = ids(g, key);
        String myId = str(me, "user_id");
        if (add == has(ids, myId)) return Reply.of(201, add ? "请勿重复操作" : "尚未操作", null);
        if (add) {
            ids.add(myId);
        } else {
            for (int i = ids.size() - 1; i >= 0; i--) {
                if (ids.get(i).getAsString().equals(myId)) ids.remove(i);
            }
        }
        return Reply.of(330, msg, null);
    }

    /** 已发布的攻略，按类型（""=全部）、城市和关键字（标题、城市、酒店、标签）过滤，新的在前 */
    private static List<JsonObject> guides(StandInServer s, String type, String cityId, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("guides")) {
            JsonObject g = e.getAsJsonObject();
            if (g.has("draft") && g.get("draft").getAsBoolean()) continue;
            if (!type.isEmpty() && !type.equals(str(g, "type"))) continue;
            if (!cityId.isEmpty() && !cityId.equals(str(g, "city_id"))) continue;
            if (!matches(g, key, "title", "city_name", "hotel_name", "tag")) continue;
            list.add(0, g);
        }
        return list;
    }

    private static List<JsonObject> questions(StandInServer s, String cityId, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (!cityId.isEmpty() && !cityId.equals(str(q, "city_id"))) continue;
            if (!matches(q, key, "title", "city_name", "details", "tag")) continue;
            list.add(0, q);
        }
        return list;
    }

    private static boolean matches(JsonObject o, String key, String... fields) {
        if (key.isEmpty()) return true;
        for (String f : fields) {
            if (o.has(f) && o.get(f).toString().contains(key)) return true;
        }
        return false;
    }

    /** 一篇文章的全部评论 */
    private static List<JsonObject> comments(StandInServer s, String postId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("comments")) {
            if (str(e.getAsJsonObject(), "post_id").equals(postId)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** parent_id 下的评论（""=顶层），按时间先后 */
    private static List<JsonObject> children(StandInServer s, String postId, String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments(s, postId)) {
            if (str(c, "parent_id").equals(parentId)) list.add(c);
        }
        return list;
    }

    /** 评论共有的字段；id_delete "0" 表示不是请求者自己的 */
    private static JsonObject comment(StandInServer s, JsonObject c, String myId) {
        JsonObject o = pick(c, "reply_id", "time");
        o.addProperty("face", face(s, c));
        o.addProperty("id_delete", !myId.isEmpty() && myId.equals(str(c, "user_id")) ? "1" : "0");
        return o;
    }

    /** 回答的图文段落：JSON 数组原样，纯文字包成一段 */
    private static JsonArray blocks(JsonObject c) {
        String contents = str(c, "contents");
        if (contents.trim().startsWith("[")) return JsonParser.parseString(contents).getAsJsonArray();
        JsonObject block = new JsonObject();
        block.addProperty("img", "");
        block.addProperty("content", contents);
        block.addProperty("title", "");
        JsonArray array = new JsonArray();
        array.add(block);
        return array;
    }

    /** 攻略和问题里出现的城市名，按浏览数从多到少 */
    private static List<String> hotCities(StandInServer s) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("guides")) all.add(e.getAsJsonObject());
        for (JsonElement e : s.data.getAsJsonArray("questions")) all.add(e.getAsJsonObject());
        all.sort((a, b) -> num(b, "views") - num(a, "views"));
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject o : all) {
            if (!str(o, "city_name").isEmpty()) names.add(str(o, "city_name"));
        }
        return new ArrayList<>(names);
    }

    private static JsonObject user(StandInServer s, JsonObject o) {
        return byId(s.data.getAsJsonArray("users"), "user_id", str(o, "user_id"));
    }

    private static String nickname(StandInServer s, JsonObject o) {
        JsonObject u = user(s, o);
        return u != null ? str(u, "nickname") : str(o, "nickname");
    }

    private static String face(StandInServer s, JsonObject o) {
        JsonObject u = user(s, o);
        return u != null ? str(u, "face") : str(o, "face");
    }

    private static String rank(StandInServer s, JsonObject o) {
        JsonObject u = user(s, o);
        return u != null && u.has("rank_name") ? str(u, "rank_name") : "普通会员";
    }

    private static List<JsonObject> page(List<JsonObject> list, String page) {
        int p = page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
        int from = Math.min(list.size(), (p - 1) * PAGE_SIZE);
        return list.subList(from, Math.min(list.size(), from + PAGE_SIZE));
    }

    private static JsonArray first(JsonArray array, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < array.size() && i < n; i++) out.add(array.get(i));
        return out;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (from.has(k)) o.add(k, from.get(k).deepCopy());
            else if (k.equals("tag")) o.add(k, new JsonArray());
            else o.addProperty(k, "");
        }
        return o;
    }

    static JsonObject byId(JsonArray array, String key, String id) {
        if (id.isEmpty()) return null;
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, key).equals(id)) return o;
        }
        return null;
    }

    /** 点赞、收藏的用户编号；发布时没有就补上 */
    private static JsonArray ids(JsonObject g, String key) {
        if (!g.has(key)) g.add(key, new JsonArray());
        return g.getAsJsonArray(key);
    }

    private static boolean has(JsonArray ids, String id) {
        for (JsonElement e : ids) {
            if (e.getAsString().equals(id)) return true;
        }
        return false;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        String v = str(o, key);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }
}
