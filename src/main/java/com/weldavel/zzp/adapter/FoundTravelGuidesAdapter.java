/*
 * Shows a travel-guide screen as a list with two row types. Position 0 becomes a header with a
 * title, details and a horizontal banner list. Every later position becomes a two-column grid of
 * chosen guides. Both row types read from the first bean in the data list, not from the item given
 * for their position, so the list must hold at least one FoundTravelGuidesBean whose info is not
 * null. Each bind builds a fresh nested adapter, and the grid adapter is also stored in the public
 * adaptertravel field.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.utils.LogUtil;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.adapter.baseadapter.MultiLayoutsBaseAdapter;
import com.weldavel.zzp.entity.test.remote.FoundTravelGuidesBean;
import com.weldavel.zzp.widget.FlowLayout.SpaceItemDecoration;

import java.util.List;

/**
 * 发现旅攻略
 */

public class FoundTravelGuidesAdapter extends MultiLayoutsBaseAdapter {
    /**
     * Keeps its own references to the context and list, which onBinds reads; beanList refers to
     * the same list object given to the constructor.
     */
    public FoundTravelGuidesAdapter(Context context, final List data, int[] layouts) {
        super(context, data, layouts);
        this.context=context;
        beanList=data;
    }

    public static final int GUIDES_HEAD_ITEM=0;//顶部头
    public static final int GUIDES_MAIN_ITEM=1;//主题

    /**
     * Only position 0 is the header; with three entries, for example, positions 1 and 2 both map
     * to GUIDES_MAIN_ITEM.
     */
    @Override
    public int getItemType(int position) {
        return position==0? GUIDES_HEAD_ITEM:GUIDES_MAIN_ITEM;
    }
    private Context context;
    private List<FoundTravelGuidesBean> beanList;

    /**
     * Replaced by a new adapter on each bind of a main row, so it holds only the most recently
     * built one, and it is null until a main row is first bound.
     */
    public TravelCareChonseGuidesAdapter adaptertravel;


    @Override
    public void onBinds(BaseHolder holder, Object o, int position, int viewType) {
        // Index 0 is read for every row whatever the position, and an empty list throws here.
        FoundTravelGuidesBean foundTravelGuidesBean = beanList.get(0);
        List<FoundTravelGuidesBean.InfoBean.TopListBean> top_list = foundTravelGuidesBean.getInfo().getTop_list();
        List<FoundTravelGuidesBean.InfoBean.PostListBean> post_list = foundTravelGuidesBean.getInfo().getPost_list();
        LogUtil.i(foundTravelGuidesBean.toString());
        switch (viewType){
            case GUIDES_HEAD_ITEM://顶部布局
                RecyclerView rvBanner=holder.getView(R.id.rv_banner);
                TextView title=holder.getView(R.id.tv_head_title);
                TextView details=holder.getView(R.id.tv_head_detail);
                title.setText(foundTravelGuidesBean.getInfo().getTitle());
                details.setText(foundTravelGuidesBean.getInfo().getDetails());

                // A new horizontal LinearLayoutManager and banner adapter are set on each bind,
                // replacing whatever a recycled header view carried.
                LinearLayoutManager manger=new LinearLayoutManager(context);
                manger.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvBanner.setLayoutManager(manger);
                GuidesBannerAdapter adpter = new GuidesBannerAdapter(context, top_list, R.layout.travel_guides_baner_layout_item);
                rvBanner.setAdapter(adpter);
                break;

            case GUIDES_MAIN_ITEM://精心挑选的指南
                RecyclerView rvCareChonse=holder.getView(R.id.rv_carefully_chosen);
                // A span count of 2 lays post_list out two per row; for example, 5 posts fill
                // three rows, and the last row holds one.
                GridLayoutManager glmanger=new GridLayoutManager(context,2);
                rvCareChonse.setLayoutManager(glmanger);
                adaptertravel = new TravelCareChonseGuidesAdapter(context, post_list, R.layout.found_travel_guides_list_items);
                // Converts 2dp to pixels for the current screen density; at density 3.0 this gives
                // 6 px, and the int cast drops any fraction.
                int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
                // The spacing decoration is added only once, so a rebound row keeps a single one.
                if (rvCareChonse.getItemDecorationCount() == 0) {
                    rvCareChonse.addItemDecoration(new SpaceItemDecoration(space));
                }

                rvCareChonse.setAdapter(adaptertravel);
                break;

        }



    }
}
