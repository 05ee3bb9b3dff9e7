/*
 * Binds one hotel guide post per row: cover image, title, author avatar and nickname, hotel name
 * and city. Tapping the row opens the guide detail screen with that post's id. Rows read from
 * post_list, which starts as the list given to the constructor and can be swapped through
 * setPost_list; onBind ignores the item object passed into it.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.entity.test.remote.FoundHotelGuidesBean;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现酒店指南
 */

public class FoundsHotelGuidesItemAdapter extends BaseAdapter {
    /**
     * Source for the position lookups in onBind; setPost_list replaces it, and no change
     * notification is made here.
     */
    private List<FoundHotelGuidesBean.InfoBean.PostListBean> post_list;
    private Context context;

    public FoundsHotelGuidesItemAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
        post_list=data;
        this.context=context;
    }

    /**
     * Returns a new empty list instead of null so callers can iterate without a null check; that
     * empty list is not stored.
     */
    public List<FoundHotelGuidesBean.InfoBean.PostListBean> getPost_list() {
        return post_list==null? new ArrayList<FoundHotelGuidesBean.InfoBean.PostListBean>(): post_list;
    }

    public void setPost_list(List<FoundHotelGuidesBean.InfoBean.PostListBean> post_list) {
        this.post_list = post_list;
    }

    @Override
    public void onBind(BaseHolder holder, Object o, int position) {
        // Position indexes post_list directly, so an index past its end throws.
        final FoundHotelGuidesBean.InfoBean.PostListBean postListBean = post_list.get(position);

        ImageView ivCover=holder.getView(R.id.iv_cover);
        TextView tvTitle=holder.getView(R.id.tv_title);
        CircleImageView circleHeadImg= holder.getView(R.id.iv_head);
        TextView tvNickname=holder.getView(R.id.tv_nickname);
        TextView tvAddress=holder.getView(R.id.tv_address);
        TextView tvCity=holder.getView(R.id.tv_city);
        FrameLayout ll_item_layout = holder.getView(R.id.ll_item_layout);
        tvCity.setText(postListBean.getCity_name());

        tvTitle.setText(postListBean.getTitle());
        tvNickname.setText(postListBean.getNickname());
        tvAddress.setText(postListBean.getHotel_name());
        // Glide loads the avatar as a bitmap and shows default_head_icon when the load fails.
        Glide.with(context).load(postListBean.getFace())
                .asBitmap()
                .error(R.drawable.default_head_icon)
                .into(circleHeadImg);

        // The cover goes through the project's image helper with a radius argument of 5.
        ImageLoaderUtils.loadImageRadius(context,postListBean.getPic(),ivCover,5);

        // A new listener is set on each bind, so a recycled row opens the post it currently shows;
        // postListBean is final so the click can capture it.
        ll_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("post_id",postListBean.getPost_id());
                // Marks the post as a hotel guide in the extras; GuidesBannerAdapter passes
                // "travelType" under the same key.
                bundle.putString("jump_type","hotelType");

                UIUtils.openActivity(context,GuidesDetailActivity.class,bundle);
            }
        });
    }
}
