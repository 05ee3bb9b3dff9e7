package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.utils.UrlUtils;

import java.util.List;

/**
 * 酒店评论的图片
 */
public class HotelDetailCommentImgAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> photos;

    public HotelDetailCommentImgAdapter(Context context, List<String> photos) {
        this.mContext = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_detail_comment_img_item, parent, false);
        }
        Glide.with(mContext).load(UrlUtils.getUrl(photos.get(position))).into((ImageView) convertView);
        return convertView;
    }
}
