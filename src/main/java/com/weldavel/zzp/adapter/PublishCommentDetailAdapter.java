/*
 * Reuses AfterSaleStatePhotoAdapter for comment photos, passing only this screen's row layout and
 * image view id.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;

import com.weldavel.zzp.R;

import java.util.ArrayList;

/**
 * 点评详情的图片
 */
public class PublishCommentDetailAdapter extends AfterSaleStatePhotoAdapter {

    public PublishCommentDetailAdapter(Context context, ArrayList<String> photos) {
        super(context, photos, R.layout.publish_comment_detail_item, R.id.iv_photo);
    }
}
