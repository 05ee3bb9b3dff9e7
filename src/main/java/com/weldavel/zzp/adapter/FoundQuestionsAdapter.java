/*
 * Lists questions with their titles and the number of answers each has, reading the list handed to
 * the constructor on every call. Reused rows from convertView are refilled in full, so no text
 * from a previous question stays visible.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.FoundEntity;

import java.util.List;

/**
 * 发现首页：问答列表
 */
public class FoundQuestionsAdapter extends BaseAdapter {
    private Context context;
    private List<FoundEntity.InfoBean.AnswerBean> list;

    public FoundQuestionsAdapter(View parent, Context context, List<FoundEntity.InfoBean.AnswerBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing, so the adapter can be attached before
        // data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.found_question_item, parent, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tvReplyNum = (TextView) convertView.findViewById(R.id.tv_reply_num);
        FoundEntity.InfoBean.AnswerBean bean = list.get(position);
        tvTitle.setText(bean.getTitle());
        // The count is joined to a suffix, so a reply_num of 3 shows "3个回答" and a value of 0 shows
        // "0个回答".
        tvReplyNum.setText(bean.getReply_num() + "个回答");
        return convertView;
    }
}
