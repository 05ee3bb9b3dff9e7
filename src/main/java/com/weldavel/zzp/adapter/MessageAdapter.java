/*
 * Fills a list of message rows from a list of MessageEntity.InfoBean entries. getCount follows the
 * list size, and getView builds the row for a position by inflating mine_messages_item and keeping
 * its child views in a ViewHolder. It then fills the content text according to the entry's
 * category, along with the title, creation time, avatar image and an unread marker. The list is
 * kept by reference as given, so entries are read when each row is drawn.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.MessageEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Entries are shown in list order. A null list gives zero rows through getCount, but getView
     * indexes the list directly.
     */
    private List<MessageEntity.InfoBean> infoBeen;
    private Bundle bundle;

    public MessageAdapter(Context context, List<MessageEntity.InfoBean> infoBeen) {
        bundle = new Bundle();
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.infoBeen = infoBeen;
    }

    @Override
    public int getCount() {
        return infoBeen == null ? 0 : infoBeen.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the entry, so getItem yields an Integer equal to
        // its argument.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, final ViewGroup parent) {
        ViewHolder holder = null;
        // Views are always inflated anew, never recycled
        if (true) {
            holder = new ViewHolder();
            v = mLayoutInflater.inflate(R.layout.mine_messages_item, null);
            holder.message_content_tv = (TextView) v.findViewById(R.id.message_content_tv);
            holder.message_title_tv = (TextView) v.findViewById(R.id.message_title_tv);
            holder.message_create_time_tv = (TextView) v.findViewById(R.id.message_create_time_tv);
            holder.message_not_read_v = (View) v.findViewById(R.id.message_not_read_v);
            holder.iv_system_icon = (CircleImageView) v.findViewById(R.id.iv_system_icon);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // The content text depends on cate_id. "0" shows the profile text, "1" and "4" build a
        // sentence from the nickname ("commented on your article" and "answered your question"),
        // and each listed string category shows getContents. For cate_id "1" and nickname "abc"
        // the text is "abc评论了您的文章". A cate_id that matches none of these leaves the content view
        // at its layout default.
        if (infoBeen.get(position).getCate_id().equals("0")) {
            holder.message_content_tv.setText(infoBeen.get(position).getProfile());
        } else if (infoBeen.get(position).getCate_id().equals("1")) {
            holder.message_content_tv.setText(infoBeen.get(position).getNickname() + "评论了您的文章");
        } else if (infoBeen.get(position).getCate_id().equals("4")) {
            holder.message_content_tv.setText(infoBeen.get(position).getNickname() + "为您解答了问题");
        } else if (infoBeen.get(position).getCate_id().equals("reply_comment")) {
            holder.message_content_tv.setText(infoBeen.get(position).getContents());
        } else if (infoBeen.get(position).getCate_id().equals("reply")) {
            holder.message_content_tv.setText(infoBeen.get(position).getContents());
        } else if (infoBeen.get(position).getCate_id().equals("zan")) {
            holder.message_content_tv.setText(infoBeen.get(position).getContents());
        } else if ("system".equals(infoBeen.get(position).getCate_id())) {
            holder.message_content_tv.setText(infoBeen.get(position).getContents());
        } else if ("order".equals(infoBeen.get(position).getCate_id())) {
            holder.message_content_tv.setText(infoBeen.get(position).getContents());
        } else if ("reply_w".equals(infoBeen.get(position).getCate_id())) {
            holder.message_content_tv.setText(infoBeen.get(position).getContents());
        } else if ("reply_g".equals(infoBeen.get(position).getCate_id())) {
            holder.message_content_tv.setText(infoBeen.get(position).getContents());
        }

        holder.message_title_tv.setText(infoBeen.get(position).getTitle());
        holder.message_create_time_tv.setText(infoBeen.get(position).getCreate_time());
        // Glide loads head_pic as given, without passing it through UrlUtils, into the round
        // avatar view.
        Glide.with(mContext).load(infoBeen.get(position).getHead_pic()).into(holder.iv_system_icon);
        // Only has_read equal to 1 hides the unread marker; 0 or any other value shows it.
        if (infoBeen.get(position).getHas_read() == 1) {
            holder.message_not_read_v.setVisibility(View.GONE);
        } else {
            holder.message_not_read_v.setVisibility(View.VISIBLE);
        }


        return v;
    }

    public class ViewHolder {
        TextView message_content_tv;
        TextView message_title_tv;
        CircleImageView iv_system_icon;
        TextView message_create_time_tv;
        View message_not_read_v;
    }
}
