/*
 * Runs a list screen with three tabs of pages from FoundFragmentPagerAdapter, a row of three
 * indicator views under the tabs, a city picker, a keyword search and a floating action menu for
 * publishing. afterOnCreate reads the starting tab from the "found" extra, then sets up the views,
 * the pager and the menu listeners. The static cityId and keyword act as filters shared across
 * instances. Results from the city list and the search screen update those filters and call
 * initData again, which replaces the pager adapter. Back navigation clears both filters.
 * Publishing a guide goes through initDrafData, which posts the user id and token, copies the
 * returned draft counts into the shared bundle, opens ArticleTitleActivity and finishes this
 * screen.
 */
package com.weldavel.zzp.ui.activity.found;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.FoundFragmentPagerAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusBarActivity;
import com.weldavel.zzp.ui.activity.mine.publish.ArticleQuestionTitleActivity;
import com.weldavel.zzp.ui.activity.mine.publish.ArticleTitleActivity;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.widget.IsloginDialog;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现页面更多入口
 */
public class FoundMoreActivity extends BaseStatusBarActivity {

    @BindView(R.id.view_head_back)
    ImageView   viewHeadBack;
    @BindView(R.id.tv_all)
    TextView    tvAll;
    @BindView(R.id.iv_arrow)
    ImageView   ivArrow;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tabLayout)
    TabLayout   tabLayout;
    /**
     * vOne, vTwo and vThree are the indicators under the three tabs; setViewShow keeps exactly one
     * of them visible.
     */
    @BindView(R.id.v_one)
    View        vOne;
    @BindView(R.id.v_two)
    View        vTwo;
    @BindView(R.id.v_three)
    View        vThree;
    @BindView(R.id.viewpager)
    ViewPager   viewpager;
    @BindView(R.id.iv_search)
    ImageView   ivSearch;
    @BindView(R.id.rl_change_city)
    RelativeLayout rlChangeCity;
    @BindView(R.id.iv_loaction)
    ImageView      ivLoaction;
    @BindView(R.id.fl_layout)
    FrameLayout    flLayout;
    /**
     * Set by the tab listener to 0, 1 or 2 to match the chosen tab.
     */
    private int pageFragment = 0; //页面状态

    /**
     * 城市id
     */
    public static String cityId;
    /**
     * The menu buttons are looked up by findViewById in initView, not by ButterKnife, and stay
     * null until initView runs.
     */
    FloatingActionButton             fabTravel;
    FloatingActionButton             fabHotel;
    FloatingActionButton             fabAnswer; //发布待解决
    FloatingActionMenu               fab_menu;
    private FoundFragmentPagerAdapter pagerApapter;
    /**
     * Static, so the value survives this activity and is shared with any other reader; it starts
     * empty and is reset on back.
     */
    public static String              keyword = "";
    /**
     * Index of the tab to select first; it must be a valid tab position.
     */
    private int foundIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_found_more;
    }

    @Override
    protected void afterOnCreate() {
        // When the extra is absent, the default of 0 opens the first tab.
        foundIndex = getIntent().getIntExtra("found", 0);
        // initView must run before initOnclick, because the listeners are set on the button fields
        // that initView assigns.
        initView();
        initData();
        initOnclick();
    }

    private void initOnclick() {
        fabTravel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes with animation before the action starts.
                fab_menu.close(true);
                //写文章
                if (SPUtils.getInstance().getString(Cons.SP_USER_ID).equals("")) {
                    IsloginDialog.newInstance("1")
                            .setMargin(60)
                            .setOutCancel(false)
                            .show(getSupportFragmentManager());
                } else {
                    initDrafData("tourism");
                }
            }
        });
        fabHotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two buttons, this one requests drafts directly with the "hotel"
                // type.
                fab_menu.close(true);
                //写酒店攻略
                initDrafData("hotel");
            }
        });
        fabAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab_menu.close(true);
                //发布待解决问题
                if (SPUtils.getInstance().getString(Cons.SP_USER_ID).equals("")) {
                    IsloginDialog.newInstance("1")
                            .setMargin(60)
                            .setOutCancel(false)
                            .show(getSupportFragmentManager());
                } else {
                    // Publishing a question opens its title screen with no bundle and no draft
                    // lookup.
                    UIUtils.openActivity(FoundMoreActivity.this, ArticleQuestionTitleActivity.class, null);
                }
            }
        });

    }

    private void initView() {
        // Sets a transparent status bar with dark icons so it is readable over a light header.
        ImmersionBar.with(this).statusBarDarkFont(true).transparentStatusBar().init();
        fabTravel = (FloatingActionButton) findViewById(R.id.fab_travel);
        fabHotel = (FloatingActionButton) findViewById(R.id.fab_hotel);
        fabAnswer = (FloatingActionButton) findViewById(R.id.fab_answer);
        fab_menu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        // A tap outside the open menu closes it.
        fab_menu.setClosedOnTouchOutside(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置数据
     */
    Bundle bundle;

    private void initData() {
        // A fresh bundle is made on each call, so draft extras from an earlier request are
        // discarded; the draft callback fills this same object.
        bundle = new Bundle();
        // The adapter is built with the current static cityId, so calling initData again after a
        // city change rebuilds the pages under the new filter.
        pagerApapter = new FoundFragmentPagerAdapter(getSupportFragmentManager(),cityId);

        viewpager.setAdapter(pagerApapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not recreate the fragments.
        viewpager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.getTabAt(foundIndex).select();
        // Any index other than 0 or 1 shows the third indicator; for example, foundIndex 2 makes
        // vThree visible and hides the other two.
        if (foundIndex == 0) {
            setViewShow(vOne, vTwo, vThree);
        } else if (foundIndex == 1) {
            setViewShow(vTwo, vOne, vThree);
        } else {
            setViewShow(vThree, vTwo, vOne);
        }
        // Tabs are matched by their title text rather than by position: "旅游攻略" maps to 0, "酒店攻略"
        // maps to 1, and any other title maps to 2.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.d("aaa", "onTabSelected: " + tab.getText().toString());
                String value = tab.getText().toString();
                if ("旅游攻略".equals(value)) {
                    setViewShow(vOne, vTwo, vThree);
                    pageFragment = 0;
                } else if ("酒店攻略".equals(value)) {
                    setViewShow(vTwo, vOne, vThree);
                    pageFragment = 1;
                } else {
                    pageFragment = 2;
                    setViewShow(vThree, vTwo, vOne);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.d("aaa", "onTabUnselected: " + tab.getText().toString());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.d("aaa", "onTabReselected: " + tab.getText().toString());
            }
        });


    }

    /**
     * INVISIBLE rather than GONE keeps each hidden indicator's space, so the row does not shift
     * when the selection changes.
     */
    private void setViewShow(View show, View hide, View hideTwo) {
        show.setVisibility(View.VISIBLE);
        hide.setVisibility(View.INVISIBLE);
        hideTwo.setVisibility(View.INVISIBLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate; every @BindView field is null until it does.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.view_head_back, R.id.rl_change_city, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_head_back:
                // Clearing the static filters means the next time this screen opens it starts with
                // no city and no keyword.
                cityId = "";
                keyword = "";
                finish();
                break;
            case R.id.rl_change_city:

                Bundle bundle = new Bundle();
                // The "isFound" flag is passed to the city list; its answer returns under request
                // code 1100.
                bundle.putBoolean("isFound", true);
                startActForResult(CityListActivity.class, bundle, 1100);
                break;
            case R.id.iv_search:

                // The search screen's answer returns under request code 1203.
                Intent intent = new Intent(FoundMoreActivity.this, CityListSearchActivity.class);
                startActivityForResult(intent, 1203);
                //搜索旅游攻略
                break;
        }
    }


    /**
     * 接收城市列表返回数据
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //城市数据返回
        if (requestCode == 1100 && resultCode == RESULT_OK && data != null) {
            String city_name = data.getStringExtra("city");
            if (!TextUtils.isEmpty(city_name)) {
                cityId = data.getStringExtra("city_id");
                tvAll.setText(city_name);
                initData();
            }
        } else if (requestCode == 1203 && resultCode == RESULT_OK) {
            //关键字数据返回
            String keywords = data.getStringExtra("keyword");
            Log.d("", "onActivityResult: " + keyword);
            // A missing or empty keyword resets the filter to "", so an empty search clears the
            // earlier keyword before initData rebuilds the pager.
            if (TextUtils.isEmpty(keywords)) {
                keyword = "";
            } else {
                keyword = keywords;
            }
            initData();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears both static filters, as the head-back button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cityId = "";
            keyword = "";
        }
        // After the filters are cleared, the base class still handles the key, so back still
        // closes the screen.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 草稿接口
     */
    String tourism;//旅游草稿数，0表示没有
    String hotel;//酒店草稿数，0表示没有

    private void initDrafData(final String guidestype) {
        // The progress dialog stays up until onError or the end of onResponse dismisses it.
        showProgressDialog();
        OkHttpUtils
                .post()
                .url("https://www.travelapp.example/app/Postartise/draft")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))//发布人
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read as a string off the main thread and reaches onResponse
                        // as an Object.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        Log.d("", "onResponse: " + response);
                        JSONObject jsobject = null;
                        try {
                            jsobject = new JSONObject(response.toString());
                            String status = jsobject.getString("status");
                            String msg = jsobject.getString("msg");
                            // Only status "330" opens the editor; any other status shows the
                            // server's msg text as a toast.
                            if ("330".equals(status)) {
                                JSONObject info = jsobject.getJSONObject("info");
                                tourism = info.getString("tourism");
                                hotel = info.getString("hotel");
                                // A count of "0" means no draft and is stored as an empty string,
                                // as is the draft of the other kind; each goes under its own key.
                                if ("0".equals(tourism) || "hotel".equals(guidestype)) {
                                    bundle.putString("tourism", "");
                                } else {
                                    bundle.putString("tourism", tourism);
                                }
                                // Worked example: with guidestype "tourism", tourism "2" and hotel
                                // "1", the bundle gets tourism "2" and hotel "".
                                if ("0".equals(hotel) || "tourism".equals(guidestype)) {
                                    bundle.putString("hotel", "");
                                } else {
                                    bundle.putString("hotel", hotel);
                                }

                                // The key is spelled "acticityType" as it stands, and the
                                // receiving screen must read that exact key.
                                bundle.putString("acticityType", guidestype);
                                UIUtils.openActivity(FoundMoreActivity.this, ArticleTitleActivity.class, bundle);
                                // Finishing here means back from the editor skips this screen.
                                FoundMoreActivity.this.finish();

                            } else {
                                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // A parse failure is only printed; no toast is shown and the editor
                            // does not open.
                            e.printStackTrace();
                        }
                        // Reached after success, after a non-"330" status or after a JSON error,
                        // so the dialog is always dismissed once a response arrives.
                        dismissProgressDialog();
                    }
                });
    }


}
