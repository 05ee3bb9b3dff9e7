/*
 * Hosts the two bottom tabs and switches their fragments inside one container by hiding and
 * showing rather than replacing, so each fragment keeps its state. The home fragment is added at
 * start, and the discover fragment is created on its first tap. After the activity is recreated,
 * both are looked up by their "home" and "found" tags, so the restored instances are reused
 * instead of being added twice.
 */
package com.weldavel.zzp.ui.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.ui.fragment.FoundFragment;
import com.weldavel.zzp.ui.fragment.HomeFragment;

/**
 * 启动页：首页 + 底部栏（首页、发现）
 */
public class MainActivity extends BaseStatusMActivity implements View.OnClickListener {

    private TextView main_tab_home;
    private TextView main_tab_found;
    /**
     * A fresh instance is made on each creation and thrown away when a restored one is found by
     * tag.
     */
    private HomeFragment homeFragment = new HomeFragment();
    private FoundFragment foundFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterOnCreate() {
        main_tab_home = (TextView) findViewById(R.id.main_tab_home);
        main_tab_found = (TextView) findViewById(R.id.main_tab_found);
        main_tab_home.setOnClickListener(this);
        main_tab_found.setOnClickListener(this);
        Fragment restoredHome = getSupportFragmentManager().findFragmentByTag("home");
        if (restoredHome instanceof HomeFragment) {
            homeFragment = (HomeFragment) restoredHome;
            // Null when the discover tab was never opened before recreation; onClick then creates
            // it.
            foundFragment = (FoundFragment) getSupportFragmentManager().findFragmentByTag("found");
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content_fl, homeFragment, "home")
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the discover tab is treated as the home tab.
        boolean found = v.getId() == R.id.main_tab_found;
        // On the first discover tap the fragment is created and added here, so the hide-and-show
        // below finds it in place.
        if (found && foundFragment == null) {
            foundFragment = new FoundFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.main_content_fl, foundFragment, "found").commit();
        }
        Fragment show = found ? foundFragment : homeFragment;
        Fragment hide = found ? homeFragment : foundFragment;
        // When home is tapped before discover exists, hide is null and no transaction runs; home
        // is already the only fragment shown.
        if (hide != null) {
            getSupportFragmentManager().beginTransaction().hide(hide).show(show).commit();
        }
        // The active tab gets the highlight color and the other the muted one.
        main_tab_home.setTextColor(Color.parseColor(found ? "#666666" : "#FE9301"));
        main_tab_found.setTextColor(Color.parseColor(found ? "#FE9301" : "#666666"));
    }
}
