/*
 * Lays out a question's image/text body, one ContentBean per row. The constructor reads the
 * display width once from the activity. onBind uses that width to size each image, so every image
 * row spans the full screen width.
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
import com.weldavel.zzp.entity.test.remote.QuestionDetailBean;
import com.weldavel.zzp.utils.ImageLoaderUtils;

import java.util.List;

public class QuestionTuwenDetailAdapter extends BaseAdapter{

    private Context context;
    private List<QuestionDetailBean.InfoBean.ListBean.ContentBean> data;
    private int width;
    private Activity activity;
    public QuestionTuwenDetailAdapter(Context context, List data, int layoutRes, Activity activity) {
        super(context, data, layoutRes);
        this.context = context;
        this.data = data;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // widthPixels is the display width in pixels at the moment the adapter is built; it is not
        // re-read later.
        int screenWidth = dm.widthPixels;
        width = screenWidth ;
    }

    @Override
    public void onBind(BaseHolder holder, Object data, int postion) {
        int width = this.width;
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvContent = (TextView) holder.getView(R.id.tv_content);
        ImageView img = (ImageView) holder.getView(R.id.iv_img);
        QuestionDetailBean.InfoBean.ListBean.ContentBean contentBean = this.data.get(postion);
        String imgUrl = contentBean.getImg();
        String content = contentBean.getContent();
        String title = contentBean.getTitle();
        // Both texts are cleared first because each branch below sets at most one of them, and a
        // recycled row could otherwise keep text from another item.
        tvTitle.setText("");
        tvContent.setText("");

        // Fields are tried in the order image, content, title. An item with both an image and
        // content shows only the image, and the title appears only when both of the others are
        // empty.
        if (!TextUtils.isEmpty(imgUrl)){

            ViewGroup.LayoutParams lp = img.getLayoutParams();
            lp.width = width;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            img.setLayoutParams(lp);
            img.setMaxWidth(width);
            // Caps the height at five times the width; a 1080-pixel screen allows up to 5400
            // pixels.
            img.setMaxHeight(width*5);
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
