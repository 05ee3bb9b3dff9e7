/*
 * Lists articles, each row showing a picture, the article title and the related hotel name. The
 * adapter keeps the context and list passed in and reads the list on each call, so getCount
 * reports zero while the list is null.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.FoundEntity;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.UrlUtils;

import java.util.List;

/**
 * 发现首页：酒店攻略列表
 */
public class FoundNewsAdapter extends BaseAdapter {
    private Context context;
    private List<FoundEntity.InfoBean.ArticleBean> list;

    public FoundNewsAdapter(View parent, Context context, List<FoundEntity.InfoBean.ArticleBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is and only a missing one is inflated; the three
        // views are looked up again on every call, since no holder is cached in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.found_news_item, parent, false);
        }
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tvHotelName = (TextView) convertView.findViewById(R.id.tv_hotel_name);
        FoundEntity.InfoBean.ArticleBean bean = list.get(position);
        ImageLoaderUtils.loadImage(context, UrlUtils.getUrl(bean.getPic()), ivPic);
        tvTitle.setText(bean.getTitle());
        tvHotelName.setText(bean.getHotel_name());
        return convertView;
    }
}
