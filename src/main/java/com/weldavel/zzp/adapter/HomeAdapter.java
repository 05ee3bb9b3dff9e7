/*
 * Binds the home screen's list rows from a HomeEntity and picks one of four layouts by position: a
 * search header with banner, dates, keyword, city and a price/star filter dialog; a middle advert
 * image; a themed-city pager of four fragments with a custom tab strip; and a horizontal hotel
 * recommendation list. The host must call setOtherValue and setHomeIconList before rows bind,
 * because the header and the pager read the activity, dates, fragment manager, broadcast manager
 * and hosting fragment that these calls set. Choices made in the dialog are kept in fields that
 * the dialog callbacks share with the header's search button. Star levels are fetched over HTTP
 * into mLevelStarInfo, both on header binds and when the dialog opens without them.
 */
package com.weldavel.zzp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaygoo.widget.RangeSeekBar;
import com.lzy.imagepicker.ImagePicker;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.adapter.baseadapter.MultiLayoutsBaseAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.entity.test.remote.HomeEntity;
import com.weldavel.zzp.entity.test.remote.HomeIconEntity;
import com.weldavel.zzp.entity.test.remote.HotelLevelStarEntity;
import com.weldavel.zzp.entity.test.remote.PriceRangeEntity;
import com.weldavel.zzp.network.MyApplication;
import com.weldavel.zzp.ui.activity.found.CityListActivity;
import com.weldavel.zzp.ui.activity.found.FoundMoreActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelDetailinTroduceActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelListActivity;
import com.weldavel.zzp.ui.activity.hotel.SearchDateActivity;
import com.weldavel.zzp.ui.activity.hotel.SearchKeyWordActivity;
import com.weldavel.zzp.ui.activity.mine.message.WebViewActivity;
import com.weldavel.zzp.ui.fragment.HomeFragment;
import com.weldavel.zzp.ui.fragment.home.HomeCoastalCityFragment;
import com.weldavel.zzp.ui.fragment.home.HomeGourmetCityFragment;
import com.weldavel.zzp.ui.fragment.home.HomeHistoricalCultureFragment;
import com.weldavel.zzp.ui.fragment.home.HomeWaterFragment;
import com.weldavel.zzp.utils.GlideImageLoader;
import com.weldavel.zzp.utils.SpaceItemDecoration;
import com.weldavel.zzp.utils.TimeUtils;
import com.weldavel.zzp.utils.UrlUtils;
import com.weldavel.zzp.widget.NoScrollGirdView;
import com.weldavel.zzp.widget.NoScrollViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 主页数据适配器
 */
public class HomeAdapter extends MultiLayoutsBaseAdapter<HomeEntity> {

    /**
     * Row view types returned by getItemType. Positions 0, 1 and 2 each get their own type, and
     * every later position shares HOTEL_RECOMMEND_FOOTER_ITEM.
     */
    public static final int HEAD_ITEM = 0;
    public static final int HOME_BG_HIDDLE_ITEM = 1;
    public static final int THEM_CITY_HIDDLE_ITEM = 2;
    public static final int HOTEL_RECOMMEND_FOOTER_ITEM = 3;


    /**
     * Star levels loaded by loadStarData. After a successful load, index 0 holds a null
     * placeholder, so grid positions line up with the first cell, which the click handler treats
     * as 不限.
     */
    private List<HotelLevelStarEntity.InfoBean> mLevelStarInfo;

