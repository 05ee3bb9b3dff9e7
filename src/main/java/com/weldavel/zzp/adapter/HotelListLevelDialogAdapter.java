/*
 * Feeds a list dialog with either price labels or star levels, chosen by mode: mode 1 reads
 * priceList, and any other mode reads starList. Each row is a single TextView, and its colours
 * mark the row at defItem as selected. setDefSelect moves that mark and redraws the list. Each
 * constructor fills only one of the two lists, so the list for the other mode stays null and
 * counts as empty.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.HotelLevelStarEntity;

import java.util.List;

/**
 * 价格星级dialog的选项
 * <p>
 * mode 1 为价格文字，mode 2 为星级（第 0 项为空，显示“不限”）
 */
public class HotelListLevelDialogAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> priceList;
    private List<HotelLevelStarEntity.InfoBean> starList;
    private int mode;
    /**
     * Row drawn as selected. The price constructor never sets it, so it stays 0 and the first
     * price row starts highlighted.
     */
    private int defItem;

    public HotelListLevelDialogAdapter(Context context, List<String> priceList, int mode) {
        this.mContext = context;
        this.priceList = priceList;
        this.mode = mode;
    }

    public HotelListLevelDialogAdapter(Context context, List<HotelLevelStarEntity.InfoBean> starList, int mode, int defItem) {
        this.mContext = context;
        this.starList = starList;
        this.mode = mode;
        this.defItem = defItem;
    }

    public void setDefSelect(int position) {
        this.defItem = position;
        // Redraws the visible rows so the previously selected row loses its orange background.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mode == 1) {
            return priceList == null ? 0 : priceList.size();
        }
        // Any mode other than 1 counts star rows, including modes that were given a price list.
        return starList == null ? 0 : starList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the label or the star entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old text and colours, so the code below must set all of them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_list_level_dialog_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.hotel_list_level_item_tv);
        if (mode == 1) {
            tv.setText(priceList.get(position));
        } else {
            // A null star entry shows 不限, the unrestricted option.
            tv.setText(starList.get(position) == null ? "不限" : starList.get(position).getName());
        }
        //选中项
        if (position == defItem) {
            // Both branches set the background and the text colour, which clears a highlight left
            // on a recycled row. For example, with defItem 2, only row 2 gets orange with white
            // text.
            tv.setBackgroundColor(mContext.getResources().getColor(R.color.orange));
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setBackgroundColor(mContext.getResources().getColor(R.color.background));
            tv.setTextColor(mContext.getResources().getColor(R.color.c666666));
        }
        return convertView;
    }
}
