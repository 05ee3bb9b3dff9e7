/*
 * Runs the hotel search and detail journeys on Robolectric against the TestServer rule, reading
 * screen text with shown and following navigation with next and open. Child screens such as the
 * city list, keyword and date pickers are opened from the intent their parent started, driven,
 * then answered back to the parent, so the parent handles them as a real activity result. Some
 * tests first change the server's JSON data, adding an order or removing stars, or replace a route
 * handler, to reach branches the default data would not. Dates are built relative to today with
 * day, so assertions hold on any run date.
 */
package com.weldavel.zzp;

import static com.weldavel.zzp.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.weldavel.zzp.network.MyApplication;
import com.weldavel.zzp.ui.activity.MainActivity;
import com.weldavel.zzp.ui.activity.found.CityListActivity;
import com.weldavel.zzp.ui.activity.login.LoginActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelDetailAlbumActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelDetailAllCommentActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelDetailinTroduceActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelEquipmentDetailActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelListActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelRoutePlanActivity;
import com.weldavel.zzp.ui.activity.hotel.PhotoBrowseActivity;
import com.weldavel.zzp.ui.activity.hotel.SearchDateActivity;
import com.weldavel.zzp.ui.activity.hotel.SearchKeyWordActivity;
import com.weldavel.zzp.ui.activity.mine.message.WebViewActivity;
import com.weldavel.zzp.utils.TimeUtils;
import com.weldavel.zzp.widget.IsloginDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/** J1–J7：首页，按城市/日期/关键字/星级搜索酒店，筛选，酒店详情，改日期，看评论，收藏与分享 */
@RunWith(RobolectricTestRunner.class)
public class HotelJobsTest {

    @Rule
    public final TestServer server = new TestServer();

    /**
     * Formats today plus fromToday days as yyyy-MM-dd; day(0) and day(1) are the default check-in
     * and check-out dates the home page passes to the detail page.
     */
    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** 把 child 的结果交回 caller（caller 以 request 打开 child） */
    private static void answer(Activity caller, Intent request, Activity child) {
        // The child must already be finishing, having set its result. Its result code and intent
        // are delivered to the caller against the original request, and idle lets the caller's
        // handling run before the next assertion.
        assertTrue(child.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        TestServer.idle();
    }

    /** J1 首页：主题城市、推荐酒店；点推荐酒店进详情，点兑换商城看常客计划 */
    @Test
    public void j1_homePage() {
        MainActivity main = open(MainActivity.class);
        String text = shown(main);
        assertTrue(text.contains("海滨城市\n"));
        assertTrue(text.contains("宁波\n舟山\n青岛"));
        assertTrue(text.contains("宁波三江口大酒店\n￥468起"));

        // Tapping the recommended hotel opens its detail with hotel_id 1 and a stay from today to
        // tomorrow.
        tap(main, "宁波三江口大酒店");
        Intent detail = next(main, HotelDetailinTroduceActivity.class);
        assertEquals("1", detail.getStringExtra("hotel_id"));
        assertEquals(day(0), detail.getStringExtra("checkData"));
        assertEquals(day(1), detail.getStringExtra("outData"));

        // 兑换商城 opens a WebViewActivity whose page is loaded as HTML data rather than a URL, hence
        // getLastLoadDataWithBaseURL.
        tap(main, "兑换商城");
        WebViewActivity page = open(WebViewActivity.class, next(main, WebViewActivity.class));
        assertTrue(shown(page).contains("常客计划"));
        WebView web = page.findViewById(R.id.web_view_wb);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("积分"));

        // 图标请求失败时首页照样加载
        server.server.on("/app/index/icon", req -> {
            throw new IllegalStateException("icon down");
        });
        assertTrue(shown(open(MainActivity.class)).contains("宁波三江口大酒店\n￥468起"));
    }

