/*
 * Binds the sales-centre screen from DistributionCenterEntity items: position 0 gets the head
 * layout, with avatar, totals, member and order counts and their click targets, and every later
 * position gets the footer layout, which nests a SalesOrderListAdapter over the same entity's
 * order list. Each onBinds call first copies the face URL, share URL, order list and total money
 * out of the bound entity into fields, and the click handlers, the QR-code dialog and share() read
 * those fields later. The dialog and the head card can both start share(), which posts an
 * invitation through MobUtils and reports the outcome with a toast.
 */
package com.weldavel.zzp.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.adapter.baseadapter.MultiLayoutsBaseAdapter;
import com.weldavel.zzp.entity.test.remote.DistributionCenterEntity;
import com.weldavel.zzp.ui.activity.mine.distribution.BrokerageDetailActivity;
import com.weldavel.zzp.ui.activity.mine.distribution.DistributionOrderActivity;
import com.weldavel.zzp.ui.activity.mine.distribution.MineMemberActivity;
import com.weldavel.zzp.utils.CustomViewUtil;
import com.weldavel.zzp.utils.MobUtils;
import com.weldavel.zzp.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * 销售中心适配器
 */

public class SaleCenterAdapter extends MultiLayoutsBaseAdapter<DistributionCenterEntity> {
    /**
     * Values returned by getItemType; they are the second argument of the switch in onBinds, so
     * each must match one case there.
     */
    public static final int HEAD_ITEM = 0;//头部
    public static final int FOOTER_ITEM = 1;//尾部
    /**
     * Set on every bind from the bound entity and read only when a share click happens, so a click
     * uses whatever entity was bound last.
     */
    private String shareUrl;
    /**
     * Order list of the most recently bound entity; the head shows its size and the footer hands
     * it to the nested adapter.
     */
    private List<DistributionCenterEntity.InfoBean.ListBean> mlist;
    private Context context;
    /**
     * Inviter name shown in the QR dialog and used in the share title; share() replaces an empty
     * value with a fixed default and keeps it.
     */
    private String nickname;
    private double allMoney;

    /**
     * layoutIds is passed unchanged to the base adapter, which maps each item type to a layout;
     * nickname may be null or empty.
     */
    public SaleCenterAdapter(Context context, List data, int[] layoutIds,String nickname) {
        super(context, data, layoutIds);
        this.context = context;
        this.nickname = nickname;

    }

