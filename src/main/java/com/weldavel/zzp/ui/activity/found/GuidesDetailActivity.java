/*
 * Shows one travel guide post named by the post_id intent extra, lets a logged-in user comment on
 * it or reply to a comment, and shares it through MobUtils. afterOnCreate reads the extras and
 * calls initData; when the POST response has status 330, initData stores it in travelGuideBean and
 * passes it to loadData to fill the RecyclerView. Tapping reply in the comment list goes through
 * myReplyListerner, which stores the parent comment id in parentId. The reply button then sends
 * the typed text with that id through replyContent, and a success clears parentId and reloads the
 * detail. Scrolling the list fades in the title bar background and swaps the back and share icons.
 */
package com.weldavel.zzp.ui.activity.found;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.GuidesCommentListAdapter;
import com.weldavel.zzp.adapter.TravelGuidesAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMBarActivity;
import com.weldavel.zzp.entity.test.remote.TravelGuideBean;
import com.weldavel.zzp.utils.CustomerEditextWatcher;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.MobUtils;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.utils.util.StatusKeywordWorkaround;
import com.weldavel.zzp.widget.LoadingProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login is judged in several places by whether the saved user id string equals the empty string;
 * each of those checks repeats the same toast.
 */
public class GuidesDetailActivity extends BaseStatusMBarActivity implements View.OnClickListener {
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_travel_detail)
    RecyclerView rlTravelDetail;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.fl_foot_bar)
    FrameLayout flFootBar;
    private TravelGuideBean travelGuideBean;
    /**
     * An empty string means the next post from the reply button is a top-level comment on the
     * post; a non-empty value makes it a reply to that comment.
     */
    private String parentId = "";
    private String post_id;
    private AlphaAnimation mShowAnim;
    private AlphaAnimation mHiddenAmin;
    private LoadingProgressDialog progressDialog;
    /**
     * Status code that both network callbacks treat as success; replyContent compares against the
     * literal string "330" instead of this field.
     */
    public static int SUCCESSES = 330;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_guides_detail_title_bar)
    RelativeLayout rlGuidesDetailTitleBar;
    /**
     * Always stays 0 here, because onScrolled declares its own local alpha.
     */
    private int alpha = 0;
    private String jump_type;
    /**
     * Running vertical scroll offset of the list in pixels, summed from every onScrolled dy, so
     * scrolling back up lowers it again.
     */
    int mDistance = 0;
    /**
     * Divisor that maps the scroll offset onto a 0 to 255 alpha range.
     */
    int maxDistance = 255;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guides_detail;
    }

    @Override
    protected void afterOnCreate() {
        // Binding must come first because every later step in this method touches the bound views.
        ButterKnife.bind(this);
        //状态栏
        ImmersionBar.with(this).statusBarDarkFont(true).transparentStatusBar().init();
        StatusKeywordWorkaround.assistActivity(findViewById(android.R.id.content));

        // Created before initData runs, because initData shows it at once when a post id is
        // present.
        progressDialog = new LoadingProgressDialog(this);
        progressDialog.setCancelable(false);
        initAimation();
        // Both extras must be read before initData, which needs post_id for the request, and
        // before share, which reads jump_type.
        post_id = getIntent().getStringExtra("post_id");
        jump_type = getIntent().getStringExtra("jump_type");

        initData();
        initOnclick();
        //初始化状态栏
        setSystemBarStatus(0);

        rlTravelDetail.setLayoutManager(new LinearLayoutManager(this));
        // Keeps the footer bar with the comment box fully opaque at all times.
        flFootBar.getBackground().setAlpha(255);

    }

    private void initOnclick() {
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the comment box without a saved user id does not allow typing: the
                // keyboard is hidden again after the toast.
                if (SPUtils.getInstance().getString(Cons.SP_USER_ID).equals("")) {
                    Toast.makeText(mActivity, "您尚未登录哦", Toast.LENGTH_SHORT).show();
                    UIUtils.hideSoftInput(GuidesDetailActivity.this, etContent);
                }
            }
        });
        etContent.addTextChangedListener(new CustomerEditextWatcher(etContent, 200, this));
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 详情尚未加载时无可分享内容
                if (travelGuideBean == null) {
                    return;
                }
                String share_url = travelGuideBean.getInfo().getShare_url();
                if (!TextUtils.isEmpty(share_url) && RegexUtils.isURL(share_url)) {
                    share(share_url);
                }
            }
        });
        //返回销毁activity
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports RESULT_OK to the caller even though nothing was changed here.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });


        rlTravelDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mDistance += dy;
                Log.d("aaa---", "onScrolled: " + mDistance);
                // With maxDistance at 255, the computed alpha roughly equals the offset itself,
                // for example an offset of 100 gives percent 0.392 and alpha 100, and an offset of
                // 300 gives alpha 300, which setSystemBarStatus clamps to 255.
                float percent = mDistance * 1.0f / maxDistance;
                int alpha = (int) (255 * (percent));
                Color.argb(alpha, 57, 174, 255);
                // Past 440 the bar is already fully opaque from the 350 to 440 band, so only the
                // dark icons are reloaded and the alpha is left alone.
                if (mDistance > 440) {
                    ImageLoaderUtils.loadImageIntResource(GuidesDetailActivity.this, R.drawable.left_back_icon, ivBack);
                    ImageLoaderUtils.loadImageIntResource(GuidesDetailActivity.this, R.drawable.hotel_detail_share_icon, ivShare);

                } else if (mDistance > 350) {
                    ImageLoaderUtils.loadImageIntResource(GuidesDetailActivity.this, R.drawable.left_back_icon, ivBack);
                    ImageLoaderUtils.loadImageIntResource(GuidesDetailActivity.this, R.drawable.hotel_detail_share_icon, ivShare);
                    setSystemBarStatus(alpha);

                } else {
                    // At small offsets the bar is still mostly transparent over the content, so
                    // white icons are used.
                    ImageLoaderUtils.loadImageIntResource(GuidesDetailActivity.this, R.drawable.white_left_back, ivBack);
                    ImageLoaderUtils.loadImageIntResource(GuidesDetailActivity.this, R.drawable.white_share, ivShare);
                    setSystemBarStatus(alpha);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    private void initAimation() {
        mShowAnim = new AlphaAnimation(0.0f, 1.0f);
        mShowAnim.setDuration(300);
        mHiddenAmin = new AlphaAnimation(1.0f, 0.0f);
        mHiddenAmin.setDuration(300);
    }


    private void initData() {
        // With no post id the screen stays empty: nothing is requested and only a log line is
        // written.
        if (TextUtils.isEmpty(post_id)) {
            LogUtils.d("post_id-------------null" + post_id);
        } else {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }

            OkHttpUtils.post()
                    .url("https://www.appserver.example/app/Postartise/post_detail")
                    .addParams("post_id", post_id)
                    .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                    .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.Callback() {

                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            return string;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                // The dialog is closed on network failure too, because it is not
                                // cancelable and would otherwise block the screen.
                                progressDialog.safeDismiss();
                            }
                            LogUtils.e(e);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            Gson gson = new Gson();
                            // The bean is stored only after its status is checked, so a failed
                            // response keeps the bean used by share and reply.
                            TravelGuideBean bean = gson.fromJson(response.toString(), TravelGuideBean.class);

                            int status = bean.getStatus();
                            // A non-success status shows the server's msg and leaves the list as
                            // it was.
                            if (status == SUCCESSES) {
                                travelGuideBean = bean;
                                loadData(travelGuideBean);
                            } else {
                                Toast.makeText(GuidesDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            // Dismissed after either branch so the dialog never stays up after a
                            // response.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.safeDismiss();
                            }
                        }
                    });


        }
    }

    private void loadData(TravelGuideBean bean) {
        // Builds three entries that all point to the same bean, matching the three layouts below
        // in order: header info, image and text body, and comment list.
        List<TravelGuideBean> mList = new ArrayList<>();
        //3种类型
        for (int i = 0; i < 3; i++) {
            mList.add(bean);
        }
        // Passed to the adapter so taps on reply in the comment list reach setReply.
        myReplyListerner listerner = new myReplyListerner();
        int[] layouts = {R.layout.guides_head_info_detail, R.layout.guides_image_text_detail, R.layout.guides_comment_list_item};
        TravelGuidesAdapter adapter = new TravelGuidesAdapter(this, mList, layouts, this, listerner);
        rlTravelDetail.setAdapter(adapter);
    }


    class myReplyListerner implements GuidesCommentListAdapter.replyListerner {

        @Override
        public void setReply(int position, String parent_id) {
            //是否登录
            if (SPUtils.getInstance().getString(Cons.SP_USER_ID).equals("")) {
                Toast.makeText(mActivity, "您尚未登录哦", Toast.LENGTH_SHORT).show();
            } else {
                // position indexes the comment list of the most recently loaded bean. That bean is
                // never null here, because this listener is only created inside loadData after a
                // successful load.
                TravelGuideBean.InfoBean.ListBean listBean = travelGuideBean.getInfo().getList().get(position);

                UIUtils.showSoftInput(GuidesDetailActivity.this, etContent);//弹出键盘获取焦点

                // Kept until the next successful post, so every message sent meanwhile is posted
                // as a reply to this comment.
                parentId = parent_id;

                String tagetNickname = listBean.getNickname();
                String userName = SPUtils.getInstance().getString(Cons.SP_USER_NAME);
                etContent.setFocusable(true);
                etContent.requestFocus();
                // The hint shows who is replying to whom; replyContent resets it to the plain
                // comment hint after a success.
                etContent.setHint(userName + "回复" + tagetNickname);
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_share, R.id.tv_reply})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_share:
                Intent intent = new Intent(this, GuidesDetailCommentInfoActivity.class);
                intent.putExtra("post_id", post_id);
                startActivity(intent);
                break;

            //行程详情回复
            case R.id.tv_reply:
                // A message made only of whitespace is still sent, since TextUtils.isEmpty only
                // rejects a zero-length string.
                String content;
                if (SPUtils.getInstance().getString(Cons.SP_USER_ID).equals("")) {
                    Toast.makeText(mActivity, "您尚未登录哦", Toast.LENGTH_SHORT).show();
                } else {
                    content = etContent.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        replyContent(content, parentId);
                    } else {
                        Toast.makeText(GuidesDetailActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Posts a comment or reply: parent_id is empty for a top-level comment or a comment id set by
     * setReply. The status is read as a string, and "330" counts as success.
     */
    private void replyContent(String content, String parent_id) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        OkHttpUtils.post()
                .url("https://www.appserver.example/app/Postartise/comments_reply")//行程评论
                .addParams("post_id", post_id)
                .addParams("parent_id", parent_id)
                .addParams("contents", content)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.safeDismiss();
                        }
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            JSONObject jsobject = new JSONObject(response.toString());
                            String status = jsobject.getString("status");
                            String msg = jsobject.getString("msg");
                            if ("330".equals(status)) {
                                // Reads the field rather than the parent_id parameter; clearing it
                                // makes the next message a top-level comment again.
                                if (!TextUtils.isEmpty(parentId)) {
                                    Toast.makeText(GuidesDetailActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                                    parentId = "";
                                } else {
                                    Toast.makeText(GuidesDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                }
                                etContent.setText("");
                                etContent.setHint("评论文章");
                                // Refetches the whole detail so the new comment appears, which
                                // replaces the adapter through loadData.
                                initData();
                                UIUtils.hideSoftInput(GuidesDetailActivity.this, etContent);
                            } else {
                                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.safeDismiss();
                        }
                    }
                });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the detail when an activity started with request code 1111 returns RESULT_OK.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    private void setSystemBarStatus(int alpha) {
        // Clamps the alpha to the 0 to 255 range that Drawable.setAlpha accepts on the upper side;
        // scroll offsets above 255 would otherwise overflow it.
        if (alpha > 255) {
            rlGuidesDetailTitleBar.getBackground().setAlpha(255);
        } else {
            rlGuidesDetailTitleBar.getBackground().setAlpha(alpha);
        }
    }

    /**
     * Runs only after the click listener has checked that travelGuideBean is loaded and the URL is
     * valid. A post with no picture is never shared.
     */
    private void share(String shareUrl) {

        String nickname = SPUtils.getInstance().getString(Cons.SP_USER_NAME);
        String pic = travelGuideBean.getInfo().getPic();

        if (!TextUtils.isEmpty(pic)) {

            if (StringUtils.isEmpty(nickname)) {

            }

            String title = travelGuideBean.getInfo().getTitle();
            String content;
            // The share text depends on how this screen was opened: "hotelType" picks
            // news_content, and any other or missing jump_type picks food_content.
            if ("hotelType".equals(jump_type)) {
                content = getString(R.string.news_content);
            } else {
                content = getString(R.string.food_content);
            }
            // The listener only reports the outcome as a short toast for completion, error or
            // cancel.
            MobUtils.showShare(title, content, shareUrl, pic, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ToastUtils.showShort("分享成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    ToastUtils.showShort("分享失败");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    ToastUtils.showShort("取消分享");
                }
            });
        }
    }
}
