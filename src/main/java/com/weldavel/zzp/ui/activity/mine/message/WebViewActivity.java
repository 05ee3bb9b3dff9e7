/*
 * Shows server-provided HTML in a WebView under a header title. afterOnCreate sets the title from
 * the "title" extra and calls loadContent. loadContent posts the type, content_id and message_id
 * extras, sending "" for any that are absent, along with the stored user id and token. On status
 * 330 it renders info.content and uses info.title only if no title was shown yet; otherwise it
 * toasts msg. Both back paths go through onBackPressed, which returns the caller's "position"
 * extra as the result.
 */
package com.weldavel.zzp.ui.activity.mine.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 网页内容：type "12" 常客计划，"0" 文章（content_id），"5" 系统消息（message_id，返回 position）
 */
public class WebViewActivity extends BaseStatusMActivity {

    /**
     * Kept as a field because the response callback checks whether a title is already shown before
     * using the server's one.
     */
    private TextView view_head_title;
    private WebView web_view_wb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void afterOnCreate() {
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        view_head_title.setText(getIntent().getStringExtra("title"));
        web_view_wb = (WebView) findViewById(R.id.web_view_wb);
        findViewById(R.id.view_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed rather than finish so the header button also
                // reports the position result.
                onBackPressed();
            }
        });
        loadContent();
    }

    private void loadContent() {
        OkHttpUtils.post().url("https://www.hotel-app.example/app/index/web")
                .addParams("type", extra("type"))
                .addParams("content_id", extra("content_id"))
                .addParams("message_id", extra("message_id"))
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status 330 renders content; any other status leaves the page blank and
                    // toasts msg.
                    if (jsonObject.getInt("status") == 330) {
                        JSONObject info = jsonObject.getJSONObject("info");
                        // Example: opened with title "Notice", the server title is ignored; opened
                        // without a title extra, getText is empty and info.title is shown.
                        if (TextUtils.isEmpty(view_head_title.getText())) {
                            view_head_title.setText(info.getString("title"));
                        }
                        // With a null base URL the page's base is about:blank, so relative links
                        // inside the content do not resolve against the server.
                        web_view_wb.loadDataWithBaseURL(null, info.getString("content"), "text/html", "utf-8", null);
                    } else {
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // A reply that is not JSON, or lacks status, info, title, content or msg, ends
                    // here and leaves the page as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the string extra for key, or "" when it is absent, so each addParams call gets a
     * non-null value.
     */
    private String extra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    @Override
    public void onBackPressed() {
        //消息列表据 position 标记已读
        if (getIntent().hasExtra("position")) {
            // Only callers that passed a position get a result; getIntExtra yields -1 if the extra
            // exists but is not an int.
            Intent intent = new Intent();
            intent.putExtra("position", getIntent().getIntExtra("position", -1));
            setResult(RESULT_OK, intent);
        }
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        super.onBackPressed();
    }
}
