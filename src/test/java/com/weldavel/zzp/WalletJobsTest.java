/*
 * Robolectric tests that drive the sign-in, coupon, wallet, withdrawal, distribution and
 * favourites screens against the TestServer rule. Each test signs in, opens a screen with the
 * statically imported helpers, clicks views and calls TestServer.idle() before asserting. The
 * assertions cover on-screen text, the latest toast, the intents an activity started and the JSON
 * state in server.data(). Screens chained by startActivityForResult are tested by building the
 * next activity from the recorded intent and feeding its result code back with receiveResult. The
 * private helpers at the end hold the withdrawal form filling, the pay-password setup and a
 * standard withdrawal intent.
 */
package com.weldavel.zzp;

import static com.weldavel.zzp.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.weldavel.zzp.ui.activity.hotel.HotelListActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelDetailinTroduceActivity;
import com.weldavel.zzp.ui.activity.mine.collect.MineCollectActivity;
import com.blankj.utilcode.util.SPUtils;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.ui.activity.mine.distribution.BrokerageDetailActivity;
import com.weldavel.zzp.ui.activity.mine.distribution.CommissionDetailActivity;
import com.weldavel.zzp.ui.activity.mine.distribution.CommissionWithdrawActivity;
import com.weldavel.zzp.ui.activity.mine.distribution.DistributionCenterActivity;
import com.weldavel.zzp.ui.activity.mine.distribution.DistributionOrderActivity;
import com.weldavel.zzp.ui.activity.mine.distribution.MineMemberActivity;
import com.weldavel.zzp.ui.activity.mine.message.WebViewActivity;
import com.weldavel.zzp.ui.activity.mine.signin.SignActivity;
import com.weldavel.zzp.ui.activity.mine.wallet.MineCouponActivity;
import com.weldavel.zzp.ui.activity.mine.wallet.NewGetCouponActivity;
import com.weldavel.zzp.ui.activity.mine.wallet.NewMineCouponActivity;
import com.weldavel.zzp.ui.activity.mine.wallet.WalletActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J41–J46：签到、优惠券、领券中心、钱包与提现、分销中心、收藏 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * JUnit builds a new test-class instance for each test method, so every test gets a fresh
     * TestServer and changes to its data do not carry over into the next test.
     */
    @Rule
    public final TestServer server = new TestServer();

    /** J41 每日签到：签满 7 天 → 领取老母鸡 → 鸡窝里多一只；规则页打开网页 */
    @Test
    public void signInThenCollectHen() throws Exception {
        // The seeded user has signed in on six days, so the counter reads 6 and the button still
        // offers to sign in.
        server.signIn();
        SignActivity sign = open(SignActivity.class);
        assertEquals("6", text(sign, R.id.tv_num_days));
        assertEquals("签到", text(sign, R.id.tv_sign));

        // The first click signs in for the seventh day, so the counter goes from 6 to 7 and the
        // same button's label turns into the collect-hen action.
        sign.findViewById(R.id.tv_sign).performClick();
        TestServer.idle();
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("7", text(sign, R.id.tv_num_days));
        assertEquals("领取老母鸡", text(sign, R.id.tv_sign));

        // A second click on the same view now collects the hen; the counter resets to 0 and the
        // label shows it was collected.
        sign.findViewById(R.id.tv_sign).performClick();
        TestServer.idle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(sign, R.id.tv_num_days));
        assertEquals("已领取", text(sign, R.id.tv_sign));
        // The hen is also checked on the server side: the first signs record must hold exactly one
        // entry in hens.
        assertEquals(1, server.data().getAsJsonArray("signs").get(0).getAsJsonObject().getAsJsonArray("hens").size());

        sign.findViewById(R.id.tv_description).performClick();
        // getNextStartedActivity takes the recorded intent off the shadow's queue, so the rules
        // click must be the latest start.
        Intent rules = shadowOf(sign).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("33", rules.getStringExtra("content_id"));
    }

    /** J42 我的优惠券：可使用 / 已过期两页；“去使用”打开酒店列表 */
    @Test
    public void myCouponsShowUsableAndExpired() throws Exception {
        server.signIn();
        NewMineCouponActivity coupons = open(NewMineCouponActivity.class);
        // The fragment manager's list is read by position, with the usable page at index 0 and the
        // expired page at index 1.
        List<Fragment> pages = coupons.getSupportFragmentManager().getFragments();
        RecyclerView usable = (RecyclerView) pages.get(0).getView().findViewById(R.id.rv_coupon);
        RecyclerView expired = (RecyclerView) pages.get(1).getView().findViewById(R.id.rv_coupon);
        // Without a layout pass a RecyclerView has no child views, and getChildAt would return
        // null.
        layout(usable);
        layout(expired);
        assertEquals(2, usable.getAdapter().getItemCount());
        assertTrue(texts(usable.getChildAt(1)).contains("新人专享券"));
        assertTrue(texts(expired.getChildAt(1)).contains("春节红包"));

        usable.getChildAt(1).findViewById(R.id.tv_use).performClick();
        assertEquals(HotelListActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
    }

    /** J43 领券中心：领一张券 → 回到我的优惠券，它在可使用里 */
    @Test
    public void receivedCouponShowsAmongMine() throws Exception {
        server.signIn();
        MineCouponActivity mine = open(MineCouponActivity.class);
        // Before a coupon is received the user holds one coupon; after the round trip below the
        // count must be 2.
        assertEquals(1, ((RecyclerView) mine.findViewById(R.id.all_coupon_rv)).getAdapter().getItemCount());

        mine.findViewById(R.id.get_coupon_tv).performClick();
        // The recorded for-result intent is used both to build the coupon centre and, later, as
        // the request passed to receiveResult.
        Intent next = shadowOf(mine).getNextStartedActivityForResult().intent;
        NewGetCouponActivity centre = open(NewGetCouponActivity.class, next);
        RecyclerView list = (RecyclerView) centre.findViewById(R.id.rl_coupon);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        View weekend = list.getChildAt(1);
        assertTrue(texts(weekend).contains("周末特惠券"));
        weekend.findViewById(R.id.ll_reciver).performClick();
        TestServer.idle();
        // A second layout pass redraws the row, so the received marker's visibility comes from the
        // updated item.
        layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_recivered).getVisibility());
        centre.onBackPressed();
        // Leaving the centre with the back button sets result code 1004, which the list screen
        // treats as a reason to reload.
        assertEquals(1004, shadowOf(centre).getResultCode());
        // The result is delivered by hand because Robolectric does not return it from a separately
        // built activity. The idle that follows lets the reload finish, raising the count from 1
        // to 2.
        shadowOf(mine).receiveResult(next, 1004, null);
        TestServer.idle();
        assertEquals("可使用(2)", text(mine, R.id.coupon_available_tv));
        assertEquals(2, ((RecyclerView) mine.findViewById(R.id.all_coupon_rv)).getAdapter().getItemCount());
    }

    /** J46 收藏：文章、酒店各自打开详情；编辑、勾选、删除后列表和服务端都少一家 */
    @Test
    public void favouritesOpenAndDelete() throws Exception {
        // signIn returns the session object; its user_id and token sign the favourite requests
        // posted straight to the server below.
        JsonObject me = server.signIn();
        String userId = me.get("user_id").getAsString(), token = me.get("token").getAsString();
        // This seeds one article favourite (post 101) and two hotel favourites (hotels 2 and 3)
        // before the screen opens.
        server.post("/app/beauty/collect", "post_id", "101", "user_id", userId, "token", token);
        for (String id : new String[]{"2", "3"}) {
            server.post("/app/hotel/collet_hotel", "hotel_id", id, "user_id", userId, "token", token);
        }
        MineCollectActivity collect = open(MineCollectActivity.class);
        GridView articles = (GridView) collect.findViewById(R.id.collect_article_lv);
        assertEquals(1, articles.getAdapter().getCount());
        // performItemClick is given a freshly built row, because an unlaid-out GridView has no
        // child views.
        articles.performItemClick(articles.getAdapter().getView(0, null, articles), 0, 0);
        assertEquals("101", shadowOf(collect).getNextStartedActivity().getStringExtra("post_id"));

        ((ViewPager) collect.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Switching to the hotel page triggers its load; idle lets it finish before the list is
        // read.
        TestServer.idle();
        ListView hotels = (ListView) collect.findViewById(R.id.collect_hotel_lv);
        layout(hotels);
        assertEquals(2, hotels.getAdapter().getCount());
        // The first row is hotel 2, the first one posted, so the detail intent must carry hotel_id
        // "2".
        hotels.performItemClick(hotels.getChildAt(0), 0, 0);
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals(HotelDetailinTroduceActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("hotel_id"));

        // The header's cancel view puts the list into edit mode, which shows the per-row delete
        // checkboxes.
        collect.findViewById(R.id.view_head_cancel).performClick();
        // This layout pass rebuilds the rows in edit mode so the checkbox exists in child 0.
        layout(hotels);
        ((CheckBox) hotels.getChildAt(0).findViewById(R.id.collect_hotel_delete_iv)).setChecked(true);
        // 勾选的那行重新画出来仍是勾着的
        assertTrue(((CheckBox) hotels.getAdapter().getView(0, null, hotels).findViewById(R.id.collect_hotel_delete_iv)).isChecked());
        // Deleting the checked row removes hotel 2: the list drops from 2 rows to 1, and the
        // server's favorites array holds one entry.
        collect.findViewById(R.id.collect_hotel_delete_tv).performClick();
        TestServer.idle();
        assertEquals(1, hotels.getAdapter().getCount());
        assertEquals(1, server.data().getAsJsonArray("favorites").size());
        // A second delete with nothing checked must leave the server's favorites count at 1.
        collect.findViewById(R.id.collect_hotel_delete_tv).performClick();
        TestServer.idle();
        assertEquals(1, server.data().getAsJsonArray("favorites").size());
    }

    /** J44 钱包：余额与明细 → 提现 → 余额减少 */
    @Test
    public void walletWithdrawalLowersBalance() throws Exception {
        server.signIn();
        // The withdrawal form checks the pay password, so it is set before the wallet opens.
        setPayPassword("666666");
        WalletActivity wallet = open(WalletActivity.class);
        assertEquals("￥128.5", text(wallet, R.id.wallet_money_tv));
        assertEquals(3, ((RecyclerView) wallet.findViewById(R.id.rl_my_money_detail)).getAdapter().getItemCount());

        wallet.findViewById(R.id.wallet_withdraw_ll).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivityForResult().intent;
        assertEquals(CommissionWithdrawActivity.class.getName(), next.getComponent().getClassName());
        // The wallet starts the commission withdrawal screen with money set to "commission" and
        // the balance as count.
        assertEquals("commission", next.getStringExtra("money"));
        assertEquals("128.5", next.getStringExtra("count"));

        // Withdrawing 100 from 128.5 with the right password should leave 28.5.
        CommissionWithdrawActivity withdraw = withdraw(next, "100", "666666");
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(1004, shadowOf(withdraw).getResultCode());
        assertTrue(withdraw.isFinishing());

        // Passing result code 1004 back makes the wallet reload its balance, which shows ￥28.5
        // after idle.
        shadowOf(wallet).receiveResult(next, 1004, null);
        TestServer.idle();
        assertEquals("￥28.5", text(wallet, R.id.wallet_money_tv));
    }

    /** J45 分销中心 → 我的会员 → 会员的订单；佣金明细带可提现金额 */
    @Test
    public void distributionCentreShowsMembersAndTheirOrders() throws Exception {
        server.signIn();
        DistributionCenterActivity centre = open(DistributionCenterActivity.class);
        RecyclerView rv = (RecyclerView) centre.findViewById(R.id.rv_distribution_center);
        layout(rv);
        assertEquals("￥128.5", text(centre, R.id.tv_sale_money));
        assertEquals("2", text(centre, R.id.tv_me));

        centre.findViewById(R.id.rl_yestoday_money_detail).performClick();
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(BrokerageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("128.5", detail.getStringExtra("allMoney"));
        // 提现后明细页的可提现金额随之减少
        setPayPassword("666666");
        // The brokerage page opens with allMoney "128.5" from the centre's intent, and that is
        // what the withdrawal is taken from.
        BrokerageDetailActivity brokerage = open(BrokerageDetailActivity.class, detail);
        click(brokerage, R.id.tv_deposits);
        Intent toWithdraw = shadowOf(brokerage).getNextStartedActivityForResult().intent;
        CommissionWithdrawActivity withdraw = withdraw(toWithdraw, "100", "666666");
        // Unlike the wallet case, which passes null, this hands back the withdrawal screen's own
        // result intent, and the amount shown is asserted without an idle.
        shadowOf(brokerage).receiveResult(toWithdraw, 1004, shadowOf(withdraw).getResultIntent());
        assertEquals("￥28.5", text(brokerage, R.id.tv_money));

        centre.findViewById(R.id.rl_my_member).performClick();
        Intent members = shadowOf(centre).getNextStartedActivity();
        assertEquals(MineMemberActivity.class.getName(), members.getComponent().getClassName());
        MineMemberActivity memberList = open(MineMemberActivity.class, members);
        ListView lv = (ListView) memberList.findViewById(R.id.mine_member_lv);
        assertEquals(2, lv.getAdapter().getCount());
        // A null view is enough for performItemClick here; position 0 is the first member, whose
        // user_id is "2".
        lv.performItemClick(null, 0, 0);
        Intent orders = shadowOf(memberList).getNextStartedActivity();
        assertEquals("2", orders.getStringExtra("user_id"));

        // Opening the order screen with a member's user_id gives the member-order title and that
        // member's single order.
        DistributionOrderActivity memberOrders = open(DistributionOrderActivity.class, orders);
        assertEquals("会员订单明细", text(memberOrders, R.id.view_head_title));
        ListView orderList = (ListView) memberOrders.findViewById(R.id.distribution_order_lv);
        assertEquals(1, orderList.getAdapter().getCount());
        assertTrue(texts(orderList.getAdapter().getView(0, null, orderList)).contains("订单号 ZZP20261101001"));
    }

    /** J45 佣金收支：收入页列佣金，支出页列提现记录 */
    @Test
    public void commissionDetailListsIncomeAndWithdrawals() throws Exception {
        server.signIn();
        CommissionDetailActivity detail = open(CommissionDetailActivity.class);
        ListView income = (ListView) detail.findViewById(R.id.commission_income_lv);
        assertEquals(2, income.getAdapter().getCount());
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        // As on the favourites screen, switching to page 1 loads the expense list, which must
        // finish before it is read.
        TestServer.idle();
        ListView expend = (ListView) detail.findViewById(R.id.commission_expend_lv);
        // Expense rows show withdrawals as negative amounts with two decimals, such as -50.00.
        assertTrue(texts(expend.getAdapter().getView(0, null, expend)).contains("-50.00"));
    }

    /** 提现密码不对：351 → 提示，余额不变 */
    @Test
    public void wrongPayPasswordIsRefused() throws Exception {
        server.signIn();
        setPayPassword("666666");
        // The password 000000 does not match the 666666 just set, so the server refuses the
        // request.
        CommissionWithdrawActivity withdraw = withdraw(commissionIntent(), "10", "000000");
        assertEquals("您的提现密码错误或者未设置提现密码！", ShadowToast.getTextOfLatestToast());
        // The screen stays open and the server balance stays at 128.5 (compared within 0.001)
        // after the refusal.
        assertTrue(!withdraw.isFinishing());
        assertEquals(128.5, wallet().get("money").getAsDouble(), 0.001);
    }

    /** 超过最大限额的金额不发请求 */
    @Test
    public void amountAboveLimitIsCheckedOnScreen() throws Exception {
        server.signIn();
        // 200 is above the max_cash of 128.5, so the screen rejects it with a toast naming the
        // limit.
        withdraw(commissionIntent(), "200", "666666");
        assertEquals("提现金额不能大于提现最大限额:128.5", ShadowToast.getTextOfLatestToast());
        // A lone "." is not a valid amount and gets its own toast; the unchanged 128.5 balance
        // shows neither attempt changed the server's wallet.
        withdraw(commissionIntent(), ".", "666666");
        assertEquals("请输入正确的提现金额！", ShadowToast.getTextOfLatestToast());
        assertEquals(128.5, wallet().get("money").getAsDouble(), 0.001);
    }

    /** 按订单号查不到分销订单时显示空页 */
    @Test
    public void orderSearchWithoutMatchShowsEmptyPage() throws Exception {
        server.signIn();
        DistributionOrderActivity orders = open(DistributionOrderActivity.class);
        // Unfiltered, the distribution order list starts with two orders.
        assertEquals(2, ((ListView) orders.findViewById(R.id.distribution_order_lv)).getAdapter().getCount());
        ((EditText) orders.findViewById(R.id.distribution_order_search_ed)).setText("NOPE");
        // Searching for an order number that matches nothing empties the list and shows the
        // include_empty view.
        orders.findViewById(R.id.distribution_order_search_iv).performClick();
        TestServer.idle();
        assertEquals(View.VISIBLE, orders.findViewById(R.id.include_empty).getVisibility());
        assertEquals(0, ((ListView) orders.findViewById(R.id.distribution_order_lv)).getAdapter().getCount());
        ((EditText) orders.findViewById(R.id.distribution_order_search_ed)).setText("");
        // Searching with an empty field restores the list and hides the empty view again.
        orders.findViewById(R.id.distribution_order_search_iv).performClick();
        TestServer.idle();
        assertEquals(View.GONE, orders.findViewById(R.id.include_empty).getVisibility());
    }

    /**
     * Builds the extras a wallet-started withdrawal screen reads, with max_cash equal to the 128.5
     * balance. The intent has no component; withdraw sets it.
     */
    private static Intent commissionIntent() {
        return new Intent().putExtra("count", "128.5").putExtra("min_cash", "0.01")
                .putExtra("max_cash", "128.5").putExtra("money", "commission");
    }

    /**
     * Fills and submits the withdrawal form and returns the activity, so callers can check the
     * toast, the result code and finishing.
     */
    private static CommissionWithdrawActivity withdraw(Intent intent, String amount, String password) {
        // The class name is set on the given intent, so the bare intent from commissionIntent
        // works, and recorded intents get the same target.
        intent.setClassName("com.weldavel.zzp", CommissionWithdrawActivity.class.getName());
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are filled in.
        CommissionWithdrawActivity activity = Robolectric.buildActivity(CommissionWithdrawActivity.class, intent).setup().get();
        type(activity, R.id.withdraw_ed, amount);
        // The two account fields always get the same fixed values; only the amount and the
        // password vary per test.
        type(activity, R.id.withdraw_zfb_account_ed, "13800000000");
        type(activity, R.id.withdraw_zfb_name_ed, "测试用户");
        type(activity, R.id.withdraw_password_ed, password);
        activity.findViewById(R.id.withdraw_commit_tv).performClick();
        // idle lets the submit request finish before the caller asserts on the toast and result.
        TestServer.idle();
        return activity;
    }

    /** 安全中心设提现密码 */
    private void setPayPassword(String password) throws Exception {
        // Sets the pay password through the server endpoint with both fields equal. It reads user
        // id and token from SPUtils, so it is called only after server.signIn().
        server.post("/app/security/yes_pwd", "pwd", password, "pwd1", password,
                "user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID), "token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN));
    }

    /**
     * Returns the first wallet record in the server's data; tests read its money to confirm a
     * refused withdrawal left the balance at 128.5.
     */
    private JsonObject wallet() {
        return server.data().getAsJsonArray("wallets").get(0).getAsJsonObject();
    }
}
