/*
 * Binds travel guide posts from the found section as cards: the cover image with rounded top
 * corners, city, title, author avatar and like and view counts. A tap on a card opens
 * GuidesDetailActivity with the post id and a fixed "travelType" jump type in a Bundle. Rows are
 * read from the post_list field, and setPost_list replaces it.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.entity.test.remote.FoundTravelGuidesBean;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;
import com.weldavel.zzp.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TravelCareChonseGuidesAdapter extends BaseAdapter {
    /**
     * Starts as the same list reference given to the base adapter; setPost_list can point it at
     * another list.
     */
    private List<FoundTravelGuidesBean.InfoBean.PostListBean> post_list;
    private Context context;
    public TravelCareChonseGuidesAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.post_list = data;
        this.context = context;
    }

    /**
     * When the field is null this returns a new empty list on each call without storing it, so
     * items added to that list are lost.
     */
    public List<FoundTravelGuidesBean.InfoBean.PostListBean> getPost_list() {
        return post_list == null ? new ArrayList<FoundTravelGuidesBean.InfoBean.PostListBean>() : post_list;
    }

    /**
     * Replaces only this field, and onBind reads rows from this field from then on.
     */
    public void setPost_list(List<FoundTravelGuidesBean.InfoBean.PostListBean> post_list) {
        this.post_list = post_list;
    }

    @Override
    public void onBind(BaseHolder holder, Object o, int position) {

        // The row comes from post_list by position; the Object argument is not used.
        final FoundTravelGuidesBean.InfoBean.PostListBean postListBean = post_list.get(position);
        ImageView ivPhoto = (ImageView) holder.getView(R.id.iv_guides_img);
        TextView tvCity = (TextView) holder.getView(R.id.tv_city);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        CircleImageView circleHeadImg = (CircleImageView) holder.getView(R.id.circle_head_img);
        TextView tvZanNums = (TextView) holder.getView(R.id.tv_zan_nums);
        TextView tvViewNums = (TextView) holder.getView(R.id.tv_view_nums);
        RelativeLayout ll_item_layout = (RelativeLayout) holder.getView(R.id.ll_item_layout);
        // The cover is clipped to a radius of 10 with no margin, on the top corners only, so it
        // meets the card's bottom edge square.
        Glide.with(context)
                .load(postListBean.getPic())
                .bitmapTransform(new RoundedCornersTransformation(context,10 , 0, RoundedCornersTransformation.CornerType.TOP))
                .into(ivPhoto);

        // toString is called on the city name, so a null city throws instead of showing empty
        // text.
        tvCity.setText(postListBean.getCity_name().toString());
        tvTitle.setText(postListBean.getTitle());
        // The avatar is loaded as a bitmap and falls back to default_head_icon when loading fails.
        Glide.with(context)
                .load(postListBean.getFace())
                .asBitmap()
                .error(R.drawable.default_head_icon)
                .into(circleHeadImg);
        tvZanNums.setText(postListBean.getZan_num());
        tvViewNums.setText(postListBean.getViews());
        ll_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen reads "post_id" and "jump_type" from this Bundle; "travelType"
                // is the fixed jump type for this list.
                Bundle bundle = new Bundle();
                bundle.putString("post_id", postListBean.getPost_id());
                bundle.putString("jump_type" , "travelType");
                UIUtils.openActivity(context, GuidesDetailActivity.class, bundle);
            }
        });
    }
}
