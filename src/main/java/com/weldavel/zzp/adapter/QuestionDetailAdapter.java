/*
 * Binds a two-kind question detail list. The first row shows the asker's profile, tags and
 * question text, plus an answer button. Every later row shows the answer count and a nested list
 * of answers. Each row reads the info of its own QuestionDetailBean, so the data list needs one
 * bean per row. The answer button either asks the user to log in or opens the answer editor for
 * result through the hosting activity. Answer rows build a new QuestionCommentListAdapter on each
 * bind and hand it the reply listener given to the constructor.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.adapter.baseadapter.MultiLayoutsBaseAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.entity.test.remote.QuestionDetailBean;
import com.weldavel.zzp.ui.activity.found.QuestionsDetailActivity;
import com.weldavel.zzp.ui.activity.mine.publish.ArticleAnswerContentActivity;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.widget.IsloginDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QuestionDetailAdapter extends MultiLayoutsBaseAdapter<QuestionDetailBean> {
    /**
     * 头部
     */
    public static final int HEAD_ITEM = 0;
    /**
     * 回答列表
     */
    public static final int FOOTER_ITEM = 1;
    private Context context;
    /**
     * Kept as the concrete activity because the login dialog needs its support fragment manager,
     * and the answer editor is started for result from it.
     */
    private QuestionsDetailActivity activity;
    /**
     * Not called here; it is forwarded to each nested answer adapter created in onBinds.
     */
    private QuestionCommentListAdapter.replyListerner replyListerner;

    public QuestionDetailAdapter(Context context, List data, int[] layouts, QuestionsDetailActivity activity, QuestionCommentListAdapter.replyListerner replyListerner) {
        super(context, data, layouts);
        this.context = context;
        this.activity = activity;
        this.replyListerner = replyListerner;
    }


    //item 的类型：首项为头部，其余为回答列表
    @Override
    public int getItemType(int position) {
        // Only position 0 is the header. A list of three beans yields rows HEAD_ITEM, FOOTER_ITEM,
        // FOOTER_ITEM.
        if (position==0){
            return HEAD_ITEM;
        }
        return  FOOTER_ITEM;
    }

    @Override
    public void onBinds(BaseHolder holder, final QuestionDetailBean questionDetailBean, int position , int type) {
        // Read for both row kinds but used only by the answer branch, so getInfo() must be
        // non-null for every row.
        final List<QuestionDetailBean.InfoBean.ListBean> list = questionDetailBean.getInfo().getList();
        switch (type) {
            case HEAD_ITEM:
                final CircleImageView ivUserIcon = (CircleImageView) holder.getView(R.id.cv_head_icon);
                ImageView ivMember = (ImageView) holder.getView(R.id.food_view_detail_member_iv);
                final TextView tvName = (TextView) holder.getView(R.id.food_view_detail_name_tv);
                final TextView tvMember = (TextView) holder.getView(R.id.food_view_detail_member_tv);
                TextView tvLocation = (TextView) holder.getView(R.id.food_view_detail_location_tv);
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_detail_tag);
                TextView tvContent = (TextView) holder.getView(R.id.tv_detail_content);
                RelativeLayout rlAnswer = (RelativeLayout) holder.getView(R.id.rl_answer);
                Glide.with(context).load(questionDetailBean.getInfo().getFace()).asBitmap().error(R.drawable.default_head_icon).into(ivUserIcon);
                ImageLoaderUtils.loadImage(context,questionDetailBean.getInfo().getIcon(),ivMember);
                tvName.setText(questionDetailBean.getInfo().getNickname());
                tvMember.setText(questionDetailBean.getInfo().getRank_name());
                tvLocation.setText(questionDetailBean.getInfo().getCity_name());
                tvContent.setText(questionDetailBean.getInfo().getDetails());
                // A fresh horizontal layout manager and tag adapter are created on every bind, so
                // rebinding replaces them rather than reusing them.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                List<String> tag = questionDetailBean.getInfo().getTag();
                TravelGuidesTagAdapter Tagadapter = new TravelGuidesTagAdapter(context, tag, R.layout.tag_key_word_item);
                recyclerView.setAdapter(Tagadapter);

                rlAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty stored user id means no one is signed in. In that case a login
                        // dialog that cannot be dismissed by tapping outside is shown instead of
                        // opening the editor.
                        if (SPUtils.getInstance().getString(Cons.SP_USER_ID).equals("")) {
                            IsloginDialog.newInstance("1").setMargin(60).setOutCancel(false).show(activity.getSupportFragmentManager());
                        } else {

                            Bundle bundle = new Bundle();
                            bundle.putString("post_id",questionDetailBean.getInfo().getPost_id());
                            bundle.putString("title",questionDetailBean.getInfo().getTitle());
                            // The post id and title travel in the bundle. 1230 is the request
                            // code, and any result handling in the activity has to match it.
                            UIUtils.openActivityForResult(activity, ArticleAnswerContentActivity.class, bundle, 1230);
                        }
                    }
                });
                break;

            case FOOTER_ITEM:
                TextView tvAll = (TextView) holder.getView(R.id.tv_all);
                TextView tvAllNums = (TextView) holder.getView(R.id.tv_all_nums);
                RecyclerView rlCommentList = (RecyclerView) holder.getView(R.id.rl_question_comment);
                tvAll.setText("全部回答");
                // The count comes from the server's reply_num field, not from the size of the
                // loaded list; for reply_num 12 the label reads "(12)".
                tvAllNums.setText("(" + questionDetailBean.getInfo().getReply_num() + ")");
                rlCommentList.setLayoutManager(new LinearLayoutManager(context));
                QuestionCommentListAdapter commentListAdapter = new QuestionCommentListAdapter(context, list, R.layout.question_detail_footer_comment_list_item,activity,questionDetailBean.getInfo().getPost_id(),questionDetailBean);
                rlCommentList.setAdapter(commentListAdapter);
                // Set after the adapter is attached; since it is the same object, reply clicks
                // made after this bind reach replyListerner.
                commentListAdapter.setReplyCommment(replyListerner);
                break;
        }
    }

}
