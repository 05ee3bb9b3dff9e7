/*
 * Acts as a JUnit rule around each test: before() starts a fresh StandInServer and publishes its
 * URL in the zzp.server system property, and after() clears the property and stops the server.
 * Tests can reach the server directly with post() and signIn(), which skip the app's HTTP client.
 * They can also drive activities through open, click, tap and type, each of which ends in idle().
 * idle() and waitFor() poll the Robolectric main looper, because OkHttp callbacks come from worker
 * threads as posted messages. The view helpers force a 1080 by 20000 layout before reading or
 * tapping.
 */
package com.weldavel.zzp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldavel.zzp.app.constant.Cons;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
 * 登录种子用户；跑主线程直到请求的回调跑完。各测试共用的打开界面、输入、点击、读文字也在这里。
 */
public class TestServer extends ExternalResource {

    public StandInServer server;

    @Override
    protected void before() throws IOException {
        server = StandInServer.start();
        // The property is global to the JVM, which is why after() must clear it before the next
        // test sets its own URL.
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
        // Arguments are read in pairs, so ("mobile", m, "password", p) adds two fields. An odd
        // count throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < nameValues.length; i += 2) {
            form.add(nameValues[i], nameValues[i + 1]);
        }
        Request request = new Request.Builder().url(server.url() + path).post(form.build()).build();
        // A separate OkHttpClient is used, so these calls never count toward what idle() waits
        // for. Try-with-resources closes the response body.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The reply must be a JSON object; anything else makes getAsJsonObject throw.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** 经 /app/Login/login 登录种子用户，把服务端发的 user_id、token 等放进 SPUtils */
    public JsonObject signIn() throws IOException {
        // The reply's info object must hold user_id, token, nickname and mobile. A missing field
        // makes get(...) return null, and getAsString then throws NullPointerException.
        JsonObject info = post("/app/Login/login", "mobile", "13800000000", "password", "123456").getAsJsonObject("info");
        SPUtils.getInstance().put(Cons.SP_USER_ID, info.get("user_id").getAsString());
        SPUtils.getInstance().put(Cons.SP_USER_TOKEN, info.get("token").getAsString());
        SPUtils.getInstance().put(Cons.SP_USER_NAME, info.get("nickname").getAsString());
        SPUtils.getInstance().put(Cons.SP_USER_PHONE, info.get("mobile").getAsString());
        return info;
    }

    /** 跑主线程的消息，直到 condition 成立（最多 10 秒） */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is checked only after the condition, so a condition met in the last round
        // still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                // The short sleep gives OkHttp worker threads time to finish and post callbacks
                // between looper rounds.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** 跑主线程，直到 OkHttpUtils 没有进行中的请求、主线程也没有待跑的消息 */
    public static void idle() {
        final Dispatcher dispatcher = OkHttpUtils.getClient().dispatcher();
        // All three must hold together. A finished call may still have a callback waiting on the
        // looper, and running that callback may start another request, so polling continues until
        // nothing is in flight or pending.
        waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0
                && shadowOf(getMainLooper()).isIdle());
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // setup() takes the activity through create, start, resume and visible. idle() then lets
        // requests made in those callbacks answer before the activity is returned.
        idle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Extras come as name/value pairs and are all put as String extras.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return open(cls, intent);
    }

    /** 下一个被打开的界面，须是 cls */
    public static Intent next(Activity activity, Class<?> cls) {
        // This takes the next started intent off the queue. If none was started, intent is null
        // and getComponent throws NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** 量一遍窗口，点 id，等请求答完（ButterKnife 的防连点也在跑完主线程的消息后才放开） */
    public static void click(Activity activity, int id) {
        layout(activity.getWindow().getDecorView());
        activity.findViewById(id).performClick();
        idle();
    }

    /** 量一遍窗口，点显示着 text 的控件，它自己不响应点击时点它所在的那一行 */
    public static void tap(Activity activity, String text) {
        layout(activity.getWindow().getDecorView());
        View v = withText(activity.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** 量一遍（高一些，让长列表的各行都生成） */
    public static void layout(View v) {
        // EXACTLY specs force the size whatever the device qualifiers say, so lists that bind only
        // the rows that fit bind many more.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    /** 量一遍整个窗口，返回显示的文字 */
    public static String shown(Activity activity) {
        layout(activity.getWindow().getDecorView());
        return texts(activity.getWindow().getDecorView());
    }

    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Every TextView, including EditText and Button, adds its text in tree order, one per
        // line. Unlike withText, hidden views are included.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** 显示着 text 的第一个可见控件 */
    public static TextView withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // The match is on the whole text. A parent is checked before its children, depth first, so
        // the first match in layout order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String text(Activity activity, int id) {
        // This throws ClassCastException if the view is not a TextView, and NullPointerException
        // if the id is not in the layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
