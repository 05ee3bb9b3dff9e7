/*
 * ListView-style adapter that shows at most the first three comments on a hotel. Each row shows
 * the commenter's avatar, nickname, rank, publish and check-in times, comment text, and the score
 * as both stars and text. It also shows the room name, a nested photo grid with its own
 * HotelDetailCommentImgAdapter, and the hotel's reply when there is one. getItem and getItemId
 * both just return the position.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.HotelDetailEntity;
import com.weldavel.zzp.utils.UrlUtils;
import com.weldavel.zzp.widget.NoScrollGirdView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailCommentAdapter extends BaseAdapter {


    private LayoutInflater mLayoutInflater;
    private Context mContext;
/**
 * Overwritten in each getView with the current row's photo list, so it only ever holds the list of
 * the row bound last.
 */
private List<String> photoBeen=new ArrayList<>();
    /**
     * Replaced on every bind that has photos; each photo grid keeps its own instance through
     * setAdapter.
     */
    private HotelDetailCommentImgAdapter hotelDetailCommentImgAdapter;
    private List<HotelDetailEntity.InfoBean.ApplysBean> applyBeen;

    public HotelDetailCommentAdapter(Context context, List<HotelDetailEntity.InfoBean.ApplysBean> applyBeen) {
        this.mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.applyBeen = applyBeen;


    }

    @Override
    public int getCount() {
        // Null gives 0; otherwise the size is capped at three, e.g. 5 comments give 3 and 2 give
        // 2.
        return null == applyBeen ? 0 : applyBeen.size()<=3?applyBeen.size():3;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the comment bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // a fresh item view is always inflated; convertView is not reused
        if (true) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the parent's layout params are not generated from
            // the root's layout_ attributes.
            convertView = mLayoutInflater.inflate(R.layout.hotel_detail_all_comment_item, null);
            viewHolder.hotel_detail_head_cv = (CircleImageView) convertView.findViewById(R.id.hotel_detail_head_cv);
            viewHolder.hotel_detail_member_name_tv = (TextView) convertView.findViewById(R.id.hotel_detail_member_name_tv);
            viewHolder.hotel_detail_member_tv = (TextView) convertView.findViewById(R.id.hotel_detail_member_tv);
            viewHolder.hotel_detail_comment_publish_time_tv = (TextView) convertView.findViewById(R.id.hotel_detail_comment_publish_time_tv);
            viewHolder.hotel_detail_comment_tv = (TextView) convertView.findViewById(R.id.hotel_detail_comment_tv);
            viewHolder.hotel_detail_comment_gv = (NoScrollGirdView) convertView.findViewById(R.id.hotel_detail_comment_gv);
            viewHolder.hotel_detail_member_iv = (ImageView) convertView.findViewById(R.id.hotel_detail_member_iv);
            viewHolder.hotel_detail_comment_rb = (RatingBar) convertView.findViewById(R.id.hotel_detail_comment_rb);

            viewHolder.tv_hotel_reply = (TextView) convertView.findViewById(R.id.tv_hotel_reply);
            viewHolder.tv_check_time = (TextView) convertView.findViewById(R.id.tv_check_time);
            viewHolder.tv_room_type = (TextView) convertView.findViewById(R.id.tv_room_type);
            viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The face value goes through UrlUtils.getUrl before loading, and a failed load shows the
        // default head drawable.
        Glide.with(mContext).load(UrlUtils.getUrl(applyBeen.get(position).getFace()))
                .asBitmap()
                .error(R.drawable.account_message_head_bg_icon)
                .into(viewHolder.hotel_detail_head_cv);
        viewHolder.hotel_detail_member_name_tv.setText(applyBeen.get(position).getNickname());
        viewHolder.hotel_detail_member_tv.setText(applyBeen.get(position).getRank_name());
        viewHolder.hotel_detail_comment_publish_time_tv.setText(applyBeen.get(position).getCreate_time()+" 发表");
        viewHolder.hotel_detail_comment_tv.setText(applyBeen.get(position).getContent());
        // The score string feeds both the stars and the text; a null or non-numeric score makes
        // parseFloat throw, and this row fails to bind.
        viewHolder.hotel_detail_comment_rb.setRating(Float.parseFloat(applyBeen.get(position).getScore()));
        viewHolder.tv_check_time.setText(applyBeen.get(position).getCheckin_time()+" 入住");
        viewHolder.tv_score.setText(applyBeen.get(position).getScore()+"");
        viewHolder.tv_room_type.setText(applyBeen.get(position).getRoom_name());

        photoBeen = applyBeen.get(position).getPhoto();
        // The photo grid is shown only for a non-empty list, and each bind gives it a new nested
        // adapter with this row's photos.
        if (photoBeen!=null&&photoBeen.size()!=0) {
            if (viewHolder.hotel_detail_comment_gv.getVisibility()==View.GONE){
                viewHolder.hotel_detail_comment_gv.setVisibility(View.VISIBLE);
            }
            hotelDetailCommentImgAdapter = new HotelDetailCommentImgAdapter(mContext, photoBeen);
            viewHolder.hotel_detail_comment_gv.setAdapter(hotelDetailCommentImgAdapter);
        }else viewHolder.hotel_detail_comment_gv.setVisibility(View.GONE);
        // The reply text is shown after the "酒店回复" prefix with no separator; an empty or null
        // reply hides the view.
        if (!TextUtils.isEmpty(applyBeen.get(position).getReply())) {
            viewHolder.tv_hotel_reply.setText("酒店回复"+applyBeen.get(position).getReply());
            viewHolder.tv_hotel_reply.setVisibility(View.VISIBLE);
        }else viewHolder.tv_hotel_reply.setVisibility(View.GONE);;
        return convertView;
    }

    /**
     * Views of one comment row, looked up once at inflation and stored as the row's tag.
     */
    public class ViewHolder {
        //头像
        private CircleImageView hotel_detail_head_cv;
        //名字
        private TextView hotel_detail_member_name_tv;
        private TextView hotel_detail_member_tv;
        //发表时间
        private TextView hotel_detail_comment_publish_time_tv;
        private TextView hotel_detail_comment_tv;
        private NoScrollGirdView hotel_detail_comment_gv;
        private ImageView hotel_detail_member_iv;
        private RatingBar hotel_detail_comment_rb;
        /*酒店回复*/
        TextView tv_hotel_reply;

        private TextView tv_check_time;
        private TextView tv_room_type;
        private TextView tv_score;
    }
}
