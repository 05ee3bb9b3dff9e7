/*
 * Robolectric tests that drive the order flows screen by screen against the TestServer rule:
 * booking from the hotel page, paying, coupons, supplementary invoices, the order list and detail,
 * check-out, cancel and delete, reviews, after-sale requests and the deposit. Robolectric records
 * started intents without launching them, so every test chains screens by hand: it takes the
 * intent with getNextStartedActivity, builds the next activity from it, and passes results back
 * with receiveResult or callOnActivityResult. Assertions check both what the screens show and what
 * ts.data() holds afterwards. The private helpers at the end are shared by the tests and read the
 * order rows by order_id through rowOf, never by fixed position.
 */
package com.weldavel.zzp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.entity.test.remote.MineOrderListEntity;
import com.weldavel.zzp.ui.activity.hotel.HotelDetailinTroduceActivity;
import com.weldavel.zzp.ui.activity.mine.CashPledgeActivity;
import com.weldavel.zzp.ui.activity.mine.afterSale.AfterSaleApplicationActivity;
import com.weldavel.zzp.ui.activity.mine.afterSale.AfterSaleStateActivity;
import com.weldavel.zzp.ui.activity.mine.afterSale.MineAfterSaleActivity;
import com.weldavel.zzp.ui.activity.mine.distribution.CommissionWithdrawActivity;
import com.weldavel.zzp.ui.activity.mine.distribution.RefundImmediateActivity;
import com.weldavel.zzp.ui.activity.mine.order.AllOrderActivity;
import com.weldavel.zzp.ui.activity.mine.order.NewOrderActivity;
import com.weldavel.zzp.ui.activity.mine.order.NewOrderCommentActivity;
import com.weldavel.zzp.ui.activity.mine.order.order_time.NewHotelOrderTimeActivity;
import com.weldavel.zzp.ui.activity.mine.order.order_time.NewOrderTimeSubmitActivity;
import com.weldavel.zzp.ui.activity.mine.order.order_time.NewPaymentSuccessActivity;
import com.weldavel.zzp.ui.activity.mine.order.order_time.OrderTimeInvoiceActivity;
import com.weldavel.zzp.ui.activity.mine.wallet.OrderSelectCouponActivity;
import com.weldavel.zzp.widget.PhotoPicker.PhotoPickerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static com.weldavel.zzp.TestServer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 预订、支付、订单、评价、发票、售后、押金（J8–J16） */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own TestServer
     * from this initializer, and the rule wraps every test.
     */
    @Rule
    public TestServer ts = new TestServer();

    @Before
    public void signIn() throws IOException {
        // Every test starts signed in; ordersNeedSignIn later overwrites the stored token to check
        // the signed-out answer.
        ts.signIn();
    }

    /** J8: book two rooms on the hotel page with a common invoice, pay; billing answers unpaid. */
    @Test
    public void j8_bookAndPay() {
        // false takes the plain booking button of the first room, not the flash-bid dialog.
        NewHotelOrderTimeActivity form = bookingForm(false);
        // The room line joins the room name and its unit price, 588.00, for one room.
        assertEquals("豪华江景大床房    ￥588.00", text(form, R.id.order_time_room_tv));
        form.findViewById(R.id.order_time_num_plus_tv).performClick();
        // One tap on plus makes two rooms, so the amount is 2 × 588.00 = 1176.00.
        assertEquals("￥1176.00", text(form, R.id.order_time_amount_tv));
        ((EditText) form.findViewById(R.id.order_time_name_et)).setText("李四");
        // The common-invoice type is chosen before the title is typed; the title must then reach
        // the stored order as invoice_name.
        form.findViewById(R.id.order_time_invoice_common_tv).performClick();
        ((EditText) form.findViewById(R.id.order_time_invoice_title_et)).setText("测试公司");
        // submit posts the form and opens the submitted-order page built from the intent it
        // starts.
        NewOrderTimeSubmitActivity submit = submit(form);
        assertEquals("￥1176.00", text(submit, R.id.hotel_order_submit_price_tv));
        assertEquals("李四", text(submit, R.id.hotel_order_submit_linkman_tv));
        // The order just submitted is expected to be the last entry of the server's orders array.
        JsonArray orders = ts.data().getAsJsonArray("orders");
        assertEquals("测试公司", orders.get(orders.size() - 1).getAsJsonObject().get("invoice_name").getAsString());
        submit.findViewById(R.id.hotel_order_submit_pay_ll).performClick();
        // PayTask answers unpaid unless answerPaidForTest(true) is set, so a cancelled-payment
        // toast is expected; waitFor keeps checking until that toast shows.
        TestServer.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // On a cancelled payment no page follows, in particular not the payment-success page.
        assertNull(shadowOf(submit).getNextStartedActivity());
    }

    /** J9: flash-bid the no-breakfast price of a room, then book it at that price. */
    @Test
    @Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
    public void j9_flashBid() {
        // true goes through the flash-bid dialog and takes its first price, which leads to the
        // no-breakfast price of 399.00.
        NewHotelOrderTimeActivity form = bookingForm(true);
        assertEquals("豪华江景大床房  无早  ￥399.00", text(form, R.id.order_time_room_tv));
        assertEquals("宁波三江口大酒店", text(form, R.id.order_time_hotel_tv));
        ((EditText) form.findViewById(R.id.order_time_name_et)).setText("李四");
        // The submitted order keeps the bid price, not the room's list price of 588.00.
        assertEquals("￥399.00", text(submit(form), R.id.hotel_order_submit_price_tv));
    }

    /** J10: pick a coupon for the order; the total drops and the order is paid for less. */
    @Test
    public void j10_pickCoupon() {
        NewHotelOrderTimeActivity form = bookingForm(false);
        form.findViewById(R.id.order_time_coupon_rl).performClick();
        // Tapping the coupon row starts the coupon picker; the test opens that intent itself.
        Intent pick = shadowOf(form).getNextStartedActivity();
        // The room price goes to the picker as the string of a decimal number, "588.0", not as the
        // formatted "588.00" shown on screen.
        assertEquals("588.0", pick.getStringExtra("roomprice"));
        OrderSelectCouponActivity coupons = open(OrderSelectCouponActivity.class, pick);
        RecyclerView rv = coupons.findViewById(R.id.rv_select_coupon);
        // layout gives the RecyclerView a size so that its rows are bound and getChildAt(0)
        // exists.
        layout(rv);
        // Exactly one coupon is offered for this order.
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        coupons.findViewById(R.id.tv_confirm).performClick();
        // Tapping the row then confirm returns couponId "1" in the result intent.
        assertEquals("1", shadowOf(coupons).getResultIntent().getStringExtra("couponId"));
        // The picker's result is handed back to the form by hand, as Robolectric does not return
        // it.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // The form shows the coupon's value as a discount of 20.0.
        assertEquals("-￥20.0", text(form, R.id.order_time_coupon_tv));
        ((EditText) form.findViewById(R.id.order_time_name_et)).setText("李四");
        // The submitted total is 588.00 − 20.0 = 568.00.
        assertEquals("￥568.00", text(submit(form), R.id.hotel_order_submit_price_tv));
    }

    /** J11: a supplementary invoice for a paid order; the order then shows it. */
    @Test
    public void j11_supplementaryInvoice() {
        // The first user gets a saved common invoice with an address; after the submit its
        // district must still be there.
        ts.data().getAsJsonArray("users").get(0).getAsJsonObject().add("common_invoice", JsonParser.parseString(
                "{\"invoice_name\":\"宁波某某科技有限公司\",\"province\":\"浙江省\",\"city\":\"宁波市\",\"district\":\"海曙区\"}"));
        // Order 501 is a paid order, so its secondary button offers a supplementary invoice.
        NewOrderActivity detail = openFromList("501");
        assertEquals("补开发票", text(detail, R.id.order_cancel_tv));
        detail.findViewById(R.id.order_cancel_tv).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The invoice page is built directly from the started intent with setup(), so it runs
        // through its lifecycle up to resumed.
        OrderTimeInvoiceActivity invoice = Robolectric.buildActivity(OrderTimeInvoiceActivity.class, next).setup().get();
        ((EditText) invoice.findViewById(R.id.order_time_invoice_title_et)).setText("宁波某某科技有限公司");
        ((EditText) invoice.findViewById(R.id.order_time_invoice_mail_et)).setText("a@b.cn");
        invoice.findViewById(R.id.order_invoice_commit_tv).performClick();
        // idle lets the submit's request finish before the toast and the stored data are checked.
        TestServer.idle();
        assertEquals("发票申请已提交", ShadowToast.getTextOfLatestToast());
        // Submitting a new invoice for the order must not wipe the saved address fields of the
        // user's common invoice.
        assertEquals("海曙区", ts.data().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("common_invoice").get("district").getAsString());
        // Only the result code goes back, with null data; the detail page has to reload the order
        // by itself.
        shadowOf(detail).receiveResult(next, shadowOf(invoice).getResultCode(), null);
        TestServer.idle();
        // The invoice line of the detail starts with the invoice title and may carry more text
        // after it.
        assertTrue(text(detail, R.id.order_invoice_type_tv).startsWith("宁波某某科技有限公司"));
    }

    /** J12: my orders are listed; a row opens its detail. */
    @Test
    public void j12_listOrdersAndOpenOne() {
        // The signed-in user has six orders in the server data.
        AllOrderActivity list = open(AllOrderActivity.class);
        ListView lv = list.findViewById(R.id.all_order_lv);
        // The adapter count is checked, not the visible children, as the list view is not laid out
        // here.
        assertEquals(6, lv.getAdapter().getCount());
        // getView builds the row for 501 on its own, so its status text can be read without a
        // layout pass.
        assertEquals("待入住", text(lv.getAdapter().getView(rowOf(lv, "501"), null, lv), R.id.all_order_status_tv));
        NewOrderActivity detail = openFromList("501");
        assertEquals("待入住", text(detail, R.id.order_type_tv));
        assertEquals("宁波三江口大酒店", text(detail, R.id.order_title_tv));
        // The order number shows with a label in front of the full order code.
        assertEquals("订单号:ZZP20250301501", text(detail, R.id.order_id_tv));
        // The mobile number is masked, keeping the first three and last four digits.
        assertEquals("138****0000", text(detail, R.id.order_mobile_tv));
    }

    /** J13: check out online; delete a cancelled order, which then leaves the list. */
    @Test
    public void j13_checkOutAndDelete() {
        // Order 502 is a stay in progress, so its main button offers online check-out.
        NewOrderActivity detail = openFromList("502");
        assertEquals("在线退房", text(detail, R.id.order_do_tv));
        detail.findViewById(R.id.order_do_tv).performClick();
        // Check-out asks for confirmation first; confirm taps the OK button of that dialog.
        confirm(detail);
        assertEquals("退房成功", ShadowToast.getTextOfLatestToast());
        // After check-out the same detail page now shows the order as awaiting review.
        assertEquals("待点评", text(detail, R.id.order_type_tv));

        // Order 504 is cancelled; on such an order the secondary button deletes it.
        NewOrderActivity cancelled = openFromList("504");
        cancelled.findViewById(R.id.order_cancel_tv).performClick();
        confirm(cancelled);
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        // Result code 1004 tells the calling list that the order changed.
        assertEquals(1004, shadowOf(cancelled).getResultCode());
        AllOrderActivity list = open(AllOrderActivity.class);
        // A freshly opened list no longer holds 504, so rowOf finds no row and gives -1.
        assertEquals(-1, rowOf((ListView) list.findViewById(R.id.all_order_lv), "504"));
        // 已删的订单详情取不到：点按钮不崩
        open(NewOrderActivity.class, "order_id", "504").findViewById(R.id.order_do_tv).performClick();
    }

    /** J13: cancel an order that waits for payment. */
    @Test
    public void j13_cancelOrder() {
        // Order 506 waits for payment, so its secondary button cancels the order.
        NewOrderActivity detail = openFromList("506");
        assertEquals("取消订单", text(detail, R.id.order_cancel_tv));
        detail.findViewById(R.id.order_cancel_tv).performClick();
        confirm(detail);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        // The status on the same page switches to cancelled without reopening it.
        assertEquals("已取消", text(detail, R.id.order_type_tv));
    }

    /** J14: review a finished stay; the review shows on the hotel and the order is done. */
    @Test
    public void j14_reviewStay() throws IOException {
        // Order 503 is a finished stay, so its main button offers a review.
        NewOrderActivity detail = openFromList("503");
        assertEquals("立即点评", text(detail, R.id.order_do_tv));
        detail.findViewById(R.id.order_do_tv).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        NewOrderCommentActivity comment = open(NewOrderCommentActivity.class, next);
        assertEquals("宁波三江口大酒店", text(comment, R.id.order_comment_order_hotel_tv));
        comment.findViewById(R.id.order_comment_release_tv).performClick();
        // With no tag picked, the release is refused on the tag before the content is checked.
        assertEquals("评论标签不能为空", ShadowToast.getTextOfLatestToast());
        RecyclerView tags = comment.findViewById(R.id.order_comment_tag_rv);
        layout(tags);
        // Picking the first tag moves the refusal on to the empty text.
        tags.getChildAt(0).performClick();
        comment.findViewById(R.id.order_comment_release_tv).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // 取消选中的标签不再随评论发出
        tags.getChildAt(0).performClick();
        ((RatingBar) comment.findViewById(R.id.order_comment_order_score_rb)).setRating(5);
        ((EditText) comment.findViewById(R.id.order_comment_order_comment_et)).setText("房间安静，服务周到");
        comment.findViewById(R.id.order_comment_release_tv).performClick();
        // Because the only tag was deselected, the full review is refused on the tag again.
        assertEquals("评论标签不能为空", ShadowToast.getTextOfLatestToast());
        tags.getChildAt(0).performClick();
        comment.findViewById(R.id.order_comment_release_tv).performClick();
        // idle lets the review request finish before the toast is read.
        TestServer.idle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The review page also ends with 1004, which the detail page receives next.
        assertEquals(1004, shadowOf(comment).getResultCode());
        shadowOf(detail).receiveResult(next, 1004, shadowOf(comment).getResultIntent());
        TestServer.idle();
        // Once the detail page gets the result it shows the order as done.
        assertEquals("已完成", text(detail, R.id.order_type_tv));
        // The review text must appear in the comment list of hotel 1, read straight from the
        // server.
        assertTrue(ts.post("/app/hotel/comment_list", "hotel_id", "1").toString().contains("房间安静，服务周到"));
    }

    /** J15: apply for a refund from the order list, follow it, cancel it. */
    @Test
    public void j15_afterSaleApplyAndCancel() throws IOException {
        AllOrderActivity list = open(AllOrderActivity.class);
        ListView lv = list.findViewById(R.id.all_order_lv);
        // The row's action button for 501 opens the after-sale application instead of the order
        // detail.
        lv.getAdapter().getView(rowOf(lv, "501"), null, lv).findViewById(R.id.all_order_do_tv).performClick();
        AfterSaleApplicationActivity apply = Robolectric.buildActivity(AfterSaleApplicationActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The application page loads the order from the server before it shows the hotel name.
        TestServer.idle();
        assertEquals("宁波三江口大酒店", text(apply, R.id.sale_application_hotel_name_tv));
        ((EditText) apply.findViewById(R.id.sale_application_detail_tv)).setText("行程取消");
        // 两张照片里有一张已不在，提交失败；删掉那张再提交
        String photo = File.createTempFile("back", ".jpg").getPath();
        // 233 is the request code the page uses for the photo picker; the result lists one real
        // temp file and one path that does not exist.
        shadowOf(apply).callOnActivityResult(233, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo, "/gone.jpg"))));
        apply.findViewById(R.id.sale_application_commit_tv).performClick();
        TestServer.idle();
        // Picking again with only the existing photo replaces the list, and this submit goes
        // through.
        shadowOf(apply).callOnActivityResult(233, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo))));
        apply.findViewById(R.id.sale_application_commit_tv).performClick();
        TestServer.idle();
        assertEquals("售后申请已提交", ShadowToast.getTextOfLatestToast());
        // The page ends with 1004 and starts the after-sale status page for the new request.
        assertEquals(1004, shadowOf(apply).getResultCode());
        Intent state = shadowOf(apply).getNextStartedActivity();
        AfterSaleStateActivity detail = open(AfterSaleStateActivity.class, state);
        // The status page shows the reason typed into the application.
        assertEquals("行程取消", text(detail, R.id.sale_state_sale_detail_tv));
        detail.findViewById(R.id.sale_state_cancel_tv).performClick();
        confirm(detail);
        // After the confirmed cancel the button reads that the request is cancelled.
        assertEquals("申请已取消", text(detail, R.id.sale_state_cancel_tv));
        // 不能申请售后的订单：提交不崩
        open(AfterSaleApplicationActivity.class, "order_id", "504").findViewById(R.id.sale_application_commit_tv).performClick();
        // 拍照时选图页被重建：拍下的照片仍交回
        ActivityController<PhotoPickerActivity> picker = Robolectric.buildActivity(PhotoPickerActivity.class,
                new Intent(apply, PhotoPickerActivity.class).putExtra("SHOW_CAMERA", true)).setup();
        // The chooser is started for a result; its first initial intent is the camera intent
        // carrying the output Uri.
        Intent chooser = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        Uri output = ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The shot is expected under the app's cache in a photos folder, named by the Uri's last
        // path segment.
        File shot = new File(new File(apply.getCacheDir(), "photos"), output.getLastPathSegment());
        // recreate builds a new picker instance while the camera is out, so the path of the
        // pending shot must survive it.
        picker.recreate();
        // One byte is written so the shot exists when the result comes back.
        Files.write(shot.toPath(), new byte[]{1});
        // Request code 1 is the camera's; the data is null because the camera writes to the output
        // Uri, not into the result.
        shadowOf(picker.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        // The recreated picker still returns exactly that one file as the selected photo.
        assertEquals(Arrays.asList(shot.getPath()), shadowOf(picker.get()).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS"));
    }

    /** J15: the after-sale list; a refused request is applied for again. */
    @Test
    public void j15_afterSaleListApplyAgain() {
        // The first row of the after-sale list is a refused refund request.
        MineAfterSaleActivity list = open(MineAfterSaleActivity.class);
        ListView lv = list.findViewById(R.id.after_sale_lv);
        // Row 0 is bound with getView, as the list is not laid out.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("退款拒绝", text(row, R.id.mine_after_sale_all_status_tv));
        row.findViewById(R.id.mine_after_sale_all_do_tv).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        AfterSaleStateActivity state = open(AfterSaleStateActivity.class, next);
        state.findViewById(R.id.sale_state_cancel_tv).performClick();
        confirm(state);
        // On a refused request the cancel button re-submits it rather than cancelling.
        assertEquals("已重新提交申请", ShadowToast.getTextOfLatestToast());
        state.findViewById(R.id.view_head_back).performClick();
        // The state page's result goes back to the list by hand, after which the list reloads.
        shadowOf(list).receiveResult(next, shadowOf(state).getResultCode(), shadowOf(state).getResultIntent());
        TestServer.idle();
        // A row freshly bound from the adapter now shows the request as being processed.
        assertEquals("处理中", text(lv.getAdapter().getView(0, null, lv), R.id.mine_after_sale_all_status_tv));
        // 重新提交后，按钮撤的是这次的申请
        state.findViewById(R.id.sale_state_cancel_tv).performClick();
        // The button now cancels the re-submitted request, so the cancel is confirmed on the new
        // one.
        confirm(state);
        assertEquals("申请已取消", text(state, R.id.sale_state_cancel_tv));
    }

    /** J16: pay the deposit (billing answers unpaid); get it back; a second refund is refused. */
    @Test
    public void j16_depositPayAndRefund() throws IOException {
        // The deposit page shows an amount of 299.
        CashPledgeActivity pledge = Robolectric.buildActivity(CashPledgeActivity.class).setup().get();
        assertEquals("299", text(pledge, R.id.tv_cash_pledge));
        pledge.findViewById(R.id.cash_pledge_pay_tv).performClick();
        // Billing answers unpaid, so a cancelled-payment toast is expected here too.
        TestServer.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));

        RefundImmediateActivity refund = Robolectric.buildActivity(RefundImmediateActivity.class).setup().get();
        // The refund page asks for the deposit back with one tap.
        refund.findViewById(R.id.refund_immediate_sure_tv).performClick();
        TestServer.idle();
        assertEquals("退款申请已提交，押金将原路退回", ShadowToast.getTextOfLatestToast());
        // The refund page ends with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());

        // A payment password is set for user 1 straight on the server, using the token stored at
        // sign-in, so the withdraw form can send it.
        ts.post("/app/security/yes_pwd", "pwd", "888888", "pwd1", "888888", "user_id", "1",
                "token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN));
        // The withdraw page gets the deposit case through its extras: money pay_money and count
        // 299.
        Intent deposit = new Intent().putExtra("money", "pay_money").putExtra("count", "299");
        CommissionWithdrawActivity withdraw = Robolectric.buildActivity(CommissionWithdrawActivity.class, deposit).setup().get();
        ((EditText) withdraw.findViewById(R.id.withdraw_zfb_account_ed)).setText("13800000000");
        ((EditText) withdraw.findViewById(R.id.withdraw_zfb_name_ed)).setText("测试用户");
        ((EditText) withdraw.findViewById(R.id.withdraw_password_ed)).setText("888888");
        withdraw.findViewById(R.id.withdraw_commit_tv).performClick();
        TestServer.idle();
        // The deposit was refunded above, so a second refund through the withdraw form is refused
        // with the no-deposit toast.
        assertEquals("您还没有缴纳押金", ShadowToast.getTextOfLatestToast());
    }

    /** Rule: only a paid answer from billing leads to the payment-success page. */
    @Test
    public void paidAnswerShowsPaymentSuccess() {
        // A single room at 588.00 is booked, with no coupon or invoice.
        NewHotelOrderTimeActivity form = bookingForm(false);
        ((EditText) form.findViewById(R.id.order_time_name_et)).setText("李四");
        NewOrderTimeSubmitActivity submit = submit(form);
        // answerPaidForTest(true) makes PayTask answer paid; the finally block puts back the
        // unpaid answer, so the other tests keep it.
        PayTask.answerPaidForTest(true);
        try {
            submit.findViewById(R.id.hotel_order_submit_pay_ll).performClick();
            // The submit page finishes itself once payment is paid; waitFor keeps checking until
            // then.
            TestServer.waitFor(submit::isFinishing);
        } finally {
            PayTask.answerPaidForTest(false);
        }
        Intent next = shadowOf(submit).getNextStartedActivity();
        // Only after a paid answer is the started page the payment-success page, marked as a hotel
        // payment.
        assertEquals(NewPaymentSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hotelpay", next.getStringExtra("activityType"));
        NewPaymentSuccessActivity success = Robolectric.buildActivity(NewPaymentSuccessActivity.class, next).setup().get();
        // The success page shows the paid amount of the one room.
        assertEquals("￥588.00", text(success, R.id.hotel_order_submit_success_price_tv));
    }

    /** Rule: without a valid sign-in the order list answers "请先登录". */
    @Test
    public void ordersNeedSignIn() {
        // The stored token is replaced with a value the server does not know.
        SPUtils.getInstance().put(Cons.SP_USER_TOKEN, "bad");
        Robolectric.buildActivity(AllOrderActivity.class).setup();
        TestServer.idle();
        // The list's request is answered with a prompt to sign in first.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------------------------------------

    /** 这里没有 GIF 的本地库（libpl_droidsonroids_gif.so），抢拍价格的 GifImageView 按普通图片显示 */
    @Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
    public static class ShadowGifViewUtils {
        /**
         * Returning false reports that the resource was not set through the GIF library, so the
         * view keeps its plain image handling.
         */
        @Implementation
        protected static boolean setResource(ImageView view, boolean background, int resId) {
            return false;
        }
    }

    /** 酒店详情页（宁波三江口大酒店）第一个房型点"预订"或"蒙面抢拍"（抢无早价）后打开的填写订单页 */
    private NewHotelOrderTimeActivity bookingForm(boolean flashBid) {
        // The hotel page is opened for hotel 1 with its name as an extra.
        Intent intent = new Intent().putExtra("hotel_id", "1").putExtra("hotel_name", "宁波三江口大酒店");
        HotelDetailinTroduceActivity hotel = open(HotelDetailinTroduceActivity.class, intent);
        // Laying out the page root gives its views a size before the room grid is read.
        layout(hotel.findViewById(R.id.rl_hotel_detail));
        GridView rooms = hotel.findViewById(R.id.hotel_detail_room_gv);
        // getView builds and binds the first room's row by itself, with its click listeners,
        // without needing the grid laid out.
        View room = rooms.getAdapter().getView(0, null, rooms);
        if (!flashBid) {
            room.findViewById(R.id.hotel_detail_room_item_check_tv).performClick();
        } else {
            room.findViewById(R.id.hotel_detail_room_item_pai_tv).performClick();
            // idle lets the flash-bid dialog load its prices before it is looked up.
            TestServer.idle();
            // The dialog is a fragment, so lastDialog takes the fragment added last.
            View dialog = lastDialog(hotel);
            RecyclerView prices = dialog.findViewById(R.id.hotel_detail_auction_room_dialog_rv);
            layout(prices);
            // The first price in the dialog is the one picked; J9 expects it to be the
            // no-breakfast price.
            prices.getChildAt(0).performClick();
            TestServer.idle();
            dialog.findViewById(R.id.hotel_detail_pai_order_tv).performClick();
        }
        // Both paths end with idle, then the hotel page must have started the order form.
        TestServer.idle();
        Intent next = shadowOf(hotel).getNextStartedActivity();
        assertEquals(NewHotelOrderTimeActivity.class.getName(), next.getComponent().getClassName());
        // The form is built from that intent with setup(), so it is resumed and shows the chosen
        // room.
        return Robolectric.buildActivity(NewHotelOrderTimeActivity.class, next).setup().get();
    }

    /** 提交订单，打开"提交成功"页并等它载入 */
    private static NewOrderTimeSubmitActivity submit(NewHotelOrderTimeActivity form) {
        // Submitting sends the order; idle lets it finish before the started intent is read.
        form.findViewById(R.id.order_time_submit_tv).performClick();
        TestServer.idle();
        Intent next = shadowOf(form).getNextStartedActivity();
        NewOrderTimeSubmitActivity submit = open(NewOrderTimeSubmitActivity.class, next);
        return submit;
    }

    /** 从"全部订单"点开一个订单 */
    private static NewOrderActivity openFromList(String orderId) {
        // A new order list is opened each time, so its rows reflect the server's current data.
        AllOrderActivity list = open(AllOrderActivity.class);
        ListView lv = list.findViewById(R.id.all_order_lv);
        // rowOf gives -1 when the order is missing, which makes the following getView fail.
        int row = rowOf(lv, orderId);
        // performItemClick gets the freshly bound row view, with the row position as both position
        // and id.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        TestServer.idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The started detail intent must carry the same order_id as the row that was clicked.
        assertEquals(orderId, next.getStringExtra("order_id"));
        NewOrderActivity detail = open(NewOrderActivity.class, next);
        return detail;
    }

    /** 确认对话框点"确定" */
    private static void confirm(Activity activity) {
        // idle first so the confirm dialog fragment has been added.
        TestServer.idle();
        // R.id.ok is the confirm button of that dialog.
        lastDialog(activity).findViewById(R.id.ok).performClick();
        // idle again so the confirmed action's request finishes before the caller checks the
        // result.
        TestServer.idle();
    }

    /**
     * The activity must be a FragmentActivity; a list with no fragments makes get(-1) throw, so a
     * dialog has to be showing.
     */
    private static View lastDialog(Activity activity) {
        // The last fragment of the support fragment manager is taken as the dialog shown most
        // recently.
        java.util.List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    /**
     * Scans the adapter's items in order, each cast to MineOrderListEntity.InfoBean, and gives the
     * first index whose order_id matches, or -1 if none does.
     */
    private static int rowOf(ListView lv, String orderId) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (orderId.equals(((MineOrderListEntity.InfoBean) lv.getAdapter().getItem(i)).getOrder_id())) return i;
        }
        return -1;
    }
}
