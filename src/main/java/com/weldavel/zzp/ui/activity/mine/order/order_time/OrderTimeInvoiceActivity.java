/*
 * Lets the user request an invoice for an existing order. afterOnCreate takes the info bean from
 * the Serializable "reservation_invoice_call" extra, wires the two type tabs and the commit
 * button, and shows type "1". Each tab switch builds a fresh InvoiceLayout prefilled from that
 * bean and swaps it into the frame. commitInvoice posts the order id, invoice_type and each field
 * read back from the current InvoiceLayout, together with the stored user id and token. It toasts
 * the reply's message, and on status 330 sets result 1004 and finishes.
 */
package com.weldavel.zzp.ui.activity.mine.order.order_time;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.ReservationInvoiceCalEntity;
import com.weldavel.zzp.widget.InvoiceLayout;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 补开发票：成功后返回 1004，订单详情页刷新
 */
public class OrderTimeInvoiceActivity extends BaseStatusMActivity implements View.OnClickListener {

    /**
     * Stays null when the extra is missing; commitInvoice then sends an empty order_id.
     */
    private ReservationInvoiceCalEntity.InfoBean infoBean;
    //1 普通发票，2 专业发票
    private String invoice_type;
    /**
     * Always the layout currently in the frame; commitInvoice reads every form value from it, so
     * only this instance's fields are sent.
     */
    private InvoiceLayout invoiceLayout;
    private FrameLayout order_invoice_fl;
    private TextView order_invoice_common_tv, order_invoice_special_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_time_invoice;
    }

    @Override
    protected void afterOnCreate() {
        ReservationInvoiceCalEntity entity = (ReservationInvoiceCalEntity) getIntent().getSerializableExtra("reservation_invoice_call");
        if (entity != null) {
            infoBean = entity.getInfo();
        }
        findViewById(R.id.view_head_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.view_head_title)).setText("补开发票");
        order_invoice_fl = (FrameLayout) findViewById(R.id.order_invoice_fl);
        order_invoice_common_tv = (TextView) findViewById(R.id.order_invoice_common_tv);
        order_invoice_special_tv = (TextView) findViewById(R.id.order_invoice_special_tv);
        order_invoice_common_tv.setOnClickListener(this);
        order_invoice_special_tv.setOnClickListener(this);
        findViewById(R.id.order_invoice_commit_tv).setOnClickListener(this);
        // Runs last so invoice_type and invoiceLayout are set before the commit button can be
        // tapped.
        showInvoice("1");
    }

    private void showInvoice(String type) {
        // Sent unchanged as invoice_type, so it must stay in step with the selected tab and the
        // form built below.
        invoice_type = type;
        order_invoice_common_tv.setSelected("1".equals(type));
        order_invoice_special_tv.setSelected("2".equals(type));
        // The boolean picks which of the two forms the layout builds: true for "1", false for "2".
        invoiceLayout = new InvoiceLayout(this, "1".equals(type));
        // Prefills the new form from the order's invoice data; infoBean may be null here when the
        // extra was absent.
        invoiceLayout.loadData(infoBean);
        // Removing first keeps exactly one InvoiceLayout in the frame, so the visible form and the
        // field are the same object.
        order_invoice_fl.removeAllViews();
        order_invoice_fl.addView(invoiceLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.order_invoice_common_tv:
                // Tapping an already selected tab still rebuilds the form, replacing typed values
                // with those loaded from infoBean.
                showInvoice("1");
                break;
            case R.id.order_invoice_special_tv:
                showInvoice("2");
                break;
            case R.id.order_invoice_commit_tv:
                commitInvoice();
                break;
        }
    }

    //提交补开发票
    public void commitInvoice() {
        // Both callbacks dismiss this dialog, so it closes whether the request fails or returns.
        showProgressDialog();
        // send_type is "1" when the layout reports mail delivery and "2" otherwise; the email,
        // contact and address fields are sent in both cases.
        OkHttpUtils.post().url("https://www.hotel-booking.example/app/order/add_invoice")
                .addParams("order_id", infoBean == null ? "" : infoBean.getOrder_id())
                .addParams("invoice_type", invoice_type)
                .addParams("bill_name", invoiceLayout.getBill())
                .addParams("invoice_name", invoiceLayout.getInvoice_title())
                .addParams("server_project", invoiceLayout.getServer_project())
                .addParams("tax_code", invoiceLayout.getTax_code())
                .addParams("credit_code", invoiceLayout.getCredit_code())
                .addParams("bank", invoiceLayout.getBank())
                .addParams("company_card", invoiceLayout.getCompany_card())
                .addParams("company_tell", invoiceLayout.getCompany_tell())
                .addParams("company_address", invoiceLayout.getCompany_address())
                .addParams("send_type", invoiceLayout.isMail() ? "1" : "2")
                .addParams("email", invoiceLayout.getEmail())
                .addParams("other_name", invoiceLayout.getName())
                .addParams("other_mobile", invoiceLayout.getMobile())
                .addParams("province", invoiceLayout.getProvince())
                .addParams("city", invoiceLayout.getCity())
                .addParams("district", invoiceLayout.getCounty())
                .addParams("address", invoiceLayout.getAddress())
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Toasted for every parsed reply, success or not, before the status is
                            // checked.
                            ToastUtils.showShort(jsonObject.getString("msg"));
                            if (jsonObject.getInt("status") == 330) {
                                // Set before finish so the caller receives 1004, the same result
                                // code AllOrderActivity's onActivityResult reloads on.
                                setResult(1004);
                                finish();
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON, or lacks msg or status, ends here; the
                            // activity stays open and no result is set.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
