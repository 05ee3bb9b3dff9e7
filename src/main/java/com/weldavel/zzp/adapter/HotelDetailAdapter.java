/*
 * Binds a hotel detail screen laid out as a multi-layout list: the position picks one of six
 * layouts (header, rooms, guides, comments, policy, recommendations), and onBinds first copies
 * every section list from the bound entity into fields, then fills the chosen layout. Taps either
 * start other activities through one shared Bundle or begin network chains: a room tap runs
 * loadRoomMessage into roomCheckDialog, booking runs loadOrderTimeMessage into the order activity,
 * and bidding runs showAuctionRoom, then showAuctionRoomDialog, then loadOrderTimeMessage. The
 * stay dates held here are sent with the order and auction-price requests, and the setters let the
 * host activity replace them. The mdialog field hands the auction dialog to the later order
 * response, which closes it.
 */
package com.weldavel.zzp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.adapter.baseadapter.MultiLayoutsBaseAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseRecyclerAdapter;
import com.weldavel.zzp.entity.test.remote.HotelAuctionRoomPriceBean;
import com.weldavel.zzp.entity.test.remote.HotelDetailEntity;
import com.weldavel.zzp.entity.test.remote.HotelDetailOrderEntity;
import com.weldavel.zzp.entity.test.remote.HotelDetailRoomEntity;
import com.weldavel.zzp.entity.test.remote.HotelGuidesBean;
import com.weldavel.zzp.ui.activity.hotel.HotelDetailAlbumActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelDetailAllCommentActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelDetailinTroduceActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelEquipmentDetailActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelListActivity;
import com.weldavel.zzp.ui.activity.hotel.HotelRoutePlanActivity;
import com.weldavel.zzp.ui.activity.hotel.SearchDateActivity;
import com.weldavel.zzp.ui.activity.mine.order.order_time.NewHotelOrderTimeActivity;
import com.weldavel.zzp.utils.GlideImageLoader;
import com.weldavel.zzp.utils.GlideImageTopRadiusLoader;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.IntentUtils;
import com.weldavel.zzp.utils.TimeUtils;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.utils.UrlUtils;
import com.weldavel.zzp.utils.wsxx.WsxxDialogUtils;
import com.weldavel.zzp.widget.FlowLayout.FlowLayoutManager;
import com.weldavel.zzp.widget.FlowLayout.SpaceItemDecoration;
import com.weldavel.zzp.widget.IsloginDialog;
import com.weldavel.zzp.widget.NoScrollGirdView;
import com.weldavel.zzp.widget.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 酒店详情
 * <p>
 * 备注  多种视图
 */

public class HotelDetailAdapter extends MultiLayoutsBaseAdapter<HotelDetailEntity> {
    //头部布局
    public static final int HEAD_ITEM = 0;
    //房型选择的布局
    public static final int ROOM_SELECT_HIDDLE_ITEM = 1;
    // 酒店攻略的列表
    public static final int GUIDES_HIDDLE_ITEM=2;
    //评论头部布局
    public static final int COMMENT_HIDDLE_ITEM = 3;
    //政策头部布局
    public static final int POLICY_HIDDLE_ITEM = 4;
    //尾巴布局
    public static final int RECOMMEND_FOOTER_ITEM = 5;


    /**
     * Auction dialog stored when its order button is tapped, so that a successful response in
     * loadOrderTimeMessages can dismiss it; it stays null until the auction dialog has been used
     * once.
     */
    private BaseNiceDialog mdialog;
    private int fav = 0;
    // 房间对象集合
    private List<HotelDetailEntity.InfoBean.RoomBean> roomBeanList;
    /**
     * Public handle to the room grid adapter. It is replaced by a new instance every time the room
     * layout is bound, so it always refers to the most recent one.
     */
    public HotelDetailRoomAdapter hotelDetailRoomAdapter;
    // 轮播图片集合
    List<HotelDetailEntity.InfoBean.BannerBean> bannerBeen;
    // 酒店信息
    private HotelDetailEntity.InfoBean.HotelDetailBean hotel_detail;
    // 360全景链接
    private String rv_link;
    // 相册集合
    private List<HotelDetailEntity.InfoBean.AtlasBean> atlasBeen;
    // 精选标签集合
    private List<String> tagBeen;
    // 酒店信息
    private List<HotelDetailEntity.InfoBean.HotelIntroBean> hotelIntroBeen;
    // 评论标签
    private List<HotelDetailEntity.InfoBean.TagBean> tagBeanXes;
    // 用户评论集合
    private List<HotelDetailEntity.InfoBean.ApplysBean> applyBeanList;
    // 猜你喜欢的集合
    private List<HotelDetailEntity.InfoBean.HotelBean> hotelBeen;
    // 酒店政策
    private List<HotelDetailEntity.InfoBean.PolicyBean> policyBeen;
    // 房间政策集合
    private List<HotelDetailRoomEntity.InfoBean.PolicyBean> roomPolicyBeen;
    // 房间设施集合
    private List<HotelDetailRoomEntity.InfoBean.FacilitiesBean> roomFacilitiesBeen;
    // 酒店攻略的集合
    private List<HotelGuidesBean> finds;
    /**
     * Entity from the most recent onBinds call; the guides list is read through it right after it
     * is set.
     */
    private HotelDetailEntity hotelDetailEntitys;

    /**
     * One Bundle shared by almost every click handler and network callback. Keys accumulate across
     * actions. For example, "check" and "out" from setCheckOutTextView and "room_id" from a
     * booking tap are still present when the order response attaches this Bundle to the order
     * activity's intent.
     */
    private Bundle bundle;
    /**
     * Check-in date text. It is sent as into_date, passed on as checkData, and the getter returns
     * "" when it is null; endTime plays the same roles for the check-out side.
     */
    private String staretime;
    private String endTime;

    /**
     * Constructor values. hotel_id is put into the shared Bundle before the comment and equipment
     * screens open, and hotel_name labels the album, the route screen and orders.
     */
    private String hotel_name, hotel_id;
    /**
     * context starts most screens. activity is used where a result is expected
     * (startActivityForResult) and for the remaining direct starts.
     */
    private Context context;
    private FragmentManager fragmentManager;
    private Activity activity;
    /**
     * Lets the header's intro icon row be cleared and filled only on the first header bind, so
     * later rebinds keep the icons without inflating and loading them again.
     */
    private boolean isFirst = true;