    /**
     * Section lists are reassigned from the bound HomeEntity at the start of every onBinds call,
     * so listeners created later read whichever entity was bound last.
     */
    private List<HomeEntity.InfoBean.BannerBean> bannerInfo;
    private List<HomeEntity.InfoBean.WaterBean> waterInfo;
    private List<HomeEntity.InfoBean.CoastalCityBean> coastalCityInfo;
    private List<HomeEntity.InfoBean.GourmetCityBean> gourmetCityInfo;
    private List<HomeEntity.InfoBean.HistoricalCultureBean> historicalCultureInfo;
    private List<HomeEntity.InfoBean.HotelBean> hotelInfo;
    private List<HomeIconEntity.InfoBean> homeIconList;
    private Context context;
    /**
     * Single Bundle created in the constructor and reused by the click handlers, the fragment
     * arguments and the filter dialog. Values put into it accumulate across those uses.
     */
    private Bundle bundle;
    /**
     * Pages of the themed-city pager. The list is cleared and refilled with four fragments on each
     * bind, and its size also gives the tab count in initMagicIndicator.
     */
    private List<Fragment> fragments;
    private List<String> titlesList;
    /**
     * Tab icons: an imgList entry is shown when a tab is left and an unimgList entry when it is
     * entered. Both lists are index-aligned with titlesList.
     */
    private List<Integer> imgList;
    private List<Integer> unimgList;
    private String[] titles;
    private Integer[] imgs;
    private Integer[] unImgs;
    private String keyword;
    private HomeFragment fragment;
    /**
     * Pager and tab strip of the themed-city row. They are kept as fields because
     * initMagicIndicator and the tab click listeners use them after onBinds assigns them.
     */
    NoScrollViewPager home_city_name_vp;
    MagicIndicator magicIndicator;
    /**
     * Check-in and check-out date strings from setOtherValue. They are formatted through TimeUtils
     * for the header and passed unchanged to the hotel list and detail screens.
     */
    private String startDate;
    private String endDate;

    private FragmentManager fragmentMager;

    /**
     * Price bounds chosen in the dialog. Empty strings mean no price filter, and max_price becomes
     * "all" when the slider minimum reaches 600.
     */
    private String min_price = "";
    private String max_price = "";
    /**
     * starPos holds the chosen star id and pricePos holds the chosen price-cell index plus one.
     * Each is empty when the first cell is chosen or after the dialog is cleared.
     */
    private String starPos = "";
    private String pricePos = "";

    private HotelListLevelDialogAdapter hotelListLevelStar;
    private BaseNiceDialog mLevelDialog;
    private NoScrollGirdView hotel_list_level_star_gv;
    private List<String> levelPriceList;

    /**
     * Grid indexes of the last price and star choices. They reselect cells when the dialog is
     * built again and are reset to 0 by the dialog's clear button.
     */
    private int starPosition;
    private int pricePosition;
    /**
     * Label of the chosen star level, appended to the header's filter text. It is 不限 for the first
     * cell and empty after clearing.
     */
    private String starText = "";
    private Activity activitiy;
    private String currentCity;
    /**
     * Local broadcast manager for the hosting activity, obtained in setOtherValue and used by the
     * location row.
     */
    private LocalBroadcastManager instance;
    /**
     * Price bounds rebuilt by initRangeData before each dialog opens. They are index-aligned with
     * levelPriceList in Leveldialog.
     */
    private ArrayList<PriceRangeEntity> priceRangeEntities;


    /**
     * Creates the shared bundle and the fragment list once, so later binds reuse them instead of
     * allocating new ones.
     */
    public HomeAdapter(Context context, List<HomeEntity> list,
                       int[] layoutIds) {
        super(context, list, layoutIds);
        this.context=context;
        bundle = new Bundle();
        fragments = new ArrayList<>();
    }


    /**
     * Stores the icon entries drawn in the header and the fragment that receives activity results
     * and keyword resets. Both are read during header binds and clicks.
     */
    public void setHomeIconList(List<HomeIconEntity.InfoBean> homeIconList, HomeFragment fragment) {
        this.homeIconList = homeIconList;
        this.fragment = fragment;
    }

    /**
     * Takes the values the header and pager bind from. It must run before the first bind: the
     * location button sends through the broadcast manager made here, and the city pager reads
     * titles from activitiy and pages through fragmentMager.
     */
    public void setOtherValue(Activity activitiy, String startDate, String endDate, String currentCity, String keyword, FragmentManager fragmentMager) {
        this.activitiy = activitiy;
        this.startDate = startDate;
        this.endDate = endDate;
        this.currentCity = currentCity;
        this.keyword = keyword;
        this.fragmentMager = fragmentMager;
        instance = LocalBroadcastManager.getInstance(activitiy);
    }

    @Override
    public int getItemType(int position) {
        // Example: position 2 gives THEM_CITY_HIDDLE_ITEM and position 7 gives
        // HOTEL_RECOMMEND_FOOTER_ITEM, so any row past the fourth repeats the hotel list layout.
        return position == 0 ? HEAD_ITEM : (position == 1 ? HOME_BG_HIDDLE_ITEM : (position == 2 ? THEM_CITY_HIDDLE_ITEM : HOTEL_RECOMMEND_FOOTER_ITEM));
    }


