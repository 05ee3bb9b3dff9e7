/*
 * RecyclerView adapter for a photo picker grid: one tile per chosen file path, followed by an add
 * tile while fewer than max tiles are filled. getItemCount and getItemViewType together place the
 * add tile at index photoPaths.size() and drop it once the count reaches max. Photo tiles load
 * their file through Glide with a center crop and rounded corners, and report remove taps to the
 * OnCloseOnclick listener along with their position. Taps on any tile go to the
 * OnItemClickListener held by each view holder.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.weldavel.zzp.R;
import com.weldavel.zzp.utils.AndroidLifecycleUtils;
import com.weldavel.zzp.utils.GlideRoundTransform;
import com.weldavel.zzp.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * @Description 照片列表
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_ADD = 1;
    private LayoutInflater inflater;
    /**
     * Upper bound on the tile count, including the add tile while it is shown; the constructor
     * argument replaces this default.
     */
    public int max = 9;  //照片的最大数量
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private ArrayList<String> photoPaths = new ArrayList<>();
    private OnCloseOnclick closeListener;


    /**
     * @param context     上下文
     * @param photoPaths  已选择的照片列表
     * @param maxPhotoNum 允许最大选择数量
     */
    public PhotoAdapter(Context context, ArrayList<String> photoPaths, int maxPhotoNum) {

        this.photoPaths = photoPaths;
        this.mContext = context;
        this.max = maxPhotoNum;
        inflater = LayoutInflater.from(context);

    }

    public ArrayList<String> getPhotoPaths() {
        // Never returns null: a null list yields a new empty list, and otherwise the adapter's own
        // list instance is returned, so edits to it change what the adapter shows after a notify.
        return photoPaths == null ? new ArrayList<String>() : photoPaths;
    }

    public void setPhotoPaths(ArrayList<String> photoPaths) {
        // Only swaps the reference; the caller has to notify the adapter for the grid to redraw.
        this.photoPaths = photoPaths;
    }


    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View itemView = null;
        switch (type) {
            case TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.item_comment_photo, viewGroup, false);
                break;

            case TYPE_ADD:
                itemView = inflater.inflate(R.layout.item_add, viewGroup, false);
                break;

        }

        // The item click listener is copied into the holder here, so setOnItemClickListener must
        // run before holders are created for their taps to be reported.
        return new PhotoViewHolder(itemView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {

        if (getItemViewType(position) == TYPE_PHOTO) {
            Uri uri = Uri.fromFile(new File(photoPaths.get(position)));
            // From API 24, the file is addressed as a content Uri through the app's FileProvider
            // authority instead of a file Uri.
            if (Build.VERSION.SDK_INT >= 24)
            {
                uri = FileProvider.getUriForFile(mContext, "com.weldavel.zzp.provider", new File(photoPaths.get(position)));
            }
            // Glide is started only when AndroidLifecycleUtils.canLoadImage allows it for the
            // holder's context; otherwise the image view keeps whatever it showed before.
            boolean canLoad = AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext());
            if (canLoad) {
                Glide.with(mContext)
                        .load(uri)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 1))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .into(holder.ivPhoto);
            }
            holder.vSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time; the listener has to be set
                    // through setOnCloseOnclickListener before any remove tap.
                    closeListener.oncloseOnclick(position);
                }
            });

        }

        if (getItemViewType(position) == TYPE_ADD) {
            if (UIUtils.isListEmpty(photoPaths)) {
                // Shows how many photos are chosen, e.g. two paths give 上传照片2/3; the 3 is literal
                // text and does not follow max.
                holder.tv_num.setText("上传照片0/3");
            } else {
                holder.tv_num.setText("上传照片" + photoPaths.size() + "/3");
            }
        }

    }

    @Override
    public int getItemCount() {
        // Example with max 9: three paths give 4 tiles, three photos plus the add tile; nine paths
        // give 10, capped to 9, so only photos show.
        int count = photoPaths.size() + 1;
        if (count > max) {
            count = max;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // The add tile sits at the index just past the last path; with max 9 and 3 paths, position
        // 3 is TYPE_ADD and positions 0 to 2 are TYPE_PHOTO.
        return position == photoPaths.size() && position != max ? TYPE_ADD : TYPE_PHOTO;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置closeClick事件
     *
     * @param closeListener closelisteNer
     */
    public void setOnCloseOnclickListener(OnCloseOnclick closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * ViewHolder
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivPhoto;
        private View vSelected;
        private TextView tv_num;
        private OnItemClickListener onItemClickListener;

        public PhotoViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);

            this.onItemClickListener = listener;

            itemView.setOnClickListener(this);

            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            vSelected = itemView.findViewById(R.id.v_selected);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);

        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getPosition is read at tap time, so the reported index follows the holder's
                // current place rather than the value from binding.
                onItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * 添加点击回调函数
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * 关闭点击
     */
    public interface OnCloseOnclick {
        public void oncloseOnclick(int position);
    }
}
