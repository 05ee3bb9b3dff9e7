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
 * 售后详情：申请时上传的图片
 */
public class AfterSaleStatePhotoAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> photos;

    public AfterSaleStatePhotoAdapter(Context context, List<String> photos) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.after_sale_state_photo_item, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.after_sale_state_photo_iv);
        Glide.with(mContext).load(UrlUtils.getUrl(photos.get(position))).into(iv);
        return convertView;
    }
}
