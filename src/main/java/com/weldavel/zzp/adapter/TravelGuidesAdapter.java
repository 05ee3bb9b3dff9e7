/*
 * Binds the detail screen of a travel guide as a list with three kinds of rows: position 0 is a
 * header, position 1 holds the image-and-text details, and every later position is the comment
 * section. Header taps on the like and collect icons call getZan, which posts to the server and,
 * on a success status, changes the icon, the flags in data.get(0) and, for likes, the count in
 * foodViewDetailZanTv. That TextView is a field set while binding the header and read later by the
 * network callback, so a like response only updates the visible count once a header has been
 * bound. Each nested RecyclerView gets a fresh layout manager and adapter on every bind.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.adapter.baseadapter.MultiLayoutsBaseAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.entity.test.remote.TravelGuideBean;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.UIUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旅游攻略详情界面的数据适配器
 */

public class TravelGuidesAdapter extends MultiLayoutsBaseAdapter<TravelGuideBean> {

    /**
     * Passed to every comment-list adapter built in the COMMENT_LIST_ITEM case, so reply actions
     * in comments reach this callback.
     */
    private GuidesCommentListAdapter.replyListerner listerner;

    /**
     * Same list that is given to the superclass; getZan reads and writes the like and collect
     * state on its first element.
     */
    private List<TravelGuideBean> data;

    /**
     * View-type codes returned by getItemType and switched on in onBinds.
     */
    public static final int HEAD_INFO_ITEM = 0;//头部item
    public static final int IMAGE_TEXT_DETAIL_ITEM = 1;//详情item
    public static final int COMMENT_LIST_ITEM = 2;//评论item

    private Context context;
    /**
     * Like-count view from the latest header bind; getZan's response handler writes the new count
     * here, and it is null until a header row has been bound.
     */
    TextView foodViewDetailZanTv;

    private GuidesDetailActivity activity;


    public TravelGuidesAdapter(Context context, List<TravelGuideBean> mList, int[] layoutIds, GuidesDetailActivity activity, GuidesCommentListAdapter.replyListerner listerner) {
        super(context, mList, layoutIds);
        this.context = context;
        this.data=mList;
        this.activity=activity;
        this.listerner=listerner;
    }

    /**
     * Type depends only on position: 0 is the header, 1 is the details and anything from 2 up is a
     * comment row, so a three-item list shows one of each.
     */
    @Override
    public int getItemType(int position) {
        if (position == 0) {
            return HEAD_INFO_ITEM;
        } else if (position == 1) {
            return IMAGE_TEXT_DETAIL_ITEM;
        } else {
            return COMMENT_LIST_ITEM;
        }
    }

