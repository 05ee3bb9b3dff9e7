/*
 * Posts a sample draft article list on screen creation. Three demonBeab items, each with only one
 * of content, image or title set, are serialised to a JSON array with Gson and sent as the "list"
 * form field, together with draft and post_id values and the stored user id and token. The reply
 * is only logged.
 */
package com.weldavel.zzp.ui.activity.mine.wallet;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.entity.test.demo;
import com.weldavel.zzp.entity.test.demonBeab;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class demoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        demo demo = new demo();
        List<demonBeab>beans=new ArrayList<>();
        demonBeab beab=new demonBeab();
        demonBeab beab1=new demonBeab();
        demonBeab beab2=new demonBeab();
        beab.setContent("内容");
        beab1.setImg("图片");
        beab2.setTitle("标题");
        beans.add(beab);
        beans.add(beab1);
        beans.add(beab2);

        demo.setList(beans);
        demo.setPost_id("502");
        demo.setDraft(0 + "");
        Gson gson=new Gson();
        // Only the list is serialised; Gson omits null fields by default, so each array element
        // carries just the one field that was set.
        String s = gson.toJson(beans);
        OkHttpUtils
                .post()
                .url("https://www.hotel-booking.example/app/Postartise/post_list")
                .addParams("draft","0")
                .addParams("post_id","452")

                .addParams("list",s)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Read on OkHttp's background thread; the String becomes the response
                        // argument of onResponse.
                        String data = response.body().string();
                        LogUtils.e(data);
                        return data;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Logged with an empty tag; nothing else is done with the reply.
                        Log.d("", "onResponse: " + response);

                        response.toString();

                    }
                });
    }
}
