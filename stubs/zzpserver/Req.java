// Stand-in for the app's own server (which can't be had here): Req.
package zzpserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** 一次请求：路径、参数（表单 / multipart / 查询串）和上传的文件。 */
public class Req {

    public String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    StandInServer server;

    /** 参数值，没有时为 "" */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** multipart 的文件，按字段名；同名的第二个起为 name#1、name#2 … */
    public Map<String, byte[]> files() {
        return files;
    }

    /** user_id 与 token 都对得上的用户，否则 null */
    public JsonObject user() {
        String token = param("token");
        if (token.isEmpty()) return null;
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("user_id").getAsString().equals(param("user_id"))
                    && u.has("token") && token.equals(u.get("token").getAsString())) {
                return u;
            }
        }
        return null;
    }
}
