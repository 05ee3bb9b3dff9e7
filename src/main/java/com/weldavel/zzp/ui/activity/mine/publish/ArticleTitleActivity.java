/*
 * Collects an article's title, cover image, city and up to four tags, plus a hotel name for hotel
 * articles, and then hands the post on to ArticleContentActivity. afterOnCreate reads the intent
 * extras: a tourism or hotel post id switches the screen to edit mode, and initData then loads
 * that post and fills the views; otherwise empty beans are created. The cover flow runs from the
 * permission check to the album, then uCrop, then compression, then uploadMessage, which stores
 * the returned URL in imgUrl. The Next button validates with isEmpty, and publishTitle posts the
 * form. Two global-layout listeners watch the soft keyboard and hide or show the title bar
 * depending on which field last gained focus. A local broadcast can overwrite post_id and status
 * at any time.
 */
package com.weldavel.zzp.ui.activity.mine.publish;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.nanchen.compresshelper.CompressHelper;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.PublishArticleTitleTagAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.PublishArticleTitleBean;
import com.weldavel.zzp.network.MyApplication;
import com.weldavel.zzp.ui.activity.found.CityListActivity;
import com.weldavel.zzp.utils.CustomerEditextWatcher;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.PhotoUtils;
import com.weldavel.zzp.utils.RxTextUtils;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.utils.util.StatusKeywordWorkaround;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标题和封面
 */
