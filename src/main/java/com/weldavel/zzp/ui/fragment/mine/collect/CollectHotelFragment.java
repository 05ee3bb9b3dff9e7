/*
 * Shows the signed-in user's favourite hotels in a pull-to-refresh list and lets them open,
 * un-favourite or bulk-delete entries. afterCreated builds the views and then calls loadMessage,
 * which fetches the first page of 20 and hands the result to loadData to build a fresh adapter.
 * Pull-to-refresh resets the page counter and reloads the list; load-more raises the counter and
 * appends the next page through updateMessage. Deleting first puts the adapter into edit mode
 * through editContent, then sends the selected hotel ids as one comma-separated string.
 */
package com.weldavel.zzp.ui.fragment.mine.collect;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.xw.repo.refresh.PullListView;
import com.xw.repo.refresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.CollectHotelAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseFragment;
import com.weldavel.zzp.entity.test.remote.CollectHotelEntity;
import com.weldavel.zzp.ui.activity.hotel.HotelDetailinTroduceActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏中的酒店
 */
public class CollectHotelFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {


    /**
     * The list the adapter displays; load-more appends to it, while loadMessage replaces it and
     * builds a new adapter around it.
     */
    private List<CollectHotelEntity.InfoBean.ListBean> listBeen;
    private PullListView collect_hotel_lv;
    private PullToRefreshLayout collect_hotel_rf;
    public CollectHotelAdapter collectHotelAdapter;
    private TextView collect_hotel_delete_tv;
    private ImageView default_image;
    /**
     * Handed to the adapter at construction; this class never reads it itself.
     */
    private List<Integer> mTempList;
    /**
     * Collects the rows removed after a bulk delete, so they can be taken out of listBeen by
     * object rather than by index.
     */
    private List<CollectHotelEntity.InfoBean.ListBean> cacheListBeen;
    private View include_empty;
    private List<CollectHotelEntity.InfoBean.ListBean> listTemp;
    /**
     * Page number for load-more; it is decremented whenever a load-more fails, so the next attempt
     * asks for the same page again.
     */
    private int page = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_collect_hotel;
    }

    @Override
    protected void afterCreated(Bundle savedInstanceState) {
        // The views must be found first, because loadMessage reads default_image and its callbacks
        // use include_empty and the list view.
        initView();
        loadMessage();
    }

    public void initView() {
        collect_hotel_lv=(PullListView)mView.findViewById(R.id.collect_hotel_lv);
        collect_hotel_rf=(PullToRefreshLayout)mView.findViewById(R.id.collect_hotel_rf);
        collect_hotel_delete_tv=(TextView)mView.findViewById(R.id.collect_hotel_delete_tv);
        default_image=(ImageView) mView.findViewById(R.id.default_image);
        collect_hotel_delete_tv.setOnClickListener(this);
        include_empty=mView.findViewById(R.id.include_empty);
        TextView textView=(TextView) include_empty.findViewById(R.id.tv_empty);
        textView.setText("您暂时还没有收藏过喜欢的酒店哦");
        // Initialised empty so that getSelectData and loadDelete have non-null lists before the
        // first response arrives.
        listBeen=new ArrayList<>();
        mTempList=new ArrayList<>();
        cacheListBeen=new ArrayList<>();
        listTemp=new ArrayList<>();
        collect_hotel_rf=(PullToRefreshLayout)mView.findViewById(R.id.collect_hotel_rf);
        collect_hotel_rf.setOnRefreshListener(this);
    }

    public void loadMessage() {
        if(default_image.getVisibility()==View.VISIBLE){
            default_image.setVisibility(View.GONE);
        }
        // The dialog is dismissed on a network error or after a parsed reply, but not when the
        // reply fails to parse as JSON.
        progressDialog.show();
        OkHttpUtils
                .post()
                .url("https://www.app-host.example/app/favorites/index")
                .addParams("act", "hotel")
                .addParams("page", "1")
                .addParams("limit", "20")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            // A status of 330 is the only value this class treats as success.
                            if (330 == jsonObject.getInt("status")) {
                                CollectHotelEntity collectHotelEntity = new Gson().fromJson(response.toString(), CollectHotelEntity.class);
                                // This replaces the shared list instead of filling it, so loadData
                                // must build a new adapter around the new list.
                                listBeen = collectHotelEntity.getInfo().getList();
                                // The empty-state view is shown when the server returns no list or
                                // an empty one, but it is not hidden here when entries exist.
                                if (listBeen == null || listBeen.size() == 0) {
                                    include_empty.setVisibility(View.VISIBLE);
                                }
                                loadData();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void updateMessage(){
        OkHttpUtils
                .post()
                .url("https://www.app-host.example/app/favorites/index")
                .addParams("act", "hotel")
                .addParams("page", page+"")
                .addParams("limit", "20")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        // Undoes the page++ made in onLoadMore. For example, a failed request for
                        // page 3 leaves page at 2, so the next pull asks for page 3 again.
                        page--;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            if (330 == jsonObject.getInt("status")) {
                                Gson gson = new Gson();
                                CollectHotelEntity collectHotelEntity = new Gson().fromJson(response.toString(), CollectHotelEntity.class);
                                // Holds only the newly fetched page; its rows are copied into
                                // listBeen below.
                                listTemp = collectHotelEntity.getInfo().getList();

                                if (listTemp != null) {
                                    // The adapter was given listBeen itself, so appending here and
                                    // notifying is enough to show the new rows.
                                    listBeen.addAll(listTemp);
                                    // Clearing the temporary list after addAll leaves the rows
                                    // already copied into listBeen in place.
                                    listTemp.clear();
                                    collectHotelAdapter.notifyDataSetChanged();
                                }else{
                                    ToastUtils.showShort("没有更多数据！");
                                    page--;
                                }
                            } else {
                                page--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void loadData() {
        // Each load builds a new adapter over listBeen, with every checkbox state reset to false.
        collectHotelAdapter = new CollectHotelAdapter(mContext, mView, listBeen, mTempList);
        collectHotelAdapter.configCheckMap(false);
        collect_hotel_lv.setAdapter(collectHotelAdapter);
        collect_hotel_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CollectHotelAdapter.ViewHolder holder = (CollectHotelAdapter.ViewHolder) view.getTag();
                // A visible delete checkbox means edit mode is on, so a tap toggles the row's
                // selection instead of opening the hotel.
                if (holder.collect_hotel_delete_iv.getVisibility() == View.VISIBLE) {
                    holder.collect_hotel_delete_iv.toggle();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putString("hotel_id", listBeen.get(position).getHotel_id());
                    // The position and hotel id go to the detail screen under request code 1003.
                    startActForResult(HotelDetailinTroduceActivity.class, bundle, 1003);
                }
            }
        });
        collectHotelAdapter.setCancleCollection(new CollectHotelAdapter.CanckeListerner() {
            @Override
            public void cancleCollection(int position) {
                getCancleCollelction(position);
            }
        });

    }

    /**
     * Un-favourites one hotel by its row position. On success it reloads the whole list from page
     * 1 rather than removing the row locally.
     */
    private void getCancleCollelction(final int position) {
        OkHttpUtils.post().url("https://www.app-host.example/app/hotel/cancel_collet_hotel")
                .addParams("hotel_id",listBeen.get(position).getHotel_id())
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The raw body is returned as a String, and onResponse turns it back into text
                // with toString.
                String string = response.body().string();
                return string;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
            }

            @Override
            public void onResponse(Object response, int id) {
                try {
                    JSONObject object = new JSONObject(response.toString());
                    String msg = object.getString("msg");
                    // The status is compared here as the string "330"; the other requests read it
                    // with getInt.
                    if("330".equals(object.getString("status"))){
                        loadMessage();
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Joins the hotel ids of the selected rows with commas and drops the trailing comma. For
     * example, selected rows with ids 12 and 40 give "12,40," and then "12,40". With nothing
     * selected it returns the empty string.
     */
    public String getSelectData() {
        StringBuilder sb = new StringBuilder();
        // The selection holds row positions, so it must still match listBeen; a refresh or a
        // delete changes which hotel each index points to.
        for (Integer i : collectHotelAdapter.getSelectList()) {
            sb.append(listBeen.get(i).getHotel_id());
            sb.append(",");
        }
        String str = sb.toString();
        if (!StringUtils.isEmpty(str)) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_hotel_delete_tv:
                LogUtils.e(getSelectData());
                // An empty id string means nothing is selected, so no delete request is sent.
                if (StringUtils.isEmpty(getSelectData())) {
                    ToastUtils.showShort("请选择需要删除的条目！");
                } else {
                    loadDelete();
                }
                break;
        }

    }

    /**
     * Needs collectHotelAdapter to exist, so it can only be called after loadMessage has succeeded
     * at least once.
     */
    public void editContent(boolean isEdit) {
        // The adapter reads label to decide whether each row shows its delete checkbox.
        collectHotelAdapter.label = isEdit;
        collectHotelAdapter.notifyDataSetChanged();
        if (isEdit) {
            collect_hotel_delete_tv.setVisibility(View.VISIBLE);
        } else {
            collect_hotel_delete_tv.setVisibility(View.GONE);
            // Leaving edit mode clears every check, so no selection carries over into the next
            // edit session.
            collectHotelAdapter.configCheckMap(false);
        }
    }

    /**
     * Sends every selected hotel id in a single request, as the comma string from getSelectData.
     */
    public void loadDelete() {
        OkHttpUtils
                .post()
                .url("https://www.app-host.example/app/favorites/del")
                .addParams("id", getSelectData())
                .addParams("act", "hotel")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            if (330 == jsonObject.getInt("status")) {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                                ToastUtils.showShort(jsonObject.getString("msg"));

                                // The selected rows are collected first and then removed by
                                // object. Removing by index one at a time would shift the later
                                // positions: removing row 0 would turn row 2 into row 1.
                                for (Integer i : collectHotelAdapter.getSelectList()) {
                                    cacheListBeen.add(listBeen.get(i));
                                }
                                listBeen.removeAll(cacheListBeen);
                                // Clearing the check map stops the old positions from staying
                                // selected against the shortened list.
                                collectHotelAdapter.getIsCheckMap().clear();
                                collectHotelAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The reload starts after a 2-second delay. refreshFinish is called right after the
        // request is sent, not when its reply arrives.
        collect_hotel_rf.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resets paging so that a later load-more asks for page 2 after this fresh first
                // page.
                page=1;
                loadMessage();
                collect_hotel_rf.refreshFinish(true);
            }
        }, 2000);    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        collect_hotel_rf.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Incremented before the request; the failure paths in updateMessage roll it back.
                page++;
                updateMessage();
                // The load-more indicator is closed as soon as the request is sent, whatever the
                // reply turns out to be.
                collect_hotel_rf.loadMoreFinish(true);
            }
        }, 2000);
    }
}
