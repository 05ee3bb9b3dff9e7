/*
 * Shows commission income and expenditure as two tabs in a pager, under a titled header with a
 * back button; the tab strip takes its labels from the pager adapter.
 */
package com.weldavel.zzp.ui.activity.mine.distribution;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.ui.fragment.mine.distribution.CommissionExpendFragment;
import com.weldavel.zzp.ui.fragment.mine.distribution.CommissionIncomeFragment;

/**
 * 佣金收支（收入 / 支出）
 */
public class CommissionDetailActivity extends BaseStatusMActivity {

    private final String[] titles = {"收入", "支出"};

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_tab_host;
    }

    @Override
    protected void afterOnCreate() {
        findViewById(R.id.view_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.view_head_title)).setText("佣金收支");
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A new fragment is built only when the manager has none for this position; page 0
                // is income, and any other position is expenditure.
                return position == 0 ? new CommissionIncomeFragment() : new CommissionExpendFragment();
            }

            @Override
            public int getCount() {
                // The page count follows the titles array, which also supplies each tab's label.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewpager);
    }
}
