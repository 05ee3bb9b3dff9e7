/*
 * Hosts an editor where a reply to a post is built as an ordered list of entries, each holding a
 * title, text or image, shown in a RecyclerView through ContentTwenInsertAdapter. Tapping an entry
 * stores its position in IndexPosition and opens WriteTitleActivity or the GalleryFinal picker.
 * The returned text, or the image URLs sent back by the upload endpoint, then either replace that
 * entry's field or are inserted right after it. IndexPosition and changimg are shared between the
 * click listener and the later result handlers, so every result applies to the entry tapped last.
 * Reply sends every entry except the first blank seed as JSON, together with post_id and the
 * stored user id and token.
 */
package com.weldavel.zzp.ui.activity.mine.publish;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.nanchen.compresshelper.CompressHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.ContentTwenInsertAdapter;
import com.weldavel.zzp.adapter.PublishArticleTitleTagAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusBarActivity;
import com.weldavel.zzp.entity.test.remote.ContentTuwenBean;
import com.weldavel.zzp.entity.test.remote.DraftTuwenBean;
import com.weldavel.zzp.entity.test.remote.ImageBean;
import com.weldavel.zzp.entity.test.remote.PublishArticleTitleBean;
import com.weldavel.zzp.network.MyApplication;
import com.weldavel.zzp.utils.GlideImageLoaders;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.utils.listener.GlidePauseOnScrollListener;
import com.weldavel.zzp.utils.util.StatusKeywordWorkaround;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in the list owned by tuWenAdapter; the fields below only carry context
 * between a click and its asynchronous result.
 */
public class ArticleAnswerContentActivity extends BaseStatusBarActivity {

    /**
     * Request code for text-body edits; onActivityResult uses it to choose the content branch.
     */
    public static final int WRITE_CONTENT = 1004;
    /**
     * Request code for title edits; onActivityResult uses it to choose the title branch.
     */
    public static final int WRITE_TITLE = 1003;
    private static final int OUTPUT_X = 240;
    private static final int OUTPUT_Y = 140;
    public static final int REQUEST_IMG_SELECT = 1000;

