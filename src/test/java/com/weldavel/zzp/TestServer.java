package com.weldavel.zzp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldavel.zzp.app.constant.Cons;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import zzpserver.StandInServer;

/**
 * 测试用的服务端：每个测试起一个替身（@Rule），设好 zzp.server（MyApplication 的拦截器每次请求时读它）；
 * 登录种子用户；跑主线程直到请求的回调跑完。
 */
public class TestServer extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws IOException {
        server = StandInServer.start();
        System.setProperty("zzp.server", server.url());
    }

    @Override
    protected void after() {
        System.clearProperty("zzp.server");
        server.stop();
    }

    /** 服务端的全部状态 */
    public JsonObject data() {
        return server.data;
    }

    /** 不经过应用，直接向替身发一个表单请求，返回回答 */
    public JsonObject post(String path, String... nameValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < nameValues.length; i += 2) {
            form.add(nameValues[i], nameValues[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** 经 /app/Login/login 登录种子用户，把服务端发的 user_id、token 等放进 SPUtils */
    public JsonObject signIn() throws IOException {
        JsonObject info = post("/app/Login/login", "mobile", "13800000000", "password", "123456").getAsJsonObject("info");
        SPUtils.getInstance().put(Cons.SP_USER_ID, info.get("user_id").getAsString());
        SPUtils.getInstance().put(Cons.SP_USER_TOKEN, info.get("token").getAsString());
        SPUtils.getInstance().put(Cons.SP_USER_NAME, info.get("nickname").getAsString());
        SPUtils.getInstance().put(Cons.SP_USER_PHONE, info.get("mobile").getAsString());
        return info;
    }

    /** 跑主线程的消息，直到 condition 成立（最多 10 秒） */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** 跑主线程，直到 OkHttpUtils 没有进行中的请求、主线程也没有待跑的消息 */
    public static void idle() {
        final Dispatcher dispatcher = OkHttpUtils.getClient().dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0
                && shadowOf(getMainLooper()).isIdle());
    }
}
