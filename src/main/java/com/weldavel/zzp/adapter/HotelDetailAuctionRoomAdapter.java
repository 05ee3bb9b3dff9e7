/*
 * Shows a hotel room's auction price options as tiles, each one third of the parent's width.
 * Positions 0, 1 and 2 stand for no, single and double breakfast, going by the toast texts.
 * Tapping a tile whose price is not "0" posts its room and price IDs to the server and notifies
 * mItemClickListener at once. The later server reply then picks one of three results: the tile
 * switches to its selected look, a login dialog opens, or the server message is toasted. The
 * dialog path needs the context to be a FragmentActivity.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseRecyclerAdapter;
import com.weldavel.zzp.entity.test.remote.HotelAuctionRoomPriceBean;
import com.weldavel.zzp.widget.IsloginDialog;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class HotelDetailAuctionRoomAdapter extends BaseRecyclerAdapter<HotelAuctionRoomPriceBean.InfoBean> {

    public HotelDetailAuctionRoomAdapter(Context context, List<HotelAuctionRoomPriceBean.InfoBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
        // Tile width is a third of the parent's measured width, e.g. 1000 px: 1000/3 = 333 by
        // integer division, plus 0.5 gives 333.5, cast to 333.
        int measuredWidth = parent.getMeasuredWidth();
        View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_detail_auction_room_item, parent, false);
        float v = (measuredWidth / 3) + 0.5f;
        int width = (int) v;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolderData(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        HotelAuctionRoomPriceBean.InfoBean bean = getList().get(position);
        // Every bind resets the tile to the default image and plain price name, so a selected look
        // set in click is lost whenever the row is rebound.
        viewHolder.iv.setImageResource(R.drawable.breakfast);
        viewHolder.tv.setText(getList().get(position).getPrice_name());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price is read from the list at click time, not at bind time.
                String price = getList().get(position).getPrice();
                // A price of "0" means the room has no such option, so only a toast appears.
                // Positions other than 0 to 2 do nothing on tap.
                switch (position) {
                    case 0:
                        if ("0".equals(price)) {
                            Toast.makeText(mContext, "该房型没有无早抢拍", Toast.LENGTH_SHORT).show();
                        } else {
                            click(viewHolder, position);
                            // The item listener fires as soon as the request is started, before
                            // the server answers, so it runs whatever the server result turns out
                            // to be.
                            mItemClickListener.onClick(((ViewHolder) viewHolder).itemView, position);
                        }
                        break;
                    case 1:
                        if ("0".equals(price)) {
                            Toast.makeText(mContext, "该房型没有单早抢拍", Toast.LENGTH_SHORT).show();
                        } else {
                            click(viewHolder, position);
                            mItemClickListener.onClick(((ViewHolder) viewHolder).itemView, position);
                        }
                        break;
                    case 2:
                        if ("0".equals(price)) {
                            Toast.makeText(mContext, "该房型没有双早抢拍", Toast.LENGTH_SHORT).show();
                        } else {
                            click(viewHolder, position);
                            mItemClickListener.onClick(((ViewHolder) viewHolder).itemView, position);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Posts room_id and price_id of the bean at this position; the tile's look changes only from
     * onResponse.
     */
    private void click(final ViewHolder holder, final int position) {
        HotelAuctionRoomPriceBean.InfoBean bean = getList().get(position);
        OkHttpUtils.post()
                .url("https://www.travel-app.example/app/hotel/clicking")
                .addParams("room_id", bean.getRoom_id())
                .addParams("price_id", bean.getPrice_id())
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The response body is read once here, and the string returned becomes the
                        // response object in onResponse.
                        String string = response.body().string();
                        LogUtils.i(string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            // A body that isn't JSON, or lacks status or msg, ends in the catch
                            // below, which only prints the stack trace.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.i(jsonObject);
                            int status = jsonObject.getInt("status");
                            if (status == 330) {
                                // Puts the price in front of the name, e.g. price "299" and name N
                                // give "￥299 N".
                                holder.tv.setText("￥" + getList().get(position).getPrice() + " " + getList().get(position).getPrice_name());
                                // The bean is flagged as selected; this class never sets the flag
                                // back to false.
                                getList().get(position).setIs_select(true);
                                switch (position) {
                                    case 0:
                                        holder.iv.setImageResource(R.drawable.addimg0);
                                        break;
                                    case 1:
                                        holder.iv.setImageResource(R.drawable.addimg1);
                                        break;
                                    case 2:
                                        holder.iv.setImageResource(R.drawable.addimg2);
                                        break;
                                }
                            } else if (status == 203) {
                                // Casts mContext to FragmentActivity to get a fragment manager;
                                // any other context type throws ClassCastException, which the
                                // catch below absorbs.
                                IsloginDialog.newInstance("1").setMargin(60).setOutCancel(false).show(((FragmentActivity) mContext).getSupportFragmentManager());
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Stores the position and rebinds every row, which returns all tiles to the default image and
     * plain name.
     */
    public void setDefSelect(int position) {
        defItem = position;
        notifyDataSetChanged();
    }

    private int defItem;

    /**
     * Holds the tile's GifImageView and label, looked up once when the holder is created.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        public GifImageView iv;
        public TextView tv;

        public ViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        private void initView() {
            iv = itemView.findViewById(R.id.hotel_detail_auction_room_item_iv);
            tv = itemView.findViewById(R.id.hotel_detail_auction_room_item_tv);
        }
    }
}
