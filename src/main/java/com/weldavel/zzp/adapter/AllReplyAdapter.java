/*
 * Lists replies, each row showing the author's nickname, the creation time and the reply body; the
 * body arrives as HTML and is rendered as styled text rather than shown raw.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.AllReplyEntity;

import java.util.List;

/**
 * 全部评论列表，评论内容是编辑器生成的 HTML
 */
public class AllReplyAdapter extends BaseAdapter {
    private Context context;
    private List<AllReplyEntity.InfoBean> list;

    public AllReplyAdapter(Context context, List<AllReplyEntity.InfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
        // A convertView handed back by the list is reused and only a missing row is inflated;
        // every field is set again below, so a reused row never shows the previous reply.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.all_reply_item, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        AllReplyEntity.InfoBean bean = list.get(position);
        tvName.setText(bean.getNickname());
        tvTime.setText(bean.getCreate_time());
        // Html.fromHtml turns tags such as <p> or <b> into text spans, so the markup is not
        // displayed literally.
        tvContent.setText(Html.fromHtml(bean.getContents()));
        return convertView;
    }
}
