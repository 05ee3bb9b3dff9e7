/*
 * Hosts a three-tab pager of the user's published travel guides, hotel guides and questions.
 * afterOnCreate sets the header and makes the back icon finish the activity. It then installs a
 * FragmentPagerAdapter whose page count and tab labels come from titles and links the TabLayout to
 * the pager. Finally it opens the page given by the "mPage" intent extra.
 */
package com.weldavel.zzp.ui.activity.mine.publish;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.ui.fragment.mine.MyPublishHotelGuidesFragment;
import com.weldavel.zzp.ui.fragment.mine.MyPublishQuestionFragment;
import com.weldavel.zzp.ui.fragment.mine.MyPublishTravelGuidesFragment;

/**
 * 我的发布：旅游攻略、酒店攻略、问答，mPage 选择打开哪一页
 */
public class MyPublishActivity extends BaseStatusMActivity {

    ImageView viewHeadBack;
    TextView viewHeadTitle;
    /**
     * Order matters: indexes 0, 1 and 2 match the fragments getItem returns, and the array length
     * sets the page count.
     */
    private String[] titles = {"旅游攻略", "酒店攻略", "问答"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_publish;
    }

    @Override
    protected void afterOnCreate() {
        viewHeadTitle.setText("我的发布");
        viewHeadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 or 1 falls through to the question list, so with three
                // titles position 2 shows questions.
                if (position == 0) {
                    return new MyPublishTravelGuidesFragment();
                } else if (position == 1) {
                    return new MyPublishHotelGuidesFragment();
                }
                return new MyPublishQuestionFragment();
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
        // A missing extra opens page 0, and ViewPager clamps out-of-range values, so an "mPage" of
        // 5 opens the last tab. This runs after setupWithViewPager, so the selected tab follows
        // the page.
        viewpager.setCurrentItem(getIntent().getIntExtra("mPage", 0));
    }
}