    @Override
    public void onBinds(BaseHolder holder, final TravelGuideBean detailsBean, int position, int itemType) {
        switch (itemType) {
            case HEAD_INFO_ITEM:
                //文章属性标签
                RecyclerView rvDetailTag = (RecyclerView) holder.getView(R.id.rv_detail_tag);
                //大背景图
                ImageView foodViewDetailBgImg = (ImageView) holder.getView(R.id.food_view_detail_bg_img);
                //头像
                ImageView cvHeadIcon = (ImageView) holder.getView(R.id.cv_head_icon);
                //赞
                final ImageView ivZan = (ImageView) holder.getView(R.id.food_view_detail_zan_iv);
                //收藏
                final ImageView ivCollect = (ImageView) holder.getView(R.id.iv_collect);
                //标题
                TextView tvHeadTitle = (TextView) holder.getView(R.id.tv_head_title);
                //总评论数
                TextView tvDetailCommentNum = (TextView) holder.getView(R.id.tv_detail_comment_num);
                //时间
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                //收藏数
                TextView tvDetailCollectNum = (TextView) holder.getView(R.id.tv_detail_collect_num);
                //浏览数
                TextView tvViewsNum = (TextView) holder.getView(R.id.tv_views_num);
                //昵称
                TextView foodViewDetailNameTv = (TextView) holder.getView(R.id.food_view_detail_name_tv);
                //地址
                TextView foodViewDetailLocationTv = (TextView) holder.getView(R.id.food_view_detail_location_tv);
                //点赞数
                foodViewDetailZanTv = (TextView) holder.getView(R.id.food_view_detail_zan_tv);
                //会员等级
                TextView foodViewDetailMemberTv = (TextView) holder.getView(R.id.food_view_detail_member_tv);


                // A new horizontal manager is set on each bind, so the tag strip scrolls sideways.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvDetailTag.setLayoutManager(linearLayoutManager);
                //设置属性适配器
                List<String> tag = detailsBean.getInfo().getTag();
                TravelGuidesTagAdapter Tagadapter = new TravelGuidesTagAdapter(context, tag, R.layout.tag_key_word_item);
                rvDetailTag.setAdapter(Tagadapter);


                Glide.with(context).load(detailsBean.getInfo().getPic()).into(foodViewDetailBgImg);
                Glide.with(context).load(detailsBean.getInfo().getFace()).into(cvHeadIcon);

                tvHeadTitle.setText(detailsBean.getInfo().getTitle());
                tvTime.setText(detailsBean.getInfo().getCreate_time());
                tvDetailCommentNum.setText(detailsBean.getInfo().getReply_num());
                tvDetailCollectNum.setText(detailsBean.getInfo().getCollect_num());
                tvViewsNum.setText(detailsBean.getInfo().getViews());
                foodViewDetailNameTv.setText(detailsBean.getInfo().getNickname());
                foodViewDetailLocationTv.setText(detailsBean.getInfo().getCity_name());
                foodViewDetailZanTv.setText(detailsBean.getInfo().getZan_num());
                foodViewDetailMemberTv.setText(detailsBean.getInfo().getRank_name());


                // Only the exact string "0" means not collected; any other value, including null,
                // shows the collected icon. The like icon below follows the same rule.
                if ("0".equals(detailsBean.getInfo().getIs_collect())) {
                    ImageLoaderUtils.loadImageIntResource(context, R.drawable.un_shoucang, ivCollect);
                } else {
                    ImageLoaderUtils.loadImageIntResource(context, R.drawable.shoucang_icon, ivCollect);
                }

                if ("0".equals(detailsBean.getInfo().getIs_zan())) {
                    ImageLoaderUtils.loadImageIntResource(context, R.drawable.zan_icon, ivZan);
                } else {
                    ImageLoaderUtils.loadImageIntResource(context, R.drawable.v_zan_icon, ivZan);
                }


                //收藏
                ivCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is read at tap time, not bind time, so after a successful
                        // collect sets it to "1" the next tap sends the cancel request instead.
                        if ("0".equals(detailsBean.getInfo().getIs_collect())) {
                            // The last argument is the type string that getZan's response handler
                            // matches to decide which local change to make.
                            getZan("https://www.travel-app.example/app/beauty/collect", detailsBean.getInfo().getPost_id(), ivCollect, "collect");
                        } else {
                            getZan("https://www.travel-app.example/app/beauty/cancel_collect", detailsBean.getInfo().getPost_id(), ivCollect, "canclecollect");
                        }
                    }
                });
                //点赞
                ivZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same toggle as collecting: "0" sends a like and anything else sends a
                        // cancel.
                        if ("0".equals(detailsBean.getInfo().getIs_zan())) {
                            getZan("https://www.travel-app.example/app/beauty/likes", detailsBean.getInfo().getPost_id(), ivZan, "zan");
                        } else {
                            getZan("https://www.travel-app.example/app/beauty/cancel_likes", detailsBean.getInfo().getPost_id(), ivZan, "canclezan");
                        }
                    }
                });
                break;

            case IMAGE_TEXT_DETAIL_ITEM:
                //图文加载
                RecyclerView rvGuidesDetail = (RecyclerView) holder.getView(R.id.rl_guides_detail);
                rvGuidesDetail.setLayoutManager(new LinearLayoutManager(context));
                // Takes the details from data.get(position) rather than from detailsBean.
                List<TravelGuideBean.InfoBean.DetailsBean> details = data.get(position).getInfo().getDetails();

                // With a null or empty details list no adapter is set, so the RecyclerView keeps
                // whatever adapter it already had.
                if (!UIUtils.isListEmpty(details)) {
                    GuidesDetailAdapter adapter = new GuidesDetailAdapter(context, details, R.layout.guides_image_text_detail_item,activity);
                    rvGuidesDetail.setAdapter(adapter);
                }

                break;

            case COMMENT_LIST_ITEM:

                List<TravelGuideBean.InfoBean.ListBean> replyListBean = detailsBean.getInfo().getList();
                RecyclerView rlGuidesComment = (RecyclerView) holder.getView(R.id.rl_guides_comment);
                TextView tvAllNums = (TextView) holder.getView(R.id.tv_all_nums);
                RelativeLayout rlNull = (RelativeLayout) holder.getView(R.id.rl_null);

                // Shows the total in parentheses, for example "(12)" for a reply count of 12.
                tvAllNums.setText("(" + detailsBean.getInfo().getReply_num() + ")");

                // A null or empty list shows the rl_null view and hides the RecyclerView; the
                // non-empty branch sets up the list but leaves both visibilities as they are.
                if (!UIUtils.isListEmpty(replyListBean)) {
                    rlGuidesComment.setLayoutManager(new LinearLayoutManager(context));
                    // The post id is handed to the comment adapter along with the activity, and
                    // the shared reply listener is attached right after.
                    GuidesCommentListAdapter adapter = new GuidesCommentListAdapter(context, replyListBean, R.layout.guides_detail_comment_item,activity,detailsBean.getInfo().getPost_id());
                    adapter.setReplyCommment(listerner);
                    rlGuidesComment.setAdapter(adapter);
                    rlGuidesComment.setItemAnimator(new DefaultItemAnimator());

                } else {
                    rlNull.setVisibility(View.VISIBLE);
                    rlGuidesComment.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Sends post_id together with the user id and token stored in SPUtils. The type argument is
     * one of "zan", "canclezan", "collect" or "canclecollect" and selects the local update done on
     * success.
     */
    private void getZan(String url, String post_id, final ImageView iv, final String type) {
        OkHttpUtils.post().url(url).addParams("post_id", post_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read once into a String, which becomes the Object passed to
                // onResponse.
                String string = response.body().string();
                return string;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures are only logged: no toast is shown and the icon, flags and
                // count stay as they were.
                LogUtils.e(e);
            }

            @Override
            public void onResponse(Object response, int id) {
                // Stays empty if the JSON cannot be parsed, in which case an empty toast is shown.
                String msg = "";
                try {
                    JSONObject object = new JSONObject(response.toString());
                    msg = object.getString("msg");
                    // Only status "330" counts as success; any other status skips the local update
                    // but still shows the server's message.
                    if ("330".equals(object.getString("status"))) {
                        if ("zan".equals(type)) {
                            ImageLoaderUtils.loadImageIntResource(context, R.drawable.v_zan_icon, iv);
                            data.get(0).getInfo().setIs_zan("1");
                            // The count is kept as a string, so it is parsed, pre-incremented and
                            // written back: "12" becomes 13, stored as "13" and shown in the
                            // header.
                            int zan_num = Integer.parseInt(data.get(0).getInfo().getZan_num());
                            data.get(0).getInfo().setZan_num((++zan_num) + "");
                            foodViewDetailZanTv.setText(zan_num + "");
                        } else if ("canclezan".equals(type)) {
                            ImageLoaderUtils.loadImageIntResource(context, R.drawable.zan_icon, iv);
                            data.get(0).getInfo().setIs_zan("0");
                            int zan_num = Integer.parseInt(data.get(0).getInfo().getZan_num());
                            // Pre-decrement mirrors the like case: "13" becomes 12 in both the
                            // bean and the header text.
                            data.get(0).getInfo().setZan_num((--zan_num) + "");
                            foodViewDetailZanTv.setText(zan_num + "");
                        } else if ("collect".equals(type)) {
                            // Collecting only changes the icon and the flag; the collect count
                            // shown in the header is left as it was.
                            ImageLoaderUtils.loadImageIntResource(context, R.drawable.shoucang_icon, iv);
                            data.get(0).getInfo().setIs_collect("1");
                        } else if ("canclecollect".equals(type)) {
                            ImageLoaderUtils.loadImageIntResource(context, R.drawable.un_shoucang, iv);
                            data.get(0).getInfo().setIs_collect("0");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs for every response that reaches onResponse, success or not, showing
                // whatever msg was read.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

            }
        });
    }
}
