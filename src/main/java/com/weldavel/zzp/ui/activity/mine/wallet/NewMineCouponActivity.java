/*
 * Shows the user's coupons in two tabs, usable and expired. afterOnCreate titles the header, makes
 * the back icon finish the activity, and gives the ViewPager an adapter whose page count and tab
 * labels come from titles. setupWithViewPager then builds one tab per page from those labels.
 */
package com.weldavel.zzp.ui.activity.mine.wallet;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.ui.fragment.mine.wallet.ExpiredCouponFragment;
import com.weldavel.zzp.ui.fragment.mine.wallet.UseCouponFragment;

/**
 * 我的优惠券（可使用 / 已过期）
 */
public class NewMineCouponActivity extends BaseStatusMActivity {

    @BindView(R.id.view_head_back)
    ImageView viewHeadBack;
    @BindView(R.id.view_head_title)
    TextView viewHeadTitle;
    @BindView(R.id.view_head_share)
    ImageView viewHeadShare;
    @BindView(R.id.view_head_collect)
    ImageView viewHeadCollect;
    @BindView(R.id.view_head_cancel)
    TextView viewHeadCancel;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.v_one)
    View vOne;
    @BindView(R.id.v_two)
    View vTwo;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;

    /**
     * Index 0 labels the usable page and index 1 the expired page, matching the order in getItem.
     */
    private final String[] titles = {"可使用", "已过期"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_mine_coupon;
    }

    @Override
    protected void afterOnCreate() {
        viewHeadTitle.setText("优惠券");
        viewHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when no fragment for the position is
                // already held by the fragment manager. Every position other than 0 yields the
                // expired list.
                return position == 0 ? new UseCouponFragment() : new ExpiredCouponFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewpager);
    }
}
