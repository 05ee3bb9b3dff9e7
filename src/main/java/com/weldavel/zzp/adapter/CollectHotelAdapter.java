/*
 * List adapter for saved hotels with a selection mode for removing them. Rows are inflated fresh
 * and filled with type, name, price, address, score, star rating and photo. While label is true,
 * each row shows a checkbox whose state is kept in isCheckMap under the row position, so checks
 * survive rows being rebuilt. configCheckMap sets all checks at once and getSelectList reports the
 * checked positions. Taps on the collect icon go to the listener registered through
 * setCancleCollection.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.CollectHotelEntity;
import com.weldavel.zzp.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectHotelAdapter extends BaseAdapter {
	/**
	 * Edit-mode flag read on each bind; true shows the row checkbox and lets positions in
	 * mTempList be forced unchecked.
	 */
	public boolean label = false;
	// 是否被选中的
	private Map<Integer, Boolean> isCheckMap = new HashMap<>();
	private LayoutInflater inflater;
	private Context mContext;
	private List<CollectHotelEntity.InfoBean.ListBean> listBeen;
	private final View mParent;
	/**
	 * Positions forced unchecked when bound in edit mode; it is read only when listBeen is
	 * non-null and label is true, and must not be null then.
	 */
	private List<Integer> mTempList;

	public CollectHotelAdapter(Context context, View parentView,
							   List<CollectHotelEntity.InfoBean.ListBean> list, List<Integer> tempList) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		listBeen = list;
		mParent = parentView;
		mTempList = tempList;
	}

	public Map<Integer, Boolean> getIsCheckMap(){
		return isCheckMap;
	}
	/**
	 * Sets every position from 0 to size - 1 to the given value, for example keys 0 to 4 for five
	 * hotels; keys left from a longer earlier list keep their old value.
	 */
	public void configCheckMap(boolean check){
		if(listBeen != null){
			for (int i = 0; i < listBeen.size(); i++) {
				isCheckMap.put(i, check);
			}
		}
	}
	/**
	 * Returns the positions whose value is true, in the HashMap's iteration order, which is not
	 * guaranteed to be sorted.
	 */
	public ArrayList<Integer> getSelectList(){
		ArrayList<Integer> rsList = new ArrayList<>();
		for (Map.Entry<Integer, Boolean> map: isCheckMap.entrySet()) {
			if(map.getValue())
				rsList.add(map.getKey());
		}
		return rsList;
	}
	
	@Override
	public int getCount() {
		return listBeen == null ? 0 : listBeen.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// a new item view is inflated every time, recycled views are not reused
		if(true){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mine_collect_hotels_item, null);
			holder.collect_hotel_type_tv = (TextView) convertView
					.findViewById(R.id.collect_hotel_type_tv);
			holder.collect_hotel_title_tv = (TextView) convertView
					.findViewById(R.id.collect_hotel_title_tv);

			holder.collect_hotel_price_tv = (TextView) convertView
					.findViewById(R.id.collect_hotel_price_tv);
			holder.collect_hotel_addr_tv = (TextView) convertView
					.findViewById(R.id.collect_hotel_addr_tv);
			holder.collect_hotel_score_tv = (TextView) convertView
					.findViewById(R.id.collect_hotel_score_tv);

			holder.collect_hotel_delete_iv = (CheckBox) convertView
					.findViewById(R.id.collect_hotel_delete_iv);
			holder.collect_hotel_star_rb = (RatingBar) convertView
					.findViewById(R.id.collect_hotel_star_rb);
			holder.collect_hotel_bg_iv = (ImageView) convertView
					.findViewById(R.id.collect_hotel_bg_iv);

			holder.iv_collect = (ImageView) convertView.findViewById(R.id.iv_collect);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// In edit mode, each position listed in mTempList is forced unchecked whenever its row
		// binds, overriding any earlier check; a position listed twice is simply written twice.
		if (listBeen != null && label && mTempList.size()>0) {
			for (int i = 0; i < mTempList.size(); i++) {
				if(position == mTempList.get(i)){
					isCheckMap.put(position, false);
				}
			}
		}

		if(!label){
			holder.collect_hotel_delete_iv.setVisibility(View.GONE);
		}else{
			holder.collect_hotel_delete_iv.setVisibility(View.VISIBLE);
		}
		holder.collect_hotel_type_tv.setText(listBeen.get(position)
				.getHotel_type());
		holder.collect_hotel_title_tv.setText(listBeen.get(position).getHotel_name());

		// Price gets a ￥ prefix and the comment score a 分 suffix; both values are concatenated as
		// returned, so a null shows as the text null.
		holder.collect_hotel_price_tv.setText("￥"
				+ listBeen.get(position).getPrice());
		holder.collect_hotel_addr_tv.setText(listBeen.get(position).getAddr());
		holder.collect_hotel_score_tv.setText(listBeen.get(position).getComment_score() + "分");
		// The star value sets rating, maximum and number of stars alike, so the bar always shows
		// that many stars, all full; a hotel with star 4 gets four filled stars out of four.
		holder.collect_hotel_star_rb.setRating((float) listBeen.get(position).getStar());
		holder.collect_hotel_star_rb.setMax(listBeen.get(position).getStar());
		holder.collect_hotel_star_rb.setNumStars(listBeen.get(position).getStar());



		Glide.with(mContext).load(UrlUtils.getUrl(listBeen.get(position).getPhoto())).into(holder.collect_hotel_bg_iv);
		
		
		// Set after the checkbox visibility; the check state is restored from isCheckMap on
		// bind.
		holder.collect_hotel_delete_iv.setChecked(Boolean.TRUE.equals(isCheckMap.get(position)));
		// Attached after the saved state is applied, so restoring the check does not write back;
		// later user toggles update isCheckMap under this row's position.
		holder.collect_hotel_delete_iv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isCheckMap.put(position, isChecked);
			}
		});
		holder.iv_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Called without a null check, so setCancleCollection has to run before any
				// collect icon can be tapped.
				listerner.cancleCollection(position);
			}
		});
		convertView.setTag(holder);
		return convertView;
	}
	
	public class ViewHolder{
		TextView collect_hotel_type_tv;
		TextView collect_hotel_title_tv;
		TextView collect_hotel_price_tv;
		TextView collect_hotel_addr_tv;
		TextView collect_hotel_score_tv;
		public CheckBox collect_hotel_delete_iv;
		RatingBar collect_hotel_star_rb;
		ImageView collect_hotel_bg_iv;
		ImageView iv_collect;
	}
	CanckeListerner listerner;
	public interface CanckeListerner{
		public void cancleCollection(int position);
	}

    public void setCancleCollection(CanckeListerner canckeListerner) {
		this.listerner = canckeListerner;
	}
}
