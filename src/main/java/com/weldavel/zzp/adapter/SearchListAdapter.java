/*
 * Fills a grid with keyword strings, one TextView row each. The rows are inflated from the
 * tag_key_word_item layout, which TagAdapter also uses.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldavel.zzp.R;

import java.util.List;

/**
 * 热门搜索关键字网格
 */
public class SearchListAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public SearchListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the keyword string itself.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Only its text is rebound, since nothing else in the row
        // varies.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tag_key_word_item, parent, false);
        }
        TextView tvKeyWord = (TextView) convertView.findViewById(R.id.key_word_tv);
        tvKeyWord.setText(list.get(position));
        return convertView;
    }
}
