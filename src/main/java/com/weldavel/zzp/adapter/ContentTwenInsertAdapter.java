/*
 * Backs a list editor of text-and-picture blocks, where each row shows exactly one of an image, a
 * body text or a title, picked in that order from its ContentTuwenBean. Taps on a row's title,
 * text, image or delete button, and on the entries of a small insert popup, are passed to a
 * ViewOnclickListerner with the row position and an action string, so the host screen does the
 * actual editing. The listener must be set through setViewOnItemclick before rows can be tapped.
 * The screen width read in the constructor sizes every image row.
 */
package com.weldavel.zzp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.entity.test.remote.ContentTuwenBean;
import com.weldavel.zzp.utils.DensityUtils;
import com.weldavel.zzp.utils.ImageLoaderUtils;

import java.util.List;

public class ContentTwenInsertAdapter extends BaseAdapter {
    private Context context;
    /**
     * Rows read from this list in onBind; the constructor sets it to the same list given to the
     * base class.
     */
    private List<ContentTuwenBean> list;
    private Activity activity;
    ViewOnclickListerner onclickListerner;
    /**
     * Screen width in pixels, read once in the constructor and used as both the width and the
     * height cap of image rows.
     */
    private int width;

    public List<ContentTuwenBean> getList() {
        return list;
    }

    /**
     * Replaces the list that onBind indexes into, so later binds show the new items.
     */
    public void setList(List<ContentTuwenBean> list) {
        this.list = list;
    }

    /**
     * Needs a live Activity, because the display metrics and, later, the popup's layout inflater
     * both come from it.
     */
    public ContentTwenInsertAdapter(Context context, List data, int layoutId, Activity activity) {
        super(context, data, layoutId);
        this.context = context;
        list = data;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.activity = activity;
        width = dm.widthPixels;
    }

    @Override
    public void onBind(BaseHolder holder, Object o, int position) {
        int screenWidth = width;
        ImageView addImg = (ImageView) holder.getView(R.id.iv_add);// 插入按钮
        RelativeLayout relativeLayoutTitle = (RelativeLayout) holder.getView(R.id.rl_title);
        RelativeLayout relativeLayoutContent = (RelativeLayout) holder.getView(R.id.rl_content);
        RelativeLayout relativeLayoutCammer = (RelativeLayout) holder.getView(R.id.rl_cammer);
        LinearLayout linearLayouTitle = (LinearLayout) holder.getView(R.id.ll_title);
        View line = (View) holder.getView(R.id.line);// 分割线view
        ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);
        View vMenu = (View) holder.getView(R.id.v_menu);// popu菜单

