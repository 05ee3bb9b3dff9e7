// Stand-in for the app's own server (which can't be had here): StandInServer.
package zzpserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用服务端的替身（本机回环地址，内存中的数据，由 seed.json 起始）。
 * 路径 /app/&lt;Controller&gt;/&lt;action&gt; 不分大小写，回答 {"status","msg","info"}：330 成功，203 未登录。
 * 各区域的路径在 *Routes.register 里登记；处理一次只跑一个。
 */
public class StandInServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** 全部状态：seed.json 的顶层键（users、cities、hotels …） */
    public final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private int id = 1000;

    private StandInServer(int port) throws IOException {
        data = seed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
    }

    /** 在空闲的回环端口上启动 */
    public static StandInServer start() throws IOException {
        return start(0);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        LoginRoutes.register(s);
        HotelRoutes.register(s);
        OrderRoutes.register(s);
        FoundRoutes.register(s);
        PublishRoutes.register(s);
        AccountRoutes.register(s);
        WalletRoutes.register(s);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** 登记一个路径，如 "/app/hotel/detail"（不分大小写） */
    public void on(String path, Route route) {
        routes.put(key(path), route);
    }

    /** 新建数据用的编号 */
    public int nextId() {
        return ++id;
    }

    /** 短信验证码对不对（data.sms 里按手机号存着）；对了就用掉 */
    public boolean checkSms(String mobile, String code) {
        JsonObject sms = data.getAsJsonObject("sms");
        if (code.isEmpty() || !sms.has(mobile) || !sms.get(mobile).getAsString().equals(code)) return false;
        sms.remove(mobile);
        return true;
    }

    private static String key(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private static JsonObject seed() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("/zzpserver/seed.json");
        if (in == null) in = new FileInputStream(new File("stubs/zzpserver/seed.json"));
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        // 上传过的图片按地址原样送回
        JsonObject uploads = data.getAsJsonObject("uploads");
        String uploaded = url() + ex.getRequestURI().getPath();
        if (uploads != null && uploads.has(uploaded)) {
            byte[] picture = java.util.Base64.getDecoder().decode(uploads.get(uploaded).getAsString());
            ex.sendResponseHeaders(200, picture.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(picture);
            }
            return;
        }
        Reply reply;
        try {
            Req req = new Req();
            req.server = this;
            req.path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery(), req);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                multipart(body, type, req);
            } else if (body.length > 0) {
                parse(new String(body, StandardCharsets.UTF_8), req);
            }
            Route route = routes.get(key(req.path));
            reply = route == null ? Reply.http(404, "no such path: " + req.path) : route.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.http(500, String.valueOf(e));
        }
        byte[] out = GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.httpCode, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** a=1&b=2（表单或查询串） */
    private static void parse(String s, Req req) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            req.params.put(name, value);
        }
    }

    /** multipart/form-data：按分隔线切开，文字部分进参数，文件部分进 files */
    private static void multipart(byte[] body, String type, Req req) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // \r\n
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // 去掉内容后的 \r\n
            byte[] content = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) {
                    String key = name;
                    for (int i = 1; req.files.containsKey(key); i++) key = name + "#" + i;
                    req.files.put(key, content);
                } else {
                    req.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(name + "=")) return part.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** 供人手动启动：java zzpserver.StandInServer [端口] */
    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
    }
}