    /** J2 选城市、关键字、日期、星级，搜索，列表里点酒店进详情 */
    @Test
    public void j2_searchByCityKeywordDatesAndStar() {
        MainActivity main = open(MainActivity.class);

        // The city list opens from main's own intent and is answered back; once 杭州 is chosen, the
        // Ningbo hotel leaves the home page.
        click(main, R.id.home_hotel_city_tv);
        Intent toCity = next(main, CityListActivity.class);
        CityListActivity cities = open(CityListActivity.class, toCity);
        tap(cities, "杭州");
        answer(main, toCity, cities);
        assertFalse(shown(main).contains("宁波三江口大酒店"));

        click(main, R.id.home_hotel_search_word_tv);
        Intent toKeyword = next(main, SearchKeyWordActivity.class);
        SearchKeyWordActivity keyword = open(SearchKeyWordActivity.class, toKeyword);
        ((EditText) keyword.findViewById(R.id.search_key_word_et)).setText("西湖");
        // The keyword is typed, confirmed and returned to main through answer.
        click(keyword, R.id.search_key_word_ok_tv);
        answer(main, toKeyword, keyword);

        click(main, R.id.home_hotel_date_ll);
        Intent toDate = next(main, SearchDateActivity.class);
        SearchDateActivity date = open(SearchDateActivity.class, toDate);
        // Confirming without picking keeps the default dates.
        click(date, R.id.search_date_ok_tv);
        answer(main, toDate, date);

        click(main, R.id.home_hotel_level_tv);
        // In the level dialog, star grid position 3 and price grid position 5 turn into star 5 and
        // max_price all on the search intent, shown on the home page as ￥600-不限 五星/豪华.
        Dialog level = ShadowDialog.getLatestDialog();
        ((GridView) level.findViewById(R.id.hotel_list_level_star_gv)).performItemClick(null, 3, 3);
        ((GridView) level.findViewById(R.id.hotel_list_level_price_gv)).performItemClick(null, 5, 5);
        level.findViewById(R.id.hotel_list_level_result_tv).performClick();
        TestServer.idle();
        String text = shown(main);
        assertTrue(text.contains("杭州\n"));
        assertTrue(text.contains("西湖\n"));
        assertTrue(text.contains("￥600-不限 五星/豪华"));

        click(main, R.id.home_hotel_search_ll);
        Intent toList = next(main, HotelListActivity.class);
        assertEquals("5", toList.getStringExtra("star"));
        assertEquals("all", toList.getStringExtra("max_price"));
        HotelListActivity list = open(HotelListActivity.class, toList);
        text = shown(list);
        assertTrue(text.contains("西湖湖畔度假酒店"));
        assertFalse(text.contains("宁波三江口大酒店"));

        ListView rows = list.findViewById(R.id.hotel_list_lv);
        // The first row is the West Lake hotel with hotel_id 4, and its list position 0 is passed
        // on as clickPosition.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent detail = next(list, HotelDetailinTroduceActivity.class);
        assertEquals("4", detail.getStringExtra("hotel_id"));
        assertEquals(0, detail.getIntExtra("clickPosition", -1));

        // 清掉关键字，再改日期（首页重新绑定）：搜索不再带关键字
        click(main, R.id.home_hotel_search_word_clear_iv);
        // After the keyword is cleared, a date change makes the home page rebind; the next search
        // must send an empty keyword rather than the old 西湖.
        click(main, R.id.home_hotel_date_ll);
        toDate = next(main, SearchDateActivity.class);
        date = open(SearchDateActivity.class, toDate);
        click(date, R.id.search_date_ok_tv);
        answer(main, toDate, date);
        click(main, R.id.home_hotel_search_ll);
        assertEquals("", next(main, HotelListActivity.class).getStringExtra("keyword"));

        // 星级没取到时，价格星级框照样打开
        server.data().remove("stars");
        // With stars removed from the server data, a new MainActivity must still open the level
        // dialog.
        MainActivity again = open(MainActivity.class);
        click(again, R.id.home_hotel_level_tv);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** J2 "我的位置"：设备最后的位置经地理编码成城市，首页换成该城市的 */
    @Test
    public void j2_myLocation() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.home_location_ll);
        // The first tap only requests coarse location. The tap after granting, with no last-known
        // location set, ends in the cannot-find-city toast.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        click(main, R.id.home_location_ll);
        TestServer.waitFor(() -> "未能获取您所在的城市".equals(ShadowToast.getTextOfLatestToast()));

