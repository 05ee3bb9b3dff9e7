/*
 * List adapter for saved articles with a selection mode for removing them. Each row is inflated
 * fresh and filled from the article at that position. When label is true, a checkbox appears whose
 * state lives in isCheckMap keyed by row position, so checks survive rows being rebuilt while
 * scrolling. Callers toggle every row with configCheckMap, read checked positions with
 * getSelectList, and receive taps on the collect icon through the listener set by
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.CollectArticleEntity;
import com.weldavel.zzp.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectArticleAdapter extends BaseAdapter {
	/**
	 * Edit-mode flag read on every bind: false hides the row checkboxes, while true shows them and
	 * enables the mTempList reset in getView; the list has to be redrawn after changing it.
	 */
	public boolean label = false;
	// 是否被选中的
	private Map<Integer, Boolean> isCheckMap = new HashMap<>();
	private LayoutInflater inflater;
	private Context mContext;
	private List<CollectArticleEntity.InfoBean.ListBean> listBeen;
	private final View mParent;
	/**
	 * Positions whose check is forced off whenever that row binds in edit mode; its size is read
	 * whenever listBeen is non-null and label is true, so it must not be null then.
	 */
	private List<Integer> mTempList;
	public CollectArticleAdapter(Context context, View parentView,
			List<CollectArticleEntity.InfoBean.ListBean> list, List<Integer> tempList) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		listBeen = list;
		mParent = parentView;
		mTempList = tempList;
	}
	public List<CollectArticleEntity.InfoBean.ListBean> getListBeen(){
		// Returns a new empty list rather than null when no data is set, so additions to that list
		// do not reach the adapter.
		return listBeen == null ? new ArrayList<CollectArticleEntity.InfoBean.ListBean>() : listBeen;
	}
	public void setListBeen(List<CollectArticleEntity.InfoBean.ListBean> list){
		listBeen = list;
	}
	public Map<Integer, Boolean> getIsCheckMap(){
		return isCheckMap;
	}
	/**
	 * Writes the same value for positions 0 to size - 1; with ten articles and true, keys 0 to 9
	 * all map to true, while keys left from an earlier, longer list keep their old value.
	 */
	public void configCheckMap(boolean check){
		if(listBeen != null){
			for (int i = 0; i < listBeen.size(); i++) {
				isCheckMap.put(i, check);
			}
		}
	}
	/**
	 * Collects the keys mapped to true in HashMap iteration order, which is not guaranteed to be
	 * ascending; positions never checked, or unchecked, are left out.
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
		return listBeen.get(position);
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
			convertView = inflater.inflate(R.layout.mine_collects_article_item, null);
			holder.collect_article_title_tv = (TextView) convertView
					.findViewById(R.id.collect_article_title_tv);
			holder.collect_article_delete_iv = (CheckBox) convertView
					.findViewById(R.id.collect_article_delete_iv);
			holder.collect_article_bg_iv = (ImageView) convertView
					.findViewById(R.id.collect_article_bg_iv);

			holder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
			holder.food_view_zan_tv = (TextView) convertView.findViewById(R.id.food_view_zan_tv);
			holder.food_view_comment_tv = (TextView) convertView.findViewById(R.id.food_view_comment_tv);

			holder.found_food_view_img_headimg = (ImageView) convertView.findViewById(R.id.found_food_view_img_headimg);
			holder.iv_collect = (ImageView) convertView.findViewById(R.id.iv_collect);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		if (listBeen != null && label && mTempList.size()>0) {
			for (int i = 0; i < mTempList.size(); i++) {
				if(position == mTempList.get(i)){
					isCheckMap.put(position, false);
				}
			}
		}

		if(!label){
			holder.collect_article_delete_iv.setVisibility(View.GONE);
		}else{
			holder.collect_article_delete_iv.setVisibility(View.VISIBLE);
		}
		holder.collect_article_title_tv.setText("         " + listBeen.get(position).getTitle());

		Glide.with(mContext).load(UrlUtils.getUrl(listBeen.get(position).getPic())).into(holder.collect_article_bg_iv);
		Glide.with(mContext).load(listBeen.get(position).getFace()).into(holder.found_food_view_img_headimg);
		holder.tv_city.setText(listBeen.get(position).getCity());
		holder.food_view_zan_tv.setText(listBeen.get(position).getZan_num());

		holder.food_view_comment_tv.setText(listBeen.get(position).getViews());
		// A missing key reads as unchecked through Boolean.TRUE.equals, and the state is applied
		// before the listener is attached, so restoring it writes nothing back.
		holder.collect_article_delete_iv.setChecked(Boolean.TRUE.equals(isCheckMap.get(position)));
		
		
		holder.collect_article_delete_iv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Keyed by the bound position, so the map tracks list positions rather than
				// article objects.
				isCheckMap.put(position, isChecked);
			}
		});


		holder.iv_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwards only the row position; the listener is called without a null check, so
				// setCancleCollection has to run before a collect icon can be tapped.
				listerner.cancleCollection(position);
			}
		});
		
		return convertView;
	}
	
	public class ViewHolder{
		TextView collect_article_title_tv;
		public CheckBox collect_article_delete_iv;
		ImageView collect_article_bg_iv;
		TextView tv_city;
		TextView food_view_zan_tv;
		TextView food_view_comment_tv;
		ImageView found_food_view_img_headimg;
		ImageView iv_collect;
	}
	CanckeListerner listerner;
	public interface CanckeListerner {
		public void cancleCollection(int position);
	}

    public void setCancleCollection(CanckeListerner canckeListerner) {
		this.listerner = canckeListerner;
	}
}
