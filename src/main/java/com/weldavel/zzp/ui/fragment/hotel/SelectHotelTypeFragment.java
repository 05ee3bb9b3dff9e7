/*
 * Gathers hotel-type titles from the host hotel list activity when attached and shows them as a
 * checkbox list. It reports the checked rows as a comma-separated string of category ids. The
 * lists are built in onAttach and passed to the adapter in initView. configCheck and getSelectData
 * then reset or read the selection through that adapter. Any host other than HotelListActivity
 * fails the cast in onAttach with ClassCastException.
 */
package com.weldavel.zzp.ui.fragment.hotel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.blankj.utilcode.util.StringUtils;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.HotelListSelectContentDialogAdapter;
import com.weldavel.zzp.base.BaseFragment;
import com.weldavel.zzp.entity.test.remote.HotelListSelectEntity;
import com.weldavel.zzp.ui.activity.hotel.HotelListActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectHotelTypeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView select_hotel_type_lv;
    private HotelListSelectContentDialogAdapter hotelListSelectContentDialogAdapter;
    private List<String> mTempList;
    private List<HotelListSelectEntity.InfoBean.HotelTypeBean> hotelTypeBeanList;
    private HotelTypeFragmentListener listterner;


    public SelectHotelTypeFragment() {
    }

    public interface HotelTypeFragmentListener {
        void hotel_type(String selectData);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mTempList = new ArrayList<>();
        // Adapter positions are later used as indexes into this list, so its order must match the
        // labels built below.
        hotelTypeBeanList = ((HotelListActivity) getActivity()).getHotelType();
        if (hotelTypeBeanList != null) {
            for (int i = 0; i < hotelTypeBeanList.size(); i++) {
                // A null title becomes the string "null" through String.valueOf.
                mTempList.add(String.valueOf(hotelTypeBeanList.get(i).getTitle()));
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_select_hotel_type;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {
        initView();
    }

    public void initView() {
        select_hotel_type_lv = (ListView) mView.findViewById(R.id.select_hotel_type_lv);
        // Unlike the area fragment, the hotel-type list takes the slot after the area slot, and
        // the others stay null.
        hotelListSelectContentDialogAdapter = new HotelListSelectContentDialogAdapter(
                mContext,
                mView,
                null,
                null,
                null,
                null,
                hotelTypeBeanList,
                mTempList
        );
        select_hotel_type_lv.setAdapter(hotelListSelectContentDialogAdapter);
        select_hotel_type_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    //清空选择数据
    public void configCheck() {
        if (hotelListSelectContentDialogAdapter != null) {
            // Passes false to reset every check state, then redraws the rows. The null check makes
            // this a no-op before initView.
            hotelListSelectContentDialogAdapter.configCheckMap(false);
            hotelListSelectContentDialogAdapter.notifyDataSetChanged();
        }
    }

    //返回选择的数据
    public String getSelectData() {
        StringBuilder temp = new StringBuilder();
        // Each selected position maps to a category id; the adapter must exist, or this line
        // throws NullPointerException.
        for (Integer i : hotelListSelectContentDialogAdapter.getSelectList()) {
            temp.append(hotelTypeBeanList.get(i).getCate_id());
            temp.append(",");
        }
        String selectStr = temp.toString();
        // Removes the final comma: ids 3 and 7 give "3,7," then "3,7". With nothing selected, the
        // empty string is returned as is.
        if (!StringUtils.isEmpty(selectStr)) {
            selectStr = selectStr.substring(0, selectStr.length() - 1);
        }
        return selectStr;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listterner = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggling goes through the row's checkbox, then the adapter's label flag is set to false.
        if (view.getTag() instanceof HotelListSelectContentDialogAdapter.ViewHolder) {
            HotelListSelectContentDialogAdapter.ViewHolder tag = (HotelListSelectContentDialogAdapter.ViewHolder) view.getTag();
            tag.hotel_list_select_item_cb.toggle();
            hotelListSelectContentDialogAdapter.label = false;
        }
    }
}