    /**
     * 判断ITEM类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemType(int position) {
        // Only the first row is the head: with three entities, position 0 is HEAD_ITEM and
        // positions 1 and 2 both become FOOTER_ITEM.
        return position == 0 ? HEAD_ITEM : FOOTER_ITEM;
    }

    /**
     * Delegates to the base adapter, which resolves the type from getItemType.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);


    }

    @Override
    public void onBinds(BaseHolder holder, DistributionCenterEntity distributionCenterEntity, int position, int itemType) {


        // These four fields are overwritten before the switch, so a footer row uses the order list
        // of the entity at its own position, not the head's.
        String faceurl = distributionCenterEntity.getInfo().getFace();
        shareUrl = distributionCenterEntity.getInfo().getUrl();
        mlist = distributionCenterEntity.getInfo().getList();
        allMoney = distributionCenterEntity.getInfo().getAllMoney();

        switch (itemType) {

            case HEAD_ITEM:

                CircleImageView ivHead = (CircleImageView) holder.getView(R.id.iv_head);
                TextView tvSaleMoney = (TextView) holder.getView(R.id.tv_sale_money);
                TextView tvYesterdayMoney = (TextView) holder.getView(R.id.tv_yesterday_money);
                RelativeLayout rl_yestoday_money_detail = (RelativeLayout) holder.getView(R.id.rl_yestoday_money_detail);
                LinearLayout rl_my_member = (LinearLayout) holder.getView(R.id.rl_my_member);
                LinearLayout rl_member_order = (LinearLayout) holder.getView(R.id.rl_member_order);
                TextView tvMe = (TextView) holder.getView(R.id.tv_me);
                TextView tvOrder_num = (TextView) holder.getView(R.id.tv_all_order_num);
                CardView cdSqcode = (CardView) holder.getView(R.id.cd_sqcode);
                CardView cdShare = (CardView) holder.getView(R.id.cd_share);


                Glide.with(context).load(faceurl).into(ivHead);
                // Concatenating the double gives Java's default text, so 10 shows as "￥10.0" and
                // 12.5 as "￥12.5", with no rounding to two decimals.
                tvSaleMoney.setText("\uffe5" + allMoney + "");
                tvYesterdayMoney.setText("\uffe5" + distributionCenterEntity.getInfo().getYesterdayMoney() + "");
                tvMe.setText("" + distributionCenterEntity.getInfo().getMemberNum());
                // When the list is null the order count is left untouched and keeps whatever text
                // the layout or a previous bind gave it.
                if (mlist != null) {
                    tvOrder_num.setText("" + mlist.size());
                }
                cdSqcode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the QR-code URL from the entity when clicked, but passes the face
                        // URL captured at bind time.
                        SqCodeDialog(distributionCenterEntity.getInfo().getQRcode(), faceurl);
                    }
                });
                //分享dialog
                cdShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Share runs only when the stored URL passes the regex check; otherwise
                        // the click does nothing and shows no message.
                        if (RegexUtils.isURL(shareUrl)) {
                            share();
                        }
                    }
                });
                rl_yestoday_money_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, BrokerageDetailActivity.class);
                        // The total is sent as a String extra, in the same "10.0" form as the head
                        // text.
                        intent.putExtra("allMoney", "" + allMoney);
                        context.startActivity(intent);
                    }
                });

                rl_my_member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIUtils.openActivity(context, MineMemberActivity.class, null);
                    }
                });


                rl_member_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIUtils.openActivity(context, DistributionOrderActivity.class, null);
                    }
                });


                break;
            case FOOTER_ITEM:
                LinearLayout llAllOrder = (LinearLayout) holder.getView(R.id.ll_all_order);
                RecyclerView rlOrderList = (RecyclerView) holder.getView(R.id.rl_order_list);
                // A new layout manager and nested adapter are created on every footer bind, and
                // the adapter is built over mlist as it stands at that moment.
                rlOrderList.setLayoutManager(new LinearLayoutManager(context));
                SalesOrderListAdapter adapter = new SalesOrderListAdapter(context, mlist, R.layout.sale_order_list_item);
                rlOrderList.setAdapter(adapter);
                llAllOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //查看全部订单
                        Intent intent = new Intent(context, DistributionOrderActivity.class);
                        context.startActivity(intent);
                    }
                });

                break;
        }
    }

    /**
     * Builds and shows a new cancellable dialog on each call: QR image, avatar and "<nickname> is
     * inviting you" text, plus share and close actions.
     */
    private void SqCodeDialog(String zcodeUrl, String headurl) {

        final Dialog dialog = new Dialog(context, R.style.AlertDialog);
        // A dim amount of 0.6 darkens what is behind the dialog to 60 percent.
        dialog.getWindow().setDimAmount(0.6f);//使背景变暗
        dialog.setContentView(R.layout.zcode_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout mView = (LinearLayout) dialog.findViewById(R.id.layout);
        CircleImageView ivHeadImg = (CircleImageView) dialog.findViewById(R.id.iv_head_img);
        TextView tvName = (TextView) dialog.findViewById(R.id.tv_name);
        TextView tvShare = (TextView) dialog.findViewById(R.id.tv_share);
        ImageView ivZcode = (ImageView) dialog.findViewById(R.id.iv_zcode);
        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close);

        Glide.with(context).load(zcodeUrl).into(ivZcode);
        Glide.with(context).load(headurl).into(ivHeadImg);
        tvName.setText(nickname + "正在邀请你");

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RegexUtils.isURL(shareUrl)) {
                    share();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        int width = CustomViewUtil.getScreenWidth(context);
        // Content width is 90 percent of the screen, so 1080 px gives 1080 * 9 / 10 = 972 px;
        // integer division drops any fraction.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width * 9 / 10, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        mView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

    }

    /**
     * Title is the nickname, or the fixed default when it is empty, followed by the invitation
     * text; the body comes from the distribution_content string resource.
     */
    private void share() {
        if (StringUtils.isEmpty(nickname)) {
            nickname = "掌中拍";
        }
        String title = nickname + "邀请了您加入掌中拍";
        String content = context.getString(R.string.distribution_content);

        // Each of the three callbacks only shows a short toast for success, failure or cancel.
        MobUtils.showShare(title, content, shareUrl, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showShort("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showShort("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showShort("取消分享");
            }
        });
    }

}
