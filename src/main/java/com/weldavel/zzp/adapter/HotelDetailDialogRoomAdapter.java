/*
 * Lists either the room's policies or its facilities, each row showing a title and its content in
 * the same policy item layout. Null checks alone decide which list is used: the policy list wins
 * whenever it is non-null, and the facilities list is read only when the policy list is null.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.HotelDetailRoomEntity;

import java.util.List;

/**
 * 房间详情弹窗  政策或设施（两个集合只传其一，另一个为 null）
 */
public class HotelDetailDialogRoomAdapter extends BaseAdapter {

    private Context mContext;
    private List<HotelDetailRoomEntity.InfoBean.PolicyBean> policyBeen;
    private List<HotelDetailRoomEntity.InfoBean.FacilitiesBean> facilitiesBeen;

    public HotelDetailDialogRoomAdapter(Context context, List<HotelDetailRoomEntity.InfoBean.PolicyBean> policyBeen,
                                        List<HotelDetailRoomEntity.InfoBean.FacilitiesBean> facilitiesBeen) {
        this.mContext = context;
        this.policyBeen = policyBeen;
        this.facilitiesBeen = facilitiesBeen;
    }

    @Override
    public int getCount() {
        // A non-null but empty policy list gives a count of 0 even if facilities were also passed,
        // because the facilities list is never consulted then.
        if (policyBeen != null) {
            return policyBeen.size();
        }
        return facilitiesBeen == null ? 0 : facilitiesBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_detail_policy_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.hotel_detail_policy_item_title_tv);
        TextView content = (TextView) convertView.findViewById(R.id.hotel_detail_policy_item_content_tv);
        if (policyBeen != null) {
            title.setText(policyBeen.get(position).getTitle());
            content.setText(policyBeen.get(position).getContent());
        } else {
            // Reached only when policyBeen is null; getCount then came from facilitiesBeen, so
            // positions stay within it.
            title.setText(facilitiesBeen.get(position).getTitle());
            content.setText(facilitiesBeen.get(position).getContent());
        }
        return convertView;
    }
}
