package com.weldavel.zzp;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.entity.test.remote.HotelDetailOrderEntity;
import com.weldavel.zzp.ui.activity.mine.order.order_time.NewHotelOrderTimeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 填写订单：两间房两晚、普通发票，提交后进入订单提交成功页，订单在服务端 */
@RunWith(RobolectricTestRunner.class)
public class BookingFormTest {

    @Rule
    public TestServer ts = new TestServer();

    @Test
    public void bookTwoRooms() throws Exception {
        ts.signIn();
        String in = LocalDate.now().plusDays(1).toString(), out = LocalDate.now().plusDays(3).toString();
        // 预订核对，extras 按 HotelDetailAdapter 的写法放
        JsonObject checked = ts.post("/app/hotel/order", "room_id", "101", "price_id", "0", "into_date", in, "out_date", out,
                "user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID), "token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN));
        HotelDetailOrderEntity.InfoBean info = new Gson().fromJson(checked, HotelDetailOrderEntity.class).getInfo();
        Intent intent = new Intent().putExtra("room_id", "101").putExtra("roomPrice", info.getPrice()).putExtra("roomType", info.getTitle())
                .putExtra("sku", info.getSku()).putExtra("price_name", info.getPrice_name()).putExtra("hotel_price", info.getHotel_price())
                .putExtra("price_list", (Serializable) info.getPrice_list()).putExtra("check", in).putExtra("out", out)
                .putExtra("hoteldetailorder", info);
        NewHotelOrderTimeActivity form = Robolectric.buildActivity(NewHotelOrderTimeActivity.class, intent).setup().get();

        form.findViewById(R.id.order_time_num_plus_tv).performClick();
        assertEquals("￥" + String.format("%.2f", info.getHotel_price() * 2), ((TextView) form.findViewById(R.id.order_time_amount_tv)).getText().toString());
        ((EditText) form.findViewById(R.id.order_time_name_et)).setText("张三");
        form.findViewById(R.id.order_time_invoice_common_tv).performClick();
        ((EditText) form.findViewById(R.id.order_time_invoice_title_et)).setText("测试公司");
        form.findViewById(R.id.order_time_submit_tv).performClick();
        TestServer.idle();

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals("com.weldavel.zzp.ui.activity.mine.order.order_time.NewOrderTimeSubmitActivity", next.getComponent().getClassName());
        boolean found = false;
        for (JsonElement o : ts.data().getAsJsonArray("orders")) {
            JsonObject order = o.getAsJsonObject();
            if (order.get("order_id").getAsString().equals(next.getStringExtra("order_id"))) {
                found = true;
                assertEquals("2", order.get("num").getAsString());
                assertEquals("13800000000", order.get("mobile").getAsString());
                assertEquals("测试公司", order.get("invoice_name").getAsString());
            }
        }
        assertTrue(found);
        assertTrue(form.isFinishing());
    }
}
