/*
 * Hosts the article and hotel favourite lists as two tabs, with one edit toggle in the header. The
 * pager adapter hands out the two fragment fields. In instantiateItem it swaps in whatever
 * instance the fragment manager actually attached, so editContent talks to the fragments on
 * screen. Changing page turns edit mode off, and editContent enables editing only on the visible
 * tab.
 */
package com.weldavel.zzp.ui.activity.mine.collect;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.ui.fragment.mine.collect.CollectArticleFragment;
import com.weldavel.zzp.ui.fragment.mine.collect.CollectHotelFragment;

/**
 * 我的收藏（文章 / 酒店），右上角编辑后可多选删除
 */
public class MineCollectActivity extends BaseStatusMActivity {

    /**
     * Tab titles; the array's length also sets the page count.
     */
    private final String[] titles = {"文章", "酒店"};
    /**
     * Both fields may be replaced in instantiateItem, e.g. when the fragment manager restores
     * earlier instances instead of using these.
     */
    private CollectArticleFragment articleFragment = new CollectArticleFragment();
    private CollectHotelFragment hotelFragment = new CollectHotelFragment();
    private ViewPager viewpager;
    private TextView view_head_cancel;
    /**
     * Current header state; each tap on the button inverts it.
     */
    private boolean isEdit = false;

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
        ((TextView) findViewById(R.id.view_head_title)).setText("我的收藏");
        view_head_cancel = (TextView) findViewById(R.id.view_head_cancel);
        view_head_cancel.setVisibility(View.VISIBLE);
        view_head_cancel.setText("编辑");
        view_head_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editContent(!isEdit);
            }
        });
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the manager holds no fragment for this position; page 0 is
                // articles, any other position is hotels.
                return position == 0 ? articleFragment : hotelFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super may return an already attached fragment without calling getItem, so the
                // fields are updated from its result.
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    articleFragment = (CollectArticleFragment) item;
                } else {
                    hotelFragment = (CollectHotelFragment) item;
                }
                return item;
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
        //切换页面时退出编辑
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Leaving a page resets to non-edit, so a selection started on one tab does not
                // carry to the other.
                editContent(false);
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewpager);
    }

    //列表加载后才能编辑
    private void editContent(boolean edit) {
        isEdit = edit;
        view_head_cancel.setText(edit ? "完成" : "编辑");
        // A fragment whose adapter is still null has no loaded list and is skipped, while the
        // header text still changes.
        if (articleFragment.collectArticleAdapter != null) {
            // Each fragment gets true only when edit is on and it is the current page; the other
            // is told false.
            articleFragment.editContent(edit && viewpager.getCurrentItem() == 0);
        }
        if (hotelFragment.collectHotelAdapter != null) {
            hotelFragment.editContent(edit && viewpager.getCurrentItem() == 1);
        }
    }
}