    @BindView(R.id.rl_guides_detail_title_bar)
    RelativeLayout rlGuidesDetailTitleBar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_reply)
    TextView tvReply;

    private String mTitle;
    private String mContent;
    private ContentTwenInsertAdapter tuWenAdapter;
    private List<ContentTuwenBean> tuwenList;
    /**
     * One Bundle is reused for every editor launch; each click overwrites both "type" and
     * "changedata" before opening WriteTitleActivity.
     */
    private Bundle bundle;
    private PublishArticleTitleTagAdapter adapter;
    private List<PublishArticleTitleBean> beanList;
    private List<DraftTuwenBean.InfoBean> draftTuwenBeanInfoList;
    private String imgUrl;
    private Uri cropImageUri;
    private final int REQUEST_CODE_CAMERA = 1002;
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Passed to the picker as its preselected photos; it starts empty in initData.
     */
    private List<PhotoInfo> mPhotoList;

    /**
     * Position of the entry last tapped. Results are written at this index when editing, or
     * inserted at IndexPosition + 1 when adding.
     */
    private int IndexPosition;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_article_question_content;
    }

    boolean isChangeCoder = false;

    @Override
    protected void afterOnCreate() {
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();
        StatusKeywordWorkaround.assistActivity(findViewById(android.R.id.content));
        // The extras are read before initView because initView shows title in the header.
        post_id = getIntent().getStringExtra("post_id");
        title = getIntent().getStringExtra("title");

        // initView must run first so the RecyclerView has its LinearLayoutManager before initData
        // attaches the adapter.
        initView();
        initData();


    }

    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private String city_id = "";
    private String status = "";
    private String post_id = "";
    private String title = "";
    private int TotalNums = 39;
    int[] layouts = new int[]{R.layout.publish_article_content_head_item, R.layout.publish_article_content_footer_item};

    /**
     * Builds the click listener and an adapter seeded with one empty entry; that seed is the entry
     * the reply path leaves out.
     */
    private void initData() {
        bundle = new Bundle();
        mPhotoList = new ArrayList<>();
        tuwenList = new ArrayList<>();
        final ContentTwenInsertAdapter.ViewOnclickListerner listerner = new ContentTwenInsertAdapter.ViewOnclickListerner() {
            @Override
            public void setTitleOnclickListerner(int position, String type) {
                // Stored before the editor opens, because onActivityResult only gets the text back
                // and relies on this index to find the entry.
                IndexPosition = position;
                List<ContentTuwenBean> list = tuWenAdapter.getList();
//                根据当前点击到的item标签返回相应的标题
                ContentTuwenBean contentTuwenBean = list.get(position);
//              如果是修改则取当前点击的内容
                if ("changeTitle".equals(type)){
                    if (contentTuwenBean !=null ){
//            获取内容
                        String title = contentTuwenBean.getTitle();
                        bundle.putString("changedata",title);
                    }
                }else {
                    bundle.putString("changedata","");
                }

                // Tells the shared editor screen this is a title; the answer comes back under
                // WRITE_TITLE.
                bundle.putString("type", "title");
                UIUtils.openActivityForResult(ArticleAnswerContentActivity.this, WriteTitleActivity.class, bundle, WRITE_TITLE);
            }

            @Override
            public void setContentOnclickListerner(int position, String type) {
                // Same flow as the title click, but it carries the entry's content and uses
                // WRITE_CONTENT.
                IndexPosition = position;

                List<ContentTuwenBean> list = tuWenAdapter.getList();
//                根据当前点击到的item标签返回相应的内容
                ContentTuwenBean contentTuwenBean = list.get(position);
//              如果是修改则取当前点击的内容
                if ("changeContent".equals(type)){
                    if (contentTuwenBean !=null ){
//            获取内容
                        String content = contentTuwenBean.getContent();
                        bundle.putString("changedata",content);
                    }
                }else {
                    bundle.putString("changedata","");
                }

                // Marks the request as body text for the shared editor screen.
                bundle.putString("type", "content");
                UIUtils.openActivityForResult(ArticleAnswerContentActivity.this, WriteTitleActivity.class, bundle, WRITE_CONTENT);
            }

            @Override
            public void setCamerOnclickListerner(int position, String type) {
                IndexPosition = position;
                // Kept so the upload callback knows whether to replace this entry's image or
                // insert new image entries.
                changimg = type;
//                此时跳转到相册
//                type为changecamer时表示修改图片并返回到指定条目
                if ("changecamer".equals(type)){
                    goSelectPic(1);
                }else {
                    goSelectPic(9);
                }

            }

            @Override
            public void setAddOnclickListerner(int position) {
                // Only records the position; nothing opens here.
                IndexPosition = position;
            }

            @Override
            public void setDeleteOnclickListerner(int position) {
//                删除当前条目的图文集合内容
                IndexPosition = position;
                // The adapter's own list is edited in place, so the removal is what the view
                // shows.
                List<ContentTuwenBean> list = tuWenAdapter.getList();
                list.remove(position);
                tuWenAdapter.notifyItemRemoved(position);

                // Items after the removed one move up, so their positions are rebound. Example: 5
                // entries, delete position 2 → size 4, rebinding positions 2–3. Deleting position
                // 4 leaves size 4, equal to position, so there is nothing to rebind.
                if (position != list.size()) { // 如果移除的是最后一个，忽略
                    tuWenAdapter.notifyItemRangeChanged(position, list.size() - position);
                }
            }
        };


        // The seed entry is the row the user taps first to add content after it; publishing skips
        // it.
        ContentTuwenBean bean = new ContentTuwenBean();
        List<ContentTuwenBean> beans = new ArrayList<>();
        beans.add(bean);
        tuWenAdapter = new ContentTwenInsertAdapter(this, beans,
                R.layout.article_tu_wen_insert_item, this);
//        创建图文编辑的顶部
        rvContent.setAdapter(tuWenAdapter);
        tuWenAdapter.setViewOnItemclick(listerner);


    }


    private void initView() {
        tvTitle.setText(title);
        rvContent.setLayoutManager(new LinearLayoutManager(this));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_reply})
    public void onViewClicked(View view) {
        // Back and Reply share this handler. Back finishes with RESULT_OK and the imgUrl extra,
        // the same way onBackPressed does.
        switch (view.getId()) {
            case R.id.iv_back:
                Intent intent = new Intent();
                intent.putExtra("imgUrl",imgUrl);
                setResult(RESULT_OK,intent);
                this.finish();

                break;

            case R.id.tv_reply:
//                获取当前条目的图文数据
                List<ContentTuwenBean> list = tuWenAdapter.getList();
//                如果条目的数目只有一项，则提醒用户添加相应的图文
                if (list.size()==1){
                    Toast.makeText(this, "您还没有添加任何图文哦", Toast.LENGTH_SHORT).show();
                    return;
                }
//                发送时去除开始添加的数据，显示的列表不动
                list = list.subList(1, list.size());
                Log.d("", "onViewClicked: "+list.size());
                if (!UIUtils.isListEmpty(list)) {
                    Gson gson = new Gson();
                    String toJson = gson.toJson(list);
                    // Sends the entries as a JSON array with type "yes".
                    publisContent("yes",toJson);
                }

                break;
        }
    }

    //跳转返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or a missing Intent leaves the list untouched.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case 162:
                case WRITE_TITLE:
