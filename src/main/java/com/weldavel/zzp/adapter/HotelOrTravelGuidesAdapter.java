/*
 * Binds travel guide summaries to cards: cover image, city, title, author avatar, like count and
 * view count. Tapping a card opens GuidesDetailActivity and passes the guide's post_id in the
 * intent extras. Unlike subclasses that index their own list, it uses the typed bean passed
 * straight into onBind.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.entity.test.remote.HotelGuidesBean;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HotelOrTravelGuidesAdapter extends BaseAdapter<HotelGuidesBean> {

    private Context context;

    public HotelOrTravelGuidesAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
    }

    @Override
    public void onBind(BaseHolder holder, final HotelGuidesBean guidesBean, int position) {
        ImageView ivGuidesCover = holder.getView(R.id.iv_guides_img);
        TextView tvCity = holder.getView(R.id.tv_city);
        TextView tvTitle = holder.getView(R.id.tv_title);
        CircleImageView circleHeadImg = holder.getView(R.id.circle_head_img);
        TextView tvZanNums = holder.getView(R.id.tv_zan_nums);
        TextView tvViewNums = holder.getView(R.id.tv_view_nums);
        FrameLayout ll_item_layout = holder.getView(R.id.ll_item_layout);
        String picUrl = guidesBean.getPic();
        // Glide loads the cover with rounded corners of radius 16 and margin 0, applied to the top
        // corners only, so the image blends into the card's top edge.
        Glide.with(context).load(picUrl).bitmapTransform(new RoundedCornersTransformation(context, 16, 0, RoundedCornersTransformation.CornerType.TOP)).into(ivGuidesCover);
        tvCity.setText(guidesBean.getCity_name());
        tvTitle.setText(guidesBean.getTitle());
        // Loaded as a bitmap into the circular view, with the default head icon shown when the
        // load fails.
        Glide.with(context).load(guidesBean.getFace()).asBitmap().error(R.drawable.default_head_icon).into(circleHeadImg);
        tvZanNums.setText(guidesBean.getZan_num());
        tvViewNums.setText(guidesBean.getViews());

        // guidesBean is final, so each card's listener opens the guide that was bound to it.
        ll_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the adapter's context, so that context has to be able to launch
                // activities, e.g. the hosting Activity.
                Intent intent = new Intent(context, GuidesDetailActivity.class);
                Bundle bundle = new Bundle();
                // post_id is the only value passed, so the detail screen has to load everything
                // else itself.
                bundle.putString("post_id", guidesBean.getPost_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

}
