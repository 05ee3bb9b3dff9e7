// Stand-in for the app's own server (which can't be had here): Reply.
package zzpserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** 服务端的回答：{"status","msg","info"}。 */
public class Reply {

    private static final Gson GSON = new Gson();

    public final int status;
    public final String msg;
    public final JsonElement info;
    /** 少数接口把内容放在顶层的 "data" 里 */
    public JsonElement data;
    int httpCode = 200;

    private Reply(int status, String msg, Object info) {
        this.status = status;
        this.msg = msg;
        this.info = toJson(info);
    }

    /** {"status":330,"msg":"ok","info":info} */
    public static Reply ok(Object info) {
        return new Reply(330, "ok", info);
    }

    public static Reply of(int status, String msg, Object info) {
        return new Reply(status, msg, info);
    }

    /** 203：未登录（user_id 与 token 对不上） */
    public static Reply notSignedIn() {
        return new Reply(203, "请先登录", null);
    }

    /** {"status":330,"msg":"ok","info":null,"data":data} */
    public static Reply data(Object data) {
        Reply reply = new Reply(330, "ok", null);
        reply.data = toJson(data);
        return reply;
    }

    static Reply http(int httpCode, String msg) {
        Reply reply = new Reply(httpCode, msg, null);
        reply.httpCode = httpCode;
        return reply;
    }

    JsonObject body() {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("msg", msg);
        body.add("info", info);
        if (data != null) body.add("data", data);
        return body;
    }

    private static JsonElement toJson(Object info) {
        if (info == null) return JsonNull.INSTANCE;
        if (info instanceof JsonElement) return (JsonElement) info;
        if (info instanceof String) return new JsonPrimitive((String) info);
        if (info instanceof Number) return new JsonPrimitive((Number) info);
        if (info instanceof Boolean) return new JsonPrimitive((Boolean) info);
        return GSON.toJsonTree(info);
    }
}
