/*
 * Lists the hotel's policies, each row a title above its content, read from the list passed to the
 * constructor. Rows arriving as convertView are reused, and both texts are set on every call, so a
 * recycled row shows only the current policy.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.HotelDetailEntity;

import java.util.List;

/**
 * 酒店详情  酒店政策
 */
public class HotelDetailPolicyAdapter extends BaseAdapter {

    private Context mContext;
    private List<HotelDetailEntity.InfoBean.PolicyBean> policyBeen;

    public HotelDetailPolicyAdapter(Context context, List<HotelDetailEntity.InfoBean.PolicyBean> policyBeen) {
        this.mContext = context;
        this.policyBeen = policyBeen;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so no row is built until policies are supplied.
        return policyBeen == null ? 0 : policyBeen.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the policy bean at the position; the position must be below getCount.
        return policyBeen.get(position);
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
        ((TextView) convertView.findViewById(R.id.hotel_detail_policy_item_title_tv)).setText(policyBeen.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.hotel_detail_policy_item_content_tv)).setText(policyBeen.get(position).getContent());
        return convertView;
    }
}
