/*
 * Binds one block of a travel guide's detail into a row that shows a single kind of content: the
 * image if the block has an image URL, else its text content, else its title. The constructor
 * reads the screen width in pixels once from the activity's display, and every image row reuses
 * that width. Rows take their bean from the constructor's list by position, not from the item
 * argument the base adapter passes in.
 */
package com.weldavel.zzp.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.entity.test.remote.TravelGuideBean;
import com.weldavel.zzp.utils.ImageLoaderUtils;

import java.util.List;

public class GuidesDetailAdapter extends BaseAdapter {
   private int width;
    private Activity activity;
    private Context context;
    /**
     * Same list handed to the base adapter; onBind indexes it by position, so both must hold the
     * same elements in the same order.
     */
    private List<TravelGuideBean.InfoBean.DetailsBean> data;

    public GuidesDetailAdapter(Context context, List data, int layoutId, Activity activity) {
        super(context, data, layoutId);
        this.context = context;
        this.data = data;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Read only here, so later width changes are not picked up by this adapter.
        width = dm.widthPixels;
    }

    @Override
    public void onBind(BaseHolder holder, Object item, int position) {
            int screenWidth=width;
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvContent = holder.getView(R.id.tv_content);
            ImageView img = holder.getView(R.id.iv_img);
            TravelGuideBean.InfoBean.DetailsBean detailsBean = data.get(position);
        String imgUrl = detailsBean.getImg();
        String content = detailsBean.getContent();
        String title = detailsBean.getTitle();
        // Image wins: a block with both an image and text content shows only the image.
        if (!TextUtils.isEmpty(imgUrl)) {
            ViewGroup.LayoutParams lp = img.getLayoutParams();
            lp.width = screenWidth;
            // The width is fixed to the screen and the height follows the picture, with the max
            // height capped at five widths, e.g. 1080 px wide gives at most 5400 px.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                img.setLayoutParams(lp);
            img.setMaxWidth(screenWidth);
            img.setMaxHeight(screenWidth * 5);
            img.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImageRadius(context, imgUrl, img, 4);

        } else if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            // The image view is collapsed so a text-only block leaves no blank image area.
            img.setVisibility(View.GONE);

        } else {
            tvTitle.setText(title);
            img.setVisibility(View.GONE);
        }
    }

}
