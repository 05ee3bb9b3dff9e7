// Stand-in for the app's own server (which can't be had here): PublishRoutes.
package zzpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Publish 区域的路径：写攻略（标题封面、图文、草稿、发表）、提问、上传图片、我的发布（列表、删除、评论详情、点评详情）、
 * 旧接口的发布文章 / 问答。
 * 攻略和问题存进 Found 的 guides / questions（形状见 FoundRoutes），发表后发现页就能读到；草稿是 draft 为 true 的攻略。
 * 数据（seed.json）：
 *   uploads: {图片地址: 图片内容的 base64}（上传的图片）
 * 我的酒店点评读 Order 发表在 comments 里的评价（comment_id、order_id、score、content、photo[]）和 orders 里它的订单。
 */
class PublishRoutes {

    static void register(StandInServer s) {
        // 上传图片：一张 photo（换封面时带 post_id），或多张 photo[0]、photo[1] …；回答图片地址的数组
        s.on("/app/Postartise/post_img", req -> {
            if (req.files().isEmpty()) return Reply.of(201, "请选择图片", null);
            JsonObject g = null;
            if (!req.param("post_id").isEmpty()) {
                JsonObject me = req.user();
                if (me == null) return Reply.notSignedIn();
                g = mine(s, "guides", req.param("post_id"), me);
                if (g == null) return Reply.of(201, "文章不存在", null);
            }
            JsonArray urls = new JsonArray();
            for (byte[] bytes : req.files().values()) urls.add(store(s, bytes));
            if (g != null) g.add("pic", urls.get(0));
            return Reply.ok(urls);
        });
        // 攻略的标题和封面：新建（status 为空，带封面文件 pic，先存为草稿）或修改（status=edit）
        s.on("/app/Postartise/post_article", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            if (req.param("title").trim().isEmpty()) return Reply.of(201, "标题不能为空", null);
            JsonObject g;
            if ("edit".equals(req.param("status"))) {
                g = mine(s, "guides", req.param("post_id"), me);
                if (g == null) return Reply.of(201, "文章不存在", null);
            } else {
                g = newGuide(s, me, "hotel".equals(req.param("type")) ? "hotel" : "tourism", req.files().get("pic"));
                g.addProperty("draft", true);
            }
            g.addProperty("title", req.param("title").trim());
            g.add("tag", tags(req.param("tag")));
            g.addProperty("city_id", req.param("city_id"));
            g.addProperty("city_name", cityName(s, req.param("city_id")));
            g.addProperty("hotel_id", req.param("hotel_id"));
            g.addProperty("hotel_name", req.param("hotel_name"));
            return Reply.ok(title(g));
        });
        // 草稿的标题和封面
        s.on("/app/Postartise/post_one_list", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            JsonObject g = mine(s, "guides", req.param("post_id"), me);
            return g == null ? Reply.of(201, "文章不存在", null) : Reply.ok(title(g));
        });
        // 草稿的图文内容
        s.on("/app/Postartise/post_two_list", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            JsonObject g = mine(s, "guides", req.param("post_id"), me);
            return g == null ? Reply.of(201, "文章不存在", null) : Reply.ok(list(g, "details").deepCopy());
        });
        // 图文内容：list 为 [{img},{title},{content}]；draft=0 存草稿，1 发表
        s.on("/app/Postartise/post_list", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            JsonObject g = mine(s, "guides", req.param("post_id"), me);
            if (g == null) return Reply.of(201, "文章不存在", null);
            JsonArray list = JsonParser.parseString(req.param("list")).getAsJsonArray();
            if (list.size() == 0) return Reply.of(201, "您还没有添加任何图文哦", null);
            boolean publish = "1".equals(req.param("draft"));
            g.add("details", list);
            g.addProperty("draft", !publish);
            return Reply.of(330, publish ? "发表成功" : "已存入草稿", null);
        });
        // 我的草稿：每种攻略最近的一篇，没有为 "0"
        s.on("/app/Postartise/draft", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            JsonObject info = new JsonObject();
            info.addProperty("tourism", "0");
            info.addProperty("hotel", "0");
            for (JsonElement e : s.data.getAsJsonArray("guides")) {
                JsonObject g = e.getAsJsonObject();
                if (isDraft(g) && str(g, "user_id").equals(str(me, "user_id"))) info.add(str(g, "type"), g.get("post_id"));
            }
            return Reply.ok(info);
        });
        // 酒店攻略可选的酒店
        s.on("/app/Postartise/hotel_list", req -> {
            if (req.user() == null) return Reply.notSignedIn();
            JsonArray info = new JsonArray();
            for (JsonElement e : s.data.getAsJsonArray("hotels")) {
                JsonObject h = new JsonObject();
                h.add("hotel_id", e.getAsJsonObject().get("hotel_id"));
                h.add("hotel_name", e.getAsJsonObject().get("hotel_name"));
                info.add(h);
            }
            return Reply.ok(info);
        });
        // 提问：city_id、title、tag、details
        s.on("/app/Postartise/answer", req -> addQuestion(s, req));
        // 旧接口：发布问答（details 为 HTML）
        s.on("/app/article/answer", req -> addQuestion(s, req));
        // 旧接口：发布文章，封面文件 pic，details 为 HTML，直接发表为旅游攻略
        s.on("/app/article/post", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            if (req.param("title").trim().isEmpty()) return Reply.of(201, "标题不能为空", null);
            JsonObject g = newGuide(s, me, "tourism", req.files().get("pic"));
            g.addProperty("title", req.param("title").trim());
            g.add("tag", tags(req.param("tag")));
            g.addProperty("city_id", req.param("city_id"));
            g.addProperty("city_name", cityName(s, req.param("city_id")));
            g.add("details", blocks(req.param("details")));
            return Reply.of(330, "发布成功", null);
        });
        // 我的发布：type post / hotel（攻略）或 answer（问答）；bet article（我发的）或 comments（我的评论、回答）；page、limit
        s.on("/app/article/my_published", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            String myId = str(me, "user_id");
            boolean answer = "answer".equals(req.param("type"));
            String type = "hotel".equals(req.param("type")) ? "hotel" : "tourism";
            JsonArray posts = s.data.getAsJsonArray(answer ? "questions" : "guides");
            List<JsonObject> articles = new ArrayList<>();
            for (JsonElement e : posts) {
                JsonObject p = e.getAsJsonObject();
                if (!answer && (!type.equals(str(p, "type")) || isDraft(p))) continue;
                if (str(p, "user_id").equals(myId)) articles.add(0, row(s, p, answer));
            }
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject p = byId(posts, "post_id", str(c, "post_id"));
                if (!str(c, "user_id").equals(myId) || p == null) continue;
                if (answer ? !str(c, "parent_id").isEmpty() : !type.equals(str(p, "type"))) continue;
                JsonObject o = row(s, p, answer);
                o.addProperty("create_time", str(c, "time"));
                if (answer) {
                    StringBuilder text = new StringBuilder();
                    JsonArray imgs = new JsonArray();
                    for (JsonElement b : blocks(str(c, "contents"))) {
                        JsonObject block = b.getAsJsonObject();
                        text.append(str(block, "title")).append(str(block, "content"));
                        if (!str(block, "img").isEmpty()) imgs.add(str(block, "img"));
                    }
                    o.addProperty("contents", text.toString());
                    o.add("img_list", imgs);
                } else {
                    o.addProperty("contents", str(c, "contents"));
                }
                comments.add(0, o);
            }
            List<JsonObject> list = "comments".equals(req.param("bet")) ? comments : articles;
            int limit = req.param("limit").isEmpty() ? 10 : Integer.parseInt(req.param("limit"));
            int from = (Math.max(1, req.param("page").isEmpty() ? 1 : Integer.parseInt(req.param("page"))) - 1) * limit;
            JsonArray page = new JsonArray();
            for (int i = from; i < list.size() && i < from + limit; i++) page.add(list.get(i));
            JsonObject info = new JsonObject();
            info.addProperty("article_count", String.valueOf(articles.size()));
            info.addProperty("comments_count", String.valueOf(comments.size()));
            info.add("list", page);
            return Reply.ok(info);
        });
        // 删除我发布的攻略或问题（连同它的评论）
        s.on("/app/article/my_published_del", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            String postId = req.param("post_id");
            for (String key : new String[]{"guides", "questions"}) {
                JsonArray all = s.data.getAsJsonArray(key);
                JsonObject p = byId(all, "post_id", postId);
                if (p == null) continue;
                if (!str(p, "user_id").equals(str(me, "user_id"))) return Reply.of(201, "只能删除自己的发布", null);
                all.remove(p);
                JsonArray comments = s.data.getAsJsonArray("comments");
                for (int i = comments.size() - 1; i >= 0; i--) {
                    if (str(comments.get(i).getAsJsonObject(), "post_id").equals(postId)) comments.remove(i);
                }
                return Reply.of(330, "删除成功", null);
            }
            return Reply.of(201, "文章不存在", null);
        });
        // 我的一条评论（或回答）和它所在的文章（或问题）：reply_id
        s.on("/app/article/post_detail", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            JsonObject c = byId(s.data.getAsJsonArray("comments"), "reply_id", req.param("reply_id"));
            if (c == null || !str(c, "user_id").equals(str(me, "user_id"))) return Reply.of(201, "评论不存在", null);
            JsonObject p = byId(s.data.getAsJsonArray("guides"), "post_id", str(c, "post_id"));
            if (p == null) p = byId(s.data.getAsJsonArray("questions"), "post_id", str(c, "post_id"));
            if (p == null) return Reply.of(201, "文章不存在", null);
            JsonObject post = new JsonObject();
            for (String k : new String[]{"post_id", "title", "pic", "create_time", "views", "city_id"}) {
                post.addProperty(k, str(p, k));
            }
            post.addProperty("reply_num", String.valueOf(replies(s, str(p, "post_id"))));
            post.addProperty("collect_num", String.valueOf(p.has("collects") ? p.getAsJsonArray("collects").size() : 0));
            author(s, p, post);
            post.addProperty("details", html(p.get("details")));
            post.add("tag", list(p, "tag").deepCopy());
            JsonObject list = new JsonObject();
            author(s, c, list);
            list.addProperty("create_time", str(c, "time"));
            list.addProperty("contents", html(c.get("contents")));
            JsonObject info = new JsonObject();
            info.add("info", post);
            info.add("list", list);
            return Reply.ok(info);
        });
        // 我的一条酒店点评（Order 发表的评价，在 comments 里）和它的订单：comment_id
        s.on("/app/article/hotel_detail", req -> {
            JsonObject me = req.user();
            if (me == null) return Reply.notSignedIn();
            JsonObject c = byId(s.data.getAsJsonArray("comments"), "comment_id", req.param("comment_id"));
            if (c == null || !str(c, "user_id").equals(str(me, "user_id"))) return Reply.of(201, "点评不存在", null);
            JsonObject o = byId(s.data.getAsJsonArray("orders"), "order_id", str(c, "order_id"));
            if (o == null) return Reply.of(201, "订单不存在", null);
            JsonObject info = new JsonObject();
            info.addProperty("order_id", str(o, "order_sn"));
            info.addProperty("order_time", str(o, "create_time"));
            info.addProperty("hotel_photo", str(o, "photo"));
            for (String k : new String[]{"hotel_name", "addr", "amount", "stime", "ltime", "num"}) info.addProperty(k, str(o, k));
            info.addProperty("night_num", str(o, "time_num"));
            for (String k : new String[]{"room_name", "score", "content", "create_time"}) info.addProperty(k, str(c, k));
            float score = Float.parseFloat(str(c, "score"));
            info.addProperty("comment_score_desc", score >= 4.5 ? "超棒" : score >= 4 ? "很好" : score >= 3 ? "不错" : "一般");
            info.add("photo", list(c, "photo").deepCopy());
            return Reply.ok(info);
        });
    }

    private static Reply addQuestion(StandInServer s, Req req) {
        JsonObject me = req.user();
        if (me == null) return Reply.notSignedIn();
        if (req.param("title").trim().isEmpty()) return Reply.of(201, "标题不能为空", null);
        if (req.param("details").trim().isEmpty()) return Reply.of(201, "问题详细内容不能为空哦", null);
        JsonObject q = new JsonObject();
        q.addProperty("post_id", String.valueOf(s.nextId()));
        q.add("user_id", me.get("user_id"));
        q.addProperty("title", req.param("title").trim());
        q.addProperty("details", req.param("details").trim());
        q.addProperty("pic", "");
        q.addProperty("city_id", req.param("city_id"));
        q.addProperty("city_name", cityName(s, req.param("city_id")));
        q.add("tag", tags(req.param("tag")));
        q.addProperty("create_time", today());
        q.addProperty("views", "0");
        s.data.getAsJsonArray("questions").add(q);
        return Reply.of(330, "发布成功", null);
    }

    private static JsonObject newGuide(StandInServer s, JsonObject me, String type, byte[] pic) {
        JsonObject g = new JsonObject();
        g.addProperty("post_id", String.valueOf(s.nextId()));
        g.addProperty("type", type);
        g.add("user_id", me.get("user_id"));
        g.addProperty("pic", pic == null ? "" : store(s, pic));
        g.addProperty("create_time", today());
        g.addProperty("views", "0");
        g.add("details", new JsonArray());
        s.data.getAsJsonArray("guides").add(g);
        return g;
    }

    /** 存下图片，回答它的地址 */
    private static String store(StandInServer s, byte[] bytes) {
        String url = s.url() + "/upload/" + s.nextId() + ".jpg";
        s.data.getAsJsonObject("uploads").addProperty(url, Base64.getEncoder().encodeToString(bytes));
        return url;
    }

    /** 标题页用的字段，标签以逗号连接 */
    private static JsonObject title(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"post_id", "title", "pic", "city_id", "city_name"}) o.addProperty(k, str(g, k));
        List<String> tags = new ArrayList<>();
        for (JsonElement t : list(g, "tag")) tags.add(t.getAsString());
        o.addProperty("tag", String.join(",", tags));
        return o;
    }

    /** 我的发布列表的一行 */
    private static JsonObject row(StandInServer s, JsonObject p, boolean answer) {
        JsonObject o = new JsonObject();
        String[] keys = answer ? new String[]{"post_id", "title", "create_time", "views"}
                : new String[]{"post_id", "pic", "city_name", "title", "create_time", "views"};
        for (String k : keys) o.addProperty(k, str(p, k));
        o.addProperty("reply_num", String.valueOf(replies(s, str(p, "post_id"))));
        return o;
    }

    /** 顶层评论（回答）的条数 */
    private static int replies(StandInServer s, String postId) {
        int n = 0;
        for (JsonElement e : s.data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "post_id").equals(postId) && str(c, "parent_id").isEmpty()) n++;
        }
        return n;
    }

    /** 作者的昵称（account）、头像和等级 */
    private static void author(StandInServer s, JsonObject o, JsonObject to) {
        JsonObject u = byId(s.data.getAsJsonArray("users"), "user_id", str(o, "user_id"));
        to.addProperty("account", u != null ? str(u, "nickname") : str(o, "nickname"));
        to.addProperty("face", u != null ? str(u, "face") : str(o, "face"));
        to.addProperty("rank_name", u != null && u.has("rank_name") ? str(u, "rank_name") : "普通会员");
        to.addProperty("icon", "");
    }

    /** 图文段落转成 HTML；纯文字原样 */
    private static String html(JsonElement contents) {
        if (contents == null || contents.isJsonNull()) return "";
        JsonArray array = contents.isJsonArray() ? contents.getAsJsonArray() : blocks(contents.getAsString());
        StringBuilder html = new StringBuilder();
        for (JsonElement b : array) {
            JsonObject block = b.getAsJsonObject();
            if (!str(block, "title").isEmpty()) html.append("<h3>").append(str(block, "title")).append("</h3>");
            if (!str(block, "content").isEmpty()) html.append("<p>").append(str(block, "content")).append("</p>");
            if (!str(block, "img").isEmpty()) html.append("<img src=\"").append(str(block, "img")).append("\"/>");
        }
        return html.toString();
    }

    private static final Pattern IMG = Pattern.compile("<img[^>]*src=\"([^\"]*)\"[^>]*>");

    /** 图文段落：JSON 数组原样；HTML 按图片切开，其余去掉标签成为正文 */
    private static JsonArray blocks(String contents) {
        if (contents.trim().startsWith("[")) return JsonParser.parseString(contents).getAsJsonArray();
        JsonArray array = new JsonArray();
        Matcher m = IMG.matcher(contents);
        int last = 0;
        while (true) {
            boolean found = m.find();
            String text = contents.substring(last, found ? m.start() : contents.length()).replaceAll("<[^>]*>", "").trim();
            if (!text.isEmpty()) array.add(block("content", text));
            if (!found) return array;
            array.add(block("img", m.group(1)));
            last = m.end();
        }
    }

    private static JsonObject block(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonArray tags(String tag) {
        JsonArray array = new JsonArray();
        for (String t : tag.split("[,，]")) {
            if (!t.trim().isEmpty()) array.add(t.trim());
        }
        return array;
    }

    private static String cityName(StandInServer s, String cityId) {
        JsonObject city = byId(s.data.getAsJsonArray("cities"), "city_id", cityId);
        return city == null ? "" : str(city, "name");
    }

    private static JsonArray list(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static boolean isDraft(JsonObject g) {
        return g.has("draft") && g.get("draft").getAsBoolean();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** key 数组里 post_id 的、属于 me 的一项 */
    private static JsonObject mine(StandInServer s, String key, String postId, JsonObject me) {
        JsonObject p = byId(s.data.getAsJsonArray(key), "post_id", postId);
        return p != null && str(p, "user_id").equals(str(me, "user_id")) ? p : null;
    }

    private static JsonObject byId(JsonArray array, String key, String id) {
        if (id.isEmpty()) return null;
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key).equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
