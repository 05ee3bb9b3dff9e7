/*
 * Shows the hotel-guides page as a head card carousel followed by a vertical list of posts, both
 * built from the first element of the data list. The head binds a ViewPager over top_list with a
 * page counter. Each page selection updates the counter and attaches a click handler to that
 * page's card, which opens GuidesDetailActivity with the card's post_id. The body builds a new
 * FoundsHotelGuidesItemAdapter over post_list and keeps it in the public hotelAdapter field.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.utils.LogUtil;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.adapter.baseadapter.MultiLayoutsBaseAdapter;
import com.weldavel.zzp.entity.test.remote.FoundHotelGuidesBean;
import com.weldavel.zzp.ui.activity.found.GuidesDetailActivity;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.widget.TransFormer;

import java.util.List;

public class FoundHotelGuidesAdapter extends MultiLayoutsBaseAdapter {
    public static final int GUIDES_HEAD_ITEM = 0;
    public static final int GUIDES_MAIN_ITEM = 1;

    private Context context;
    private List<FoundHotelGuidesBean> beanList;
    List<FoundHotelGuidesBean.InfoBean.TopListBean> top_list;
    private boolean isFirst = true;
    private int currentPosition;
    public FoundsHotelGuidesItemAdapter hotelAdapter;

    public FoundHotelGuidesAdapter(Context context, List data, int[] layoutId) {
        super(context, data, layoutId);
        this.context = context;
        beanList = data;
    }

    @Override
    public int getItemType(int position) {
        if (position == 0) {
            return GUIDES_HEAD_ITEM;
        } else {
            return GUIDES_MAIN_ITEM;
        }
    }

    @Override
    public void onBinds(BaseHolder holder, Object o, int position, int type) {
        // Binding ignores both the passed item and its position and always reads beanList.get(0).
        // The data list must therefore hold at least one bean whose getInfo() is non-null.
        FoundHotelGuidesBean bean = beanList.get(0);
        top_list = bean.getInfo().getTop_list();
        List<FoundHotelGuidesBean.InfoBean.PostListBean> post_list = bean.getInfo().getPost_list();
        LogUtil.i(bean.toString());

        switch (type) {
            case GUIDES_HEAD_ITEM://head
                final TextView tvCurrent = (TextView) holder.getView(R.id.tv_current);
                TextView tvTotale = (TextView) holder.getView(R.id.tv_totale);
                ViewPager vp = (ViewPager) holder.getView(R.id.view_pager);
                // A new pager adapter and page transformer are created on every bind of the head
                // item.
                final CardPagerAdapter cardPagerAdapter = new CardPagerAdapter(context, top_list);
                vp.setOffscreenPageLimit(3);
                vp.setPageTransformer(false, new TransFormer());
                vp.setAdapter(cardPagerAdapter);
                // The pager opens on the middle page. If getCount() returns 5, it starts at index
                // 2 and the counter shows 3.
                int i = cardPagerAdapter.getCount() / 2;
                vp.setCurrentItem(i);
                // The total comes from top_list.size(), while the current number comes from the
                // pager's getCount(), so the two numbers match only if the adapter's count equals
                // the list size.
                tvTotale.setText(top_list.size() + "");
                tvCurrent.setText((cardPagerAdapter.getCount() / 2 + 1) + "");
                // This listener is added after setCurrentItem, so the starting page does not go
                // through loadDatas from here. A card gets its click handler only once it is
                // selected by paging. Each bind adds another listener to the same ViewPager.
                vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(final int pagePosition) {
                        currentPosition = pagePosition;
                        tvCurrent.setText((pagePosition + 1) + "");
                        loadDatas(pagePosition,cardPagerAdapter.mViews);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        Log.d("testtag", "state: " + state);
                    }
                });
                break;
            case GUIDES_MAIN_ITEM://main
                RecyclerView rv_hotel_list = (RecyclerView) holder.getView(R.id.rv_hotel_list);
                rv_hotel_list.setLayoutManager(new LinearLayoutManager(context));
                // Each bind of the body replaces the public hotelAdapter with a fresh adapter over
                // this bind's post_list.
                hotelAdapter = new FoundsHotelGuidesItemAdapter(context, post_list, R.layout.found_hotel_new_guides_list_item);
                rv_hotel_list.setAdapter(hotelAdapter);
                break;
        }
    }

    private void loadDatas(final int pagePosition, List<FrameLayout> mViews) {
        // pagePosition indexes both the pager's mViews and top_list, so the two must be in the
        // same order and at least as long as the page count.
        FrameLayout ll = (FrameLayout) mViews.get(pagePosition).findViewById(R.id.ll_container);
        // setOnClickListener replaces any earlier handler on this card's container, so reselecting
        // a page does not stack handlers.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The TopListBean is looked up when the card is tapped, from the top_list field as
                // it stands after the latest bind.
                FoundHotelGuidesBean.InfoBean.TopListBean topListBean = top_list.get(pagePosition);
                String post_id = topListBean.getPost_id();
                Bundle bundle = new Bundle();
                bundle.putString("post_id",post_id);
                UIUtils.openActivity(context, GuidesDetailActivity.class,bundle);
            }
        });
    }
}
