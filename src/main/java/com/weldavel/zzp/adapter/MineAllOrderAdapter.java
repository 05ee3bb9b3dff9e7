/*
 * Lists the user's orders in a ListView, one row per entry, with photo, hotel name, a status
 * label, a stay summary and the amount. getStatusText turns order_status into the status text, and
 * for code "2" it also reads online_out and comment_status. A row's action button shows only for
 * refundable orders. Its clicks go, with the row position, to the OnDoClickListener set through
 * setOnDoClickListener.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.MineOrderListEntity;
import com.weldavel.zzp.utils.UrlUtils;

import java.util.List;

/**
 * 我的订单列表。待入住、待确认且可退款（price_id 为 0）的订单显示"申请退款"按钮，点击交给 OnDoClickListener
 */
public class MineAllOrderAdapter extends BaseAdapter {

    private Context mContext;
    private List<MineOrderListEntity.InfoBean> infoBeen;
    /**
     * Null until setOnDoClickListener is called. Button clicks are ignored while it is null.
     */
    private OnDoClickListener onDoClickListener;

    public MineAllOrderAdapter(Context context, List<MineOrderListEntity.InfoBean> infoBeen) {
        this.mContext = context;
        this.infoBeen = infoBeen;
    }

    @Override
    public int getCount() {
        return infoBeen == null ? 0 : infoBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return infoBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // No holder is cached, so the six views are looked up again on every call.
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.all_order_item, parent, false);
        }
        MineOrderListEntity.InfoBean bean = infoBeen.get(position);
        ImageView iv = (ImageView) v.findViewById(R.id.all_order_photo_iv);
        TextView title = (TextView) v.findViewById(R.id.all_order_title_tv);
        TextView status = (TextView) v.findViewById(R.id.all_order_status_tv);
        TextView content = (TextView) v.findViewById(R.id.all_order_content_tv);
        TextView price = (TextView) v.findViewById(R.id.all_order_price_tv);
        TextView doTv = (TextView) v.findViewById(R.id.all_order_do_tv);

        Glide.with(mContext).load(UrlUtils.getUrl(bean.getPhoto())).into(iv);
        title.setText(bean.getHotel_name());
        status.setText(getStatusText(bean));
        // Joins the room title, stay range and room count. For example, title T, stime S, ltime L
        // and num 2 give "T  S至L  2间".
        content.setText(bean.getTitle() + "  " + bean.getStime() + "至" + bean.getLtime() + "  " + bean.getNum() + "间");
        price.setText("￥" + bean.getAmount());
        // Refundable means status "1" or "3" and a price_id of 0. For example, status "1" with
        // price_id 5 hides the button, and status "0" hides it whatever the price_id.
        boolean refundable = ("1".equals(bean.getOrder_status()) || "3".equals(bean.getOrder_status())) && bean.getPrice_id() == 0;
        doTv.setVisibility(refundable ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden, and it reports the position from
        // this bind.
        doTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDoClickListener != null) {
                    onDoClickListener.onDo(view, position);
                }
            }
        });
        return v;
    }

    //与订单详情页的状态文字一致
    private String getStatusText(MineOrderListEntity.InfoBean bean) {
        // A switch on a String throws NullPointerException if order_status is null.
        switch (bean.getOrder_status()) {
            case "0":
                return "待付款";
            case "1":
                return "待入住";
            case "2":
                // For status "2": online_out "1" gives 待点评 when comment_status is "0" and 已完成
                // otherwise. online_out "0" gives 已入住, and any other value gives 待审核.
                if ("1".equals(bean.getOnline_out())) {
                    return "0".equals(bean.getComment_status()) ? "待点评" : "已完成";
                }
                return "0".equals(bean.getOnline_out()) ? "已入住" : "待审核";
            case "3":
                return "待确认";
            case "-1":
                return "已取消";
            case "-2":
                return "已退款";
            case "-3":
                return "处理中";
            // Unknown codes show an empty label.
            default:
                return "";
        }
    }

    public void setOnDoClickListener(OnDoClickListener onDoClickListener) {
        this.onDoClickListener = onDoClickListener;
    }

    public interface OnDoClickListener {
        void onDo(View v, int position);
    }
}
