/*
 * Lists question posts in a RecyclerView behind one empty header row. Positions are shifted by
 * headCount, so adapter position p shows list entry p - headCount. Each body row shows the
 * question's title, city, author, reply and view counts, up to two tags, and an optional answer
 * preview. Tapping a row opens QuestionsDetailActivity with the post id, passed through a Bundle
 * that all rows share.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.FoundQuestionBean;
import com.weldavel.zzp.ui.activity.found.QuestionsDetailActivity;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FoundNewQuestionAdapter extends RecyclerView.Adapter {
    private static final int HEAD_ITEM = 1;
    private static final int MAIN_ITEM = 2;

    private Context context;
    Bundle bundle;
    private List<FoundQuestionBean.InfoBean.ListBean> list;

    /**
     * Number of header rows placed before the list. The value 1 gives a single header at position
     * 0, and 0 would turn the header off in isHead.
     */
    private int headCount = 1;

    public FoundNewQuestionAdapter(Context context, List<FoundQuestionBean.InfoBean.ListBean> list) {
        this.context = context;
        this.list = list;
        bundle = new Bundle();
    }

    public List<FoundQuestionBean.InfoBean.ListBean> getList() {
        // Hands callers an empty list instead of null, but the returned list is new, so adding to
        // it does not change the adapter.
        return list == null ? new ArrayList<FoundQuestionBean.InfoBean.ListBean>() : list;
    }

    public void setList(List<FoundQuestionBean.InfoBean.ListBean> list) {
        // Replaces the list reference without calling any notify method, so rows already on screen
        // stay as they are until the caller notifies the adapter.
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only ever returns HEAD_ITEM or MAIN_ITEM, so one of these cases always
        // creates the holder.
        switch (viewType) {
            case HEAD_ITEM:
                // Inflated with a null parent, so the root layout's layout_* attributes from XML
                // are not applied against the RecyclerView.
                View headView = LayoutInflater.from(context).inflate(R.layout.found_answer_new_head_item, null);
                holder = new HeadViewHolder(headView);
                break;
            case MAIN_ITEM:
                View inflateview = LayoutInflater.from(context).inflate(R.layout.found_answer_new_body_item, null);
                holder = new BodyViewHolder(inflateview);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
        } else if (holder instanceof BodyViewHolder) {
            // Converts the adapter position to a list index. With one header and 3 questions,
            // position 2 shows list entry 1. The final copy is what the click listener below
            // captures.
            final int index = position - headCount;
            BodyViewHolder bodyholder = (BodyViewHolder) holder;
            bodyholder.tvTitle.setText(list.get(index).getTitle());
            bodyholder.tvLocation.setText(list.get(index).getCity_name());
            bodyholder.tvNickname.setText(list.get(index).getNickname());
            // getReply_num and getViews are passed as Strings, which setText displays as text
            // rather than treating as resource ids.
            bodyholder.tvReplys.setText(list.get(index).getReply_num());

            String views = list.get(index).getViews();

            String content = list.get(index).getRep_content();
            String pic = list.get(index).getRep_img();
            // The answer block is shown only when rep_content is non-empty, and shows that answer.
            if (TextUtils.isEmpty(content)) {
                bodyholder.rl_answer.setVisibility(View.GONE);
            } else {
                bodyholder.rl_answer.setVisibility(View.VISIBLE);
                bodyholder.tvContent.setText(content);
                // Inside the answer block, the cover image is shown only when rep_img is
                // non-empty, with corners rounded by 6.
                if (TextUtils.isEmpty(pic)) {
                    bodyholder.ivCover.setVisibility(View.GONE);
                } else {
                    bodyholder.ivCover.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.loadImageRadiuss(context, pic, bodyholder.ivCover, 6);
                }
            }
            bodyholder.tvViews.setText(views);
            // Glide loads the author face as a bitmap and falls back to default_head_icon when the
            // load fails.
            Glide.with(context).load(list.get(index).getFace()).asBitmap().error(R.drawable.default_head_icon).into(bodyholder.ivHeadimg);
            List<String> tags = list.get(index).getTag();
            // Rows are recycled, so tag views left from a previously bound question are cleared
            // before new ones are added.
            bodyholder.llTag.removeAllViews();
            // At most two tags are shown. With 5 tags only tags 0 and 1 appear, and with 0 to 2
            // tags all of them appear. getTag() must not return null.
            if (tags.size() > 2) {
                for (int i = 0; i < 2; i++) {
                    View dynamicItem = UIUtils.addItemView(bodyholder.llTag, R.layout.tag_key_word_item);
                    TextView tvTag = (TextView) dynamicItem.findViewById(R.id.key_word_tv);
                    tvTag.setText(tags.get(i));
                }
            } else {
                for (int i = 0; i < tags.size(); i++) {
                    View dynamicItem = UIUtils.addItemView(bodyholder.llTag, R.layout.tag_key_word_item);
                    TextView tvTag = (TextView) dynamicItem.findViewById(R.id.key_word_tv);
                    tvTag.setText(tags.get(i));
                }
            }
            bodyholder.rl_question_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // post_id is written into the shared bundle on each tap, replacing the
                    // previous value before the detail screen opens.
                    bundle.putString("post_id",list.get(index).getPost_id());
                    UIUtils.openActivity(context, QuestionsDetailActivity.class,bundle);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per question plus the header rows. A list of 3 gives 4 rows, and a null list
        // throws in getMainBodySize.
        return getMainBodySize() + headCount;
    }

    @Override
    public int getItemViewType(int position) {
        return isHead(position) ? HEAD_ITEM : MAIN_ITEM;
    }

    private boolean isHead(int position) {
        // A position is a header only when headers are enabled and the position falls inside the
        // first headCount slots.
        return headCount != 0 && position < headCount;
    }

    private int getMainBodySize() {
        return list.size();
    }


    /**
     * The header row binds no data, and its layout is shown as inflated.
     */
    private class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holds the body row's views, looked up once by id when the holder is created so binding can
     * reuse them.
     */
    private class BodyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivHeadimg;
        TextView tvTitle, tvLocation, tvReplys, tvViews, tvContent, tvNickname;
        ImageView ivCover;
        LinearLayout llTag;
        RelativeLayout rl_question_layout;
        RelativeLayout rl_answer;

        public BodyViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
            tvReplys = (TextView) itemView.findViewById(R.id.tv_reply_num);
            tvViews = (TextView) itemView.findViewById(R.id.tv_views);
            ivHeadimg = (CircleImageView) itemView.findViewById(R.id.iv_head);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvNickname = (TextView) itemView.findViewById(R.id.tv_nice_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            llTag = (LinearLayout) itemView.findViewById(R.id.ll_tag_content);
            rl_question_layout = (RelativeLayout) itemView.findViewById(R.id.rl_question_layout);
            rl_answer = (RelativeLayout) itemView.findViewById(R.id.rl_answer);
        }
    }
}
