/*
 * Screen for composing a question post with a title, a city, body text and up to four tags, which
 * it then posts to the server. afterOnCreate binds the views and calls initView and then
 * initOnclick. initView seeds the tag adapter with a blank placeholder. initOnclick wires the
 * focus, character-count and keyboard-layout listeners. The add button and the adapter's delete
 * callback both edit the tag list and rewrite the remaining-tags hint from TagTotalSize, and
 * onActivityResult fills city_id from the city picker. The next button runs isEmpty, and only when
 * it returns an empty string does publishTitle send the form and open MyPublishActivity on
 * success.
 */
package com.weldavel.zzp.ui.activity.mine.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.weldavel.zzp.utils.RxTextUtils;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.utils.util.StatusKeywordWorkaround;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives tag deletions from the adapter through setTagDelete and title length changes from the
 * title watcher through setSizeListerner.
 */
public class ArticleQuestionTitleActivity extends BaseStatusMActivity implements PublishArticleTitleTagAdapter.TagDeleteOnclickListerner,CustomerEditextWatcher.editexNumsListerner {

    public static final int REQUEST_IMG_SELECT = 1000;
    /**
     * Request code passed to the city picker and matched again in onActivityResult.
     */
    public static final int SELECT_CITY =1100;
    @BindView(R.id.view_head_back)
    ImageView viewHeadBack;
    @BindView(R.id.tv_head_next)
    TextView tvHeadNext;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_loaction)
    TextView tvLoaction;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    @BindView(R.id.rl_input_tag)
    RelativeLayout rlInputTag;
    @BindView(R.id.et_input_tag)
    EditText etInputTag;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rv_tag)
    RecyclerView rvTag;
    @BindView(R.id.tv_hint_zishu)
    TextView tvHintZishu;
    @BindView(R.id.tv_hint_content)
    TextView tvHintContent;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    private Uri cropImageUri;
    private PublishArticleTitleTagAdapter adapter;
    /**
     * True until the first tag is added. That first add replaces the blank placeholder instead of
     * appending after it, and the four-tag limit check is skipped while this holds.
     */
    private boolean isFirstClickAdd = true;
    private static  final int OUTPUT_X =240;
    private static final  int OUTPUT_Y =240;

    private File fileCropUri = new File(
            Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private String city_id = "";
    private String status = "";
    private String post_id = "";
    private List<String> tagList;
    /**
     * Tags still allowed, computed as Tagsize minus the current list size. It stays 0 until the
     * first add, which is why the limit check waits for isFirstClickAdd to turn false.
     */
    private int TagTotalSize;
    /**
     * Maximum number of tags; the same value is also handed to the tag input's text watcher.
     */
    private int Tagsize=4;
    /**
     * Title length budget; setSizeListerner shows 39 minus the current length.
     */
    private int TotalNums=39;
    PublishArticleTitleBean publishArticleTitleBean;
    PublishArticleTitleBean.InfoBean infoBean;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_article_question_title_cover;
    }

    @Override
    protected void afterOnCreate() {
        // Views must be bound before initView and initOnclick touch rvTag, etTitle and the other
        // bound fields.
        ButterKnife.bind(this);
        StatusKeywordWorkaround.assistActivity(findViewById(android.R.id.content));
        //获取屏幕的高度
        DisplayMetrics metrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight  = metrics.heightPixels;
        // Stored in the field so the keyboard listener's logging can read it.
        this.screenHeight =  screenHeight;
        initView();
        initOnclick();
    }

    private void initView() {

        tagList = new ArrayList<>();
        // Whitespace-only placeholder so the tag row shows an empty slot. isEmpty treats it as no
        // tag, and the first add removes it.
        tagList.add("       ");
        LinearLayoutManager linearLayoutManager  = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTag.setLayoutManager(linearLayoutManager);
        adapter = new PublishArticleTitleTagAdapter(this, tagList, R.layout.tag_key_word_article_item);
        rvTag.setAdapter(adapter);
        adapter.setTagOnItemOnclick(this);
    }
    //处理虚拟键盘的弹出与软键盘的高度问题
    boolean isShowKey;
    /**
     * Set by the focus listeners below to record whether the title or the tag input gained focus
     * last; hasShow reads them.
     */
    boolean tagIsfouse;
    boolean titlefouse;
    int keyWordHeight;
    int screenHeight;
    private void initOnclick() {
        OnGetSoftHeightListener lister=new OnGetSoftHeightListener() {
            @Override
            public void onShowed(int height) {
            }
        };
        OnSoftKeyWordShowListener listerner=new OnSoftKeyWordShowListener() {
            @Override
            public void hasShow(boolean isShow) {
                isShowKey=isShow;
                // Only after the one-shot height listener has seen the keyboard, which sets
                // isFirst to false, does this log according to which field holds focus.
                if(!isFirst){
                    if(titlefouse){
                        Log.d("aaaaa", "hasShow: 恢复布局"+keyWordHeight+"screenHeight"+screenHeight);
                    }else if(tagIsfouse){
                        Log.d("aaaaa", "hasShow: 顶上布局dp2pxscreenHeight"+screenHeight);
                    }

                }
                if(isShowKey){
                }else{
                }
            }
        };
        // One-shot listener that clears isFirst on the first layout where the keyboard is seen and
        // then removes itself; the monitor below keeps running on every layout.
        getSoftKeyboardHeight(rlRoot,lister);
        doMonitorSoftKeyWord(rlRoot,listerner);

        etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    tagIsfouse = false;
                    titlefouse = true;
                }

            }
        });
        etInputTag.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    tagIsfouse = true;
                    titlefouse = false;
                }


            }
        });
        etContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // Hides the content hint as soon as the body gains focus; nothing here shows
                    // it again when focus leaves.
                    tvHintContent.setVisibility(View.GONE);
                }

            }
        });

        // The title watcher gets the limit 39 and reports lengths back through setSizeListerner,
        // while the tag input watcher gets 4 and has no listener attached.
        CustomerEditextWatcher customerEditextWatcher=new CustomerEditextWatcher(etTitle,TotalNums,this,true);
        customerEditextWatcher.setEditextListener(this);
        etInputTag.addTextChangedListener(new CustomerEditextWatcher(etInputTag,Tagsize,this));
        etTitle.addTextChangedListener(customerEditextWatcher);
    }


    @OnClick({R.id.view_head_back, R.id.tv_head_next, R.id.tv_loaction,R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.tv_head_next:
                // Holds the first validation message, or an empty string when the form is
                // complete.
                String empty = isEmpty();
                if (empty.isEmpty()) {
                    publishTitle();
                } else {
                    Toast.makeText(mActivity, empty, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_add:
                //点击第一次添加的时候判断集合中是否是空集合，如果不是空集合那么判断里面的首个标签是否是空标签默认是空标签{@link initView}
                String indexValue="";
                String tagConetent = etInputTag.getText().toString().trim();
                // Blank or whitespace-only input is rejected before the list is touched.
                if(TextUtils.isEmpty(tagConetent)){
                    Toast.makeText(this, "标签内容不能为空哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                //如果点击的不是第一次属于第二次，那么需要判断集合长度满足4个不能添加了
                if(!isFirstClickAdd){
                    //距离规定总长度还有多少
                    if(TagTotalSize==0){
                        // Reached only after the first add, once TagTotalSize has been computed;
                        // with four tags it is 4 - 4 = 0.
                        Toast.makeText(this, "最多添加四个标签哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if(!UIUtils.isListEmpty(tagList)){
                    // Trimmed first entry; an empty value means the list still holds only the
                    // placeholder.
                    indexValue = tagList.get(0).trim();
                }
                if(isFirstClickAdd){
                   // Clears the list only when its first entry is blank, so the placeholder is
                   // replaced rather than kept beside the new tag.
                   if(!UIUtils.isListEmpty(tagList)&&TextUtils.isEmpty(indexValue)){
                       tagList.clear();
                   }
                    isFirstClickAdd=false;
                    tagList.add(tagConetent);
                    adapter.setTagList(tagList);
                    adapter.notifyDataSetChanged();
                }else{
                    // This local list comes from the adapter and shadows the field of the same
                    // name.
                    List<String> tagList = adapter.getTagList();
                    tagList.add(tagConetent);
                    adapter.setTagList(tagList);
                    adapter.notifyDataSetChanged();
                }
                etInputTag.setText("");
                List<String> tagList = adapter.getTagList();
                int mSize = tagList.size();
                // Example: when one tag replaces the placeholder, 4 - 1 = 3 remain, and the hint
                // shows that number in orange.
                TagTotalSize = Tagsize-mSize;
                RxTextUtils.getBuilder("").setBold().setAlign(Layout.Alignment.ALIGN_CENTER).append("还可以输入").append(TagTotalSize+"").setForegroundColor(Color.parseColor("#FE9301")).append("个哦").into(tvHintZishu);
                break;

            case R.id.tv_loaction:
                // The chosen city comes back through onActivityResult under SELECT_CITY.
                UIUtils.openActivityForResult(this,CityListActivity.class,null,SELECT_CITY);
                break;

        }
    }

    /**
     * 上传标题
     */
    private void publishTitle() {

        // Joins the tags with commas. With two or more tags, each one gets a trailing comma and
        // the last comma is deleted afterwards, so [a, b] becomes a,b, and then a,b. A single tag
        // is sent as is, and an empty list gives an empty string.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < tagList.size(); i++) {
            if(tagList.size()<2){
                buffer.append(tagList.get(i));
            }else{
                buffer.append(tagList.get(i)+",");
            }

        }
        String tagValueOf ="";
        if(tagList.size()>=2){
            tagValueOf = buffer.deleteCharAt(buffer.length() - 1).toString();
        }else{
            tagValueOf = buffer.toString();
        }
        showProgressDialog();
        // Posts city_id, the trimmed title and details, the joined tags and the stored user id and
        // token. The progress dialog opened above is closed in both callbacks.
        OkHttpUtils
                .post()
                .url("https://www.tripsite.example/app/Postartise/answer")
                .addParams("city_id",city_id)
                .addParams("title",etTitle.getText().toString().trim())
                .addParams("tag",tagValueOf)
                .addParams("details",etContent.getText().toString().trim())
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token",SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the whole body as a string, which onResponse then parses as JSON.
                        String string = response.body().string();
                        return string;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, so the user sees the dialog close with no
                        // message.
                        LogUtils.e(e);
                        dismissProgressDialog();
                    }
                    @Override
                    public void onResponse(Object response, int id) {
                        LogUtils.d(response.toString());
                        dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // getString throws JSONException when a key is absent; that case is
                            // caught below, and the dialog is still dismissed after the catch.
                            String status = jsonObject.getString("status");
                            String msg = jsonObject.getString("msg");
                            //330 代表上传标题成功
                            if("330".equals(status)){
                                Bundle bundle=new Bundle();
                                // On status 330 the screen opens MyPublishActivity with mPage set
                                // to 2 and finishes itself, so this form leaves the back stack.
                                bundle.putInt("mPage",2);
                                UIUtils.openActivity(ArticleQuestionTitleActivity.this,MyPublishActivity.class,bundle);
                                finish();
                            }else{
                                // Any other status shows the server's msg text.
                                Toast.makeText(ArticleQuestionTitleActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void setTagDelete(int position) {

        // Removes the entry from the field list, then notifies the removal and rebinds the items
        // after it so their positions match. For example, deleting position 0 of three tags leaves
        // two and sends a range update of (0, 2). Removing the last item skips the range update
        // because nothing follows it.
        tagList.remove(position);
        adapter.notifyItemRemoved(position);
        if(position!=tagList.size()){
            adapter.notifyItemRangeChanged(position, tagList.size()-position);
        }
        //刷新剩余可添加的标签数
        List<String> tagList = adapter.getTagList();
        // Recomputed from the adapter's list; deleting one of four tags gives 4 - 3 = 1, so the
        // next add is allowed again.
        TagTotalSize = Tagsize-tagList.size();
        RxTextUtils.getBuilder("").setBold().setAlign(Layout.Alignment.ALIGN_CENTER).append("还可以输入").append(TagTotalSize+"").setForegroundColor(Color.parseColor("#FE9301")).append("个哦").into(tvHintZishu);
    }


    /**
     * Checks in a fixed order (title, city, details, tags) and returns only the first failing
     * message. The city counts as missing while the location label still shows its prompt text. A
     * list whose first entry is blank, such as the placeholder, counts as having no tags.
     */
    public String isEmpty() {
        String title = etTitle.getText().toString();
        String cityaddress = tvLoaction.getText().toString();
        String context = etContent.getText().toString();
        String msg = "";
        if (TextUtils.isEmpty(title.trim())) {
            msg = "标题不能为空";
        } else if (cityaddress.equals("请选择城市")) {
            msg = "城市不能为空";
        } else if (TextUtils.isEmpty(context.trim())) {
            msg = "问题详细内容不能为空哦";
        } else if (UIUtils.isListEmpty(tagList)) {
            msg = "标签不能为空";
        } else if (TextUtils.isEmpty(tagList.get(0).trim())) {
            msg = "标签不能为空";
        }
        return msg;
    }

    @Override
    public void setSizeListerner(int size) {
        // Remaining title characters; for example, a length of 10 gives 39 - 10 = 29.
        int tagTotalSize = TotalNums-size;
        RxTextUtils.getBuilder("").setBold().setAlign(Layout.Alignment.ALIGN_CENTER).append("还可以输入").append(tagTotalSize+"").setForegroundColor(Color.parseColor("#FE9301")).append("个字").into(tvHint);
    }

    //是否还未检测到第一次弹出软键盘
    private static  boolean isFirst = true;
    /**
     * Callback for the keyboard height measured the first time the keyboard appears.
     */
    public interface OnGetSoftHeightListener{
        public void onShowed(int height);
    }
    //获取键盘的高度，只在第一次弹出时回调一次
    public void getSoftKeyboardHeight(final View rootView,final  OnGetSoftHeightListener listener){
        // Keyboard height is the root view's height minus the bottom of the visible window frame,
        // and the keyboard counts as shown only above a third of the height, for example 1920 -
        // 1100 = 820 > 640. isFirst is static, so after one detection, later instances of this
        // activity in the same process skip measuring.
        final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener=new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirst) {
                    Rect rect = new Rect();
                    rootView.getWindowVisibleDisplayFrame(rect);
                    final int height = rootView.getRootView().getHeight();
                    int softHeight = height - rect.bottom;
                    //检测软键盘是否已经显示
                    boolean hasBar = softHeight > height / 3;
                    if (hasBar) {
                        isFirst = false;
                        if (null != listener) {
                            listener.onShowed(softHeight);
                        }
                        //虚拟键盘就监听一次，然后不再监听
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    public interface OnSoftKeyWordShowListener{
        //检测软键盘是否弹出
        public void hasShow(boolean isShow);
    }
    /**
     * Runs on every global layout, not once, and reports shown or hidden with the same one-third
     * rule; a frame bottom equal to the height gives 0, which means hidden. The returned listener
     * is what a caller would pass to removeOnGlobalLayoutListener to stop it.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener doMonitorSoftKeyWord(final View rootView , final OnSoftKeyWordShowListener listener){
        final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取ROOT VIEW 在WINDOW中的可视区域
                rootView.getWindowVisibleDisplayFrame(rect);
                //获取当前手机高度
                final int height = rootView.getRootView().getHeight();
                Log.e("TAG", rect.bottom + "#" + height);
                int softHeight = height - rect.bottom;
                //检测软键盘是否已经显示
                boolean hasBar = softHeight > height / 3;
                if (listener != null) {
                    listener.hasShow(hasBar);
                }

            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        return  onGlobalLayoutListener;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires both a non-null intent and RESULT_OK, so a cancelled picker leaves the city
        // label and city_id unchanged.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case SELECT_CITY:
                        String city = data.getStringExtra("city");
                        // city_id is taken even when the city name is empty; the label and the
                        // app-wide current city change only for a non-empty name.
                        city_id =  data.getStringExtra("city_id");
                        if(!StringUtils.isEmpty(city)){
                            MyApplication.getInstance().setCurrentCity(city);
                            tvLoaction.setText(city);
                        }
                        break;
                }
            }
        }
    }

}
