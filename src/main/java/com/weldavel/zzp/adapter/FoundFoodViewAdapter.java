package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.entity.test.remote.FoundEntity;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.UrlUtils;

import java.util.List;

/**
 * 发现首页：旅游攻略（横向卡片）
 */
public class FoundFoodViewAdapter extends BaseAdapter<FoundEntity.InfoBean.PostBean> {
    private OnItemClickListener onItemClickListener;

    public FoundFoodViewAdapter(View parent, Context context, List<FoundEntity.InfoBean.PostBean> data) {
        super(context, data, R.layout.found_food_view_item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBind(BaseHolder holder, FoundEntity.InfoBean.PostBean item, final int position) {
        ImageView ivPic = holder.getView(R.id.iv_pic);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvCity = holder.getView(R.id.tv_city);
        ImageLoaderUtils.loadImage(mContext, UrlUtils.getUrl(item.getPic()), ivPic);
        tvTitle.setText(item.getTitle());
        tvCity.setText(item.getCity_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
