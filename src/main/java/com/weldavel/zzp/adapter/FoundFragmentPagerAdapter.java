/*
 * Supplies three pages titled 旅游攻略, 酒店攻略 and 问答, each fragment created for the city id given to
 * the constructor. The titles array fixes both the page count and the tab labels, so its order
 * must match the branches in getItem.
 */
package com.weldavel.zzp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.weldavel.zzp.ui.fragment.found.FoundMoreHotelGuidesFragment;
import com.weldavel.zzp.ui.fragment.found.FoundMoreQuestionFragment;
import com.weldavel.zzp.ui.fragment.found.FoundMoreTravelGuidesFragment;

/**
 * 发现更多：旅游攻略 / 酒店攻略 / 问答 三个页面；换城市或关键字时整个适配器重建，页面随之重新加载
 */
public class FoundFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles = {"旅游攻略", "酒店攻略", "问答"};
    private String cityId;

    public FoundFragmentPagerAdapter(FragmentManager fm, String cityId) {
        super(fm);
        this.cityId = cityId;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return FoundMoreTravelGuidesFragment.newInstance(cityId);
        } else if (position == 1) {
            return FoundMoreHotelGuidesFragment.newInstance(cityId);
        }
        // Any position other than 0 or 1 yields the questions page; with a count of three, this is
        // only position 2.
        return FoundMoreQuestionFragment.newInstance(cityId);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