    @Override
    public void onBinds(final BaseHolder holder, final HomeEntity data, int position, int viewType) {


        // Every row is bound from the same kind of entity, so all section lists are refreshed
        // before the switch, whatever layout this row uses.
        waterInfo = data.getInfo().getWater();
        coastalCityInfo = data.getInfo().getCoastal_city();
        gourmetCityInfo = data.getInfo().getGourmet_city();
        historicalCultureInfo = data.getInfo().getHistorical_culture();
        hotelInfo = data.getInfo().getHotel();
        bannerInfo = data.getInfo().getBanner();


        switch (viewType) {
            case HEAD_ITEM:     //头部轮播
                final Banner home_banner = holder.getView(R.id.home_banner);
                final TextView home_hotel_city_tv = holder.getView(R.id.home_hotel_city_tv);
                final LinearLayout home_location_ll = holder.getView(R.id.home_location_ll);
                final LinearLayout home_hotel_date_ll = holder.getView(R.id.home_hotel_date_ll);
                final TextView home_hotel_date_check_tv = holder.getView(R.id.home_hotel_date_check_tv);
                final TextView home_hotel_date_check_week_tv = holder.getView(R.id.home_hotel_date_check_week_tv);
                final TextView home_hotel_date_num_tv = holder.getView(R.id.home_hotel_date_num_tv);
                final TextView home_hotel_date_out_tv = holder.getView(R.id.home_hotel_date_out_tv);
                final TextView home_hotel_date_out_week_tv = holder.getView(R.id.home_hotel_date_out_week_tv);
                final TextView home_hotel_search_word_tv = holder.getView(R.id.home_hotel_search_word_tv);
                final ImageView home_hotel_search_word_clear_iv = holder.getView(R.id.home_hotel_search_word_clear_iv);
                final TextView home_hotel_level_tv = holder.getView(R.id.home_hotel_level_tv);
                final LinearLayout home_hotel_search_ll = holder.getView(R.id.home_hotel_search_ll);
                LinearLayout home_gonglue_hotel = holder.getView(R.id.home_gonglue_hotel);
                ImageView home_icon_1 = holder.getView(R.id.home_icon_1);
                LinearLayout home_gonglue_gonglue = holder.getView(R.id.home_gonglue_gonglue);
                ImageView home_icon_2 = holder.getView(R.id.home_icon_2);
                LinearLayout home_gonglue_question = holder.getView(R.id.home_gonglue_question);
                ImageView home_icon_3 = holder.getView(R.id.home_icon_3);
                LinearLayout home_gonglue_mall = holder.getView(R.id.home_gonglue_mall);
                ImageView home_icon_4 = holder.getView(R.id.home_icon_4);

                //赋值
                home_hotel_date_num_tv.setText(TimeUtils.getGapCount(startDate, endDate) + "晚");

                // Starts with the city passed to setOtherValue. A non-empty application city, read
                // further down, replaces it.
                home_hotel_city_tv.setText(currentCity);
                home_hotel_date_check_tv.setText(TimeUtils.parseDateYmd(startDate));
                home_hotel_date_check_week_tv.setText(TimeUtils.getChineseWeek(startDate));

                home_hotel_date_out_tv.setText(TimeUtils.parseDateYmd(endDate));
                home_hotel_date_out_week_tv.setText(TimeUtils.getChineseWeek(endDate));

                //设置图片集合
                List<String> bannerUrls = new ArrayList<>();
                // Without banner data the banner still starts, with an empty URL list.
                if (bannerInfo != null) {
                    for (int i = 0; i < bannerInfo.size(); i++) {
                        // Photo paths are turned into full URLs by UrlUtils before the banner
                        // loads them through the Glide-based loader.
                        bannerUrls.add(UrlUtils.getUrl(bannerInfo.get(i).getPhoto()));
                    }
                }
                //banner设置
                //设置图片加载器
                home_banner.setImages(bannerUrls).setImageLoader(new GlideImageLoader()).setBannerStyle(0).start();

                // The clear icon is only made visible here; clearing hides it again and resets
                // the keyword, here and in the hosting fragment.
                if (!TextUtils.isEmpty(keyword)) {
                    home_hotel_search_word_clear_iv.setVisibility(View.VISIBLE);
                    home_hotel_search_word_tv.setText(keyword);
                } else {
                    home_hotel_search_word_tv.setText("关键字/酒店/地址");
                }
                home_hotel_search_word_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SearchKeyWordActivity.class);
                        // Started from the hosting fragment, so the result goes to that fragment's
                        // onActivityResult under request code 1001, not to this adapter.
                        fragment.startActivityForResult(intent, 1001);
                    }
                });

                home_hotel_search_word_clear_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the adapter field and the fragment are reset, so neither the next
                        // search nor the next rebind reuses the old keyword.
                        keyword = "";
                        fragment.setKeyword(keyword);
                        home_hotel_search_word_tv.setText("关键字/酒店/地址");
                        home_hotel_search_word_clear_iv.setVisibility(View.GONE);
                    }
                });
                // Star levels are requested on every header bind so the filter dialog can show
                // them. The result only replaces mLevelStarInfo and, when a dialog grid exists,
                // the grid's adapter.
                loadStarData();
                //价格星级dialog
                home_hotel_level_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Price ranges are rebuilt before the dialog opens, so index lookups in
                        // its price grid and its restore step find all six entries.
                        initRangeData();
                        Leveldialog(home_hotel_level_tv);
                    }
                });
                //跳转城市选择
                home_hotel_city_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CityListActivity.class);
                        // Started from the hosting fragment with request code 1100, so the chosen
                        // city returns to that fragment.
                        fragment.startActivityForResult(intent, 1100);
                    }
                });
                // This local variable shadows the field. The application-wide city, when
                // non-empty, overrides the text set from the field above.
                String currentCity = MyApplication.getInstance().getCurrentCity();
                if (!TextUtils.isEmpty(currentCity)) {
                    home_hotel_city_tv.setText(currentCity);
                }

                home_location_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent positionIntent = new Intent(Cons.UPDATE_LOCATION);
                        // The location row only sends a local broadcast; HomeFragment's receiver
                        // for Cons.UPDATE_LOCATION performs the relocation.
                        instance.sendBroadcast(positionIntent);
                    }
                });
                //日历选择
                home_hotel_date_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SearchDateActivity.class);
                        // Date picking returns to the hosting fragment under request code 1002,
                        // which keeps it apart from the keyword (1001) and city (1100) results.
                        fragment.startActivityForResult(intent, 1002);
                    }
                });
                //快速搜索跳转
                home_hotel_search_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the hotel list with the current dates, the dialog's price bounds,
                        // the star id and the keyword. Unset filters travel as empty strings, and
                        // max_price may be "all".
                        Intent intent = new Intent(context, HotelListActivity.class);
                        intent.putExtra("checkData", startDate);
                        intent.putExtra("outData", endDate);
                        intent.putExtra("min_price", min_price);
                        intent.putExtra("max_price", max_price);
                        intent.putExtra("star", starPos);
                        intent.putExtra("keyword", keyword);
                        context.startActivity(intent);
                    }
                });

                //精选酒店
                home_gonglue_hotel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, HotelListActivity.class);
                        context.startActivity(intent);
                    }
                });

                //玩转宁波
                home_gonglue_gonglue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FoundMoreActivity.class);
                        // Only the "found" value differs between this entry (0) and the
                        // common-questions entry (2). Both go through the shared bundle.
                        bundle.putInt("found", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });

                //常见问题
                home_gonglue_question.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FoundMoreActivity.class);
                        bundle.putInt("found", 2);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                //兑换商城
                home_gonglue_mall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, WebViewActivity.class);
                        // Opens the web view with type "12" and the title 常客计划, carried in the
                        // shared bundle alongside any keys already in it.
                        bundle.putString("type", "12");
                        bundle.putString("title", "常客计划");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });

                // Exactly four icon entries are read by index, so homeIconList needs at least four
                // items; with no icons (the icon request failed) the header binds without them.
                if (homeIconList != null) {
                    Glide.with(context)
                            .load(UrlUtils.getUrl(homeIconList.get(0).getBanner()))
                            .into(home_icon_1);
                    Glide.with(context)
                            .load(UrlUtils.getUrl(homeIconList.get(1).getBanner()))
                            .into(home_icon_2);
                    Glide.with(context)
                            .load(UrlUtils.getUrl(homeIconList.get(2).getBanner()))
                            .into(home_icon_3);
                    Glide.with(context)
                            .load(UrlUtils.getUrl(homeIconList.get(3).getBanner()))
                            .into(home_icon_4);
                }
                break;

            //中间广告
            case HOME_BG_HIDDLE_ITEM:
                // Middle advert: a single photo from the entity's img object, loaded as a bitmap
                // into the ad view.
                ImageView home_middle_ad_iv = holder.getView(R.id.home_middle_ad_iv);
                Glide.with(context)
                        .load(UrlUtils.getUrl(data.getInfo().getImg().getPhoto()))
                        .asBitmap()
                        .into(home_middle_ad_iv);
                break;

            //城市推荐
            case THEM_CITY_HIDDLE_ITEM:
                // Stored in fields before initMagicIndicator runs, because that method reads
                // magicIndicator and home_city_name_vp.
                magicIndicator = holder.getView(R.id.home_city_indicator);

                ImageView home_city_iv = holder.getView(R.id.home_city_iv);
                home_city_name_vp = holder.getView(R.id.home_city_name_vp);
                //数据
                titles = new String[]{
                        activitiy.getString(R.string.home_title_coastal),
                        activitiy.getString(R.string.home_title_history),
                        activitiy.getString(R.string.home_title_water),
                        activitiy.getString(R.string.home_title_food),
                };

                imgs = new Integer[]{
                        R.drawable.home_theme_coastal_unselect,
                        R.drawable.home_theme_history_unselect,
                        R.drawable.home_theme_water_unselect,
                        R.drawable.home_theme_food_unselect
                };

                unImgs = new Integer[]{
                        R.drawable.home_theme_coastal_selected,
                        R.drawable.home_theme_history_selected,
                        R.drawable.home_theme_water_selected,
                        R.drawable.home_theme_food_selected
                };

                titlesList = Arrays.asList(titles);
                imgList = Arrays.asList(imgs);
                unimgList = Arrays.asList(unImgs);

                //沿海城市
                HomeCoastalCityFragment homeCoastalCityFragment = new HomeCoastalCityFragment();
                //历史文化
                HomeHistoricalCultureFragment homeHistoricalCultureFragment = new HomeHistoricalCultureFragment();
                //滨河城市
                HomeWaterFragment homeWaterFragment = new HomeWaterFragment();
                //美食之城
                HomeGourmetCityFragment homeGourmetCityFragment = new HomeGourmetCityFragment();


                // Each section list is cast to Serializable so it can go into the bundle. The four
                // keys differ, so the lists do not overwrite each other in the shared bundle.
                bundle.putSerializable("coastal", (Serializable) coastalCityInfo);
                homeCoastalCityFragment.setArguments(bundle);

                bundle.putSerializable("historical", (Serializable) historicalCultureInfo);
                homeHistoricalCultureFragment.setArguments(bundle);

                bundle.putSerializable("water", (Serializable) waterInfo);
                homeWaterFragment.setArguments(bundle);

                bundle.putSerializable("gourmet", (Serializable) gourmetCityInfo);
                homeGourmetCityFragment.setArguments(bundle);


                // Clearing first keeps the list at four pages when this row rebinds. Without it, a
                // second bind would produce eight pages but only four titles and icons, and the
                // tab strip would index past them.
                fragments.clear();
                fragments.add(homeCoastalCityFragment);
                fragments.add(homeHistoricalCultureFragment);
                fragments.add(homeWaterFragment);
                fragments.add(homeGourmetCityFragment);


                // A new FragmentPagerAdapter on the host's fragment manager is created on each
                // bind, and its page count follows the fragments list.
                home_city_name_vp.setAdapter(new FragmentPagerAdapter(fragmentMager) {
                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }
                });


                // Must come after the pager is set up, since the navigator counts the fragments
                // and binds itself to the pager.
                initMagicIndicator();

                Glide.with(context)
                        .load(UrlUtils.getUrl(data.getInfo().getTheme()))
                        .into(home_city_iv);
                break;

            case HOTEL_RECOMMEND_FOOTER_ITEM:
                //宁波人爱住的酒店
                LinearLayout hotel_recommend_name_ll = holder.getView(R.id.hotel_recommend_name_ll);
                RecyclerView home_recommend_hotel = holder.getView(R.id.home_recommend_hotel);
                LinearLayout home_hotel_all_ll = holder.getView(R.id.home_hotel_all_ll);

                // Spacing read from the home_city_item_div dimension and passed to
                // SpaceItemDecoration.
                int spacingInPixels = context.getResources().getDimensionPixelSize(R.dimen.home_city_item_div);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                //初始化适配器
                home_recommend_hotel.setLayoutManager(linearLayoutManager);
                // Nested scrolling is turned off so this inner horizontal list does not join the
                // outer list's nested scroll.
                home_recommend_hotel.setNestedScrollingEnabled(false);
                HotelRecommendAdapter hotelRecommendAdapter = new HotelRecommendAdapter(context, hotelInfo, null);
                //添加分割线
                if (home_recommend_hotel.getItemDecorationCount() == 0) {
                    home_recommend_hotel.addItemDecoration(new SpaceItemDecoration(spacingInPixels, 0));
                }
                // With no hotels, the adapter is never attached and the section's title row is
                // hidden.
                if (hotelInfo != null && hotelInfo.size() != 0) {
                    hotelRecommendAdapter.setOnItemClickListener(new HotelRecommendAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(context, HotelDetailinTroduceActivity.class);
                            // The clicked position indexes hotelInfo as it was at this bind. The
                            // current dates travel with the hotel id and name.
                            bundle.putString("hotel_id", hotelInfo.get(position).getHotel_id());
                            bundle.putString("hotel_name", hotelInfo.get(position).getHotel_name());
                            bundle.putString("checkData", startDate);
                            bundle.putString("outData", endDate);
                            intent.putExtras(bundle); //携带数据
                            context.startActivity(intent);
                        }
                    });
                    home_recommend_hotel.setAdapter(hotelRecommendAdapter);
                } else {
                    hotel_recommend_name_ll.setVisibility(View.GONE);
                }
                home_hotel_all_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The all-hotels entry goes through the hosting fragment's startAct and
                        // carries no filter extras.
                        fragment.startAct(HotelListActivity.class);

                    }
                });
                break;
        }
    }



    /**
     * 初始化价格范围集合
     */
    private void initRangeData() {
        // Six entries that match levelPriceList in Leveldialog by index: the no-argument entry at
        // index 0, then bounds such as 301–400 at index 2 and 600–600 at index 5.
        priceRangeEntities = new ArrayList<>();
        priceRangeEntities.add(new PriceRangeEntity());
        priceRangeEntities.add(new PriceRangeEntity(0, 300));
        priceRangeEntities.add(new PriceRangeEntity(301, 400));
        priceRangeEntities.add(new PriceRangeEntity(401, 500));
        priceRangeEntities.add(new PriceRangeEntity(501, 600));
        priceRangeEntities.add(new PriceRangeEntity(600, 600));
    }

    /**
     * 价格星级dialog
     *
     * @param home_hotel_level_tv
     */
    private void Leveldialog(final TextView home_hotel_level_tv) {
        // Builds a bottom dialog on fragmentMager. convertView fills it in and wires the price
        // grid, star grid, range slider, clear button and confirm button to the shared filter
        // fields.
        mLevelDialog = NiceDialog.init()
                .setLayoutId(R.layout.hotel_level_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(final ViewHolder viewHolder, final BaseNiceDialog baseNiceDialog) {
                        // Labels for the price grid. Index i here pairs with
                        // priceRangeEntities.get(i), so both lists must keep the same length and
                        // order.
                        levelPriceList = new ArrayList<>();
                        levelPriceList.add("不限");
                        levelPriceList.add("￥300以下");
                        levelPriceList.add("￥301-￥400");
                        levelPriceList.add("￥401-￥500");
                        levelPriceList.add("￥501-￥600");
                        levelPriceList.add("￥600以上");

                        View dialogView = viewHolder.getConvertView();
                        final TextView price_range_min_tv = (TextView) dialogView.findViewById(R.id.price_range_min_tv);
                        final TextView price_range_max_tv = (TextView) dialogView.findViewById(R.id.price_range_max_tv);

                        NoScrollGirdView hotel_list_level_price_gv = (NoScrollGirdView) dialogView.findViewById(R.id.hotel_list_level_price_gv);
                        // Kept as a field so loadStarData can attach a star adapter if the levels
                        // arrive after the dialog opens.
                        hotel_list_level_star_gv = (NoScrollGirdView) dialogView.findViewById(R.id.hotel_list_level_star_gv);
                        final HotelListLevelDialogAdapter hotelListLevelPrice = new HotelListLevelDialogAdapter(context, levelPriceList, 1);

                        hotel_list_level_price_gv.setAdapter(hotelListLevelPrice);
                        final RangeSeekBar seekBar = (RangeSeekBar) dialogView.findViewById(R.id.seekBar);
                        // The slider starts at the full 0–600 range; a saved pricePosition further
                        // down moves it to that range instead.
                        seekBar.setValue(0, 600);
                        // Without star levels a fresh request is made, and the star grid stays
                        // empty until that request succeeds.
                        if (mLevelStarInfo == null || mLevelStarInfo.size() == 0) {
                            loadStarData();
                        } else {
                            hotelListLevelStar = new HotelListLevelDialogAdapter(context, mLevelStarInfo, 2, 0);
                            hotel_list_level_star_gv.setAdapter(hotelListLevelStar);
                        }

                        seekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
                            @Override
                            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                                // Values of 1 or below are treated as fractions of the slider
                                // maximum; if getMax() returned 600, 0.5 would become 300. Both
                                // values are then truncated to whole-number strings.
                                if (min <= 1) {
                                    min *= seekBar.getMax();
                                }
                                if (max <= 1) {
                                    max *= seekBar.getMax();
                                }
                                Log.i(ImagePicker.TAG, "min：" + min + "，max：" + max);
                                min_price = String.valueOf((int) min);
                                max_price = String.valueOf((int) max);
                                price_range_min_tv.setText("￥" + min_price);
                                // Example: min 600 with max 600 shows 不限 as the upper label, and
                                // max 0 also shows 不限.
                                if ((max_price.equals("600") && min_price.equals("600")) || max_price.equals("0")) {
                                    price_range_max_tv.setText("不限");

                                } else {
                                    price_range_max_tv.setText("￥" + max_price);
                                }
                                // A minimum of 600 sets max_price to "all" after the label is
                                // drawn, and the confirm button and the search intent then carry
                                // that value.
                                if (min_price.equals("600")) {
                                    max_price = "all";
                                }
                            }
                        });
                        hotel_list_level_star_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Cell 0 corresponds to the null placeholder added by
                                // loadStarData, so it means no star filter. Every other cell maps
                                // straight to the mLevelStarInfo entry at the same index.
                                if (position == 0) {
                                    starPos = "";
                                } else {
                                    starPos = mLevelStarInfo.get(position).getStar_id();
                                }
                                starPosition = position;
                                if (position == 0) {
                                    starText = "不限";
                                } else {
                                    starText = mLevelStarInfo.get(position).getName();
                                }
                                hotelListLevelStar.setDefSelect(position);
                            }
                        });
                        hotel_list_level_price_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                hotelListLevelPrice.setDefSelect(position);
                                pricePosition = position;
                                // Example: cell 3 (￥401-￥500) gives pricePos "4", because the int
                                // addition runs before the string concatenation, and it moves the
                                // slider to 401–500. Cell 0 clears pricePos.
                                if (position == 0) {
                                    pricePos = "";
                                } else {
                                    pricePos = position + 1 + "";
                                }

                                PriceRangeEntity bean = priceRangeEntities.get(position);
                                int min = bean.getMinPrice();
                                int max = bean.getMaxPrice();
                                seekBar.setValue(min, max);
                            }
                        });
                        // Reselects the last choices so a reopened dialog shows them. The star
                        // grid is reselected only when its adapter exists.
                        hotelListLevelPrice.setDefSelect(pricePosition);
                        if (hotelListLevelStar != null) {
                            hotelListLevelStar.setDefSelect(starPosition);
                        }

                        // Restores the slider to the saved price range; cell 0 keeps the initial
                        // 0–600.
                        if (pricePosition != 0) {
                            PriceRangeEntity bean = priceRangeEntities.get(pricePosition);
                            int min = bean.getMinPrice();
                            int max = bean.getMaxPrice();
                            seekBar.setValue(min, max);
                        }
                        // Clear resets every filter field and the slider, but leaves the dialog
                        // open and the header text unchanged.
                        viewHolder.setOnClickListener(R.id.hotel_list_level_empty_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (hotelListLevelStar != null) {
                                    hotelListLevelStar.setDefSelect(0);
                                }
                                hotelListLevelPrice.setDefSelect(0);
                                starPos = "";
                                pricePos = "";
                                pricePosition = 0;
                                starPosition = 0;
                                min_price = "";
                                max_price = "";
                                starText = "";
                                seekBar.setValue(0, 600);
                            }
                        });
                        viewHolder.setOnClickListener(R.id.hotel_list_level_result_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // price and star go into the shared bundle, while the header
                                // search button reads min_price, max_price and starPos instead.
                                bundle.putString("price", pricePos);
                                bundle.putString("star", starPos);
                                // With no minimum or a zero minimum: if there is also no maximum,
                                // the label shows 不限 and both bounds are cleared; otherwise min
                                // "0" and max "400" give "￥0-￥400 " followed by starText.
                                if (StringUtils.isEmpty(min_price) || min_price.equals("0")) {
                                    if (StringUtils.isEmpty(max_price) || max_price.equals("0")) {
                                        home_hotel_level_tv.setText("不限" + " " + starText);
                                        min_price = "";
                                        max_price = "";
                                    } else {
                                        home_hotel_level_tv.setText("￥" +
                                                min_price + "-" + "￥" + max_price + " " + starText);
                                    }
                                } else {
                                    // Example: min 301 and max 400 give "￥301-￥400 ", and min 600
                                    // gives "￥600-不限 ", each followed by starText.
                                    String s = "600".equals(min_price)
                                            ? "不限" : "￥" + max_price;
                                    home_hotel_level_tv.setText("￥" + min_price + "-" + s + " " + starText);
                                }
                                mLevelDialog.dismiss();
                            }
                        });
                    }
                })
                .setShowBottom(true)
                .setOutCancel(true)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(fragmentMager);

    }

    private void loadStarData() {
        // Fetches star levels, sending the stored user id and token as query parameters.
        OkHttpUtils.get().url("https://www.hotel-app.example/app/hotel/star")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read once here and returned as a string, which reaches onResponse as
                // its response object.
                String string = response.body().string();
                Log.i(ImagePicker.TAG, "parseNetworkResponse: " + string);
                return string;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Object response, int id) {
                String body = response.toString();
                Log.i(ImagePicker.TAG, "onResponse: " + body);
                Gson gson = new Gson();
                HotelLevelStarEntity entity = gson.fromJson(body, HotelLevelStarEntity.class);
                // mLevelStarInfo is replaced even when the status check below does not pass.
                mLevelStarInfo = entity.getInfo();
                // Only status 330 with data adds the null placeholder at index 0 and rebuilds the
                // dialog's star grid. The grid field stays null until a dialog has been opened.
                if (entity.getStatus() == 330 && mLevelStarInfo != null) {
                    mLevelStarInfo.add(0, null);
                    if (hotel_list_level_star_gv != null) {
                        hotelListLevelStar = new HotelListLevelDialogAdapter(context, mLevelStarInfo, 2, 0);
                        hotel_list_level_star_gv.setAdapter(hotelListLevelStar);
                    }
                }
            }
        });
    }

    //初始化指示器

    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode is on, and each tab's content comes from a custom layout instead of a plain
        // title.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the fragments list, so titlesList and both icon lists need
                // at least as many entries.
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);

                // Each tab inflates home_city_item and shows the icon and title at its own index.
                View customLayout = LayoutInflater.from(context).inflate(R.layout.home_city_item, null);
                final ImageView titleImg = (ImageView) customLayout.findViewById(R.id.home_city_icon_iv);
                final TextView titleText = (TextView) customLayout.findViewById(R.id.home_city_content_tv);
                titleImg.setImageResource(imgList.get(index));
                titleText.setText(titlesList.get(index));

                commonPagerTitleView.setContentView(customLayout);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected tab's text turns orange; deselecting sets it back to the
                        // home_location_word colour.
                        titleText.setTextColor(activitiy.getResources().getColor(R.color.orange));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(activitiy.getResources().getColor(R.color.home_location_word));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // Icons switch as the pager scrolls: leaving a tab shows its imgList
                        // drawable, and entering it shows its unimgList drawable.
                        titleImg.setImageResource(imgList.get(index));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        titleImg.setImageResource(unimgList.get(index));
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager to that page, and ViewPagerHelper.bind
                        // below feeds pager scrolls back into the tab strip.
                        home_city_name_vp.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn under the tabs.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, home_city_name_vp);
    }

}
