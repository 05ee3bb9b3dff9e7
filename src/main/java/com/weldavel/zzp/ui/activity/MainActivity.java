package com.weldavel.zzp.ui.activity;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.ui.fragment.HomeFragment;

/**
 * 启动页：首页 + 底部栏（首页、发现）
 */
public class MainActivity extends BaseStatusMActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterOnCreate() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content_fl, new HomeFragment())
                .commit();
    }
}
