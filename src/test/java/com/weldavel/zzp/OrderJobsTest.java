package com.weldavel.zzp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.ui.activity.mine.afterSale.AfterSaleStateActivity;
import com.weldavel.zzp.ui.activity.mine.afterSale.MineAfterSaleActivity;
import com.weldavel.zzp.ui.activity.mine.distribution.CommissionWithdrawActivity;
import com.weldavel.zzp.ui.activity.mine.distribution.RefundImmediateActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 预订、支付、订单、评价、发票、售后、押金（J8–J16） */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Rule
    public TestServer ts = new TestServer();

    @Before
    public void signIn() throws IOException {
        ts.signIn();
    }

    /** J15: the after-sale list; a refused request is applied for again. */
    @Test
    public void j15_afterSaleListApplyAgain() {
        MineAfterSaleActivity list = Robolectric.buildActivity(MineAfterSaleActivity.class).setup().get();
        TestServer.idle();
        ListView lv = list.findViewById(R.id.after_sale_lv);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("退款拒绝", text(row, R.id.mine_after_sale_all_status_tv));
        row.findViewById(R.id.mine_after_sale_all_do_tv).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        AfterSaleStateActivity state = Robolectric.buildActivity(AfterSaleStateActivity.class, next).setup().get();
        TestServer.idle();
        state.findViewById(R.id.sale_state_cancel_tv).performClick();
        confirm(state);
        assertEquals("已重新提交申请", ShadowToast.getTextOfLatestToast());
        state.findViewById(R.id.view_head_back).performClick();
        shadowOf(list).receiveResult(next, shadowOf(state).getResultCode(), shadowOf(state).getResultIntent());
        TestServer.idle();
        assertEquals("处理中", text(lv.getAdapter().getView(0, null, lv), R.id.mine_after_sale_all_status_tv));
    }

    /** J16: get the deposit back; a second refund is refused. */
    @Test
    public void j16_depositRefund() throws IOException {
        RefundImmediateActivity refund = Robolectric.buildActivity(RefundImmediateActivity.class).setup().get();
        refund.findViewById(R.id.refund_immediate_sure_tv).performClick();
        TestServer.idle();
        assertEquals("退款申请已提交，押金将原路退回", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(refund).getResultCode());

        ts.post("/app/security/yes_pwd", "pwd", "888888", "pwd1", "888888", "user_id", "1",
                "token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN));
        Intent deposit = new Intent().putExtra("money", "pay_money").putExtra("count", "299");
        CommissionWithdrawActivity withdraw = Robolectric.buildActivity(CommissionWithdrawActivity.class, deposit).setup().get();
        ((EditText) withdraw.findViewById(R.id.withdraw_zfb_account_ed)).setText("13800000000");
        ((EditText) withdraw.findViewById(R.id.withdraw_zfb_name_ed)).setText("测试用户");
        ((EditText) withdraw.findViewById(R.id.withdraw_password_ed)).setText("888888");
        withdraw.findViewById(R.id.withdraw_commit_tv).performClick();
        TestServer.idle();
        assertEquals("您还没有缴纳押金", ShadowToast.getTextOfLatestToast());
    }

    /** Rule: without a valid sign-in the after-sale list answers "请先登录". */
    @Test
    public void afterSaleNeedsSignIn() {
        SPUtils.getInstance().put(Cons.SP_USER_TOKEN, "bad");
        Robolectric.buildActivity(MineAfterSaleActivity.class).setup();
        TestServer.idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------------------------------------

    /** 确认对话框点"确定" */
    private static void confirm(Activity activity) {
        TestServer.idle();
        java.util.List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        fragments.get(fragments.size() - 1).getView().findViewById(R.id.ok).performClick();
        TestServer.idle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
