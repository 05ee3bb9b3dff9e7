/*
 * Lays out the image/text body of an answer on the reply detail screen, one DetailsBean per row,
 * in the same way QuestionTuwenDetailAdapter lays out question content. The display width is read
 * once in the constructor and sizes every image row.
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
import com.weldavel.zzp.entity.test.remote.QuestionReplyDetailBean;
import com.weldavel.zzp.utils.ImageLoaderUtils;

import java.util.List;

public class QuestionsReplyTuwenAdapter extends BaseAdapter {
    private Context context;
    private List<QuestionReplyDetailBean.DetailsBean> contents;
    private int width;
    private Activity activity;
    public QuestionsReplyTuwenAdapter(Context context, List data, int layoutRes,Activity activity) {
        super(context, data, layoutRes);
        this.context = context;
        // This list is indexed by position in onBind; the data argument there is not used.
        this.contents =data;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The full display width in pixels, captured once when the adapter is created.
        int screenWidth = dm.widthPixels;
        width = screenWidth ;
    }

    @Override
    public void onBind(BaseHolder holder, Object data, int position) {
        int width = this.width;
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        ImageView img = (ImageView) holder.getView(R.id.iv_img);
        QuestionReplyDetailBean.DetailsBean detailsBean =contents.get(position);
        String imgUrl = detailsBean.getImg();
        String content =  detailsBean.getContent();
        String title =  detailsBean.getTitle();
        // Cleared up front because at most one text is set below, so a recycled row must not keep
        // another item's text.
        tvTitle.setText("");
        tvContent.setText("");

        // Image wins over content, and content wins over title. The title shows only when both the
        // image URL and the content are empty.
        if (!TextUtils.isEmpty(imgUrl)){

            int w = width;
            ViewGroup.LayoutParams lp = img.getLayoutParams();
            lp.width = w;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            img.setLayoutParams(lp);
            img.setMaxWidth(w);
            // Height is capped at five widths; a 720-pixel screen allows images up to 3600 pixels
            // tall.
            img.setMaxHeight(w*5);
            img.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadImageRadius(context,imgUrl,img,4);
        }else if (!TextUtils.isEmpty(content)){

            tvContent.setText(content);
            img.setVisibility(View.GONE);
        }else {

            tvTitle.setText(title);
            img.setVisibility(View.GONE);
        }

    }
}
