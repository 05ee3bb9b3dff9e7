/*
 * Pager adapter that builds one card page per top-list guide entry. Each page shows a cover image,
 * avatar, nickname, city, hotel name, counters, title and up to two tag labels, all taken from the
 * entry at that page's position. instantiateItem inflates each page fresh, adds it to the
 * container and returns the view itself as the page key. isViewFromObject therefore compares
 * identity, and destroyItem removes that same view. mViews tracks which pages are live: it holds
 * each page's FrameLayout at its position, or null once the page is destroyed.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.FoundHotelGuidesBean;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;
import com.weldavel.zzp.utils.GlideRoundTransform;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter   {

	private Context context;
	private boolean isFirst = true;
	public List<FrameLayout> mViews;
	/**
	 * Static, so it holds the position most recently instantiated by any CardPagerAdapter; the
	 * pager may create neighbouring pages ahead of the visible one, so it is not necessarily the
	 * page on screen.
	 */
	public static int select;
	private List<FoundHotelGuidesBean.InfoBean.TopListBean> top_list;
	private String post_id;

	public CardPagerAdapter(Context context, List<FoundHotelGuidesBean.InfoBean.TopListBean> top_list) {
		this.context = context;
		mViews = new ArrayList<FrameLayout>();
		this.top_list = top_list;
		// Pre-fills one null slot per entry so that mViews.set(position, ...) in instantiateItem
		// and destroyItem stays in range; the slot count is fixed here, so entries added to
		// top_list later have no slot.
		for (int i = 0; i < top_list.size(); i++) {
			mViews.add(null);
		}
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_card, container, false);
		container.addView(itemView);
		select = position;
		FrameLayout ll_container = (FrameLayout) itemView.findViewById(R.id.ll_container);
		RelativeLayout rl_layout = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
		ImageView iv_coverimg = (ImageView) itemView.findViewById(R.id.iv_coverimg);
		ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);


		TextView tv_nice_name = (TextView) itemView.findViewById(R.id.tv_nice_name);
		TextView tv_title = (TextView) itemView.findViewById(R.id.tv_title);
		TextView tv_city = (TextView) itemView.findViewById(R.id.tv_city);
		TextView tv_address = (TextView) itemView.findViewById(R.id.tv_address);
		TextView tv_zan_num = (TextView) itemView.findViewById(R.id.tv_zan_num);
		TextView tv_reply_num = (TextView) itemView.findViewById(R.id.tv_reply_num);
		TextView tv_views = (TextView) itemView.findViewById(R.id.tv_views);

		LinearLayout ll_tag_content = (LinearLayout) itemView.findViewById(R.id.ll_tag_content);
		rl_layout.bringToFront();
		Glide.with(context)
				.load(UrlUtils.getUrl(top_list.get(select).getPic()))
				.transform(new CenterCrop(context), new GlideRoundTransform(context,1))
				.into(iv_coverimg);
		ImageLoaderUtils.loadImage(context, top_list.get(select).getFace(), iv_head);
		tv_nice_name.setText(top_list.get(select).getNickname());
		tv_city.setText(top_list.get(select).getCity_name());
		tv_address.setText(top_list.get(select).getHotel_name());

		tv_zan_num.setText(top_list.get(select).getZan_num());
		tv_reply_num.setText(top_list.get(select).getReply_num());
		tv_views.setText(top_list.get(select).getViews());

		List<String> tags = top_list.get(select).getTag();
		ll_tag_content.removeAllViews();
		// Shows at most the first two tags: with three or more, only indices 0 and 1 are added,
		// otherwise every tag is added.
		if (tags.size()>2) {
			for (int i = 0; i < 2; i++) {
			View view = UIUtils.addItemView(ll_tag_content, R.layout.tag_key_word_item);
			TextView tv_tag = (TextView) view.findViewById(R.id.key_word_tv);
				tv_tag.setText(tags.get(i));
			}
		}else{
			for (int i = 0; i < tags.size(); i++) {
				View view = UIUtils.addItemView(ll_tag_content, R.layout.tag_key_word_item);
				TextView tv_tag = (TextView) view.findViewById(R.id.key_word_tv);
				tv_tag.setText(tags.get(i));
			}
		}
		Log.i("info", "位置："+select+"  "+ position +"  "+position / top_list.size()+"  "+position % top_list.size());
		tv_title.setText("" + top_list.get(select).getTitle());
		post_id = top_list.get(select).getPost_id();

		// Only the first page instantiated gets a click listener, and that listener always opens
		// the entry at index size / 2, whatever page was tapped; with five entries, 5 / 2 = 2
		// opens the third entry.
		if (isFirst) {
			isFirst = false;
			ll_container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int size = top_list.size();
					int center = size / 2;
					FoundHotelGuidesBean.InfoBean.TopListBean topListBean = top_list.get(center);
					String post_id = topListBean.getPost_id();

					Bundle bundle = new Bundle();
					bundle.putString("post_id", post_id);
                    bundle.putString("jump_type", "hotelType");
					UIUtils.openActivity(context, GuidesDetailActivity.class, bundle);
				}
			});
		}
		// Stored at select, which equals position at this point, so destroyItem later clears the
		// same slot.
		mViews.set(select, ll_container);
		return itemView;
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object ;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		mViews.set(position, null);
	}
	@Override
	public int getCount() {
		return top_list.size();
	}
}
