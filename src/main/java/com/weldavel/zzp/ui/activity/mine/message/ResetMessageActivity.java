/*
 * Lets the user edit one profile field, either the user name or the real name, and save it to the
 * server. The "type" extra picks the screen's title and hint and also becomes the POST parameter
 * name, while the "style" extra pre-fills the input. Tapping the header's confirm button captures
 * the text, rejects empty input, and posts it with the stored user id and token. A response status
 * of 330 returns result code 1004 and closes the screen.
 */
package com.weldavel.zzp.ui.activity.mine.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户名或真实姓名
 */
public class ResetMessageActivity extends BaseStatusMActivity implements View.OnClickListener{
    private TextView view_head_title, view_head_cancel;
    private EditText reset_message_et;
    /**
     * type selects the screen mode and the request key, style is the starting text, and name holds
     * the text captured at confirm time.
     */
    private String type, style, name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_message;
    }

    @Override
    protected void afterOnCreate() {
        // The extras are read before initView because initView branches on type and fills the
        // field from style.
        type = getIntent().getStringExtra("type");
        style = getIntent().getStringExtra("style");
        initView();
    }

    public void initView() {
        view_head_title = (TextView)findViewById(R.id.view_head_title);
        view_head_cancel = (TextView)findViewById(R.id.view_head_cancel);
        reset_message_et = (EditText) findViewById(R.id.reset_message_et);
        // The header's cancel slot is relabelled as the confirm button, and both header buttons
        // are routed to onClick.
        view_head_cancel.setText("确定");
        view_head_cancel.setOnClickListener(this);
        findViewById(R.id.view_head_back).setOnClickListener(this);

        // A missing type becomes an empty string so equals can be called, and any type other than
        // "nickname" gets the real-name title and hint.
        if (type == null)
            type = "";
        if(type.equals("nickname")){
            view_head_title.setText("修改用户名");
            reset_message_et.setHint("请填写用户名");
        }else{
            view_head_title.setText("修改真实姓名");
            reset_message_et.setHint("请填写真实姓名");
        }
        // A literal "null" text value is shown as an empty field.
        if (style.equals("null"))
            style = "";
        reset_message_et.setText(style);
        // Puts the cursor after the pre-filled text.
        reset_message_et.setSelection(reset_message_et.getText().length());
    }

    /**
     * 获取EditText输入
     */
    public void loadInput() {
        // Must run before loadMessage, which sends this captured value.
        name = reset_message_et.getText().toString();
    }

    /**
     * 更新
     */
    public void loadMessage(String key) {
        // The key is the field name, so type "nickname" with input "abc" sends nickname=abc.
        OkHttpUtils
                .post()
                .url("https://www.appserver.example/app/news/edit_info")
                .addParams(key, name)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception {
                        // The body is read here and the string is handed to onResponse.
                        String string = response.body().string();
                        LogUtils.e(string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            // Only status 330 counts as success; any other status shows the server
                            // message and keeps the screen open.
                            if (jsonObject.getInt("status") == 330) {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                // Returns result code 1004 to the launching activity.
                                setResult(1004);
                                finish();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            // Unparseable JSON is only printed, with no toast to the user.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_head_cancel:
                loadInput();
                // isEmpty is true for null or zero-length text, so whitespace-only input is still
                // sent.
                if (StringUtils.isEmpty(name))
                    ToastUtils.showShort("名字不能为空");
                else
                    loadMessage(type);
                break;
            case R.id.view_head_back:
                // Back closes the screen without setting a result.
                finish();
                break;
        }
    }
}