        TextView textViewTitle = (TextView) holder.getView(R.id.tv_title);// 标题
        TextView textViewContent = (TextView) holder.getView(R.id.tv_content);// 内容
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);// 图片
        // The position captured here is also the one every click handler below reports, so the
        // host must rebind rows after inserting or removing items.
        ContentTuwenBean contentTuwenBean = list.get(position);
        String imgUrl = contentTuwenBean.getImg();
        String content = contentTuwenBean.getContent();
        String title = contentTuwenBean.getTitle();
        /**
         * 是否包含图片
         */
        if (!TextUtils.isEmpty(imgUrl)) {
            // An image wins over text: when an image URL is set, the title and body are hidden
            // even if they hold text.
            line.setVisibility(View.GONE);
            //显示图片
            ViewGroup.LayoutParams lp = ivImg.getLayoutParams();
            lp.width = screenWidth;
            lp.height = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
            ivImg.setLayoutParams(lp);
            ivImg.setMaxWidth(screenWidth);
            // Height is capped at five times the screen width; on a 1080 px wide screen an image
            // row can be at most 5400 px tall.
            ivImg.setMaxHeight(screenWidth * 5);
            //设置图片
            ImageLoaderUtils.loadImageRadius(context, imgUrl, ivImg, 4);
            ivImg.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            //设置删除按钮显示
            ivDelete.setVisibility(View.VISIBLE);
            //隐藏标题和正文
            textViewTitle.setVisibility(View.GONE);
            textViewContent.setVisibility(View.GONE);
        } else {
            // Only reached without an image; body text takes priority over the title.
            if (!TextUtils.isEmpty(content)) {
                textViewContent.setText(content);
                textViewContent.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);

                ivImg.setVisibility(View.GONE);
                textViewTitle.setVisibility(View.GONE);
                ivDelete.setVisibility(View.GONE);
            } else {
                // Title row, shown only when there is neither an image nor body text.
                if (!TextUtils.isEmpty(title)) {
                    textViewTitle.setText(title);
                    textViewTitle.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);

                    textViewContent.setVisibility(View.GONE);
                    ivImg.setVisibility(View.GONE);

                    ivDelete.setVisibility(View.GONE);
                } else {
                    //都没有的情况下，隐藏其他选项
                    textViewContent.setVisibility(View.GONE);
                    textViewTitle.setVisibility(View.GONE);
                    ivImg.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);

                    //设置删除按钮隐藏
                    ivDelete.setVisibility(View.GONE);
                }
            }
        }
        /**
         * 添加按钮的点击事件
         */
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the hidden menu view, not to the add button that was
                // tapped.
                popuMunu(vMenu, position, addImg);//弹出popu
            }
        });

        /**
         * 标题点击事件
         */
        textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an existing title sends "changeTitle", while the popup's title entry
                // sends an empty string, so the host can tell editing apart from inserting.
                onclickListerner.setTitleOnclickListerner(position, "changeTitle");//修改标题
            }
        });
        /**
         * 正文点击事件
         */
        textViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "changeContent" marks editing existing body text; the popup's body entry sends
                // an empty string instead.
                onclickListerner.setContentOnclickListerner(position, "changeContent");//修改content
            }
        });
        /**
         * 图片点击事件
         */
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "changecamer" marks replacing a shown image, as opposed to "selectcamer" from
                // the insert popup.
                onclickListerner.setCamerOnclickListerner(position, "changecamer");//修改图片
            }
        });

        /**
         * 删除按钮的点击事件
         */
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete button is only visible on image rows, so this callback only fires for
                // them.
                onclickListerner.setDeleteOnclickListerner(position);//删除图片
            }
        });

    }

    /**
     * 弹出插入菜单
     */
    private void popuMunu(View view, final int position, ImageView ivaddImg) {
        // A new popup and view are built on every tap; nothing is cached between calls.
        View inflate = activity.getLayoutInflater().inflate(R.layout.article_tu_wen_insert_popu_item, null);
        // The transparent background together with outside-touchable lets a tap outside close the
        // window, and focusable lets it take key events such as Back.
        final PopupWindow mWindow = new PopupWindow(inflate,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置透明背景
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置焦点
        mWindow.setFocusable(true);
        //设置动画
        mWindow.setAnimationStyle(R.style.popup_window_anim);
        //设置点击外部收起
        mWindow.setOutsideTouchable(true);

        //获取view对象
        RelativeLayout rlTitle = (RelativeLayout) inflate.findViewById(R.id.rl_title);
        RelativeLayout rlContent = (RelativeLayout) inflate.findViewById(R.id.rl_content);
        RelativeLayout rlCammer = (RelativeLayout) inflate.findViewById(R.id.rl_cammer);
        //添加点击事件
        rlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 添加标题接口回调
                 */
                onclickListerner.setTitleOnclickListerner(position, "");//接口回调(None旧内容不变)
                // Here the callback runs before the popup closes, while the body and image entries
                // close it first.
                mWindow.dismiss();
            }
        });
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 添加正文接口回调
                 */
                mWindow.dismiss();
                // An empty string asks the host to add new body text at this position rather than
                // edit existing text.
                onclickListerner.setContentOnclickListerner(position, "");//接口回调(None旧内容不变)
            }
        });
        rlCammer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * 添加图片接口回调
                 * 设置窗口popu消失
                 */
                mWindow.dismiss();
                // "selectcamer" asks the host to pick a new image for insertion at this position.
                onclickListerner.setCamerOnclickListerner(position, "selectcamer");
            }
        });
        //dp转换成像素 ，popu的位置向前移动
        int offx = DensityUtils.dp2px(92, activity);
        // Both offsets are negated below, shifting the popup 92 dp left and 10 dp up from its
        // drop-down place under the anchor.
        int offy = DensityUtils.dp2px(10, activity);
        //显示窗口
        mWindow.showAsDropDown(view, -offx, -offy);
    }

    /**
     * Callbacks into the host screen; position is the row index captured in onBind and the string
     * is the action tag described above.
     */
    public interface ViewOnclickListerner {
        void setAddOnclickListerner(int position);//添加按钮的点击事件

        void setTitleOnclickListerner(int position, String string);//标题的点击事件

        void setContentOnclickListerner(int position, String string);//内容的点击事件

        void setCamerOnclickListerner(int position, String string);//图片的点击事件

        void setDeleteOnclickListerner(int position);//删除图片点击事件
    }

    /**
     * 对外暴露的接口函数
     */
    public void setViewOnItemclick(ViewOnclickListerner onclickListerner) {
        // Must be called before any click, since every handler calls this listener directly.
        this.onclickListerner = onclickListerner;
    }

}