public class ArticleTitleActivity extends BaseStatusMActivity implements PublishArticleTitleTagAdapter.TagDeleteOnclickListerner
        , CustomerEditextWatcher.editexNumsListerner {

    /**
     * REQUEST_IMG_SELECT and SELECT_CITY are request codes that onActivityResult dispatches on;
     * SELECT_CITY is passed when CityListActivity is opened.
     */
    public static final int REQUEST_IMG_SELECT = 1000;
    public static final int SELECT_CITY = 1100;
    private static final int OUTPUT_X = 960;
    private static final int OUTPUT_Y = 480;
    /**
     * The view fields below are injected by ButterKnife.bind in afterOnCreate and must not be
     * touched before that call.
     */
    @BindView(R.id.iv_roow)
    ImageView ivRoow;
    @BindView(R.id.view_head_back)
    ImageView viewHeadBack;
    @BindView(R.id.tv_head_next)
    TextView tvHeadNext;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.iv_article_cover)
    ImageView ivArticleCover;
    @BindView(R.id.tv_loaction)
    TextView tvLoaction;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.et_input_tag)
    EditText etInputTag;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.rl_input_tag)
    RelativeLayout rlInputTag;
    @BindView(R.id.tv_hint_zishu)
    TextView tvHintZishu;
    @BindView(R.id.rv_tag)
    RecyclerView rvTag;
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    @BindView(R.id.tv_select_hotel)
    TextView tvSelectHotel;
    @BindView(R.id.et_hotel_name)
    EditText etHotelName;
    @BindView(R.id.rl_hotel_name)
    RelativeLayout rlHotelName;
    /**
     * In create mode this bean is built locally and gets infoBean as its info. In edit mode it is
     * replaced by the bean parsed in initData, and infoBean then stays null.
     */
    private PublishArticleTitleBean publishArticleTitleBean;
    private PublishArticleTitleBean.InfoBean infoBean;
    /**
     * Starts as one whitespace-only placeholder entry so the tag row is not empty. The first Add
     * removes that placeholder, and isEmpty treats a blank first entry as "no tags".
     */
    private List<String> tagList;
    private PublishArticleTitleTagAdapter adapter;
    /**
     * Stays true until the first successful Add. It decides whether the placeholder may be cleared
     * and whether the tag limit check is skipped.
     */
    private boolean isFirstClickAdd = true;
    /**
     * Maximum tag count. TagTotalSize is always recomputed as Tagsize minus the current list size;
     * for example, 3 tags leave 1.
     */
    private int Tagsize = 4;
    private Uri cropImageUri;
    /**
     * Starts as a fixed file path on external storage. After a crop it is replaced by the
     * compressed output, and create-mode publish uploads whatever file it points to as "pic".
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private File UCropNewFile;
    /**
     * URL of the uploaded cover. It is set by initData or uploadMessage, and while it is empty
     * isEmpty blocks Next with the cover message.
     */
    private String imgUrl;
    /**
     * Remaining tag slots. It is 0 until a count is first computed, which is why tv_add skips the
     * limit check on the first Add.
     */
    private int TagTotalSize;
    private String city_id = "";
    private myBrocardCastreciver receiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * An empty status and post_id mean a new post. An incoming tourism or hotel id sets status to
     * "edit". The broadcast receiver can replace both, and each publish reply replaces post_id.
     */
    private String status = "";
    private String post_id = "";
    /**
     * Filled from the display metrics in afterOnCreate, and only written to log messages.
     */
    int screenHeight;
    private String tourism;//跳转过来的状态
    private String hotel;//跳转过来的状态
    /**
     * Title character limit. It matches the 39 given to the title watcher, and setSizeListerner
     * shows TotalNums minus the current length.
     */
    private int TotalNums = 39;
    /**
     * "hotel" makes the hotel-name row visible. On Next, only "tourism" publishes without the
     * hotel-name check; any other value, null included, goes down the hotel path.
     */
    private String acticityType;
    /**
     * Filled only from the hotel list result (request 1102) and sent as hotel_name and hotel_id in
     * both publish branches. The typed text in etHotelName is only checked for emptiness and is
     * not what gets sent.
     */
    private String select_hotel_name = "";
    private String select_hotel_id = "";

    /**
     * Only read in log messages in this code.
     */
    int keyWordHeight;
    /**
     * Static, so it is shared by every instance of this activity in the process.
     * getSoftKeyboardHeight clears it the first time the keyboard is detected, and until then
     * hasShow skips its focus-based layout changes.
     */
    private static boolean isFirst = true;//是否是第一次启动软键盘



    /**
     * Registers a global-layout listener that runs on every layout pass. Each pass compares the
     * bottom of the visible window frame with the root view height and reports the keyboard as
     * shown when the hidden strip is more than a third of the height. The listener is returned so
     * a caller could remove it.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener doMonitorSoftKeyWord(final View rootView, final OnSoftKeyWordShowListener listener) {
        ViewTreeObserver.OnGlobalLayoutListener mRootViewOnGlobalLayoutListener = null;
        mRootViewOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int orignalDecorViewRootHeight = rootView.getRootView().getHeight();
                Log.e("TAG", r.bottom + "#" + orignalDecorViewRootHeight);
                int differ = orignalDecorViewRootHeight - r.bottom;
                // Example: with a root height of 1920 and a frame bottom of 1100, differ is 820,
                // which is above 640, so the keyboard counts as shown. A frame bottom of 1920
                // gives a differ of 0, which counts as hidden.
                boolean isShow = differ > orignalDecorViewRootHeight / 3;
                if (listener != null)
                    listener.hasShow(isShow);
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mRootViewOnGlobalLayoutListener);
        return mRootViewOnGlobalLayoutListener;
    }
    /**
     * Callback for doMonitorSoftKeyWord, invoked on every layout pass with the latest shown or
     * hidden state.
     */
    public interface OnSoftKeyWordShowListener {
        public void hasShow(boolean isShow);
    }

    /**
     * Returns true only for MEDIA_MOUNTED. Read-only media and every other storage state count as
     * no card.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_article_title_cover;
    }

    /**
     * The order of steps matters here. Binding comes first because everything after it touches
     * views, and the extras must be read before post_id decides between create and edit. initView
     * must run before initData so that the loaded tags find a non-null adapter.
     */
    @Override
    protected void afterOnCreate() {
        ButterKnife.bind(this);
        tourism = getIntent().getStringExtra("tourism");
        hotel = getIntent().getStringExtra("hotel");
        acticityType = getIntent().getStringExtra("acticityType");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The receiver is registered before any user action, so a PUBLISH_TITLE broadcast can set
        // post_id and status for the whole life of the screen.
        initRegisterReciver();
        if (!TextUtils.isEmpty(tourism)) {
            post_id = tourism;
            status = "edit";
        }
        // This check runs after the tourism check, so when both extras are present the hotel id
        // wins.
        if (!TextUtils.isEmpty(hotel)) {
            post_id = hotel;
            status = "edit";
        }
        //监听键盘弹起与隐藏
        StatusKeywordWorkaround.assistActivity(findViewById(android.R.id.content));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        initView();
        initOnclick();
        // Create mode: empty beans are made and the hint counters start at 4 tags and 39
        // characters, matching Tagsize and TotalNums.
        if (TextUtils.isEmpty(post_id)) {
            publishArticleTitleBean = new PublishArticleTitleBean();
            infoBean = new PublishArticleTitleBean.InfoBean();
            RxTextUtils.getBuilder("")
                    .setBold()
                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                    .append("还可以输入")
                    .append("4").setForegroundColor(Color.parseColor("#FE9301"))
                    .append("个哦").into(tvHintZishu);
            RxTextUtils.getBuilder("")
                    .setBold()
                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                    .append("还可以输入")
                    .append("39")
                    .setForegroundColor(Color.parseColor("#FE9301"))
                    .append("个字")
                    .into(tvHint);
        } else {
            initData();
        }
    }

    /**
     * Posts post_id together with the saved user id and token. parseNetworkResponse returns the
     * raw body string, and onResponse parses it into the bean, then fills the title, city, cover,
     * city_id, imgUrl and tags. A failed request is only logged, so the fields stay empty.
     */
    private void initData() {
        OkHttpUtils
                .post()
                .url("https://www.tripapp.example/app/Postartise/post_one_list")
                .addParams("post_id", post_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        LogUtils.d(response.toString());
                        Gson gson = new Gson();
                        publishArticleTitleBean = gson.fromJson(response.toString(), PublishArticleTitleBean.class);
                        etTitle.setText(publishArticleTitleBean.getInfo().getTitle());
                        // Moves the cursor to the end of the loaded title.
                        etTitle.setSelection(publishArticleTitleBean.getInfo().getTitle().length());
                        tvLoaction.setText(publishArticleTitleBean.getInfo().getCity_name());
                        imgUrl = publishArticleTitleBean.getInfo().getPic();
                        city_id = publishArticleTitleBean.getInfo().getCity_id();
                        ImageLoaderUtils.loadImageRadius(ArticleTitleActivity.this
                                , publishArticleTitleBean.getInfo().getPic()
                                , ivArticleCover, 4);
                        if (adapter != null) {
                            // The stored tag string is comma separated; for example, "sea,food"
                            // becomes two entries. These replace the placeholder, and TagTotalSize
                            // becomes 4 - 2 = 2.
                            String[] split = publishArticleTitleBean.getInfo().getTag().split(",");
                            if (!UIUtils.isListEmpty(tagList))
                                tagList.clear();
                            for (int i = 0; i < split.length; i++) {
                                String splits = split[i];
                                tagList.add(splits);
                            }
                            adapter.setTagList(tagList);
                            adapter.notifyDataSetChanged();
                            TagTotalSize = Tagsize - tagList.size();
                            RxTextUtils.getBuilder("")
                                    .setBold()
                                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                                    .append("还可以输入")
                                    .append("" + TagTotalSize).setForegroundColor(Color.parseColor("#FE9301"))
                                    .append("个哦").into(tvHintZishu);
                        }
                    }
                });
    }

    /**
     * The hotel row is shown only for the "hotel" type. The tag list is seeded with the blank
     * placeholder, and the adapter shows it horizontally and reports deletions back through
     * setTagDelete.
     */
    private void initView() {
        if ("hotel".equals(acticityType)) {
            rlHotelName.setVisibility(View.VISIBLE);
        } else {
            rlHotelName.setVisibility(View.GONE);
        }
        tagList = new ArrayList<>();
        tagList.add("       ");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTag.setLayoutManager(linearLayoutManager);
        adapter = new PublishArticleTitleTagAdapter(ArticleTitleActivity.this, tagList, R.layout.tag_key_word_article_item);
        rvTag.setAdapter(adapter);
        adapter.setTagOnItemOnclick(this);
    }

    /**
     * Keyboard state and which input last gained focus. The focus listeners write these flags and
     * hasShow reads them; losing focus does not reset either flag.
     */
    boolean isShowKey;
    boolean tagIsfouse;
    boolean titlefouse;
    private void initOnclick() {

        // This listener does nothing. It is passed only so that getSoftKeyboardHeight runs and
        // clears isFirst.
        OnGetSoftHeightListener lister=new OnGetSoftHeightListener() {
            @Override
            public void onShowed(int hight) {
            }
        };

        // Net effect: rlTitle is hidden only when the keyboard is shown, the tag input was focused
        // last, and isFirst has already been cleared. Every other combination leaves the title bar
        // visible.
        OnSoftKeyWordShowListener listerner=new OnSoftKeyWordShowListener() {
            @Override
            public void hasShow(boolean isShow) {
                isShowKey = isShow;
                if (!isFirst) {
                    if (titlefouse) {
                        Log.d("aaaaa", "hasShow: 恢复布局" + keyWordHeight + "screenHeight" + screenHeight);
                        rlTitle.setVisibility(View.VISIBLE);
                    } else if (tagIsfouse) {
                        rlTitle.setVisibility(View.GONE);
                        Log.d("aaaaa", "hasShow: 顶上布局dp2pxscreenHeight" + screenHeight);
                    } else {
                        Log.d("aaaaa", "hasShow: 恢复布局" + keyWordHeight + "screenHeight" + screenHeight);
                        rlTitle.setVisibility(View.VISIBLE);
                    }
                }
                // Whenever the keyboard is hidden, the title bar comes back, overriding the GONE
                // set in the branch above.
                if (!isShowKey) {
                    rlTitle.setVisibility(View.VISIBLE);
                }
            }
        };

        getSoftKeyboardHeight(rlRoot, lister);
        doMonitorSoftKeyWord(rlRoot, listerner);
        etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tagIsfouse = false;
                    titlefouse = true;
                }
            }
        });
        etInputTag.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tagIsfouse = true;
                    titlefouse = false;
                }
            }
        });
        // The title watcher is created with 39 and reports length changes to setSizeListerner. The
        // tag input watcher is created with 4 and is given no size listener.
        CustomerEditextWatcher customerEditextWatcher = new CustomerEditextWatcher(etTitle, 39, this, true);
        customerEditextWatcher.setEditextListener(this);
        etInputTag.addTextChangedListener(new CustomerEditextWatcher(etInputTag, 4, this));
        etTitle.addTextChangedListener(customerEditextWatcher);
    }

    /**
     * A single ButterKnife click handler covers all six views, dispatching on the view id.
     */
    @OnClick({R.id.view_head_back, R.id.tv_head_next, R.id.tv_loaction, R.id.tv_add, R.id.iv_article_cover
            , R.id.tv_select_hotel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.tv_head_next: //文章首页去编辑
                // isEmpty returns an empty string when every field is valid; otherwise it returns
                // the message for the first failing field, which is toasted.
                String empty = isEmpty();
                if (empty.isEmpty()) {
                    if ("tourism".equals(acticityType)) {
                        publishTitle("tourism");
                    } else {
                        // The hotel path requires some text in the hotel-name field before
                        // publishing.
                        if (TextUtils.isEmpty(etHotelName.getText().toString().trim())) {
                            Toast.makeText(mActivity, "酒店名字不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        publishTitle("hotel");
                    }
                } else {
                    Toast.makeText(mActivity, empty, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_loaction:
                UIUtils.openActivityForResult(ArticleTitleActivity.this, CityListActivity.class, null, SELECT_CITY);
                break;
            // An Add is rejected when the input is blank or, after the first Add, when no slots
            // remain. Trace from create mode: the list is ["       "]; adding "beach" finds a
            // blank first entry, clears the list, and leaves ["beach"] with TagTotalSize 4 - 1 =
            // 3.
            case R.id.tv_add:
                String indexValue = "";
                String tagConetent = etInputTag.getText().toString().trim();
                if (TextUtils.isEmpty(tagConetent)) {
                    Toast.makeText(this, "标签内容不能为空哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The limit is checked only after the first Add, because TagTotalSize is still 0
                // before any count has been computed.
                if (!isFirstClickAdd) {
                    if (TagTotalSize == 0) {
                        Toast.makeText(this, "最多添加四个标签哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (!UIUtils.isListEmpty(tagList))
                    indexValue = tagList.get(0).trim();
                // The placeholder is cleared only on the first Add and only if the first entry
                // trims to empty; tags loaded in edit mode are kept.
                if (isFirstClickAdd) {
                    if (!UIUtils.isListEmpty(tagList))
                        if (TextUtils.isEmpty(indexValue))
                            tagList.clear();
                    isFirstClickAdd = false;
                    tagList.add(tagConetent);
                    adapter.setTagList(tagList);
                    adapter.notifyDataSetChanged();
                } else {
                    // This branch adds to the list returned by the adapter, using a local variable
                    // that shadows the field.
                    List<String> tagList = adapter.getTagList();
                    tagList.add(tagConetent);
                    adapter.setTagList(tagList);
                    adapter.notifyDataSetChanged();
                }
                // The input is cleared, then the remaining-slot hint is recomputed from the
                // adapter's list size.
                etInputTag.setText("");
                List<String> tagList = adapter.getTagList();
                int mSize = tagList.size();
                TagTotalSize = Tagsize - mSize;
                RxTextUtils.getBuilder("")
                        .setBold()
                        .setAlign(Layout.Alignment.ALIGN_CENTER)
                        .append("还可以输入")
                        .append("" + TagTotalSize).setForegroundColor(Color.parseColor("#FE9301"))
                        .append("个哦").into(tvHintZishu);
                break;
            case R.id.iv_article_cover:
                // A tap on the cover starts the permission check and, when access is granted,
                // opens the album.
                autoObtainStoragePermission();
                break;
            // Passes the currently typed name to the hotel list screen; the chosen hotel comes
            // back under request 1102.
            case R.id.tv_select_hotel:
                String trim = etHotelName.getText().toString().trim();
                Bundle bundle= new Bundle();
                bundle.putString("hotel_name",trim);
                UIUtils.openActivityForResult(this,PublishHotelListActivity.class,bundle,1102);
                break;
        }
    }

    /**
     * Joins the tags with commas. With two or more tags each gets a trailing comma and the last
     * one is removed, so ["a","b","c"] becomes "a,b,c"; one tag is used as is, and an empty list
     * gives "". The create branch also uploads fileCropUri as "pic". The edit branch sends no file
     * and updates the existing bean.
     */
    private void publishTitle(String type) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.size() < 2) {
                buffer.append(tagList.get(i));
            } else {
                buffer.append(tagList.get(i) + ",");
            }
        }
        String tagValueOf;
        if (tagList.size() >= 2) {
            tagValueOf = buffer.deleteCharAt(buffer.length() - 1).toString();
        } else {
            tagValueOf = buffer.toString();
        }
        // post_id decides the branch. A successful create reply fills post_id, so a later Next on
        // this screen takes the edit branch.
        if (TextUtils.isEmpty(post_id)) {
            infoBean.setTag(tagValueOf);
            infoBean.setTitle(etTitle.getText().toString().trim());
            publishArticleTitleBean.setInfo(infoBean);
            showProgressDialog();
            OkHttpUtils
                    .post()
                    .url("https://www.tripapp.example/app/Postartise/post_article")
                    .addParams("city_id", city_id)
                    .addParams("title", etTitle.getText().toString().trim())
                    .addParams("tag", tagValueOf)
                    .addFile("pic", "photo", fileCropUri)//文件封面
                    .addParams("type", type)//文章类型
                    .addParams("status", status)//区分空是添加，有值是编辑
                    .addParams("post_id", post_id)
                    .addParams("hotel_id",select_hotel_id)//酒店id
                    .addParams("hotel_name",select_hotel_name)//酒店名字
                    .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                    .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            return string;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e(e);
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            LogUtils.d(response.toString());
                            dismissProgressDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String status = jsonObject.getString("status");
                                String msg = jsonObject.getString("msg");
                                JSONObject info = jsonObject.getJSONObject("info");
                                // post_id is overwritten from the reply before the status is
                                // checked. A missing status, msg, info or post_id key throws
                                // JSONException, which is only printed, and the screen does not
                                // navigate.
                                post_id = info.getString("post_id");
                                // Only a status string of "330" opens the content screen, with the
                                // reply parsed into a fresh bean and request code 1023; any other
                                // status toasts msg.
                                if ("330".equals(status)) {
                                    Gson gson = new Gson();
                                    PublishArticleTitleBean publishArticleTitleBean1 = gson.fromJson(response.toString(), PublishArticleTitleBean.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("publishArticleTitleBean", publishArticleTitleBean1);
                                    bundle.putString("post_id", post_id);
                                    // post_type is added only in this create branch, not in the
                                    // edit branch below.
                                    bundle.putString("post_type", acticityType);
                                    UIUtils.openActivityForResult(ArticleTitleActivity.this, ArticleContentActivity.class, bundle, 1023);
                                } else {
                                    Toast.makeText(ArticleTitleActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dismissProgressDialog();
                        }
                    });
        } else {
            // The edit branch needs publishArticleTitleBean to carry info. That comes from the
            // initData reply, or from infoBean set by an earlier create.
            publishArticleTitleBean.getInfo().setTag(tagValueOf);
            publishArticleTitleBean.getInfo().setTitle(etTitle.getText().toString().trim());
            showProgressDialog();
            OkHttpUtils
                    .post()
                    .url("https://www.tripapp.example/app/Postartise/post_article")
                    .addParams("city_id", city_id)
                    .addParams("title", etTitle.getText().toString().trim())
                    .addParams("tag", tagValueOf)
                    .addParams("type", type)
                    .addParams("status", status)//区分空是添加，有值是编辑
                    .addParams("post_id", post_id)
                    .addParams("hotel_id",select_hotel_id)//酒店id
                    .addParams("hotel_name",select_hotel_name)//酒店名字
                    .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                    .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            return string;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e(e);
                            dismissProgressDialog();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            LogUtils.d(response.toString());
                            dismissProgressDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String status = jsonObject.getString("status");
                                String msg = jsonObject.getString("msg");
                                JSONObject info = jsonObject.getJSONObject("info");
                                post_id = info.getString("post_id");
                                if ("330".equals(status)) {
                                    Gson gson = new Gson();
                                    PublishArticleTitleBean publishArticleTitleBean1 = gson.fromJson(response.toString(), PublishArticleTitleBean.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("publishArticleTitleBean", publishArticleTitleBean1);
                                    bundle.putString("post_id", post_id);
                                    UIUtils.openActivityForResult(ArticleTitleActivity.this, ArticleContentActivity.class, bundle, 1023);
                                } else {
                                    Toast.makeText(ArticleTitleActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * Removes the tag at the given position from the field list. When the removed item was not the
     * last one, the following items are rebound so their positions stay current; for example,
     * deleting index 1 of 3 calls notifyItemRangeChanged(1, 1). The remaining-slot hint is then
     * recomputed.
     */
    @Override
    public void setTagDelete(int position) {
        tagList.remove(position);
        adapter.notifyItemRemoved(position);
        if (position != tagList.size()) { // 如果移除的是最后一个，忽略
            adapter.notifyItemRangeChanged(position, tagList.size() - position);
        }
        List<String> tagList = adapter.getTagList();
        TagTotalSize = Tagsize - tagList.size();
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("还可以输入")
                .append("" + TagTotalSize).setForegroundColor(Color.parseColor("#FE9301"))
                .append("个哦").into(tvHintZishu);
    }

    /**
     * Checks the fields in a fixed order: title, cover URL, city label still showing its prompt
     * text, empty tag list, then a blank first tag (the placeholder). Only the first failure is
     * reported.
     */
    public String isEmpty() {
        String cityaddress = tvLoaction.getText().toString();
        String msg = "";
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            msg = "标题不能为空";
        } else if (TextUtils.isEmpty(imgUrl)) {
            msg = "封面不能为空";
        } else if (cityaddress.equals("请选择城市")) {
            msg = "城市不能为空";
        } else if (UIUtils.isListEmpty(tagList)) {
            msg = "标签不能为空";
        } else if (TextUtils.isEmpty(tagList.get(0).trim())) {
            msg = "标签不能为空";
        }
        return msg;
    }

    /**
     * Called by the title watcher with the current length; for example, 12 characters shows 39 -
     * 12 = 27 remaining.
     */
    @Override
    public void setSizeListerner(int size) {
        int i = TotalNums - size;
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("还可以输入")
                .append("" + i).setForegroundColor(Color.parseColor("#FE9301"))
                .append("个字")
                .into(tvHint);
    }

    /**
     * @param rootView ，activity，frame布局
     * @param listener 回调
     */
    public void getSoftKeyboardHeight(final View rootView, final OnGetSoftHeightListener listener) {
        // A one-shot listener. It uses the same one-third rule as doMonitorSoftKeyWord, and on the
        // first detection it clears the static isFirst, reports the hidden height in pixels, and
        // removes itself. When isFirst is already false it stays registered but does nothing.
        ViewTreeObserver.OnGlobalLayoutListener mRootViewOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirst) {
                    // 获取root在窗体的可视区域
                    Rect rect = new Rect();
                    rootView.getWindowVisibleDisplayFrame(rect);
                    // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                    int rootInvisibleHeight = rootView.getRootView().getHeight() - rect.bottom;
                    // 若不可视区域高度大于根视图高度的三分之一，则键盘显示
                    if (rootInvisibleHeight > rootView.getRootView().getHeight() / 3) {
                        isFirst = false;
                        if (listener != null) listener.onShowed(rootInvisibleHeight);
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }

        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mRootViewOnGlobalLayoutListener);
    }

    /**
     * 获取键盘高度的接口
     */
    public interface OnGetSoftHeightListener {
        /**
         * Receives the hidden strip height in pixels at the first detection of the keyboard.
         */
        void onShowed(int height);
    }


    /**
     * Any cancelled result, or one without data, is ignored before the switch, so every case below
     * can read data directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PhotoUtils.REQUEST_ALBUM:
                if (data != null) {
                    try {
                        Uri inputUri = data.getData();
                        // The picked album image goes straight into uCrop with a 4:3 aspect ratio.
                        PhotoUtils.startUCrop(this, inputUri, 4, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mActivity, "图片选择失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case UCrop.REQUEST_CROP:
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    try {
                        // File(URI) accepts only an absolute hierarchical file: URI, so uCrop's
                        // output must be a file URI for this line to work.
                        File file = new File(new URI(resultUri.toString()));
                        // The compressed copy replaces fileCropUri, so it is both uploaded now and
                        // sent as "pic" by a later create-mode publish.
                        fileCropUri = CompressHelper.getDefault(this).compressToFile(file);
                        uploadMessage(fileCropUri);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 162:
                if (data != null) {
                    PhotoUtils.getBitmapFromUri(cropImageUri, this);
                }
                break;

            case REQUEST_IMG_SELECT:
                //相册
                if (hasSdcard()) {
                    // cropImageUri points at fileCropUri, and cropping starts from that URI at
                    // 4:3.
                    cropImageUri = Uri.fromFile(fileCropUri);
                    Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                    if (Build.VERSION.SDK_INT >= 24) {
                        newUri = FileProvider.getUriForFile(this, "com.weldavel.zzp.provider", new File(newUri.getPath()));
                    }
                    PhotoUtils.startUCrop(this, cropImageUri, 4, 3);
                } else {
                    ToastUtils.showShort("设备没有SD卡！");
                }
                break;
            case SELECT_CITY:
                // city_id is taken even when the city name is empty; the label and the app's
                // current city change only when a name came back.
                String city = data.getStringExtra("city");
                city_id = data.getStringExtra("city_id");
                if (!StringUtils.isEmpty(city)) {
                    MyApplication.getInstance().setCurrentCity(city);
                    tvLoaction.setText(city);
                }
                break;
            case 1023:
                // The content screen can return a new cover URL; it updates the bean's pic and
                // redraws the cover with a corner radius of 6.
                String imgurl = data.getStringExtra("imgUrl");
                if (!TextUtils.isEmpty(imgurl)) {
                    publishArticleTitleBean.getInfo().setPic(imgurl);
                    ImageLoaderUtils.loadImageRadius(ArticleTitleActivity.this, publishArticleTitleBean.getInfo().getPic(), ivArticleCover, 6);
                }
                break;
            case 1102:
                // The chosen hotel's name and id are stored for publishTitle, and the name is
                // shown in the input.
                select_hotel_name = data.getStringExtra("hotel_name");
                select_hotel_id = data.getStringExtra("hotel_id");
                etHotelName.setText(select_hotel_name);
                break;
        }
    }

    /**
     * Uploads the file under "photo" together with the user id and token. When the status is 330,
     * the first element of the info array becomes imgUrl and is written into infoBean in create
     * mode or into the loaded info in edit mode. Any other status toasts msg.
     */
    private void uploadMessage(File resultUri) {
        showProgressDialog();
        OkHttpUtils
                .post()
                .url("https://www.tripapp.example/app/Postartise/post_img")
                .addFile("photo", "photo", resultUri)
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
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            // Unlike publishTitle, the status is read here as an int.
                            if (jsonObject.getInt("status") == 330) {
                                JSONArray info = jsonObject.getJSONArray("info");
                                imgUrl = (String) info.get(0);
                                if (TextUtils.isEmpty(post_id)) {
                                    infoBean.setPic(imgUrl);
                                    publishArticleTitleBean.setInfo(infoBean);
                                } else {
                                    publishArticleTitleBean.getInfo().setPic(imgUrl);
                                }
                                ImageLoaderUtils.loadImageRadius(ArticleTitleActivity.this, imgUrl, ivArticleCover, 4);
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                            dismissProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * When READ_EXTERNAL_STORAGE is not yet granted, this call only requests it, with request code
     * 4, and does not open the album itself.
     */
    private void autoObtainStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            PhotoUtils.openAlbum(this);
        }
    }


    /**
     * Listens on the app-local broadcast manager for the Cons.PUBLISH_TITLE action; the receiver
     * is unregistered in onDestroy.
     */
    private void initRegisterReciver() {
        receiver = new myBrocardCastreciver();
        IntentFilter filter = new IntentFilter(Cons.PUBLISH_TITLE);
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in afterOnCreate, so the receiver does not outlive the
        // activity.
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Overwrites post_id and status from the broadcast extras. A missing extra becomes null, which
     * TextUtils.isEmpty treats as empty, so publishTitle then takes the create branch.
     */
    class myBrocardCastreciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            post_id = intent.getStringExtra("post_id");
            status = intent.getStringExtra("status");
        }
    }
}
