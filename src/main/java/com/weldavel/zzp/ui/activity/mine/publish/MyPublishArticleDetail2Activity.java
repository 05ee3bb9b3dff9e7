/*
 * Shows one of the user's replies together with the article it was posted under, fetched by the
 * reply id passed in the launching intent. afterOnCreate reads reply_id, starts the POST in
 * loadMessage and binds every view in initView. When a response with status 330 arrives, it is
 * parsed into mineArticleDetailEntity and loadData fills the article header, the WebView body, the
 * reply block and the tag list from it. Tapping the title opens GuidesDetailActivity for the
 * article's post_id, and the header back button finishes the screen.
 */
package com.weldavel.zzp.ui.activity.mine.publish;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.weldavel.zzp.entity.test.remote.MineArticleDetailEntity;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;
import com.weldavel.zzp.utils.UrlUtils;
import com.weldavel.zzp.widget.FlowLayout.SpaceItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发布的动态评论详情
 */

public class MyPublishArticleDetail2Activity extends BaseStatusMActivity implements View.OnClickListener {
    private TextView article_detail_title_tv,
            article_detail_create_tv,
            article_detail_comment_tv,
            article_detail_view_tv,
            article_detail_collect_tv,
            article_detail_zan_tv,
            article_detail_name_tv,
            article_detail_member_tv,
            article_detail_location_tv,
            mine_publish_detail_mine_name_tv,
            mine_publish_detail_mine_member_tv,
            mine_publish_detail_mine_create_time_tv,
            mine_publish_detail_mine_content_tv;
    private ImageView article_detail_bg_img, article_detail_zan_iv, article_detail_member_iv, mine_publish_detail_mine_member_iv;
    private CircleImageView article_detail_head_cv, article_mine_head_img;
    private WebView article_detail_web;
    private RecyclerView article_detail_tag_rv;
    private MineArticleDetailEntity mineArticleDetailEntity;
    private TagAdapter tagAdapter;
    /**
     * Read from the "reply_id" intent extra and sent unchanged as the request parameter of the
     * same name.
     */
    private String reply_id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_publish_article_detail2;
    }

    @Override
    protected void afterOnCreate() {
        // A missing extra leaves this null, and it is still posted as the "reply_id" parameter.
        reply_id = getIntent().getStringExtra("reply_id");
        loadMessage();
        initView();
    }

    public void initView() {
        ((TextView)findViewById(R.id.view_head_title)).setText("我的评论");
        findViewById(R.id.view_head_back).setOnClickListener(this);
        article_detail_title_tv = (TextView) findViewById(R.id.article_detail_title_tv);
        article_detail_create_tv = (TextView) findViewById(R.id.article_detail_create_tv);
        article_detail_comment_tv = (TextView) findViewById(R.id.article_detail_comment_tv);
        article_detail_view_tv = (TextView) findViewById(R.id.article_detail_view_tv);
        article_detail_collect_tv = (TextView) findViewById(R.id.article_detail_collect_tv);
        article_detail_zan_tv = (TextView) findViewById(R.id.article_detail_zan_tv);

        article_detail_name_tv = (TextView) findViewById(R.id.article_detail_name_tv);
        article_detail_member_tv = (TextView) findViewById(R.id.article_detail_member_tv);
        article_detail_location_tv = (TextView) findViewById(R.id.article_detail_location_tv);
        mine_publish_detail_mine_name_tv = (TextView) findViewById(R.id.mine_publish_detail_mine_name_tv);
        mine_publish_detail_mine_member_tv = (TextView) findViewById(R.id.mine_publish_detail_mine_member_tv);
        mine_publish_detail_mine_create_time_tv = (TextView) findViewById(R.id.mine_publish_detail_mine_create_time_tv);
        mine_publish_detail_mine_content_tv = (TextView) findViewById(R.id.mine_publish_detail_mine_content_tv);

        article_detail_bg_img = (ImageView) findViewById(R.id.article_detail_bg_img);
        article_detail_zan_iv = (ImageView) findViewById(R.id.article_detail_zan_iv);
        article_detail_member_iv = (ImageView) findViewById(R.id.article_detail_member_iv);
        mine_publish_detail_mine_member_iv = (ImageView) findViewById(R.id.mine_publish_detail_mine_member_iv);

        article_detail_head_cv = (CircleImageView) findViewById(R.id.article_detail_head_cv);
        article_mine_head_img = (CircleImageView) findViewById(R.id.article_mine_head_img);

        article_detail_web = (WebView) findViewById(R.id.article_detail_web);
        article_detail_tag_rv = (RecyclerView) findViewById(R.id.article_detail_tag_rv);
        article_detail_web.getSettings().setDefaultTextEncodingName("utf-8");
        article_detail_web.getSettings().setJavaScriptEnabled(true);
        // Returning true after loading the URL here keeps tapped links inside this WebView rather
        // than handing them to another app.
        article_detail_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Posts the reply id with the user id and token stored in SPUtils, and the callback runs
     * asynchronously. Network errors are only logged, so the views stay empty.
     */
    public void loadMessage() {
        OkHttpUtils.post()
                .url("https://www.appserver.example/app/article/post_detail")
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
                            // This JSONObject is used only to log the payload and read "status",
                            // and any text that is not JSON is caught below as a JSONException.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            int status = jsonObject.getInt("status");
                            // Only status 330 leads to the full Gson parse and to loadData, and
                            // any other status leaves the screen unfilled without a message.
                            if (status == 330) {
                                mineArticleDetailEntity = new Gson().fromJson(response.toString(), MineArticleDetailEntity.class);
                                loadData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Both halves of the payload are used: getInfo().getInfo() feeds the article header, author,
     * WebView and tags, while getInfo().getList() feeds the mine_publish_detail_mine_* reply views
     * and article_mine_head_img.
     */
    public void loadData() {
        Glide.with(mContext).load(UrlUtils.getUrl(mineArticleDetailEntity.getInfo().getInfo().getPic())).into(article_detail_bg_img);
        article_detail_title_tv.setText(mineArticleDetailEntity.getInfo().getInfo().getTitle());
        article_detail_create_tv.setText(mineArticleDetailEntity.getInfo().getInfo().getCreate_time());
        article_detail_comment_tv.setText(mineArticleDetailEntity.getInfo().getInfo().getReply_num());
        article_detail_view_tv.setText(mineArticleDetailEntity.getInfo().getInfo().getViews());
        article_detail_collect_tv.setText(mineArticleDetailEntity.getInfo().getInfo().getCollect_num());

        article_detail_name_tv.setText(mineArticleDetailEntity.getInfo().getInfo().getAccount());
        article_detail_member_tv.setText(mineArticleDetailEntity.getInfo().getInfo().getRank_name());
        article_detail_location_tv.setText(mineArticleDetailEntity.getInfo().getInfo().getCity_id());
        mine_publish_detail_mine_name_tv.setText(mineArticleDetailEntity.getInfo().getList().getAccount());
        mine_publish_detail_mine_member_tv.setText(mineArticleDetailEntity.getInfo().getList().getRank_name());
        mine_publish_detail_mine_create_time_tv.setText(mineArticleDetailEntity.getInfo().getList().getCreate_time());

        Glide.with(mContext).load(UrlUtils.getUrl(mineArticleDetailEntity.getInfo().getInfo().getFace())).into(article_detail_head_cv);
        Glide.with(mContext).load(UrlUtils.getUrl(mineArticleDetailEntity.getInfo().getInfo().getIcon())).into(article_detail_member_iv);

        // The article body is wrapped by getHtmlData so that its images fit the WebView width
        // before it is loaded as UTF-8 HTML.
        String html = getHtmlData(mineArticleDetailEntity.getInfo().getInfo().getDetails());
        article_detail_web.loadData(html, "text/html; charset=utf-8", "utf-8");        //详情的主题内容
        Glide.with(mContext).load(UrlUtils.getUrl(mineArticleDetailEntity.getInfo().getList().getFace())).into(article_mine_head_img);
        Glide.with(mContext).load(UrlUtils.getUrl(mineArticleDetailEntity.getInfo().getList().getIcon())).into(mine_publish_detail_mine_member_iv);

        // Paragraph tags are removed before Html.fromHtml, so the reply renders without paragraph
        // spacing, e.g. "<p>Nice</p>" becomes plain "Nice".
        String htmlString = mineArticleDetailEntity.getInfo().getList().getContents();
        htmlString = htmlString.replace("<p>", "").replace("</p>", "");

        // FROM_HTML_MODE_COMPACT is only available from API 24, so older devices use the
        // one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // for 24 api and more
            mine_publish_detail_mine_content_tv.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_COMPACT));
        } else {// or for older api
            mine_publish_detail_mine_content_tv.setText(Html.fromHtml(htmlString));
        }

        // The title click listener is attached only here, after the entity is set, so onClick can
        // read post_id without a null entity.
        article_detail_title_tv.setOnClickListener(this);
        tagAdapter = new TagAdapter(mineArticleDetailEntity.getInfo().getInfo().getTag(), this);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Nested scrolling is disabled so the horizontal tag row does not take scroll gestures
        // from the surrounding layout.
        article_detail_tag_rv.setNestedScrollingEnabled(false);
        // Each tag is spaced by 5dp converted to pixels. Every call of loadData adds another
        // decoration to the same RecyclerView.
        article_detail_tag_rv.addItemDecoration(new SpaceItemDecoration(dp2px(5)));
        article_detail_tag_rv.setLayoutManager(manager2);
        article_detail_tag_rv.setAdapter(tagAdapter);
    }

    /**
     * Converts dp to pixels using the screen density and truncates the result. For example, 5dp at
     * density 2.0 gives 10px, and at 1.5 it gives 7.5, which is cast to 7.
     */
    public int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, this.getResources().getDisplayMetrics());
    }


    /**
     * Wraps an HTML fragment in a full page with a device-width, non-zoomable viewport and CSS
     * that caps img width at 100%. For example, "<p>Hi</p>" becomes
     * "<html><head>…</head><body><p>Hi</p></body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.article_detail_title_tv:
                Bundle bundle = new Bundle();
                // The article's post_id is passed under the "post_id" key that
                // GuidesDetailActivity is started with.
                bundle.putString("post_id", mineArticleDetailEntity.getInfo().getInfo().getPost_id());
                startAct(GuidesDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
