/*
 * Shows one tag per row and passes the tapped row's position to the registered delete listener.
 * When the tag list is empty, a tap shows a toast instead of calling the listener.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;

import java.util.List;

//发文章标签适配器
public class PublishArticleTitleTagAdapter extends BaseAdapter<String> {
    private Context context;
    private TagDeleteOnclickListerner listerner;
    /**
     * Starts as the same list given to the base adapter; setTagList swaps only this reference,
     * which is the list the click handler checks for emptiness.
     */
    private List<String> tagList;
    public PublishArticleTitleTagAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.tagList=data;
        this.context=context;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    @Override
    public void onBind(BaseHolder holder, String o, final int position) {
        TextView tvTag = (TextView) holder.getView(R.id.key_word_tv);
        RelativeLayout rlTtem = (RelativeLayout) holder.getView(R.id.rl_item);

        tvTag.setText(o.toString());
        rlTtem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is checked when the tap happens, not when the row is bound.
                if (tagList.isEmpty()){
                    Toast.makeText(context,"还没有要删除的标签哦",Toast.LENGTH_SHORT).show();
                }else {
                    // The position is the one captured when this row was bound; a listener must be
                    // registered through setTagOnItemOnclick before any row is tapped.
                    listerner.setTagDelete(position);
                }
            }
        });
    }

    //接口回调
    public  interface TagDeleteOnclickListerner
    {
        void setTagDelete(int position);
    }

    public void setTagOnItemOnclick(TagDeleteOnclickListerner listerner)
    {
        this.listerner=listerner;
    }
}
