/*
 * Binds the horizontal banner of top travel guides. Each card loads a rounded photo, lists its
 * tags as inflated word items, and opens the guide detail screen for its post id when tapped.
 * FoundTravelGuidesAdapter creates it for its header row, using the top_list of its first bean.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.entity.test.remote.FoundTravelGuidesBean;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.utils.UrlUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 发现旅攻略
 */

public class GuidesBannerAdapter extends BaseAdapter<FoundTravelGuidesBean.InfoBean.TopListBean> {
    private Context context;
    List<FoundTravelGuidesBean.InfoBean.TopListBean> top_list;

    public GuidesBannerAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.context=context;
        top_list=data;
    }

    @Override
    public void onBind(BaseHolder holder, final FoundTravelGuidesBean.InfoBean.TopListBean TopListBean, int position) {
        ImageView ivBaner= holder.getView(R.id.iv_banner);
        LinearLayout llTag=holder.getView(R.id.ll_tag);
        View vWhite=holder.getView(R.id.v_white);
        RelativeLayout llRoot=holder.getView(R.id.ll_root);
        // The photo path goes through UrlUtils.getUrl before loading; corners are rounded with
        // radius 10 and margin 0 on all four corners.
        Glide.with(context)
                .load(UrlUtils.getUrl(TopListBean.getPhoto()))
                .bitmapTransform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(ivBaner);
        // Tag views are cleared first, because a recycled card would otherwise keep the previous
        // item's tags and append the new ones after them.
        llTag.removeAllViews();
        // Only the first card shows v_white; every other card hides it.
        if (position == 0) {
            vWhite.setVisibility(View.VISIBLE);
        } else {
            vWhite.setVisibility(View.GONE);
        }
        // Adds one tag_key_word_item per tag string, in list order; an empty tag list adds
        // nothing, and a null one throws.
        for (int i=0;i<TopListBean.getTag().size();i++) {
            View view = UIUtils.addItemView(llTag, R.layout.tag_key_word_item);
            TextView tvTag=view.findViewById(R.id.key_word_tv);
            tvTag.setText(TopListBean.getTag().get(i));
        }

        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("post_id",TopListBean.getPost_id());
                // Marks the post as a travel guide in the extras; FoundsHotelGuidesItemAdapter
                // sends "hotelType" under the same key.
                bundle.putString("jump_type","travelType");
                UIUtils.openActivity(context,GuidesDetailActivity.class,bundle);
            }
        });

    }
}
