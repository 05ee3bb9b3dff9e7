/*
 * Lets a user review a hotel order: it fetches the order summary and the available review tags,
 * shows them, collects tag choices, a 1–5 score, text, up to three photos and an anonymity flag,
 * then posts all of it as a multipart form. afterOnCreate reads the order id and list position
 * from the intent, binds the views and starts the first request. Only that request's response
 * builds the tag and photo lists through loadData, so those adapters and their listeners exist
 * only after it returns. Tapping the release button turns the current UI state into the fields
 * that uploadComment sends. A reply with status 330 closes the screen with a result that carries
 * the list position.
 */
package com.weldavel.zzp.ui.activity.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.OrderCommentTagsAdapter;
import com.weldavel.zzp.adapter.PhotoAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.OrderCommentEntity;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.UrlUtils;
import com.weldavel.zzp.utils.util.StatusKeywordWorkaround;
import com.weldavel.zzp.widget.FlowLayout.SpaceItemDecoration;
import com.weldavel.zzp.widget.PhotoPicker.PhotoPicker;
import com.weldavel.zzp.widget.PhotoPicker.PhotoPreview;
import com.weldavel.zzp.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewOrderCommentActivity extends BaseStatusMActivity implements View.OnClickListener {

    private TextView view_head_title;
    private String order_id;
    /**
     * Tag entries from the first response. Index i here matches index i in booleanList and tags,
     * which loadMessage fills to the same length.
     */
    private List<OrderCommentEntity.InfoBeanX.InfoBean> tagsList;
    private SwitchButton order_comment_anonymity_btn;
    private TextView order_comment_order_id_tv;
    private TextView order_comment_order_create_tv;
    private TextView order_comment_order_address_tv;
    private TextView order_comment_order_hotel_tv;
    private TextView order_comment_order_detail_tv;
    private TextView order_comment_order_price_tv;
    private TextView order_comment_order_score_tv;
    private RecyclerView order_comment_order_phone_rv;
    private ImageView order_comment_order_phone_iv;
    private RecyclerView order_comment_tag_rv;
    private RatingBar order_comment_order_score_rb;
    private RatingBar order_comment_order_star_rb;
    private ImageView order_comment_order_bg_iv;
    private PhotoAdapter photoAdapter;
    private TextView order_comment_order_phone_tv;
    private TextView order_comment_release_tv;
    private EditText order_comment_order_comment_et;
    /**
     * Sent as "is_anonymity", either "1" or "0", and "1" by default. Both the iv_hide_name check
     * box and the anonymity switch write it, so whichever was toggled last decides the value.
     */
    private String anonymity = "1";
    /**
     * Selection state for each tag. The tags adapter reads it to draw each tag, and the tag click
     * handler flips it.
     */
    private List<Boolean> booleanList;
    /**
     * Whole-star score from the experience rating bar. It is 0 until the user rates, and isEmpty
     * blocks the upload while it is 0.
     */
    private int score = 0;
    private OrderCommentTagsAdapter orderCommentTagsAdapter;
    private boolean is_anonymity;
    private ISListConfig config;
    private ArrayList<String> photosList;
    private boolean isChecked = true;
    /**
     * Taken from the first response and sent with the upload. It stays null if that request has
     * not returned.
     */
    private String hotel_id;
    private String breakfast;
    /**
     * Selected tag ids by position, with "" for an unselected tag. This keeps the list the same
     * length as tagsList, so the click handler can use set(position, …).
     */
    private ArrayList<String> tags;
    /**
     * Comma-joined ids of the selected tags, rebuilt on each release tap. It is empty when no tag
     * is chosen, which isEmpty rejects.
     */
    private String substring;
    private String content;
    /**
     * Multipart parts for "photo[]", keyed by each photo's index as a string ("0", "1", …). Each
     * release tap overwrites the same keys.
     */
    private Map<String, File> photoFile;
    /**
     * List position received from the caller and handed back in the result bundle.
     */
    private int position;
    private CheckBox ivHideName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_order_comment;
    }

    @Override
    protected void afterOnCreate() {
        StatusKeywordWorkaround.assistActivity(findViewById(android.R.id.content));
        order_id = getIntent().getStringExtra("order_id");
        position = getIntent().getIntExtra("position",0);
        // initView must run first: the network callback and ininOnclick write to views it looks
        // up, and it creates the lists that loadMessage fills.
        initView();
        loadMessage();
        ininOnclick();
    }

    private void ininOnclick() {
        // A checked box maps to "1" and an unchecked box to "0".
        ivHideName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    anonymity="1";
                } else {
                    anonymity="0";
                }
            }
        });
    }

    public void initView() {
        findViewById(R.id.view_head_back).setOnClickListener(this);
        view_head_title = (TextView) findViewById(R.id.view_head_title);
        view_head_title.setText("评价");
        ivHideName = (CheckBox) findViewById(R.id.iv_hide_name);
        order_comment_order_id_tv = (TextView) findViewById(R.id.order_comment_order_id_tv);
        order_comment_anonymity_btn = (SwitchButton) findViewById(R.id.order_comment_anonymity_btn);
        order_comment_order_create_tv = (TextView) findViewById(R.id.order_comment_order_create_tv);
        order_comment_order_address_tv = (TextView) findViewById(R.id.order_comment_order_address_tv);
        order_comment_order_hotel_tv = (TextView) findViewById(R.id.order_comment_order_hotel_tv);
        order_comment_order_detail_tv = (TextView) findViewById(R.id.order_comment_order_detail_tv);
        order_comment_order_price_tv = (TextView) findViewById(R.id.order_comment_order_price_tv);
        order_comment_order_score_tv = (TextView) findViewById(R.id.order_comment_order_score_tv);
        order_comment_release_tv = (TextView) findViewById(R.id.order_comment_release_tv);
        order_comment_release_tv.setOnClickListener(this);
        order_comment_order_comment_et = (EditText) findViewById(R.id.order_comment_order_comment_et);
        order_comment_order_star_rb = (RatingBar) findViewById(R.id.order_comment_order_star_rb);
        /* ---------------------------体验 rating-------------------------- */
        order_comment_order_score_rb = (RatingBar) findViewById(R.id.order_comment_order_score_rb);
        order_comment_tag_rv = (RecyclerView) findViewById(R.id.order_comment_tag_rv);
        order_comment_order_phone_rv = (RecyclerView) findViewById(R.id.order_comment_order_phone_rv);
        order_comment_order_bg_iv = (ImageView) findViewById(R.id.order_comment_order_bg_iv);
        // The lists start empty here. tagsList is replaced, and the parallel lists are filled,
        // only when the order response arrives.
        tagsList = new ArrayList<>();
        photosList = new ArrayList<>();
        booleanList = new ArrayList<>();
        tags = new ArrayList<>();
        photoFile = new HashMap<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.order_comment_release_tv:
                StringBuffer stringBuffer = new StringBuffer();
                // Reset so that a tap with no tags selected leaves substring empty instead of
                // keeping the previous tap's value.
                substring = "";
                // Appends each non-empty tag id followed by a comma, and the next step cuts the
                // trailing comma. For example, tags ["7", "", "9"] builds "7,9," and substring
                // becomes "7,9".
                for (int i = 0; i < tags.size(); i++) {
                    if (!tags.get(i).equals("")) {
                        stringBuffer.append(tags.get(i));
                        stringBuffer.append(",");
                    }
                }
                if (stringBuffer.length() != 0) {
                    substring = stringBuffer.substring(0, stringBuffer.length() - 1);
                }

                content = order_comment_order_comment_et.getText().toString();

                // Each photo path becomes a File under its index key, and uploadComment's
                // files("photo[]", …) call reads this map.
                for (int i = 0; i < photosList.size(); i++) {
                    photoFile.put("" + i, new File(photosList.get(i)));
                }
                // uploadComment checks the substring, content and score just set here before it
                // sends anything.
                uploadComment();
                break;
        }
    }

    public void loadMessage() {
        String url = "https://www.travel-app.example/app/order/comment";
        // Posts the order id with the stored user id and token. parseNetworkResponse reads the
        // body as a string, and that string is what onResponse receives.
        OkHttpUtils.post()
                .url(url)
                .addParams("order_id", order_id)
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
                            // Only status 330 fills the views; any other status shows the server's
                            // "msg" as a toast.
                            if (jsonObject.getInt("status") == 330) {
                                Gson gson = new Gson();
                                OrderCommentEntity orderCommentEntity = new OrderCommentEntity();
                                // Gson maps the whole body onto OrderCommentEntity, replacing the
                                // empty instance created on the line before.
                                orderCommentEntity = gson.fromJson(response.toString(), OrderCommentEntity.class);
                                order_comment_order_hotel_tv.setText(orderCommentEntity.getInfo().getList().getHotel_name());
                                order_comment_order_id_tv.setText(orderCommentEntity.getInfo().getList().getOrder_sn());
                                order_comment_order_create_tv.setText(orderCommentEntity.getInfo().getList().getCreate_time());
                                order_comment_order_address_tv.setText(orderCommentEntity.getInfo().getList().getAddr());
                                order_comment_order_price_tv.setText("￥" + orderCommentEntity.getInfo().getList().getPrice());
                                // Breakfast codes "0", "1" and "2" get fixed labels. Any other
                                // value is parsed as an integer and prefixed to 份早餐, so "3"
                                // becomes "3份早餐".
                                if (orderCommentEntity.getInfo().getList().getBreakfast().equals("0")) {
                                    breakfast = "无早餐";
                                } else if (orderCommentEntity.getInfo().getList().getBreakfast().equals("1")) {
                                    breakfast = "1份早餐";
                                } else if (orderCommentEntity.getInfo().getList().getBreakfast().equals("2")) {
                                    breakfast = "2份早餐";
                                } else {
                                    breakfast = Integer.valueOf(orderCommentEntity.getInfo().getList().getBreakfast()) + "份早餐";
                                }
                                // Joins getStime and getLtime with 至, then getTime_num followed by
                                // 晚/ and getNum followed by 间, and ends with the breakfast label.
                                order_comment_order_detail_tv.setText(orderCommentEntity.getInfo().getList().getStime() + "至"
                                        + orderCommentEntity.getInfo().getList().getLtime() + "  "
                                        + orderCommentEntity.getInfo().getList().getTime_num() + "晚/"
                                        + orderCommentEntity.getInfo().getList().getNum() + "间 " + breakfast);
                                String star = orderCommentEntity.getInfo().getList().getStar();
                                // The star rating is left unchanged when star is null or empty,
                                // since Float.parseFloat cannot read either.
                                if (!TextUtils.isEmpty(star)) {
                                    order_comment_order_star_rb.setRating(Float.parseFloat(star));
                                }
                                tagsList = orderCommentEntity.getInfo().getInfo();
                                // Adding one false flag and one "" tag per entry keeps booleanList
                                // and tags index-aligned with tagsList before the adapter sees
                                // them.
                                for (int i = 0; i < tagsList.size(); i++) {
                                    booleanList.add(false);
                                    tags.add("");
                                }
                                ImageLoaderUtils.loadImageRadius(mContext, UrlUtils.getUrl(orderCommentEntity.getInfo().getList().getPhoto()), order_comment_order_bg_iv, 5);
                                hotel_id = orderCommentEntity.getInfo().getList().getHotel_id();
                                // loadData runs only here, after the lists are sized, because its
                                // tag adapter and click handler index into all three lists.
                                loadData();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Converts dp to whole pixels using the screen density. For example, 6 dp at density 2.0 gives
     * 12 px, and fractions are truncated toward zero.
     */
    public int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 多选时的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the picker and the preview are handled the same way, since either one can
        // change the selection.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            // The list is cleared and refilled in place rather than replaced, because the photo
            // adapter and the upload loop both use this same field. A null intent or a missing
            // extra leaves it empty.
            photosList.clear();
            if (photos != null) {
                photosList.addAll(photos);
            }
            // photoAdapter is assigned in loadData before any picker or preview can start, because
            // both are opened only from that adapter's click handler.
            photoAdapter.notifyDataSetChanged();
        }
    }

    public void loadData() {
        orderCommentTagsAdapter = new OrderCommentTagsAdapter(tagsList, mContext, booleanList);
        order_comment_tag_rv.addItemDecoration(new SpaceItemDecoration(dp2px(6)));
        order_comment_tag_rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        orderCommentTagsAdapter.setOnItemClickListener(new OrderCommentTagsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping toggles the tag. Selecting it stores its tag id at the same index in
                // tags, and deselecting puts "" back, so onClick joins only the chosen ids.
                if (!booleanList.get(position)) {
                    booleanList.set(position, true);
                    tags.set(position, tagsList.get(position).getTag_id());
                } else {
                    booleanList.set(position, false);
                    tags.set(position, "");
                }
                orderCommentTagsAdapter.notifyDataSetChanged();
            }
        });
        order_comment_tag_rv.setAdapter(orderCommentTagsAdapter);
        //调用相册的步骤
        photoAdapter = new PhotoAdapter(this, photosList, 3);
        order_comment_order_phone_rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        photoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell
                if (photoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    // Opens the picker limited to 3 photos with the current list preselected. Its
                    // result is therefore the whole new selection, which onActivityResult copies
                    // in.
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(photosList)
                            .start(mActivity);
                } else {
                    // Any other cell opens the preview at the tapped photo's index.
                    PhotoPreview.builder()
                            .setPhotos(photosList)
                            .setCurrentItem(position)
                            .start(mActivity);
                }
            }
        });

        //删除 添加图片
        photoAdapter.setOnCloseOnclickListener(new PhotoAdapter.OnCloseOnclick() {
            @Override
            public void oncloseOnclick(int position) {
                // Removes the photo by index from the shared list, then passes the list to the
                // adapter again before redrawing.
                photosList.remove(position);
                photoAdapter.setPhotoPaths(photosList);
                photoAdapter.notifyDataSetChanged();
            }
        });

        order_comment_order_phone_rv.setAdapter(photoAdapter);

        order_comment_anonymity_btn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Mirrors the check box handler, so the last control the user touched sets the
                // anonymity value that gets sent.
                is_anonymity = isChecked;
                if (!isChecked) {
                    anonymity = "0";
                } else {
                    anonymity = "1";
                }
            }
        });

