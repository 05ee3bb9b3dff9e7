/*
 * Binds the reply detail screen as a two-kind list. Row 0 shows the top answer's author, time and
 * image/text body. Later rows show the comment count, an empty placeholder and the comment list.
 * Rows come from the list given to the constructor, looked up by position, not from the data
 * argument of onBinds. The body goes to a QuestionsReplyTuwenAdapter, and the comments go to a
 * QuestionReplyListAdapter that receives the activity's listener for delete and reply taps.
 */
package com.weldavel.zzp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.adapter.baseadapter.MultiLayoutsBaseAdapter;
import com.weldavel.zzp.entity.test.remote.QuestionReplyDetailBean;
import com.weldavel.zzp.ui.activity.found.QuestionsReplyDetailInfoActivity;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QuestionReplyDetailInfoAdapter extends MultiLayoutsBaseAdapter {
    /**
     * 头部
     */
    public static final int HEAD_ITEM = 0;
    /**
     * 回复列表
     */
    public static final int FOOTER_ITEM = 1;
    private Context context;
    private List<QuestionReplyDetailBean> list;
    private QuestionsReplyDetailInfoActivity.MyListerner listerner;
    /**
     * Handed to QuestionsReplyTuwenAdapter, whose constructor reads the screen width from it.
     */
    private Activity activity;
    public QuestionReplyDetailInfoAdapter(Context context, List data, int[] layouts, QuestionsReplyDetailInfoActivity.MyListerner listerner, Activity activity) {
        super(context, data, layouts);
        this.context=context;
        this.listerner=listerner;
        // Holds the same list object the base adapter received, so position indexes match its
        // rows.
        list = data;
        this.activity=activity;
    }
    //item 的类型：首项为头部，其余为回复列表
    @Override
    public int getItemType(int position) {
        if (position==0){
            return HEAD_ITEM;
        }
        return  FOOTER_ITEM;
    }

    @Override
    public void onBinds(BaseHolder holder, Object data , int position , int type) {

        // Both the top entry and the comment list are fetched before the switch, so every row's
        // bean needs a non-null info whatever its type.
        QuestionReplyDetailBean questionReplyDetailBean = list.get(position);
        List<QuestionReplyDetailBean.InfoBean.ListBean> commentListBeans = questionReplyDetailBean.getInfo().getList();
        QuestionReplyDetailBean.InfoBean.TopBean topBean = questionReplyDetailBean.getInfo().getTop();
        switch (type) {
            case HEAD_ITEM:
                RecyclerView rlHead = (RecyclerView) holder.getView(R.id.rl_tuwen_reply_detail);
                CircleImageView ivCardHead = (CircleImageView) holder.getView(R.id.cv_head_icon);
                TextView tvName = (TextView) holder.getView(R.id.food_view_detail_name_tv);
                ImageView ivMember = (ImageView) holder.getView(R.id.food_view_detail_member_iv);
                TextView tvTime = (TextView) holder.getView(R.id.food_view_detail_create_time_tv);
                rlHead.setLayoutManager(new LinearLayoutManager(context));
                ImageLoaderUtils.loadImage(context,topBean.getFace(), ivCardHead);
                ImageLoaderUtils.loadImage(context,topBean.getIcon(), ivMember);
                tvName.setText(topBean.getNickname());
                tvTime.setText(topBean.getTime());
                List<QuestionReplyDetailBean.DetailsBean> content = topBean.getContent();
                // An adapter is attached only when the top answer has body items; with none,
                // nothing is set on rlHead.
                if (!UIUtils.isListEmpty(content)) {
                    QuestionsReplyTuwenAdapter detailAdapter = new QuestionsReplyTuwenAdapter(context, content, R.layout.guides_image_text_detail_item,activity);
                    rlHead.setAdapter(detailAdapter);
                }
                break;
            case FOOTER_ITEM:
                TextView tvAllNums = (TextView) holder.getView(R.id.tv_all_nums);
                RecyclerView rlCommentList = (RecyclerView) holder.getView(R.id.rl_question_comment);
                RelativeLayout rlNull = (RelativeLayout) holder.getView(R.id.rl_null);
                // Unlike the question screen, the count is the size of the loaded list; three
                // comments show "(3)".
                tvAllNums.setText("(" + commentListBeans.size() + ")");
                // The empty view is shown when there are no comments and hidden otherwise.
                if(commentListBeans.size()==0){
                    rlNull.setVisibility(View.VISIBLE);
                }else{
                    rlNull.setVisibility(View.GONE);
                }
                rlCommentList.setLayoutManager(new LinearLayoutManager(context));
                QuestionReplyListAdapter commentListAdapter = new QuestionReplyListAdapter(context, commentListBeans, R.layout.guides_detail_reply_item);
                rlCommentList.setAdapter(commentListAdapter);
                // The nested adapter calls this listener on every delete or reply tap, so it has
                // to be set here before a comment can be tapped.
                commentListAdapter.setItemListerner(listerner);
                break;
        }
    }


}
