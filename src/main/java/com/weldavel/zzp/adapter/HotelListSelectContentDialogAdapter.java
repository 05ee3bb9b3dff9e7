/*
 * Shows labels as a multi-select list of checkable rows and keeps each row's checked state in
 * checkMap, keyed by position. The constructor seeds every position as unchecked. After that, the
 * row listener writes each toggle into the map, and getSelectList reads the map back as positions
 * in ascending order. configCheckMap can tick or clear every row at once, but it does not itself
 * redraw the rows.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.HotelListSelectEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店列表筛选（商圈、酒店类型）的多选列表，显示 labels，选中的下标由 getSelectList() 给出
 */
public class HotelListSelectContentDialogAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> labels;
    //选中状态
    private Map<Integer, Boolean> checkMap = new HashMap<>();
    public boolean label;

    /**
     * 其他筛选项（价格、星级、品牌）此处未用，传 null
     */
    public HotelListSelectContentDialogAdapter(Context context, View view, List<?> priceList, List<?> starList, List<?> brandList,
                                               List<HotelListSelectEntity.InfoBean.AreaBean> areaList,
                                               List<HotelListSelectEntity.InfoBean.HotelTypeBean> hotelTypeList,
                                               List<String> labels) {
        this.mContext = context;
        this.labels = labels;
        // Seeds one false entry per label, so labels must be assigned first. Positions added later
        // have no entry and read as unchecked.
        configCheckMap(false);
    }

    public void configCheckMap(boolean isChecked) {
        // Covers positions 0 to getCount()-1. With a null or empty label list it does nothing.
        for (int i = 0; i < getCount(); i++) {
            checkMap.put(i, isChecked);
        }
    }

    public List<Integer> getSelectList() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            // Boolean.TRUE.equals treats a missing key as unchecked instead of failing on unboxing
            // null. For example, labels A, B, C with only B ticked give [1].
            if (Boolean.TRUE.equals(checkMap.get(i))) {
                list.add(i);
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the label text, while getItemId returns the position.
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_list_select_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.hotel_list_select_item_cb = (CompoundButton) convertView.findViewById(R.id.hotel_list_select_item_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The listener is removed before setChecked. Otherwise, restoring a recycled row's state
        // would fire the listener left from its previous position and overwrite that position's
        // entry in checkMap.
        viewHolder.hotel_list_select_item_cb.setOnCheckedChangeListener(null);
        viewHolder.hotel_list_select_item_cb.setText(labels.get(position));
        viewHolder.hotel_list_select_item_cb.setChecked(Boolean.TRUE.equals(checkMap.get(position)));
        viewHolder.hotel_list_select_item_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes to the position bound in this call. The listener is replaced on every
                // rebind, so it follows the row's current position.
                checkMap.put(position, isChecked);
            }
        });
        return convertView;
    }

    /**
     * Stored in the row's tag so a reused row skips the findViewById lookup.
     */
    public class ViewHolder {
        public CompoundButton hotel_list_select_item_cb;
    }
}