//评价评完分的总成绩
        order_comment_order_score_tv.setText("");
        /**
         * 点击的时候显示关联的成绩
         */
        order_comment_order_score_rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Casting truncates a fractional rating, so 3.5 becomes 3. Setting the value back
                // makes the bar show whole stars only, and a score of 0 leaves the label
                // unchanged.
                score = (int) ratingBar.getRating();
                ratingBar.setRating(score);
                if (score == 5) {
                    order_comment_order_score_tv.setText("非常棒");
                } else if (score == 4) {
                    order_comment_order_score_tv.setText("超棒");
                } else if (score == 3) {
                    order_comment_order_score_tv.setText("不错");
                } else if (score == 2) {
                    order_comment_order_score_tv.setText("一般");
                } else if (score == 1) {
                    order_comment_order_score_tv.setText("较差！");
                }
            }
        });
    }

    public void uploadComment() {
        // isEmpty returns "" when all checks pass. Otherwise it returns the first failing message,
        // which is shown as a toast instead of sending.
        String toast = isEmpty();
        if ("".equals(toast)) {
            String url = "https://www.travel-app.example/app/order/comment_post";
            // Sends the values prepared by onClick plus the stored user id and token, and attaches
            // every entry of photoFile as a "photo[]" file part.
            OkHttpUtils.post()
                    .url(url)
                    .addParams("hotel_id", hotel_id)
                    .addParams("order_id", order_id)
                    .addParams("tags", substring)
                    .addParams("content", content)
                    .addParams("is_anonymity", anonymity)
                    .addParams("score", score + "")
                    .files("photo[]", photoFile)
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
                                if (jsonObject.getInt("status") == 330) {

                                    // On status 330, the result intent carries a bundle under
                                    // "type" holding the list position and "order_detail" set to
                                    // "comment". It is returned with result code 1004 before the
                                    // activity closes.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("position",position);
                                    bundle.putString("order_detail","comment");
                                    Intent intent = new Intent();
                                    intent.putExtra("type",bundle);
                                    ToastUtils.showShort(jsonObject.getString("msg"));
                                    setResult(1004, intent);
                                    finish();
                                } else {
                                    ToastUtils.showShort(jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            Toast.makeText(mActivity, toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks run in a fixed order (tags, then text, then score), so only the first missing item is
     * reported. An empty string means all three are present.
     */
    private String isEmpty() {
        if (TextUtils.isEmpty(substring)) {
            return "评论标签不能为空";
        }else if (TextUtils.isEmpty(content)) {
            return "评论内容不能为空";
        }else if (score == 0) {
            return "打分不能为空";
        }
        else {
            return "";
        }
    }
}
