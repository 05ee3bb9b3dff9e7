/*
 * Reuses the photo-grid binding of AfterSaleStatePhotoAdapter with the comment image cell layout
 * and its ImageView id.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;

import com.weldavel.zzp.R;

import java.util.List;

/**
 * 酒店评论的图片
 */
public class HotelDetailCommentImgAdapter extends AfterSaleStatePhotoAdapter {

    public HotelDetailCommentImgAdapter(Context context, List<String> photos) {
        super(context, photos, R.layout.hotel_detail_comment_img_item, R.id.hotel_detail_comment_img_iv);
    }
}
