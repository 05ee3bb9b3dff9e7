/*
 * Shows the news fragment under a fixed title with the share button hidden. afterOnCreate reads
 * "city_id" and "keyword" from the Intent and exposes them through getters, and setKeyword
 * replaces the keyword for later reads.
 */
package com.weldavel.zzp.ui.activity.found;

import android.view.View;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.ui.fragment.found.FoundDetailNewsFragment;

/**
 * 景点资讯：承载 FoundDetailNewsFragment，城市和关键字由 Intent 带入
 */
public class FoundDetailActivity extends BaseStatusMActivity {
    private String city_id;
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_found_detail;
    }

    @Override
    protected void afterOnCreate() {
        city_id = getIntent().getStringExtra("city_id");
        keyword = getIntent().getStringExtra("keyword");
        // The keyword defaults to empty so getKeyword never returns null; city_id has no default
        // and may be null.
        if (keyword == null) {
            keyword = "";
        }
        ((TextView) findViewById(R.id.view_head_title)).setText("景点资讯");
        findViewById(R.id.view_head_share).setVisibility(View.GONE);
        findViewById(R.id.view_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // replace clears whatever is already in fl_news, so after recreation a new fragment takes
        // the restored one's place instead of stacking on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_news, new FoundDetailNewsFragment()).commit();
    }

    public String getCity_id() {
        return city_id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
