/*
 * Gathers the business-area names from the host hotel list activity when attached and shows them
 * as a checkbox list. It turns the checked rows back into a comma-separated string of business
 * ids. onAttach builds both lists before afterCreated, and initView hands them to the adapter. The
 * host must be a HotelListActivity, or the cast throws ClassCastException.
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

public class SelectAreaFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView select_area_lv;
    private HotelListSelectContentDialogAdapter hotelListSelectContentDialogAdapter;
    private List<String> mTempList;

    //商圈数据集合
    private List<HotelListSelectEntity.InfoBean.AreaBean> areaBeanList;
    private AreaFragmentListener listterner;

    public interface AreaFragmentListener {
        void Area(String selectData);
    }


    public SelectAreaFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mTempList = new ArrayList<>();
        // getSelectData indexes this list with adapter positions, so it must keep the same order
        // as mTempList.
        areaBeanList = ((HotelListActivity) getActivity()).getArea();
        if (areaBeanList != null) {
            for (int i = 0; i < areaBeanList.size(); i++) {
                // String.valueOf turns a null name into the text "null" rather than failing.
                mTempList.add(String.valueOf(areaBeanList.get(i).getBusiness_name()));
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_select_area;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {

        initView();
    }

    public void initView() {
        select_area_lv = (ListView) mView.findViewById(R.id.select_area_lv);
        // Only the area slot and the label list are filled; the other data slots are null here.
        hotelListSelectContentDialogAdapter = new HotelListSelectContentDialogAdapter(
                mContext,
                mView,
                null,
                null,
                null,
                areaBeanList,
                null,
                mTempList
        );
        select_area_lv.setAdapter(hotelListSelectContentDialogAdapter);
        select_area_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    //清空选择数据
    public void configCheck() {
        if (hotelListSelectContentDialogAdapter != null) {
            hotelListSelectContentDialogAdapter.configCheckMap(false);
            hotelListSelectContentDialogAdapter.notifyDataSetChanged();
        }
    }


    //返回选择的数据
    public String getSelectData() {

        StringBuilder temp = new StringBuilder();
        // Throws NullPointerException if called before initView, because the adapter is still
        // null.
        for (Integer i : hotelListSelectContentDialogAdapter.getSelectList()) {
            temp.append(areaBeanList.get(i).getBusiness_id());
            temp.append(",");
        }
        String selectStr = temp.toString();
        if (!StringUtils.isEmpty(selectStr)) {
            // Drops the trailing comma: positions 0 and 2 with ids 5 and 9 build "5,9," and return
            // "5,9"; an empty selection returns "".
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
        // Only rows tagged with the adapter's ViewHolder are toggled; other views are ignored.
        if (view.getTag() instanceof HotelListSelectContentDialogAdapter.ViewHolder) {
            HotelListSelectContentDialogAdapter.ViewHolder tag = (HotelListSelectContentDialogAdapter.ViewHolder) view.getTag();
            tag.hotel_list_select_item_cb.toggle();
            hotelListSelectContentDialogAdapter.label = false;
        }
    }
}