//                    标题标签内容
                    mTitle = data.getStringExtra("data");
//                    判断当前插入的内容是否为修改标题否则添加至指定条目
                    String ischange = data.getStringExtra("ischange");
                    List<ContentTuwenBean> oldlist = tuWenAdapter.getList();
//                    如果是true则表示修改当前的内容
                    if ("true".equals(ischange)){
                        ContentTuwenBean contentTuwenBean = oldlist.get(IndexPosition);
                        if (!TextUtils.isEmpty(mTitle)) {
                            contentTuwenBean.setTitle(mTitle);
                        }

                    }else {
//                        内容不为空时添加至指定位置
                        if (!TextUtils.isEmpty(mTitle)) {
                            ContentTuwenBean tuwenBean = new ContentTuwenBean();
                            tuwenBean.setTitle(mTitle);
//                添加当前条目至所点击条目的后面
                            oldlist.add(IndexPosition + 1, tuwenBean);

                        }
                    }
                    // Both branches mutate the adapter's list, so a full notifyDataSetChanged
                    // rebinds everything, including shifted positions.
                    tuWenAdapter.setList(oldlist);
                    tuWenAdapter.notifyDataSetChanged();


                    break;
                case WRITE_CONTENT:
                    mContent = data.getStringExtra("data");
                    //            通过ischange来判断是否修改当前的条目
                    String ischange1 = data.getStringExtra("ischange");
                    List<ContentTuwenBean> oldlist1 = tuWenAdapter.getList();
//                    如果是true则表示修改当前的内容
                    if ("true".equals(ischange1)){
                        ContentTuwenBean contentTuwenBean = oldlist1.get(IndexPosition);
                        if (!TextUtils.isEmpty(mContent)) {
                            contentTuwenBean.setContent(mContent);
                        }

                    }else {
//                        内容不为空时添加至指定位置
                        if (!TextUtils.isEmpty(mContent)) {
                            ContentTuwenBean tuwenBean = new ContentTuwenBean();
//                            mContent当前添加的内容
                            tuwenBean.setContent(mContent);
                            oldlist1.add(IndexPosition + 1, tuwenBean);

                        }
                    }
                    // Rebinds all rows after the in-place change or insertion.
                    tuWenAdapter.setList(oldlist1);
                    tuWenAdapter.notifyDataSetChanged();

                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Returns true only when the external storage state string equals MEDIA_MOUNTED.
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
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the imgUrl extra.
        Intent intent = new Intent();
        intent.putExtra("imgUrl",imgUrl);
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }
    /**
     * Receives the photos chosen in GalleryFinal and hands their files to uploadMultiFiles.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                Log.d("", "onHanlderSuccess: " + resultList.size());
                // 逆序，以便逐个插入到同一位置后保持原来的顺序
                Collections.reverse(resultList);
                int size = 0;
                size = resultList == null ? 0 : resultList.size();
                // An empty pick list sends no request.
                if (size >= 1) {
                    List<File> files = new ArrayList<>();
                    for (int i = 0; i < resultList.size(); i++) {
                        PhotoInfo photoInfo = resultList.get(i);
                        String photoPath = photoInfo.getPhotoPath();
                        File file = new File(photoPath);
                        files.add(file);
                    }

                    // Upload endpoint; the entries change only after its response arrives.
                    uploadMultiFiles("https://api.example/app/Postartise/post_img", files);

                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Log.d("", "errorMsg: " + errorMsg);
        }
    };

    private String changimg;

    /**
     * Rebuilds and re-registers the GalleryFinal config on every open so the current maxSize
     * applies, then opens multi-select with REQUEST_CODE_GALLERY.
     */
    private void goSelectPic(final int maxSize) {
        final FunctionConfig functionConfig = getEditFunctionConfig(maxSize);
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
    }

    /**
     * Builds the selection limit and options, applies the theme, and calls GalleryFinal.init with
     * them as a side effect before returning the FunctionConfig.
     */
    private FunctionConfig getEditFunctionConfig(int maxSize) {
        final FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        ImageLoader imageLoader = new GlideImageLoaders();
        PauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);
//        配置最大选择数量
        functionConfigBuilder.setMutiSelectMaxSize(maxSize);
//        关闭编辑功能
        functionConfigBuilder.setEnableEdit(false);
        // Rotate and crop write over the source file, so the paths returned are the edited images.
        functionConfigBuilder.setEnableRotate(true);
        functionConfigBuilder.setRotateReplaceSource(true);
        functionConfigBuilder.setCropReplaceSource(true);
//        将当前图片集合加载进来

        functionConfigBuilder.setSelected(mPhotoList);
