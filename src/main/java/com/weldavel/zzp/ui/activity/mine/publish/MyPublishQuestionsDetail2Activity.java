/*
 * Shows one of the user's replies together with the post it answers. The reply id from the
 * launching intent is posted to the backend with the stored user id and token. A response with
 * status 330 is parsed into a MineAnswerDetailEntity and spread over the views: its info.info part
 * fills the upper section (title, time, counts, author, HTML body, tags) and its info.list part
 * fills the user's own reply below. initView must have assigned every view field before loadData
 * runs, because loadData writes to them without checks. Tapping the title opens
 * QuestionsDetailActivity with the post id of the loaded entity.
 */
package com.weldavel.zzp.ui.activity.mine.publish;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.TagAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.MineAnswerDetailEntity;
import com.weldavel.zzp.ui.activity.found.QuestionsDetailActivity;
import com.weldavel.zzp.utils.UrlUtils;
import com.weldavel.zzp.widget.FlowLayout.SpaceItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPublishQuestionsDetail2Activity extends BaseStatusMActivity implements View.OnClickListener {


    private TextView mine_publish_detail_title_tv;
    private TextView mine_publish_detail_create_time_tv;
    private TextView mine_publish_detail_comment_num_tv;
    private TextView mine_publish_detail_read_num_tv;
    private TextView mine_publish_detail_author_name_tv;
    private TextView mine_publish_detail_author_member_tv;
    private TextView mine_publish_detail_author_location_tv;
    private WebView mine_publish_detail_author_content_wv;
    private TextView mine_publish_detail_mine_name_tv;
    private TextView mine_publish_detail_mine_member_tv;
    private ImageView mine_publish_detail_mine_member_iv;
    private TextView mine_publish_detail_mine_create_time_tv;
    private WebView mine_publish_detail_mine_content_wv;
    private CircleImageView questions_author_head_img;
    private CircleImageView questions_mine_head_img;
    private ImageView mine_publish_detail_author_member_iv;
    private RecyclerView mine_publish_detail_tag_rv;
    private TagAdapter tagAdapter;
    /**
     * Reply id read from the "reply_id" intent extra; it is the only request parameter specific to
     * this screen and is null if the extra is absent.
     */
    private String reply_id;
    /**
     * Stays null until a response with status 330 arrives. The title click listener is attached
     * only inside loadData, after this field is set, so onClick never reads it while it is null.
     */
    private MineAnswerDetailEntity mineAnswerDetailEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_publish_questions_detail2;
    }

    @Override
    protected void afterOnCreate() {
        // The extra must be read before loadMessage, which sends it as a request parameter.
        reply_id = getIntent().getStringExtra("reply_id");
        // The request starts before the views are looked up, while the response handler calls
        // loadData, which needs the fields set by initView; handling the response therefore relies
        // on initView having already run.
        loadMessage();
        initView();
    }

    public void initView() {
        TextView view_head_title = ((TextView) findViewById(R.id.view_head_title));
        view_head_title.setText("我的评论");
        findViewById(R.id.view_head_back).setOnClickListener(this);
        mine_publish_detail_title_tv = ((TextView) findViewById(R.id.mine_publish_detail_title_tv));
        mine_publish_detail_create_time_tv = ((TextView) findViewById(R.id.mine_publish_detail_create_time_tv));
        mine_publish_detail_comment_num_tv = ((TextView) findViewById(R.id.mine_publish_detail_comment_num_tv));
        mine_publish_detail_read_num_tv = ((TextView) findViewById(R.id.mine_publish_detail_read_num_tv));
        mine_publish_detail_author_name_tv = ((TextView) findViewById(R.id.mine_publish_detail_author_name_tv));
        mine_publish_detail_author_member_tv = ((TextView) findViewById(R.id.mine_publish_detail_author_member_tv));
        mine_publish_detail_author_location_tv = ((TextView) findViewById(R.id.mine_publish_detail_author_location_tv));
        mine_publish_detail_author_content_wv = ((WebView) findViewById(R.id.mine_publish_detail_author_content_wv));
        mine_publish_detail_mine_name_tv = ((TextView) findViewById(R.id.mine_publish_detail_mine_name_tv));
        mine_publish_detail_mine_member_tv = ((TextView) findViewById(R.id.mine_publish_detail_mine_member_tv));
        mine_publish_detail_mine_create_time_tv = ((TextView) findViewById(R.id.mine_publish_detail_mine_create_time_tv));
        mine_publish_detail_mine_content_wv = ((WebView) findViewById(R.id.mine_publish_detail_mine_content_wv));
        questions_author_head_img = ((CircleImageView) findViewById(R.id.questions_author_head_img));
        questions_mine_head_img = ((CircleImageView) findViewById(R.id.questions_mine_head_img));
        mine_publish_detail_author_member_iv = ((ImageView) findViewById(R.id.mine_publish_detail_author_member_iv));
        mine_publish_detail_mine_member_iv = ((ImageView) findViewById(R.id.mine_publish_detail_mine_member_iv));
        mine_publish_detail_tag_rv = ((RecyclerView)findViewById(R.id.mine_publish_detail_tag_rv));
        mine_publish_detail_author_content_wv.getSettings().setDefaultTextEncodingName("utf-8");// 设置编码格式
        mine_publish_detail_author_content_wv.getSettings().setJavaScriptEnabled(true);// 支持js
        // Only the author content WebView gets JavaScript, UTF-8 default encoding and this client;
        // the reply WebView keeps its default settings.
        mine_publish_detail_author_content_wv.setWebViewClient(new WebViewClient() {
            // 对网页中超链接按钮的响应.当按下某个连接时WebViewClient会调用这个方法，并传递参数
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);// 根据传入的参数再去加载新的网页
                return true;// 表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
            }
        });
    }

    /**
     * Posts reply_id with the user id and token read from SPUtils; on a network error the
     * exception is only logged and the views keep their layout defaults.
     */
    public void loadMessage() {

        OkHttpUtils.post()
                .url("https://www.app-backend.example/app/article/post_detail")
                .addParams("reply_id", reply_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            // Only status 330 proceeds; any other status leaves the entity null,
                            // so the views stay unfilled and the title stays unclickable.
                            if (jsonObject.getInt("status") == 330) {

                                // The same raw string is parsed twice: first with org.json only to
                                // read the status, then by Gson into the full entity.
                                mineAnswerDetailEntity = new Gson().fromJson(response.toString(), MineAnswerDetailEntity.class);
                                loadData();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON or has no integer status lands here and is
                            // only printed, with the same outcome as a non-330 status.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Copies the entity into the views: getInfo().getInfo() supplies the post shown at the top and
     * getInfo().getList() the reply shown below. HTML bodies are wrapped by getHtmlData and image
     * paths go through UrlUtils.getUrl before Glide loads them into the avatar and rank icon
     * views.
     */
    public void loadData() {

        mine_publish_detail_title_tv.setText(mineAnswerDetailEntity.getInfo().getInfo().getTitle());
        mine_publish_detail_create_time_tv.setText(mineAnswerDetailEntity.getInfo().getInfo().getCreate_time());
        mine_publish_detail_comment_num_tv.setText(mineAnswerDetailEntity.getInfo().getInfo().getReply_num());
        mine_publish_detail_read_num_tv.setText(mineAnswerDetailEntity.getInfo().getInfo().getViews());
        mine_publish_detail_author_name_tv.setText(mineAnswerDetailEntity.getInfo().getInfo().getAccount());
        mine_publish_detail_author_member_tv.setText(mineAnswerDetailEntity.getInfo().getInfo().getRank_name());
        mine_publish_detail_author_location_tv.setText(mineAnswerDetailEntity.getInfo().getInfo().getCity_id());
        // The charset in both the MIME type and the encoding argument tells the WebView to decode
        // the wrapped HTML as UTF-8.
        mine_publish_detail_author_content_wv.loadData(getHtmlData(mineAnswerDetailEntity.getInfo().getInfo().getDetails()), "text/html; charset=utf-8", "utf-8");
        Glide.with(mContext).load(UrlUtils.getUrl(mineAnswerDetailEntity.getInfo().getInfo().getFace())).into(questions_author_head_img);
        Glide.with(mContext).load(UrlUtils.getUrl(mineAnswerDetailEntity.getInfo().getInfo().getIcon())).into(mine_publish_detail_author_member_iv);
        mine_publish_detail_mine_name_tv.setText(mineAnswerDetailEntity.getInfo().getList().getAccount());
        mine_publish_detail_mine_member_tv.setText(mineAnswerDetailEntity.getInfo().getList().getRank_name());
        mine_publish_detail_mine_create_time_tv.setText(mineAnswerDetailEntity.getInfo().getList().getCreate_time());
        mine_publish_detail_mine_content_wv.loadData(getHtmlData(mineAnswerDetailEntity.getInfo().getList().getContents()), "text/html; charset=utf-8", "utf-8");
        Glide.with(mContext).load(UrlUtils.getUrl(mineAnswerDetailEntity.getInfo().getList().getFace())).into(questions_mine_head_img);
        Glide.with(mContext).load(UrlUtils.getUrl(mineAnswerDetailEntity.getInfo().getList().getIcon())).into(mine_publish_detail_mine_member_iv);
        // Attaching the title listener here rather than in initView makes the title clickable only
        // once an entity exists for onClick to read.
        mine_publish_detail_title_tv.setOnClickListener(this);

        // The post's tags are shown in a horizontal row; nested scrolling is turned off so the row
        // does not join in the scrolling of its parent.
        tagAdapter = new TagAdapter(mineAnswerDetailEntity.getInfo().getInfo().getTag(), MyPublishQuestionsDetail2Activity.this);
        LinearLayoutManager objLayoutManager = new LinearLayoutManager(MyPublishQuestionsDetail2Activity.this);
        objLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mine_publish_detail_tag_rv.setNestedScrollingEnabled(false);
        // dp2px(5) turns the 5 dp gap between tags into pixels for the current screen, for example
        // 10 px at density 2.0.
        SpaceItemDecoration itemDecorationCamera = new SpaceItemDecoration(dp2px(5));
        mine_publish_detail_tag_rv.addItemDecoration(itemDecorationCamera);
        mine_publish_detail_tag_rv.setLayoutManager(objLayoutManager);
        mine_publish_detail_tag_rv.setAdapter(tagAdapter);
    }

    /**
     * Scales dp by the display density and truncates to int: 5 dp at density 1.5 gives 7.5,
     * returned as 7.
     */
    public int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
    /**
     * Wraps an HTML fragment from the server in a full page. The viewport meta lays it out at
     * device width with zoom turned off, and the style caps every img at 100% of the available
     * width with auto height, so a 1200 px wide picture shrinks to fit the screen and keeps its
     * aspect ratio.
     */
    private String getHtmlData(String bodyHTML) {

        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    public void onClick(View v) {
        // Both the back arrow and the title route here; the title case is reachable only after
        // loadData has attached its listener.
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.mine_publish_detail_title_tv:
                Bundle bundle = new Bundle();
                // Hands the loaded post's id to QuestionsDetailActivity under the "post_id" key
                // via startAct.
                bundle.putString("post_id", mineAnswerDetailEntity.getInfo().getInfo().getPost_id());
                startAct(QuestionsDetailActivity.class, bundle);
                break;
        }
    }
}