    /**
     * Keeps the dates, names and host objects. The room list starts empty and is replaced by the
     * entity's rooms on the first onBinds.
     */
    public HotelDetailAdapter(Context context, List<HotelDetailEntity> data, int[] layoutsResId,
                              String startTime, String endTime, String hotel_name, String hotel_id,
                              FragmentManager fragmentManager, Activity activity) {
        super(context, data, layoutsResId);
        this.context = context;
        this.bundle = new Bundle();
        this.roomBeanList = new ArrayList<>();
        this.hotel_name = hotel_name;
        this.hotel_id = hotel_id;
        this.staretime = startTime;
        this.endTime = endTime;
        this.fragmentManager = fragmentManager;
        this.activity = activity;
    }

    /**
     * Returns "" instead of null, so callers can test the date with TextUtils or string methods
     * without a null check.
     */
    public String getStaretime() {
        return staretime == null ? "" : staretime;
    }

    public void setStaretime(String staretime) {
        this.staretime = staretime;
    }

    public String getEndTime() {
        return endTime == null ? "" : endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * When the field is null, returns a new empty list that is not stored, so anything added to
     * that list is not kept.
     */
    public List<HotelDetailEntity.InfoBean.RoomBean> getRoomBeanList() {
        return roomBeanList == null ? new ArrayList<>() : roomBeanList;
    }

    /**
     * The value set here lasts only until the next onBinds call, which reassigns roomBeanList from
     * the bound entity.
     */
    public void setRoomBeanList(List<HotelDetailEntity.InfoBean.RoomBean> roomBeanList) {
        this.roomBeanList = roomBeanList;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Maps each position to a layout type. Positions 0 to 4 each get their own constant, and every
     * position from 5 up uses the footer. For example, position 3 gives COMMENT_HIDDLE_ITEM (3),
     * and position 7 gives RECOMMEND_FOOTER_ITEM (5).
     */
    @Override
    public int getItemType(int position) {
        int type;
        if (position == 0) {
            type = HEAD_ITEM;
        } else if (position == 1) {
            type = ROOM_SELECT_HIDDLE_ITEM;
        } else if( position==2) {
            type = GUIDES_HIDDLE_ITEM;
            }else if (position == 3) {
                type = COMMENT_HIDDLE_ITEM;
            } else if (position == 4) {
                type = POLICY_HIDDLE_ITEM;
            } else {
                type = RECOMMEND_FOOTER_ITEM;
            }

        return type;
    }

    /**
     * Fills one item view. Whatever the item type, every shared field is first overwritten from
     * hotelDetailEntity, so the click handlers created during any bind later read the values from
     * the last entity bound.
     */
    @Override
    public void onBinds(BaseHolder holder, HotelDetailEntity hotelDetailEntity, int position, int itemType) {
        // Debug trace of each bind, with its position and resolved type.
        Log.d("aaa------", "onBinds: position" + position + "itemType" + itemType);
        this.hotelDetailEntitys = hotelDetailEntity;
        bannerBeen = hotelDetailEntity.getInfo().getBanner();
        atlasBeen = hotelDetailEntity.getInfo().getAtlas();
        // The header's two tag labels and the 360 link both come from the hotel detail object, not
        // from the info-level tag list that feeds the comment tag chips.
        tagBeen = hotelDetailEntity.getInfo().getHotel_detail().getTag();
        hotelIntroBeen = hotelDetailEntity.getInfo().getHotel_intro();
        tagBeanXes = hotelDetailEntity.getInfo().getTag();
        hotelBeen = hotelDetailEntity.getInfo().getHotel();
        applyBeanList = hotelDetailEntity.getInfo().getApplys();
        policyBeen = hotelDetailEntity.getInfo().getPolicy();
        roomBeanList = hotelDetailEntity.getInfo().getRoom();
        // Horizontal guides list data, read through hotelDetailEntitys, which was set to the same
        // entity a few lines above.
        finds = hotelDetailEntitys.getInfo().getFinds();

        hotel_detail = hotelDetailEntity.getInfo().getHotel_detail();
        rv_link = hotelDetailEntity.getInfo().getHotel_detail().getVr();

        // Banner URLs are rebuilt on every bind, whatever the type, but only the header uses them.
        // Each photo path goes through UrlUtils.getUrl, and a null banner list gives an empty URL
        // list.
        final List<String> bannerUrls = new ArrayList<>();
        if (bannerBeen != null) {
            for (int i = 0; i < bannerBeen.size(); i++) {
                bannerUrls.add(UrlUtils.getUrl(bannerBeen.get(i).getPhoto()));
            }
        }

        switch (itemType) {

            // Header: banner, photo count, 360 entry, hotel text, star rating, tags, intro icons,
            // stay dates, and entries to the map, equipment, date picker and all-comments screens.
            case HEAD_ITEM:
                Banner hotel_detail_banner = holder.getView(R.id.hotel_detail_banner);


                TextView hotel_detail_ad_count_tv = holder.getView(R.id.hotel_detail_ad_count_tv);
                ImageView hotel_detail_360_iv = holder.getView(R.id.hotel_detail_360_iv);
                TextView hotel_detail_name_tv = holder.getView(R.id.hotel_detail_name_tv);
                TextView hotel_detail_pai_tv = holder.getView(R.id.hotel_detail_pai_tv);
                RatingBar hotel_detail_rb = holder.getView(R.id.hotel_detail_rb);
                TextView hotel_detail_year_tv = holder.getView(R.id.hotel_detail_year_tv);
                LinearLayout hotel_detail_around_ll = holder.getView(R.id.hotel_detail_around_ll);
                //全部评论入口
                LinearLayout hotel_detail_all_comment_iv = holder.getView(R.id.hotel_detail_all_comment_iv);
                TextView hotel_detail_comment_score_tv = holder.getView(R.id.hotel_detail_comment_score_tv);
                TextView hotel_detail_comment_chinese_tv = holder.getView(R.id.hotel_detail_comment_chinese_tv);
                TextView hotel_detail_comment_count_tv = holder.getView(R.id.hotel_detail_comment_count_tv);
                ImageView hotel_detail_comment_tag_iv = holder.getView(R.id.hotel_detail_comment_tag_iv);
                TextView hotel_detail_comment_tag1_tv = holder.getView(R.id.hotel_detail_comment_tag1_tv);
                TextView hotel_detail_comment_tag2_tv = holder.getView(R.id.hotel_detail_comment_tag2_tv);
                NoScrollGirdView hotel_detail_hotel_intro_gv = holder.getView(R.id.hotel_detail_hotel_intro_gv);
                LinearLayout ll_hotel_detail_hotel_intro = holder.getView(R.id.ll_hotel_detail_hotel_intro);
                RelativeLayout hotel_detail_date_more_iv = holder.getView(R.id.hotel_detail_date_more_iv);


                TextView hotel_detail_check_day_tv = holder.getView(R.id.hotel_detail_check_day_tv);
                TextView hotel_detail_check_week_tv = holder.getView(R.id.hotel_detail_check_week_tv);
                TextView hotel_detail_out_day_tv = holder.getView(R.id.hotel_detail_out_day_tv);
                TextView hotel_detail_out_week_tv = holder.getView(R.id.hotel_detail_out_week_tv);

                // Tapping any banner slide opens the album with the atlas list, not with the
                // banner list; the slide position is not passed on.
                hotel_detail_banner.setImages(bannerUrls)
                        .setImageLoader(new GlideImageLoader())
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                startAlbum(hotel_name, atlasBeen);
                            }
                        })
                        .start();
                // Shows the photo total as text; the same value is set again below.
                hotel_detail_ad_count_tv.setText(hotelDetailEntity.getInfo().getHotel_detail().getPhoto_total());
                hotel_detail_360_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The 360 icon opens a web page only when rv_link passes RegexUtils.isURL.
                        // Otherwise the tap does nothing.
                        if (RegexUtils.isURL(rv_link)) {
                            IntentUtils.startWeb(context, rv_link);
                        }
                    }
                });
                // This view receives the hotel detail's address value.
                hotel_detail_name_tv.setText(hotelDetailEntity.getInfo().getHotel_detail().getAddr());
                hotel_detail_ad_count_tv.setText(hotelDetailEntity.getInfo().getHotel_detail().getPhoto_total());
                hotel_detail_year_tv.setText("开业时间:" + hotelDetailEntity.getInfo().getHotel_detail().getOpen_date() +
                        "  装修时间:" + hotelDetailEntity.getInfo().getHotel_detail().getZx_date());
                // Concatenating with "" turns the score into a String, so setText receives text
                // whatever type getComment_score returns.
                hotel_detail_comment_score_tv.setText("" + hotelDetailEntity.getInfo().getHotel_detail().getComment_score());
                hotel_detail_comment_chinese_tv.setText(hotelDetailEntity.getInfo().getHotel_detail().getComment_score_desc());
                hotel_detail_comment_count_tv.setText(hotelDetailEntity.getInfo().getHotel_detail().getComment_count() + "条评论");
                // The star count is used as max, as star total and as rating, so the bar always
                // appears completely filled. A 4-star hotel shows four of four stars.
                hotel_detail_rb.setMax(hotelDetailEntity.getInfo().getHotel_detail().getStar());
                hotel_detail_rb.setNumStars(hotelDetailEntity.getInfo().getHotel_detail().getStar());
                hotel_detail_rb.setRating(hotelDetailEntity.getInfo().getHotel_detail().getStar());

                // Only the first two hotel tags are shown, each view being made visible as it gets
                // text. With one tag, only tag1 changes, and extra tags are ignored.
                if (tagBeen != null && tagBeen.size() > 0) {
                    hotel_detail_comment_tag1_tv.setText(tagBeen.get(0));
                    hotel_detail_comment_tag1_tv.setVisibility(View.VISIBLE);
                    if (tagBeen.size() > 1) {
                        hotel_detail_comment_tag2_tv.setText(tagBeen.get(1));
                        hotel_detail_comment_tag2_tv.setVisibility(View.VISIBLE);
                    }
                }
                //位置查看
                hotel_detail_around_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mapAddress parses the hotel's lng/lat strings when tapped, so a bad
                        // coordinate fails only at that moment.
                        mapAddress(hotelDetailEntity, hotel_name);
                    }
                });
                // The flag is cleared before filling, so even a recycled header view is never
                // filled again. removeAllViews drops any children present before the icons are
                // added.
                if (isFirst) {
                    isFirst = false;
                    ll_hotel_detail_hotel_intro.removeAllViews();
                    addhotelIntroItem(ll_hotel_detail_hotel_intro, hotelIntroBeen);
                }
                // The intro row puts hotel_id into the shared Bundle and opens the equipment
                // detail screen.
                ll_hotel_detail_hotel_intro.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bundle.putString("hotel_id", hotel_id);
                        Intent intent = new Intent(context, HotelEquipmentDetailActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });

                // Writes the date labels and, when both dates are present, records them as
                // "check"/"out" in the shared Bundle for a later order.
                setCheckOutTextView(staretime, endTime, hotel_detail_check_day_tv, hotel_detail_check_week_tv, hotel_detail_out_day_tv, hotel_detail_out_week_tv);

                // Opens the date picker for a result with request code 1002, using a fresh local
                // Bundle holding the current dates. The result goes to the host activity's
                // onActivityResult, and the adapter's dates change only through the setters.
                hotel_detail_date_more_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("checkData", staretime);
                        bundle.putString("outData", endTime);
                        Intent intent = new Intent(activity, SearchDateActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivityForResult(intent, 1002);
                    }
                });
                // The all-comments entry puts hotel_id into the shared Bundle before starting the
                // screen.
                hotel_detail_all_comment_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(activity, HotelDetailAllCommentActivity.class);
                        bundle.putString("hotel_id", hotel_id);
                        intent1.putExtras(bundle);
                        activity.startActivity(intent1);
                    }
                });

                break;
            // Room grid: per-room book and bid buttons, plus a row tap that loads the room detail
            // dialog.
            case ROOM_SELECT_HIDDLE_ITEM:
                NoScrollGirdView hotel_detail_room_gv = holder.getView(R.id.hotel_detail_room_gv);

                // A new adapter is built from roomBeanList on every bind of this layout, and the
                // public field is updated to it.
                hotelDetailRoomAdapter = new HotelDetailRoomAdapter(context, roomBeanList);
                hotel_detail_room_gv.setAdapter(hotelDetailRoomAdapter);
                // Book button. It acts only when ordinary_sku is "1". With no stored user id it
                // shows the login dialog, and with a phone failing isMobileSimple it shows the
                // wsxx dialog. Otherwise it stores room_id and hotel_name and requests an order
                // with price_id "0".
                hotelDetailRoomAdapter.setOnCheckClickListener(new HotelDetailRoomAdapter.OnCheckClickListener() {
                    @Override
                    public void onCheck(View v, int position) {
                        String ordinary_sku = roomBeanList.get(position).getOrdinary_sku();

                        if ("1".equals(ordinary_sku)) {
                            String userId = SPUtils.getInstance().getString(Cons.SP_USER_ID);
                            if (TextUtils.isEmpty(userId)) {
                                IsloginDialog.newInstance("1").setMargin(60).setOutCancel(false).show(fragmentManager);
                            } else {
                                final String telphone = SPUtils.getInstance().getString(Cons.SP_USER_PHONE);
                                final boolean mobileSimple = RegexUtils.isMobileSimple(telphone);
                                if (mobileSimple) {
                                    String room_id = roomBeanList.get(position).getRoom_id();
                                    bundle.putString("room_id", room_id);
                                    bundle.putString("hotel_name", hotel_name);
                                    loadOrderTimeMessage(room_id, "0");
                                } else {
                                    WsxxDialogUtils.wsxxDialog(activity, fragmentManager);
                                }
                            }
                        }

                    }

                    // Bid button. The same gatekeeping as the book button applies, keyed on
                    // before_sku being "1". It calls showAuctionRoom with a null dialog because no
                    // room dialog is open from the grid.
                    @Override
                    public void onPai(View v, int position) {
                        String before_sku = roomBeanList.get(position).getBefore_sku();

                        //拍牌
                        if ("1".equals(before_sku)) {
                            String userId = SPUtils.getInstance().getString(Cons.SP_USER_ID);
                            if (TextUtils.isEmpty(userId)) {
                                IsloginDialog.newInstance("1").setMargin(60).setOutCancel(false).show(fragmentManager);
                            } else {
                                final String telphone = SPUtils.getInstance().getString(Cons.SP_USER_PHONE);
                                final boolean mobileSimple = RegexUtils.isMobileSimple(telphone);
                                if (mobileSimple) {
                                    HotelDetailEntity.InfoBean.RoomBean roomBean = roomBeanList.get(position);
                                    String room_id = roomBean.getRoom_id();
                                    showAuctionRoom(null, room_id);
                                } else {
                                    WsxxDialogUtils.wsxxDialog(activity, fragmentManager);
                                }
                            }
                        }

                    }
                });

                // A row tap loads the room detail for that position. Both branches make the same
                // call whatever the stock flags are, so sold-out rooms can still be viewed.
                hotel_detail_room_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        if ("0".equals(roomBeanList.get(position).getOrdinary_sku()) && "0".equals(roomBeanList.get(position).getBefore_sku())) {

                            String room_id = roomBeanList.get(position).getRoom_id();
                            loadRoomMessage(room_id, position);
                        } else {
                            String room_id = roomBeanList.get(position).getRoom_id();
                            loadRoomMessage(room_id, position);
                        }
                    }
                });
                hotelDetailRoomAdapter.notifyDataSetChanged();

                break;

            // Guides: a horizontal list whose layout manager and adapter are created again on each
            // bind with the finds list.
            case GUIDES_HIDDLE_ITEM:
                 RecyclerView rvGuides = holder.getView(R.id.rv_guides);

                LinearLayoutManager manger = new LinearLayoutManager(context);
                manger.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvGuides.setLayoutManager(manger);

                HotelOrTravelGuidesAdapter adapter = new HotelOrTravelGuidesAdapter(context, finds, R.layout.hotel_guides_horizontal_list_item);

                rvGuides.setAdapter(adapter);

                break;
            // Comment section: tag chips in a flow layout, the comment list or an empty state, and
            // the all-comments entry.
            case COMMENT_HIDDLE_ITEM:
                RelativeLayout rl_hotel_comment_all = holder.getView(R.id.rl_hotel_comment_all);

                LinearLayout hotel_detail_all_comment_ll = holder.getView(R.id.hotel_detail_all_comment_ll);
                ImageView hotel_detail_comment_all_iv = holder.getView(R.id.hotel_detail_comment_all_iv);
                TextView hotel_detail_comment_all_tv = holder.getView(R.id.hotel_detail_comment_all_tv);
                TextView hotel_detail_comment_all_count_tv = holder.getView(R.id.hotel_detail_comment_all_count_tv);
                TextView hotel_detail_not_comment_tv = holder.getView(R.id.hotel_detail_not_comment_tv);

                LinearLayout hotel_detail_comment_ll = holder.getView(R.id.hotel_detail_comment_ll);
                NoScrollListView hotel_detail_comment_lv = holder.getView(R.id.hotel_detail_comment_lv);
                RecyclerView hotel_detail_comment_rv = holder.getView(R.id.hotel_detail_comment_rv);

                // A new flow manager is made on each bind. It is kept final because the
                // global-layout listener below reads its total height after layout.
                final FlowLayoutManager flowLayoutManagerComment = new FlowLayoutManager();
                //设置间隔宽
                if (hotel_detail_comment_rv.getItemDecorationCount() == 0) {
                    hotel_detail_comment_rv.addItemDecoration(new SpaceItemDecoration(dp2px(2)));
                }
                // Sends a synthetic ACTION_CANCEL to the RecyclerView before its layout manager is
                // replaced, ending any touch sequence it is tracking from an earlier bind.
                hotel_detail_comment_rv.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0));
                hotel_detail_comment_rv.setLayoutManager(flowLayoutManagerComment);
                // Nested scrolling is turned off so the chip list does not scroll on its own
                // inside the outer list.
                hotel_detail_comment_rv.setNestedScrollingEnabled(false);
                HotelDetailCommentTagAdapter hotelDetailCommentTagAdapter = new HotelDetailCommentTagAdapter(context, tagBeanXes);
                hotel_detail_comment_rv.setAdapter(hotelDetailCommentTagAdapter);
                // Any chip tap opens all comments for this hotel; the chip position is ignored.
                hotelDetailCommentTagAdapter.setItemOnclickListener(new HotelDetailCommentTagAdapter.ItemOnclickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        Intent intent1 = new Intent(context, HotelDetailAllCommentActivity.class);
                        bundle.putString("hotel_id", hotel_id);
                        intent1.putExtras(bundle);
                        context.startActivity(intent1);
                    }
                });
                //界面全部加载完成后回调
                ViewTreeObserver vto = hotel_detail_comment_rv.getViewTreeObserver();
                // After the next layout pass, sets the chip list's height to the flow manager's
                // total height with full width, then removes the listener so it runs once for each
                // bind that adds it.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, flowLayoutManagerComment.getTotalHeight());
                        hotel_detail_comment_rv.setLayoutParams(params);

                        hotel_detail_comment_rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                //适配器
                if (hotelDetailEntity.getInfo().getHotel_detail().getComment_count().isEmpty() || hotelDetailEntity.getInfo().getHotel_detail().getComment_count().equals("") || hotelDetailEntity.getInfo().getHotel_detail().getComment_count().equals("0")) {
                    hotel_detail_not_comment_tv.setVisibility(View.VISIBLE);
                    hotel_detail_comment_ll.setVisibility(View.GONE);
                    hotel_detail_comment_all_count_tv.setText("(" + 0 + "条)");
                    hotel_detail_comment_all_tv.setEnabled(false);
                    hotel_detail_comment_all_iv.setEnabled(false);
                    hotel_detail_all_comment_ll.setEnabled(false);
                } else {
                    // The list adapter receives the applys list from the entity.
                    HotelDetailCommentAdapter hotelDetailCommentAdapter = new HotelDetailCommentAdapter(context, applyBeanList);
                    hotel_detail_comment_lv.setAdapter(hotelDetailCommentAdapter);
                }


                // Overwrites the count label in both branches with the raw comment_count, so a
                // count of "12" reads (12条).
                String comment_count = hotel_detail.getComment_count();
                hotel_detail_comment_all_count_tv.setText("(" + comment_count + "条)");
                // The outer row opens all comments, and it stays tappable even in the empty state
                // because only its inner views were disabled.
                rl_hotel_comment_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(activity, HotelDetailAllCommentActivity.class);
                        bundle.putString("hotel_id", hotel_id);
                        intent1.putExtras(bundle);
                        activity.startActivity(intent1);
                    }
                });
                break;
            // Policy section: a list of policy entries and a header leading to the equipment
            // detail screen.
            case POLICY_HIDDLE_ITEM:
                NoScrollListView hotel_detail_policy_lv = holder.getView(R.id.hotel_detail_policy_lv);
                RelativeLayout ll_hotel_policy = holder.getView(R.id.ll_hotel_policy);


                HotelDetailPolicyAdapter hotelDetailPolicyAdapter = new HotelDetailPolicyAdapter(context, policyBeen);
                hotel_detail_policy_lv.setAdapter(hotelDetailPolicyAdapter);
                // The policy header opens the same equipment detail screen as the header's intro
                // row, with hotel_id in the shared Bundle.
                ll_hotel_policy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(activity, HotelEquipmentDetailActivity.class);
                        bundle.putString("hotel_id", hotel_id);
                        intent1.putExtras(bundle);
                        activity.startActivity(intent1);

                    }
                });
                break;
            // Footer: a horizontal recommendations list, or a hidden block when there are none,
            // plus a link to the hotel list.
            case RECOMMEND_FOOTER_ITEM:
                RecyclerView hotel_detail_recommend_rv = holder.getView(R.id.hotel_detail_recommend_rv);
                LinearLayout hotel_detail_hotel_ll = holder.getView(R.id.hotel_detail_hotel_ll);
                RelativeLayout ll_more_hotel = holder.getView(R.id.ll_more_hotel);

                LinearLayoutManager hotelRecommendLayoutManager = new LinearLayoutManager(context);
                hotelRecommendLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
                hotel_detail_recommend_rv.setLayoutManager(hotelRecommendLayoutManager);
                hotel_detail_recommend_rv.setNestedScrollingEnabled(false);
                HotelDetailRecommendAdapter hotelDetailRecommendAdapter = new HotelDetailRecommendAdapter(context, hotelBeen);
                // The gap comes from a dimen resource and is added only when no decoration exists
                // yet, so recycled views keep a single spacing.
                int dimension = context.getResources().getDimensionPixelSize(R.dimen.hotel_list_recommend_div);
                if (hotel_detail_recommend_rv.getItemDecorationCount() == 0) {
                    hotel_detail_recommend_rv.addItemDecoration(new com.weldavel.zzp.utils.SpaceItemDecoration(dimension, 0));
                }
                // With recommendations, a tap opens another hotel's detail with its id and name
                // and the current stay dates. With none, the whole block is hidden and no adapter
                // is set.
                if (hotelBeen.size() > 0) {
                    hotelDetailRecommendAdapter.setOnItemClickListener(new HotelDetailRecommendAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            Intent intent1 = new Intent(context, HotelDetailinTroduceActivity.class);
                            // These keys overwrite hotel_id and hotel_name in the shared Bundle.
                            // The other handlers put hotel_id back before use.
                            bundle.putString("hotel_id", hotelBeen.get(position).getHotel_id());
                            bundle.putString("hotel_name", hotelBeen.get(position).getHotel_name());
                            bundle.putString("checkData", staretime);
                            bundle.putString("outData", endTime);
                            intent1.putExtras(bundle);
                            context.startActivity(intent1);
                        }
                    });

                    hotel_detail_recommend_rv.setAdapter(hotelDetailRecommendAdapter);
                } else {
                    hotel_detail_hotel_ll.setVisibility(View.GONE);
                }
                // The more-hotels row opens the hotel list without extras.
                ll_more_hotel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, HotelListActivity.class);
                        context.startActivity(intent);
                    }
                });

                break;
            default:

                break;
        }
    }


    /**
     * 图片展示
     */
    public void startAlbum(String hotel_name, List<HotelDetailEntity.InfoBean.AtlasBean> atlasBeen) {
        // Puts hotel_name and the atlas list into the shared Bundle. The cast to Serializable
        // throws ClassCastException if the runtime list type does not implement it; ArrayList
        // does.
        Intent intent = new Intent(context, HotelDetailAlbumActivity.class);
        bundle.putString("hotel_name", hotel_name);
        bundle.putSerializable("hoteldetailalbum", (Serializable) atlasBeen);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 地址查找
     */
    public void mapAddress(HotelDetailEntity hotelDetailEntity, String hotel_name) {
        // Uses its own Bundle. Double.parseDouble throws NumberFormatException for non-numeric
        // text such as "" and NullPointerException for null, for example "121.47" becomes 121.47
        // for longitude.
        Intent intent = new Intent(context, HotelRoutePlanActivity.class);
        Bundle b = new Bundle();
        b.putDouble("longitude", Double.parseDouble(hotelDetailEntity.getInfo().getHotel_detail().getLng()));
        b.putDouble("latitude", Double.parseDouble(hotelDetailEntity.getInfo().getHotel_detail().getLat()));
        b.putString("title", hotel_name);
        intent.putExtras(b);
        context.startActivity(intent);
    }


    /**
     * 设置住店日期
     */
    private void setCheckOutTextView(String startDate, String endDate, TextView hotel_detail_check_day_tv, TextView hotel_detail_check_week_tv, TextView hotel_detail_out_day_tv, TextView hotel_detail_out_week_tv) {

        // Both dates must be non-empty. Otherwise the four views keep their current text and no
        // check/out keys are written.
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {

            hotel_detail_check_week_tv.setText(TimeUtils.getChineseWeek(startDate));
            hotel_detail_out_week_tv.setText(TimeUtils.getChineseWeek(endDate));
            hotel_detail_check_day_tv.setText(TimeUtils.parseDateYmd(startDate));
            hotel_detail_out_day_tv.setText(TimeUtils.parseDateYmd(endDate));
            bundle.putString("check", startDate);
            bundle.putString("out", endDate);
        }
    }

    /**
     * dp转换px
     */
    public int dp2px(float value) {
        // Converts dp to pixels with the display density and truncates with the int cast. For
        // example, 2 dp at density 1.5 gives exactly 3 px, and at 1.33 it gives 2.66, which
        // becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }


    /**
     * Takes room_id first and forwards the arguments in price-first order. Regular booking passes
     * "0" as price_id, and the auction dialog passes the chosen price's id.
     */
    public void loadOrderTimeMessage(String room_id, String price_id) {
        loadOrderTimeMessages(price_id, room_id);
    }


    /**
     * Posts room, price, stay dates, user id and token to the order endpoint. The body text is
     * produced in parseNetworkResponse and handed to onResponse as the response object.
     */
    public void loadOrderTimeMessages(String price_id, String room_id) {
        OkHttpUtils
                .post()
                .url("https://www.hotelapp.example/app/hotel/order")
                .addParams("room_id", room_id)
                .addParams("price_id", price_id)
                .addParams("into_date", staretime)
                .addParams("out_date", endTime)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // An OkHttp response body can be read only once, so the string is returned
                        // here and reused downstream instead of being read again.
                        String string = response.body().string();
                        LogUtils.e(string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, and the user sees no message.
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            // The same text is parsed twice: JSONObject for the status and raw
                            // info fields, and Gson for the typed order entity.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            //响应码
                            Gson gson = new Gson();
                            HotelDetailOrderEntity hotelDetailOrderEntity = gson.fromJson(response.toString(), HotelDetailOrderEntity.class);
                            // Status 330 opens the order screen. Any other status shows the
                            // entity's msg as a toast.
                            if (jsonObject.getInt("status") == 330) {
                                // info is read back as a string and parsed again. A missing field,
                                // or a non-integer deposit or sku, throws JSONException, which the
                                // catch below swallows, and then no screen opens.
                                JSONObject info = new JSONObject(jsonObject.getString("info"));

                                String roomType = info.getString("title");
                                String roomPrice = info.getString("price");
                                String user_pay_fee = info.getString("money");
                                int deposit = info.getInt("deposit");
                                int sku = info.getInt("sku");
                                // These keys join whatever the shared Bundle already holds, such
                                // as room_id, hotel_name and any earlier keys.
                                bundle.putString("roomPrice", roomPrice);
                                bundle.putString("user_pay_fee", user_pay_fee);
                                bundle.putString("roomType", roomType);
                                bundle.putInt("deposit", deposit);
                                bundle.putInt("sku", sku);
                                bundle.putString("price_name", hotelDetailOrderEntity.getInfo().getPrice_name());
                                bundle.putDouble("hotel_price", hotelDetailOrderEntity.getInfo().getHotel_price());
                                // Like the album list, the price list must be Serializable at
                                // runtime for this cast to succeed.
                                bundle.putSerializable("price_list", (Serializable) hotelDetailOrderEntity.getInfo().getPrice_list());
                                bundle.putString("check", staretime);
                                bundle.putString("out", endTime);
                                bundle.putSerializable("hoteldetailorder", hotelDetailOrderEntity.getInfo());
                                Intent intent = new Intent(activity, NewHotelOrderTimeActivity.class);
                                intent.putExtras(bundle);
                                // Opens the order screen for a result with request code 1003,
                                // which goes to the host activity.
                                activity.startActivityForResult(intent, 1003);
                                // Closes the auction dialog saved in mdialog once the order screen
                                // has been started.
                                mdialog.dismiss();
                            } else {
                                Toast.makeText(context, hotelDetailOrderEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any parse error or missing field ends the flow silently, after a
                            // stack trace.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 房间详情
     */

    public void loadRoomMessage(String room_id, final int position) {
        // Posts the room id with user id and token. Only status 330 continues to the dialog, and
        // every other status is ignored without a message.
        OkHttpUtils
                .post()
                .url("https://www.hotelapp.example/app/hotel/room_detail")
                .addParams("room_id", room_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))

                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        LogUtils.e(string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            //响应码
                            if (jsonObject.getInt("status") == 330) {
                                Gson gson = new Gson();
                                HotelDetailRoomEntity hotelDetailRoomEntities = gson.fromJson(response.toString(), HotelDetailRoomEntity.class);
                                // The room's policy and facilities are kept in fields and also
                                // passed straight to the dialog.
                                roomPolicyBeen = hotelDetailRoomEntities.getInfo().getPolicy();
                                roomFacilitiesBeen = hotelDetailRoomEntities.getInfo().getFacilities();
                                List<String> atlas = hotelDetailRoomEntities.getInfo().getAtlas();
                                roomCheckDialog(position, roomPolicyBeen, roomFacilitiesBeen, atlas);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Opens the room detail dialog. Both stock flags are parsed first with Integer.parseInt, so
     * "1" becomes 1, while "" or null throws before any dialog is built; on the loadRoomMessage
     * path the catch there swallows it. Position indexes the current roomBeanList.
     */
    public void roomCheckDialog(final int position, List<HotelDetailRoomEntity.InfoBean.PolicyBean> roomPolicyBeen,
                                List<HotelDetailRoomEntity.InfoBean.FacilitiesBean> roomFacilitiesBeen, List<String> atlas) {

        final int ordinary_sku = Integer.parseInt(roomBeanList.get(position).getOrdinary_sku());
        final int before_sku = Integer.parseInt(roomBeanList.get(position).getBefore_sku());

        // A zero ordinary_sku gives the book button the full-room label and style, and a zero
        // before_sku gives the bid area the sold-out label and style. Nonzero values get the
        // active labels.
        NiceDialog.init()
                .setLayoutId(R.layout.hotel_detail_room_dialog_item)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder viewHolder, BaseNiceDialog baseNiceDialog) {
                        if (ordinary_sku == 0) {
                            viewHolder.setText(R.id.hotel_detail_room_dialog_check_tv, "满房");
                            TextView tv = viewHolder.getView(R.id.hotel_detail_room_dialog_check_tv);
                            tv.setTextColor(ContextCompat.getColor(context, R.color.hotel_detail_room_list_bg));
                            viewHolder.setBackgroundResource(R.id.hotel_detail_room_dialog_check_tv, R.drawable.hotel_detail_item_man_fang_bg_btn);
                        } else {
                            viewHolder.setText(R.id.hotel_detail_room_dialog_check_tv, "预定");
                            TextView tv = viewHolder.getView(R.id.hotel_detail_room_dialog_check_tv);
                            tv.setTextColor(ContextCompat.getColor(context, R.color.home_location_btn));
                            viewHolder.setBackgroundResource(R.id.hotel_detail_room_dialog_check_tv, R.drawable.login_bg_look);

                        }
                        if (before_sku == 0) {
                            viewHolder.setText(R.id.tv_pai, "已拍完");
                            TextView tv = viewHolder.getView(R.id.tv_pai);
                            tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                            viewHolder.setBackgroundResource(R.id.hotel_detail_room_dialog_pai_ll, R.drawable.hotel_detail_item_man_fang_newbg_btn);
                        } else {
                            viewHolder.setText(R.id.tv_pai, "蒙面抢拍");
                            TextView tv = viewHolder.getView(R.id.tv_pai);
                            tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                            viewHolder.setBackgroundResource(R.id.hotel_detail_room_dialog_pai_ll, R.drawable.login_bg_btn);
                        }
                        // The close icon only dismisses the dialog.
                        viewHolder.setOnClickListener(R.id.hotel_detail_room_close_iv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseNiceDialog.dismiss();
                            }
                        });
                        // Does nothing when the room is full. Otherwise it dismisses the dialog
                        // first and then runs the same login, phone and order steps as the grid's
                        // book button.
                        viewHolder.setOnClickListener(R.id.hotel_detail_room_dialog_check_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (ordinary_sku != 0) {
                                    baseNiceDialog.dismiss();

                                    String userId = SPUtils.getInstance().getString(Cons.SP_USER_ID);
                                    if (TextUtils.isEmpty(userId)) {
                                        IsloginDialog.newInstance("1").setMargin(60).setOutCancel(false).show(fragmentManager);
                                    } else {
                                        final String telphone = SPUtils.getInstance().getString(Cons.SP_USER_PHONE);
                                        final boolean mobileSimple = RegexUtils.isMobileSimple(telphone);
                                        if (mobileSimple) {
                                            String room_id = roomBeanList.get(position).getRoom_id();
                                            bundle.putString("room_id", room_id);
                                            bundle.putString("hotel_name", hotel_name);
                                            loadOrderTimeMessage(room_id, "0");
                                        } else {
                                            WsxxDialogUtils.wsxxDialog(activity, fragmentManager);
                                        }
                                    }
                                }
                            }
                        });
                        // When bidding is open, dismisses the dialog and passes it to
                        // showAuctionRoom, whose response also calls dismiss on it.
                        viewHolder.setOnClickListener(R.id.hotel_detail_room_dialog_pai_ll, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (before_sku != 0) {
                                    baseNiceDialog.dismiss();
                                    HotelDetailEntity.InfoBean.RoomBean roomBean = roomBeanList.get(position);
                                    String room_id = roomBean.getRoom_id();

                                    showAuctionRoom(baseNiceDialog, room_id);
                                }
                            }
                        });
                        // Title and one-night price come from the room at the tapped position.
                        viewHolder.setText(R.id.hotel_detail_room_dialog_type_tv, roomBeanList.get(position).getTitle());
                        viewHolder.setText(R.id.hotel_detail_room_dialog_price_tv, "一晚总价：￥" + roomBeanList.get(position).getPrice());
                        View dialogView = viewHolder.getConvertView();


                        List<String> bannerUrl = new ArrayList<>();
                        if (bannerBeen != null) {
                            for (int i = 0; i < bannerBeen.size(); i++) {
                                bannerUrl.add(UrlUtils.getUrl(bannerBeen.get(i).getPhoto()));
                            }
                        }
                        Banner hotel_detail_room_dialog_cb = dialogView.findViewById(R.id.hotel_detail_room_dialog_cb);
                        // The room's own atlas images fill the dialog banner with autoplay. A null
                        // atlas leaves the banner without images.
                        if (atlas != null) {
                            hotel_detail_room_dialog_cb.setImages(atlas).setImageLoader(new GlideImageTopRadiusLoader()).isAutoPlay(true).start();

                        }
                        NoScrollListView hotel_detail_room_dialog_policy_lv = dialogView.findViewById(R.id.hotel_detail_room_dialog_policy_lv);
                        NoScrollListView hotel_detail_room_dialog_facilities_lv = dialogView.findViewById(R.id.hotel_detail_room_dialog_facilities_lv);
                        // The same adapter class serves both lists, and each instance receives
                        // only one of them with null for the other.
                        HotelDetailDialogRoomAdapter hotelDetailDialogRoomAdapterFacilities = new HotelDetailDialogRoomAdapter(baseNiceDialog.getContext(), null, roomFacilitiesBeen);
                        HotelDetailDialogRoomAdapter hotelDetailDialogRoomAdapterPolicy = new HotelDetailDialogRoomAdapter(baseNiceDialog.getContext(), roomPolicyBeen, null);
                        hotel_detail_room_dialog_policy_lv.setAdapter(hotelDetailDialogRoomAdapterPolicy);
                        hotel_detail_room_dialog_facilities_lv.setAdapter(hotelDetailDialogRoomAdapterFacilities);
                    }
                })
                .setOutCancel(false)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(fragmentManager);

    }


    /**
     * Asks for the bid prices of a room for the current stay dates. On any response, the given
     * dialog is dismissed first, before parsing.
     */
    private void showAuctionRoom(final BaseNiceDialog dialog, String room_id) {
        //      拍牌价格
        OkHttpUtils
                .post()
                .url("https://www.hotelapp.example/app/hotel/getRoomPrice")
                .addParams("room_id", room_id)
                .addParams("into_date", staretime)
                .addParams("out_date", endTime)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        LogUtils.i(string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            //响应码
                            Gson gson = new Gson();
                            HotelAuctionRoomPriceBean hotelAuctionRoomPriceBean = gson.fromJson(response.toString(), HotelAuctionRoomPriceBean.class);
                            // Status 330 with a phone that passes isMobileSimple opens the price
                            // picker, and a failing phone opens the wsxx dialog. Status 203 shows
                            // the login dialog, and any other status toasts the JSON msg.
                            if (hotelAuctionRoomPriceBean.getStatus() == 330) {

                                    final String telphone = SPUtils.getInstance().getString(Cons.SP_USER_PHONE);
                                    final boolean mobileSimple = RegexUtils.isMobileSimple(telphone);
                                    if (mobileSimple) {

                                        List<HotelAuctionRoomPriceBean.InfoBean> info = hotelAuctionRoomPriceBean.getInfo();
                                        showAuctionRoomDialog(info);
                                    } else {
                                        WsxxDialogUtils.wsxxDialog(activity, fragmentManager);
                                    }


                            } else if (hotelAuctionRoomPriceBean.getStatus() == 203) {
                                IsloginDialog.newInstance("1").setMargin(60).setOutCancel(false).show(fragmentManager);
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
     * A null or empty price list shows a toast and returns, so no picker dialog opens.
     */
    private void showAuctionRoomDialog(final List<HotelAuctionRoomPriceBean.InfoBean> info) {
        if (info == null || info.size() == 0) {

            ToastUtils.showShort("暂无竞拍价格");
            return;
        }

        NiceDialog.init()
                .setLayoutId(R.layout.hotel_detail_auction_room_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder viewHolder, final BaseNiceDialog niceDialog) {
                        viewHolder.setOnClickListener(R.id.hotel_detail_auction_room_close_iv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                niceDialog.dismiss();
                            }
                        });
                        View convertView = viewHolder.getConvertView();
                        final TextView tvPrice = convertView.findViewById(R.id.hotel_detail_auction_room_price_dialog_tv);

                        RecyclerView rv = convertView.findViewById(R.id.hotel_detail_auction_room_dialog_rv);

                        LinearLayoutManager manager = new LinearLayoutManager(context);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rv.setLayoutManager(manager);
                        HotelDetailAuctionRoomAdapter auctionRoomAdapter = new HotelDetailAuctionRoomAdapter(context, info);
                        rv.setAdapter(auctionRoomAdapter);
                        // 100 表示尚未选择价格
                        final int[] index = {100};
                        auctionRoomAdapter.setItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
                            @Override
                            public void onClick(View v, int position) {
                                Log.i("auctionRoom", "auctionRoom" + position);
                                // Tapping a price shows its amount and records its position as the
                                // selection.
                                tvPrice.setText("已选规格：￥" + info.get(position).getPrice());
                                index[0] = position;
                            }
                        });

                        viewHolder.setOnClickListener(R.id.hotel_detail_pai_order_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // With 3 prices and no tap, 100 > 3 shows the choose-price toast.
                                // After tapping item 1, index 1 supplies that entry's room_id and
                                // price_id for the order request.
                                if(index[0] > info.size()){
                                    ToastUtils.showShort("请选择抢拍价格");
                                }else {
                                    String room_id = info.get(index[0]).getRoom_id();
                                    String price_id = info.get(index[0]).getPrice_id();
                                    bundle.putString("hotel_name", hotel_name);
                                    loadOrderTimeMessage(room_id, price_id);
                                    // Stored so that the order response can close this dialog
                                    // after the order screen starts.
                                    mdialog = niceDialog;
                                }

                            }
                        });

                    }
                })
                .setOutCancel(false)
                .setAnimStyle(R.style.EnterExitAnimation)
                .show(fragmentManager);
    }

    /**
     * 动态添加item
     */
    private void addhotelIntroItem(LinearLayout viewGroup, List<HotelDetailEntity.InfoBean.HotelIntroBean> hotelIntroBeen) {

        // Caps the icon row at six entries: 9 intro items give 6 icons, and 4 give 4. Each entry
        // adds an item view with UIUtils.addItemView and loads its icon into that view's image.
        if (hotelIntroBeen.size() > 6) {
            for (int i = 0; i < 6; i++) {
                View itemView = UIUtils.addItemView(viewGroup, R.layout.hotel_detail_intro_item);
                ImageView imageView = itemView.findViewById(R.id.hotel_detail_intro_item_iv);
                String ico = hotelIntroBeen.get(i).getIco();
                ImageLoaderUtils.loadImage(context, ico, imageView);
            }
        } else {
            for (int i = 0; i < hotelIntroBeen.size(); i++) {
                View itemView = UIUtils.addItemView(viewGroup, R.layout.hotel_detail_intro_item);
                ImageView imageView = itemView.findViewById(R.id.hotel_detail_intro_item_iv);
                String ico = hotelIntroBeen.get(i).getIco();
                ImageLoaderUtils.loadImage(context, ico, imageView);
            }
        }


    }


}