        // A network last-known fix is set and the home fragment's private geocoder is made to
        // return an address whose locality is 杭州, so the third tap switches the page to Hangzhou
        // hotels.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.26);
        here.setLongitude(120.146);
        ShadowLocationManager locationManager = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locationManager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        Address address = new Address(Locale.CHINA);
        address.setLocality("杭州");
        Geocoder geocoder = ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentById(R.id.main_content_fl), "geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        click(main, R.id.home_location_ll);
        TestServer.waitFor(() -> shown(main).contains("杭州\n"));
        String text = shown(main);
        assertTrue(text.contains("杭州\n") && text.contains("西湖湖畔度假酒店"));
        assertFalse(text.contains("宁波三江口大酒店"));
    }

    /** J3 酒店列表按商圈、酒店类型筛选 */
    @Test
    public void j3_filterByAreaAndHotelType() {
        // The list takes the current city from MyApplication, so setting 宁波 limits it to the three
        // Ningbo hotels.
        MyApplication.getInstance().setCurrentCity("宁波");
        HotelListActivity list = open(HotelListActivity.class);
        String text = shown(list);
        assertTrue(text.contains("宁波三江口大酒店") && text.contains("东部新城商务酒店") && text.contains("老外滩精品民宿"));
        assertFalse(text.contains("西湖湖畔度假酒店"));

        // Each filter pass opens the select panel, taps one option and confirms. The area 三江口
        // keeps two hotels; the type 精品民宿 then leaves the guesthouse without the Sanjiangkou
        // hotel.
        click(list, R.id.hotel_list_select_tv);
        tap(list, "三江口");
        click(list, R.id.hotel_list_select_ok_tv);
        text = shown(list);
        assertTrue(text.contains("宁波三江口大酒店") && text.contains("老外滩精品民宿"));
        assertFalse(text.contains("东部新城商务酒店"));

        click(list, R.id.hotel_list_select_tv);
        tap(list, "精品民宿");
        click(list, R.id.hotel_list_select_ok_tv);
        text = shown(list);
        assertTrue(text.contains("老外滩精品民宿"));
        assertFalse(text.contains("宁波三江口大酒店"));
    }

    /** J4 酒店详情：各栏目，地图，设施政策，相册与大图 */
    @Test
    public void j4_hotelDetail() {
        HotelDetailinTroduceActivity detail = open(HotelDetailinTroduceActivity.class, "hotel_id", "1", "hotel_name", "宁波三江口大酒店");
        String text = shown(detail);
        assertTrue(text.contains("宁波市海曙区江厦街1号"));
        assertTrue(text.contains("4.6\n超棒\n"));
        assertTrue(text.contains("豪华江景大床房\n大床1.8米\n￥588\n预订"));
        assertTrue(text.contains("不可携带宠物"));
        assertTrue(text.contains("东部新城商务酒店"));

        // The map button fires a geo: intent with the hotel's coordinates. With
        // checkActivities(true), Robolectric refuses intents no app resolves, so the same click
        // shows the no-map-app toast; the flag is then reset.
        click(detail, R.id.hotel_detail_around_ll);
        HotelRoutePlanActivity route = open(HotelRoutePlanActivity.class, next(detail, HotelRoutePlanActivity.class));
        assertTrue(shown(route).contains("宁波三江口大酒店"));
        click(route, R.id.route_plan_map_tv);
        assertTrue(shadowOf(route).getNextStartedActivity().getData().toString().startsWith("geo:29.874,121.554"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(route, R.id.route_plan_map_tv);
        assertEquals("未找到地图应用", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        click(detail, R.id.ll_hotel_policy);
        Intent toEquipment = next(detail, HotelEquipmentDetailActivity.class);
        assertEquals("1", toEquipment.getStringExtra("hotel_id"));
        assertTrue(shown(open(HotelEquipmentDetailActivity.class, toEquipment)).contains("室内恒温泳池、健身房"));

        ViewGroup banner = detail.findViewById(R.id.hotel_detail_banner);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        // The banner's first page is reached through two levels of ViewGroup, and clicking it
        // opens the album.
        HotelDetailAlbumActivity album = open(HotelDetailAlbumActivity.class, next(detail, HotelDetailAlbumActivity.class));
        shown(album);
        RecyclerView photos = album.findViewById(R.id.rv_hotel_album);
        assertEquals(3, photos.getAdapter().getItemCount());
        // The third photo's position 2 is passed to the browser, whose pager holds all three
        // photos.
        photos.getChildAt(2).performClick();
        Intent toPhoto = next(album, PhotoBrowseActivity.class);
        assertEquals(2, toPhoto.getIntExtra("position", 0));
        PhotoBrowseActivity photo = open(PhotoBrowseActivity.class, toPhoto);
        assertEquals(3, ((ViewPager) photo.findViewById(R.id.vp_hotel_detail_album_photo)).getAdapter().getCount());
    }

    /** J5 详情页改入住日期：房型按新日期重新查询，已订满的日子显示满房 */
    @Test
    public void j5_changeStayDates() {
        // 行政双床房只有一间，第 3 晚起已被订出
        JsonObject order = new JsonObject();
        // Room 102 is booked for one unit from day(3) to day(5). The default stay, day(0) to
        // day(1), misses that booking, so the room still shows 预订.
        order.addProperty("room_id", "102");
        order.addProperty("stime", day(3));
        order.addProperty("ltime", day(5));
        order.addProperty("num", "1");
        order.addProperty("order_status", "1");
        server.data().getAsJsonArray("orders").add(order);

        HotelDetailinTroduceActivity detail = open(HotelDetailinTroduceActivity.class, "hotel_id", "1", "hotel_name", "宁波三江口大酒店");
        assertTrue(shown(detail).contains("行政双床房\n双床1.2米\n￥468\n预订"));

        click(detail, R.id.hotel_detail_date_more_iv);
        Intent toDate = next(detail, SearchDateActivity.class);
        assertEquals(day(0), toDate.getStringExtra("checkData"));
        SearchDateActivity date = open(SearchDateActivity.class, toDate);
        // The new stay, day(2) to day(4), includes the night of day(3) that the order holds, so
        // the re-queried room shows 满房 after answer.
        pickDate(date, R.id.search_date_check_ll, 2);
        pickDate(date, R.id.search_date_out_ll, 4);
        click(date, R.id.search_date_ok_tv);
        answer(detail, toDate, date);

        String text = shown(detail);
        assertTrue(text.contains(TimeUtils.parseDateYmd(day(4))));
        assertTrue(text.contains("行政双床房\n双床1.2米\n￥468\n满房"));
        // 查看更多酒店 appearing once shows the re-query replaced the page content rather than adding a
        // second copy.
        assertEquals(text.indexOf("查看更多酒店"), text.lastIndexOf("查看更多酒店"));
    }

    /**
     * Opens the row's DatePickerDialog, sets it to today plus fromToday days and confirms with the
     * positive button; Calendar.MONTH is zero-based, the same base updateDate takes.
     */
    private static void pickDate(Activity activity, int row, int fromToday) {
        click(activity, row);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idle();
    }

    /** J6 看酒店的全部评论（新的在前） */
    @Test
    public void j6_readAllReviews() {
        HotelDetailinTroduceActivity detail = open(HotelDetailinTroduceActivity.class, "hotel_id", "1", "hotel_name", "宁波三江口大酒店");
        String text = shown(detail);
        // There are four reviews, two tagged 干净卫生; the oldest one is absent because the detail
        // page shows only the latest three.
        assertTrue(text.contains("(4条)"));
        assertTrue(text.contains("干净卫生(2)"));
        assertFalse(text.contains("江景很美，早餐丰富。"));   // 详情页只有最近三条

        click(detail, R.id.rl_hotel_comment_all);
        Intent toAll = next(detail, HotelDetailAllCommentActivity.class);
        assertEquals("1", toAll.getStringExtra("hotel_id"));
        HotelDetailAllCommentActivity all = open(HotelDetailAllCommentActivity.class, toAll);
        text = shown(all);
        // On the all-reviews page the newer review comes before the older one, and the hotel's
        // reply follows its label.
        assertTrue(text.indexOf("泳池很棒，孩子玩得开心。") < text.indexOf("江景很美，早餐丰富。"));
        assertTrue(text.contains("酒店回复感谢您的好评，期待再次光临。"));
    }

    /** J7 收藏、取消收藏、分享；返回时把收藏状态交给列表 */
    @Test
    public void j7_favouriteAndShare() throws Exception {
        // Signed in, because favouriting without a session only brings up the sign-in prompt, as
        // the next test shows.
        server.signIn();
        MyApplication.getInstance().setCurrentCity("宁波");
        HotelListActivity list = open(HotelListActivity.class);
        ListView rows = list.findViewById(R.id.hotel_list_lv);
        shown(list);
        // The detail is opened from the list so its result can be answered back to the list.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent toDetail = next(list, HotelDetailinTroduceActivity.class);
        HotelDetailinTroduceActivity detail = open(HotelDetailinTroduceActivity.class, toDetail);

        click(detail, R.id.view_head_collect);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.view_head_share);
        // Sharing reports 分享失败 here; only the toast is checked.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.view_head_back);
        // Backing out finishes the detail with the favourite state, which the list applies to the
        // collect icon of row 0.
        answer(list, toDetail, detail);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.hotel_list_item_collect_iv).getVisibility());

        // 再进一次：已收藏，点一下取消
        HotelDetailinTroduceActivity again = open(HotelDetailinTroduceActivity.class, toDetail);
        // Opened with the same intent, the hotel is already favourited, so one tap removes it and
        // the favorites array ends up empty.
        click(again, R.id.view_head_collect);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.data().getAsJsonArray("favorites").size());
    }

    /** 未登录时收藏：服务端答 203，弹出登录提示，确定后去登录 */
    @Test
    public void favouriteWithoutSigningInAsksToSignIn() {
        HotelDetailinTroduceActivity detail = open(HotelDetailinTroduceActivity.class, "hotel_id", "2", "hotel_name", "东部新城商务酒店");
        click(detail, R.id.view_head_collect);
        // The sign-in prompt is a dialog fragment, so it is looked up among the fragment manager's
        // fragments.
        IsloginDialog dialog = (IsloginDialog) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof IsloginDialog).findFirst().get();
        // has is checked first, so a missing favorites array passes as well as an empty one.
        assertFalse(server.data().has("favorites") && server.data().getAsJsonArray("favorites").size() > 0);
        dialog.getDialog().findViewById(R.id.ok).performClick();
        // next is called for its check that the OK button started LoginActivity.
        next(detail, LoginActivity.class);
    }

    /** 不存在的酒店：提示并关闭详情页 */
    @Test
    public void unknownHotelClosesTheDetailPage() {
        // Hotel 99 is not in the server data, so the detail page toasts and finishes during setup.
        HotelDetailinTroduceActivity detail = open(HotelDetailinTroduceActivity.class, "hotel_id", "99", "hotel_name", "");
        assertEquals("该酒店已下架", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
