/*
 * Start screen for publishing: the user picks a travel guide, a hotel guide or a question, and the
 * matching editor activity is opened with a Bundle. Each time the screen returns to the foreground
 * it fetches the user's drafts and stores the "tourism" and "hotel" values from the response. The
 * two guide buttons forward these values to ArticleTitleActivity, turning "0" into an empty
 * string.
 */
package com.weldavel.zzp.ui.activity.mine.publish;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.utils.UIUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishArticleActivity extends BaseStatusMActivity {

    @BindView(R.id.view_head_back)
    ImageView viewHeadBack;
    @BindView(R.id.view_head_title)
    TextView viewHeadTitle;
    @BindView(R.id.tv_head_draft)
    TextView tvHeadDraft;
    @BindView(R.id.iv_article_bg)
    ImageView ivArticleBg;
    @BindView(R.id.tv_travel_guides)
    TextView tvTravelGuides;
    @BindView(R.id.tv_hotel_guides)
    TextView tvHotelGuides;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    /**
     * Travel guide draft value from the last successful draft response; it is null until one
     * arrives and is forwarded as null in that case.
     */
    private String tourism;
    private String hotel;
    /**
     * One Bundle is reused for all clicks, so keys put by earlier clicks stay in it: after tapping
     * travel and then hotel it holds both tourism and hotel, with acticityType set to "hotel".
     */
    private Bundle bundle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_article;
    }

    @Override
    protected void afterOnCreate() {
        bundle = new Bundle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 草稿 数据
     */
    private void initData() {
        showProgressDialog();
        OkHttpUtils.post()
                .url("https://www.app-backend.example/app/Postartise/draft")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Log.d("", "onResponse: " + response);
                        JSONObject jsobject;
                        try {
                            jsobject = new JSONObject(response.toString());
                            // getString also returns numeric values as text, so a status sent as
                            // 330 or as "330" both match below. msg is read before the status
                            // check, so a response without msg throws and skips both branches.
                            String status = jsobject.getString("status");
                            String msg = jsobject.getString("msg");
                            if ("330".equals(status)) {
                                JSONObject info = jsobject.getJSONObject("info");
                                tourism = info.getString("tourism");
                                hotel = info.getString("hotel");

                            } else {
                                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try/catch so the dialog is dismissed on success, on a
                        // server message and on unparseable JSON alike.
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.view_head_back, R.id.tv_head_draft, R.id.tv_travel_guides, R.id.tv_hotel_guides, R.id.tv_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.tv_travel_guides:
                //旅游攻略
                if ("0".equals(tourism)) {
                    bundle.putString("tourism", "");
                } else {
                    bundle.putString("tourism", tourism);
                }
                // This key tells ArticleTitleActivity which guide kind to open, and it is spelled
                // acticityType as shown.
                bundle.putString("acticityType", "tourism");
                UIUtils.openActivity(PublishArticleActivity.this, ArticleTitleActivity.class, bundle);
                break;
            case R.id.tv_hotel_guides:
                //酒店攻略
                if ("0".equals(hotel)) {
                    bundle.putString("hotel", "");
                } else {
                    bundle.putString("hotel", hotel);
                }
                bundle.putString("acticityType", "hotel");
                UIUtils.openActivity(PublishArticleActivity.this, ArticleTitleActivity.class, bundle);
                break;

            case R.id.tv_question:
                //提问
                UIUtils.openActivity(PublishArticleActivity.this, ArticleQuestionTitleActivity.class, bundle);
                break;
        }
    }
}