//        配置主题
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(Color.rgb(0xFF, 0x57, 0x22))
                .setTitleBarTextColor(Color.WHITE)
                .setTitleBarIconColor(Color.WHITE)
                .setFabNornalColor(Color.RED)
                .setFabPressedColor(Color.BLUE)
                .setCheckNornalColor(Color.WHITE)
                .setCheckSelectedColor(Color.BLACK)
                .setIconBack(R.drawable.ic_back)
                .setIconRotate(R.mipmap.ic_action_repeat)
                .setIconCrop(R.mipmap.ic_action_crop)
                .setIconCamera(R.mipmap.ic_action_camera)
                .build();
        //配置功能
        ThemeConfig themeConfig = theme;
        FunctionConfig functionConfig = functionConfigBuilder.build();
        //配置imageloader
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(false)
                .build();
        // GalleryFinal keeps this as its global config, so it must run before openGalleryMuti.
        GalleryFinal.init(coreConfig);
        return functionConfig;
    }

    /**
     * Sends all chosen images in one multipart POST, then turns the returned URLs into image
     * entries on the UI thread.
     */
    private void uploadMultiFiles(String url, List<File> files) {

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // Each image is compressed first, and the compressed file is what gets uploaded and
            // named.
            File newFile = CompressHelper.getDefault(ArticleAnswerContentActivity.this).compressToFile(file);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), newFile);
            // Parts are named photo[0], photo[1], … in list order.
            builder.addFormDataPart("photo[" + i + "]", newFile.getName(), fileBody);
        }
        RequestBody multiPartBody = builder.build();
        final Request request = new Request.Builder()
                .url(url) // 上传接口
                .post(multiPartBody)
                .build();
        // 10 s connect and 15 s write timeouts, plus the interceptor supplied by MyApplication.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).addInterceptor(MyApplication.serverInterceptor()).build();
        // enqueue runs the call asynchronously, and its callbacks run off the main thread.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed upload is only logged, and the entry list stays as it was.
                Log.e("", "onFailure: ", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Gson gson = new Gson();
                ImageBean imageBean = gson.fromJson(s, ImageBean.class);
                // A body that parses to nothing, or has no info list, leaves the entries
                // unchanged.
                if (imageBean == null || imageBean.getInfo() == null) {
                    return;
                }
                final List<String> imgInfoUrls = imageBean.getInfo();
                final List<ContentTuwenBean> oldlist = tuWenAdapter.getList();

                // Adapter changes and notifications must happen on the main thread, so they are
                // posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
//                        如果需要改变当前图文的图片
                        if ("changecamer".equals(changimg)){
                            String oneurl = imgInfoUrls.get(0);
                            ContentTuwenBean contentTuwenBean = oldlist.get(IndexPosition);
//                            修改图文中对应条目的图片
                            contentTuwenBean.setImg(oneurl);

                        }else {
                            for (int i = 0; i < imgInfoUrls.size(); i++) {
                                ContentTuwenBean tuwenBean = new ContentTuwenBean();
                                String url = imgInfoUrls.get(i);
                                tuwenBean.setImg(url);
                                // Every URL goes into the same slot, pushing earlier ones down.
                                // Example: URLs u0,u1 with IndexPosition 0 end up as u1 at 1 and
                                // u0 at 2.
                                oldlist.add(IndexPosition + 1, tuwenBean);
                            }
                        }
                        tuWenAdapter.setList(oldlist);
                        tuWenAdapter.notifyDataSetChanged();

                    }
                });
            }
        });

    }

    /**
     * Posts the reply with post_id, the JSON entries, saveType and the user id and token read from
     * SPUtils, and keeps a progress dialog up until the call ends.
     */
    private void publisContent(String saveType, String toJson) {
        showProgressDialog();
        OkHttpUtils

                .post()
                .url("https://api.example/app/Postartise/comments_reply")
                .addParams("post_id", post_id)
                .addParams("contents",toJson)
                .addParams("type", saveType + "")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error only logs and hides the dialog, so the user stays on the
                        // editor.
                        LogUtils.e(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        LogUtils.d(response.toString());
                        JSONObject jsobject = null;
                        try {
                            jsobject = new JSONObject(response.toString());
                            String status = jsobject.getString("status");
                            String msg = jsobject.getString("msg");
                            // Only status "330" counts as success: it returns RESULT_OK, finishes
                            // and shows msg. Any other status shows msg and keeps the editor open.
                            if ("330".equals(status)) {
                                setResult(RESULT_OK);
                                ArticleAnswerContentActivity.this.finish();
                                Toast.makeText(ArticleAnswerContentActivity.this, msg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ArticleAnswerContentActivity.this, msg, Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        dismissProgressDialog();
                    }
                });
    }


}
