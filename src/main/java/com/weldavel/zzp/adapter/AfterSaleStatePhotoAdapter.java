/*
 * Shows a list of image paths as a grid of image cells, loading each picture with Glide after the
 * path passes through UrlUtils.getUrl. The public constructor uses the after-sale photo cell. The
 * protected one lets a subclass supply its own cell layout and the id of the ImageView inside it,
 * which is how the comment image grid reuses this binding code.
 */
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
 * 图片网格：售后详情里申请时上传的图片；酒店评论、点评详情的图片也用它，各用自己的布局
 */
public class AfterSaleStatePhotoAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> photos;
    /**
     * Layout inflated for each cell; it must contain a view with imageId that is an ImageView, or
     * the cast in getView fails.
     */
    private int layoutId;
    private int imageId;

    public AfterSaleStatePhotoAdapter(Context context, List<String> photos) {
        this(context, photos, R.layout.after_sale_state_photo_item, R.id.after_sale_state_photo_iv);
    }

    protected AfterSaleStatePhotoAdapter(Context context, List<String> photos, int layoutId, int imageId) {
        this.mContext = context;
        this.photos = photos;
        this.layoutId = layoutId;
        this.imageId = imageId;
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
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(imageId);
        Glide.with(mContext).load(UrlUtils.getUrl(photos.get(position))).into(iv);
        return convertView;
    }
}
