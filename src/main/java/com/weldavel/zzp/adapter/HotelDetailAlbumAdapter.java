/*
 * Shows hotel album photos in a RecyclerView, one image per item, loaded with Glide after the path
 * passes through UrlUtils.getUrl. Tapping a photo opens PhotoBrowseActivity with the whole album
 * list and the tapped index, so the browser can start at that picture.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.HotelDetailEntity;
import com.weldavel.zzp.ui.activity.hotel.PhotoBrowseActivity;
import com.weldavel.zzp.utils.UrlUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店相册，点击打开大图浏览
 */
public class HotelDetailAlbumAdapter extends RecyclerView.Adapter<HotelDetailAlbumAdapter.ViewHolder> {

    private Context mContext;
    private List<HotelDetailEntity.InfoBean.AtlasBean> atlasBeen;

    public HotelDetailAlbumAdapter(Context context, List<HotelDetailEntity.InfoBean.AtlasBean> atlasBeen) {
        this.mContext = context;
        this.atlasBeen = atlasBeen;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hotel_detail_album_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(mContext).load(UrlUtils.getUrl(atlasBeen.get(position).getPhoto())).into(holder.photo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhotoBrowseActivity.class);
                // The list is cast to Serializable to travel in the intent. The cast throws
                // ClassCastException if the runtime list type does not implement Serializable, and
                // its elements must be serializable too for the extra to be written.
                intent.putExtra("hoteldetailalbum", (Serializable) atlasBeen);
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return atlasBeen == null ? 0 : atlasBeen.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;

        ViewHolder(View itemView) {
            super(itemView);
            // The root of the inflated item layout must itself be the ImageView, since itemView is
            // cast directly.
            photo = (ImageView) itemView;
        }
    }
}
