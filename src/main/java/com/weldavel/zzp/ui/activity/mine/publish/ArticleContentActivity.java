/*
 * Edits the body of an article as an ordered list of title, text and image blocks, shown in a
 * RecyclerView below a cover image, and then saves it as a draft or publishes it. Every block edit
 * goes through the list of the static PublishArticleContentAdapter.adapter. A tap callback records
 * IndexPosition and opens WriteTitleActivity or the GalleryFinal picker. onActivityResult or the
 * multi-image upload callback then replaces the block at IndexPosition or inserts a new one right
 * after it. The cover is changed by picking from the album, cropping with UCrop, compressing and
 * uploading, and the returned URL is kept in imgUrl, which the back paths and the draft-save path
 * return as an "imgUrl" result extra. Saving and publishing turn the list, minus its header item,
 * into JSON and post it for post_id with a draft flag of 0 or 1.
 */
package com.weldavel.zzp.ui.activity.mine.publish;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.nanchen.compresshelper.CompressHelper;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.OkHttpUtils;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.ContentTwenInsertAdapter;
import com.weldavel.zzp.adapter.PublishArticleContentAdapter;
import com.weldavel.zzp.adapter.PublishArticleTitleTagAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusBarActivity;
import com.weldavel.zzp.entity.test.remote.ContentTuwenBean;
import com.weldavel.zzp.entity.test.remote.DraftTuwenBean;
import com.weldavel.zzp.entity.test.remote.ImageBean;
import com.weldavel.zzp.entity.test.remote.PublishArticleTitleBean;
import com.weldavel.zzp.network.MyApplication;
import com.weldavel.zzp.utils.CustomViewUtil;
import com.weldavel.zzp.utils.GlideImageLoaders;
import com.weldavel.zzp.utils.ImageLoaderUtils;
import com.weldavel.zzp.utils.PhotoUtils;
import com.weldavel.zzp.utils.UIUtils;
import com.weldavel.zzp.utils.listener.GlidePauseOnScrollListener;
import com.weldavel.zzp.utils.util.StatusKeywordWorkaround;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章内容界面
 */
public class ArticleContentActivity extends BaseStatusBarActivity {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_cover_icon)
    ImageView ivCoverIcon;
    @BindView(R.id.rl_change_cover)
    RelativeLayout rlChangeCover;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.rl_guides_detail_title_bar)
    RelativeLayout rlGuidesDetailTitleBar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Title bean passed in the intent under "publishArticleTitleBean". initData calls
     * getInfo().getPic() on it, so the intent must carry it with a non-null info, or the screen
     * fails on start.
     */
    PublishArticleTitleBean publishArticleTitleBean;
    /**
     * Head and footer layouts handed to PublishArticleContentAdapter together with beanList, which
     * initData fills with the same number of entries, two.
     */
    int[] layouts = {
            R.layout.publish_article_content_head_item,
            R.layout.publish_article_content_footer_item,
    };
    private String city_id = "";
    private String status = "";
    private List<PublishArticleTitleBean> beanList;
    private Bundle bundle;
    //界面拿到的数据字符串
    private String mTitle;
    //界面拿到的图文内容数据字符传c
    private String mContent;
    private int widthPixels;
    //要更换图片的索引
    private int IndexPosition;
    private PublishArticleTitleTagAdapter adapter;
    /**
     * Type string from the last image tap. uploadMultiFiles checks it for "changecamer" to choose
     * between replacing the image at IndexPosition and inserting new image blocks.
     */
    private String changimg;
    public static final int REQUEST_IMG_SELECT = 1000;
    private final int REQUEST_CODE_CAMERA = 1002;
    //表示图片选择的requestCode
    private final int REQUEST_CODE_GALLERY = 1001;
    //表示标题界面返回的数据
    public static final int WRITE_TITLE = 1003;
    /**
     * Request code for the text editor; its result inserts or replaces a block's content, while
     * WRITE_TITLE results edit a block's title.
     */
    public static final int WRITE_CONTENT = 1004;
    //是否是修改封面的标识
    boolean isChangeCoder = false;
    private List<PhotoInfo> mPhotoList;
    /**
     * Post being edited. A non-empty value makes initData load the saved blocks from the server
     * before the list appears, and the cover, draft-load and save requests all send it.
     */
    private String post_id = "";
    private String post_type = "";
    private List<ContentTuwenBean> tuwenList;
    private int TotalNums = 39;
    /**
     * Saved blocks from getDraftContent, passed to the adapter; it stays null for a new post.
     */
    private List<DraftTuwenBean.InfoBean> draftTuwenBeanInfoList;
    /**
     * Cover URL. It starts as the title bean's picture, is replaced by the URL from a successful
     * cover upload, and is returned to the caller as the "imgUrl" extra.
     */
    private String imgUrl;

    /**
     * Destination URI for PhotoUtils.cropImageUri, built from fileCropUri only when external
     * storage is mounted.
     */
    private Uri cropImageUri;
    // 裁剪输出文件
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    //剪裁图片的宽高
    private static final int OUTPUT_X = 260;
    private static final int OUTPUT_Y = 180;
    /**
     * Set when the user confirms the draft dialog shown on leaving, so that a successful draft
     * save finishes the activity instead of leaving it open.
     */
    private boolean saveDraft = false;
    /**
     * Set after a draft save from the save button succeeds; the back bar then closes at once
     * without asking about a draft again.
     */
    private boolean saved = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_article_content;
    }

    /**
     * The title bean and post_id are read from the intent before initData runs, because initData
     * needs the bean for the cover and uses post_id to choose the draft path.
     */
    @Override
    protected void afterOnCreate() {
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).transparentStatusBar().init();
        StatusKeywordWorkaround.assistActivity(this.findViewById(android.R.id.content));
        publishArticleTitleBean = (PublishArticleTitleBean) getIntent().getSerializableExtra("publishArticleTitleBean");
        post_id = getIntent().getStringExtra("post_id");
        post_type = getIntent().getStringExtra("post_type");
        initView();
        initData();

    }

    /**
     * Builds the shared bundle and the lists, shows the existing cover and defines the block tap
     * callbacks. It then attaches the adapter at once for a new post, or only after the draft
     * request returns for an existing one.
     */
    private void initData() {
        bundle = new Bundle();
        //焦点图片
        mPhotoList = new ArrayList<>();
        tuwenList = new ArrayList<>();
        beanList = new ArrayList<>();
        // The same bean is added twice, one entry for each layout in layouts.
        for (int i = 0; i < 2; i++) {
            beanList.add(publishArticleTitleBean);
        }
        //编辑进入标题的封面
        imgUrl = publishArticleTitleBean.getInfo().getPic();
        // The cover is loaded only when the bean has a picture; otherwise imgUrl keeps that empty
        // or null value.
        if (!TextUtils.isEmpty(publishArticleTitleBean.getInfo().getPic()))
            ImageLoaderUtils.loadImage(this, imgUrl, ivCover);

        //正文内容点击监听
        ContentTwenInsertAdapter.ViewOnclickListerner listerner = new ContentTwenInsertAdapter.ViewOnclickListerner() {
            // On a title tap, "changeTitle" opens the editor prefilled with the block's current
            // title, and any other type opens it empty to add a new title after the tapped block.
            // The "type" key tells WriteTitleActivity which kind of text it edits, and WRITE_TITLE
            // routes the result back here.
            @Override
            public void setTitleOnclickListerner(int position, String type) {
                // Saved so that onActivityResult knows which block to change, or where to insert,
                // when the editor returns; each of the five callbacks sets it first.
                IndexPosition = position;
                List<ContentTuwenBean> list = PublishArticleContentAdapter.adapter.getList();
                ContentTuwenBean contentTuwenBean = list.get(position);
                if ("changeTitle".equals(type)) {
                    //表示为更改标题
                    if (null != contentTuwenBean) {
                        String title = contentTuwenBean.getTitle();
                        bundle.putString("changedata", title);
                    }
                } else {
                    // An empty string is stored rather than leaving the key out, because the
                    // shared bundle would otherwise still hold the text from an earlier edit.
                    bundle.putString("changedata", "");
                }
                bundle.putString("type", "title");
                UIUtils.openActivityForResult(ArticleContentActivity.this, WriteTitleActivity.class, bundle, WRITE_TITLE);
            }

            // Follows the same scheme as the title tap, with "changeContent" prefilling the
            // block's content and WRITE_CONTENT as the request code.
            @Override
            public void setContentOnclickListerner(int position, String type) {
                IndexPosition = position;
                List<ContentTuwenBean> list = PublishArticleContentAdapter.adapter.getList();
                ContentTuwenBean contentTuwenBean = list.get(position);
                //修改是传递的type
                if ("changeContent".equals(type)) {
                    //表示更改富文本
                    if (null != contentTuwenBean) {
                        String content = contentTuwenBean.getContent();
                        bundle.putString("changedata", content);
                    }
                } else {
                    bundle.putString("changedata", "");
                }
                bundle.putString("type", "content");
                UIUtils.openActivityForResult(ArticleContentActivity.this, WriteTitleActivity.class, bundle, WRITE_CONTENT);
            }

            // "changecamer" replaces the image of one block, so the picker allows a single photo.
            // Any other type allows up to nine photos, which are inserted as new image blocks
            // after the tapped position.
            @Override
            public void setCamerOnclickListerner(int position, String type) {
                IndexPosition = position;
                // Kept for the upload callback, which runs later and needs to know which of the
                // two modes started it.
                changimg = type;
                //表示拍照的修改
                if ("changecamer".equals(type)) {
                    goSelectPic(1);
                } else {
                    goSelectPic(9);
                }
            }

            // Only records the position.
            @Override
            public void setAddOnclickListerner(int position) {
                IndexPosition = position;
            }

            @Override
            public void setDeleteOnclickListerner(int position) {
                IndexPosition = position;
                ContentTwenInsertAdapter twenInsertAdapter = PublishArticleContentAdapter.adapter;
                List<ContentTuwenBean> list = twenInsertAdapter.getList();
                list.remove(position);
                twenInsertAdapter.notifyItemRemoved(position);
                // After a removal the items below shift up by one, so the rest of the range is
                // rebound with its new positions. For example, with five items, deleting index 2
                // leaves four and rebinds indexes 2 to 3. When the last item is removed, nothing
                // follows it and only the removal is notified.
                if (position != list.size()) {
                    twenInsertAdapter.notifyItemRangeChanged(position, list.size() - position);
                }
            }
        };

        // An existing post shows nothing in the list until getDraftContent returns the saved
        // blocks. A new post gets its adapter immediately, with draftTuwenBeanInfoList still null.
        if (!TextUtils.isEmpty(post_id)) {
            getDraftContent(listerner);

        } else {
            PublishArticleContentAdapter adapter = new PublishArticleContentAdapter(this, beanList, layouts, this, listerner,draftTuwenBeanInfoList);
            rvContent.setAdapter(adapter);
        }

    }

    private void initView() {
        rvContent.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * size is the picker's maximum selection: 1 to replace an image, 9 to add images.
     * getEditFunctionConfig also reinitialises GalleryFinal, and that has to happen before the
     * picker opens.
     */
    private void goSelectPic(int size) {
        FunctionConfig functionConfig = getEditFunctionConfig(size);

        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Handles clicks on the back bar, save, publish and change cover. Save and publish both refuse
     * a list that holds only its header item, and both send items 1 onward, so the header is never
     * posted while the list on screen stays unchanged.
     */
    @OnClick({R.id.rl_back, R.id.tv_save, R.id.tv_publish, R.id.rl_change_cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // After a successful draft save from the save button there is nothing new to ask
                // about, so the result is returned and the activity closes.
                if (saved) {
                    Intent intent = new Intent();
                    intent.putExtra("imgUrl", imgUrl);
                    setResult(-1, intent);
                    finish();
                    return;
                }
                // Two or more items means at least one block besides the header, so leaving asks
                // whether to keep a draft; a list holding only the header closes without asking.
                List<ContentTuwenBean> list = PublishArticleContentAdapter.adapter.getList();
                //有填写至少两个特殊内容
                if (list.size() >= 2) {
                    saveDraft();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("imgUrl", imgUrl);
                    setResult(-1, intent);
                    finish();
                }
                break;
            case R.id.tv_save:
                ContentTwenInsertAdapter contentTwenInsertAdapter = PublishArticleContentAdapter.adapter;
                List<ContentTuwenBean> adapterList = contentTwenInsertAdapter.getList();
                //上传至server,
                if (adapterList.size() == 1) {
                    // A size of 1 means only the header row is present.
                    Toast.makeText(ArticleContentActivity.this, "您还没有添加任何图文哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // subList is a view of the adapter's list and is only read here to build the JSON.
                adapterList = adapterList.subList(1, adapterList.size());//不发头部，显示的列表不动
                Log.d("", "onViewClicked: " + adapterList.size());
                if (!UIUtils.isListEmpty(adapterList)) {
                    Gson gson = new Gson();
                    String toJson = gson.toJson(adapterList);
                    // 0 marks a draft save. saveDraft stays false on this path, so on success the
                    // activity stays open and sets saved.
                    publisContent(0, toJson);
                }
                break;
            case R.id.tv_publish:
                //表示发表
                ContentTwenInsertAdapter addapter = PublishArticleContentAdapter.adapter;
                List<ContentTuwenBean> adapterLists = addapter.getList();
                //上传至server,
                if (adapterLists.size() == 1) {
                    Toast.makeText(ArticleContentActivity.this, "您还没有添加任何图文哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                adapterLists = adapterLists.subList(1, adapterLists.size());//不发头部，显示的列表不动
                //判断内容是否填写完整
                if (!UIUtils.isListEmpty(adapterLists)) {
                    Gson gson = new Gson();
                    String toJson = gson.toJson(adapterLists);
                    // 1 publishes; on success publisContent opens MyPublishActivity and closes
                    // this screen.
                    publisContent(1, toJson);
                }
                break;
            //更换封面
            case R.id.rl_change_cover:
                // The cover goes through album, crop, compression and upload; the steps continue
                // in onActivityResult and uploadCoverMessage.
                autoObtainStoragePermission();
                break;
        }
    }

    /**
     * Asks on leaving whether to keep a draft. Cancel returns the cover URL and closes without
     * saving. Confirm saves a draft and relies on saveDraft so that publisContent closes the
     * activity after success.
     */
    private void saveDraft() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.setContentView(R.layout.delete_comment_hint_dialog);
        LinearLayout mView = dialog.findViewById(R.id.layout);
        Button btnCancle = dialog.findViewById(R.id.bt_cancel);
        Button btnConfirm = dialog.findViewById(R.id.bt_comfirm);
        TextView tv = dialog.findViewById(R.id.tv);
        tv.setText("是否存入草稿？");

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("imgUrl", imgUrl);
                setResult(-1, intent);
                finish();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before publisContent is called, since its success handler
                // reads it to decide whether to finish.
                saveDraft = true;
                dialog.dismiss();
                ContentTwenInsertAdapter taddapter = PublishArticleContentAdapter.adapter;
                List<ContentTuwenBean> adapterList = taddapter.getList();
                adapterList = adapterList.subList(1, adapterList.size());//不发头部，显示的列表不动
                Log.d("", "onViewClicked: " + adapterList.size());
                if (!UIUtils.isListEmpty(adapterList)) {
                    Gson gson = new Gson();
                    String toJson = gson.toJson(adapterList);
                    publisContent(0, toJson);
                }
            }
        });

        int width = CustomViewUtil.getScreenWidth(this);

        // The dialog is nine tenths of the screen width, for example 972 px on a 1080 px wide
        // screen, and its height follows its content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, CustomViewUtil.computeDimension(this, 150));
        mView.setLayoutParams(params);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Only results that carry data and RESULT_OK are handled. Title and text results edit the
     * block list, an album pick goes to UCrop at 4:3, and a finished crop is compressed and
     * uploaded as the new cover.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (resultCode) {
                case RESULT_OK:
                    switch (requestCode) {
                        //标题返回
                        case WRITE_TITLE:
                        case 162:
                            mTitle = data.getStringExtra("data");
                            // An "ischange" of "true" edits the block at IndexPosition in place,
                            // and an empty title keeps the old one; any other value inserts a new
                            // block.
                            String ischange = data.getStringExtra("ischange");
                            List<ContentTuwenBean> oldlist = PublishArticleContentAdapter.adapter.getList();
                            if ("true".equals(ischange)) {
                                ContentTuwenBean contentTuwenBean = oldlist.get(IndexPosition);
                                if (!TextUtils.isEmpty(mTitle)) {
                                    //说明是执行在更换标题后
                                    contentTuwenBean.setTitle(mTitle);
                                }
                            } else {
                                //不为空,才进行添加数据
                                if (!TextUtils.isEmpty(mTitle)) {
                                    ContentTuwenBean bean = new ContentTuwenBean();
                                    bean.setTitle(mTitle);
                                    // The new title goes right after the tapped block. For
                                    // example, tapping position 3 inserts at 4 and moves later
                                    // blocks down by one. An empty title adds nothing.
                                    oldlist.add(IndexPosition + 1, bean);
                                }
                            }
                            // The whole list is rebound, because an insert shifts every later
                            // position.
                            PublishArticleContentAdapter.adapter.setList(oldlist);
                            PublishArticleContentAdapter.adapter.notifyDataSetChanged();
                            break;
                        //富文本返回
                        case WRITE_CONTENT:
                            mContent = data.getStringExtra("data");
                            String ischanges = data.getStringExtra("ischange");
                            List<ContentTuwenBean> oldlist2 = PublishArticleContentAdapter.adapter.getList();
                            // Applies the same replace-or-insert rule as for titles, to content;
                            // an empty text neither replaces nor adds.
                            if ("true".equals(ischanges)) {
                                ContentTuwenBean contentTuwenBean = oldlist2.get(IndexPosition);
                                if (!TextUtils.isEmpty(mContent)) {
                                    //说明是执行在更换内容后
                                    contentTuwenBean.setContent(mContent);
                                }
                            } else {
                                //不为空,才进行添加数据
                                if (!TextUtils.isEmpty(mContent)) {
                                    ContentTuwenBean bean = new ContentTuwenBean();
                                    bean.setContent(mContent);
                                    oldlist2.add(IndexPosition + 1, bean);
                                }
                            }
                            PublishArticleContentAdapter.adapter.setList(oldlist2);
                            PublishArticleContentAdapter.adapter.notifyDataSetChanged();

                            break;
                        // UCrop returns a file URI, which is turned into a File through
                        // java.net.URI, compressed and then uploaded as the cover; a malformed URI
                        // is only logged.
                        case UCrop.REQUEST_CROP:
                            final Uri resultUri = UCrop.getOutput(data);
                            if (resultUri != null) {
                                try {
                                    URI uri = new URI(resultUri.toString());
                                    File file = new File(uri);
                                    //压缩图片质量
                                    File file1 = CompressHelper.getDefault(ArticleContentActivity.this).compressToFile(file);
                                    // 上传服务器替换封面地址
                                    uploadCoverMessage(file1);
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        // Crops the picked image into fileCropUri with a 0.5 to 0.5 aspect and an
                        // output of OUTPUT_X by OUTPUT_Y, under request code 162. Without mounted
                        // storage it only shows a toast.
                        case REQUEST_IMG_SELECT:
                            if (hasSdcard()) {
                                cropImageUri = Uri.fromFile(fileCropUri);
                                Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                    PhotoUtils.cropImageUri(this, newUri, cropImageUri, 0.5f, 0.5f, OUTPUT_X, OUTPUT_Y, 162);
                                } else {
                                    newUri = FileProvider.getUriForFile(this, "com.weldavel.zzp.provider", new File(newUri.getPath()));
                                    PhotoUtils.cropImageUri(this, newUri, cropImageUri, 0.5f, 0.5f, OUTPUT_X, OUTPUT_Y, 162);
                                }
                            } else {
                                ToastUtils.showShort("设备没有SD卡！");
                            }
                            break;
                        case PhotoUtils.REQUEST_ALBUM:
                            if (data != null) {
                                try {
                                    Uri uri = data.getData();
                                    // This is the album result from autoObtainStoragePermission.
                                    // UCrop starts with a 4:3 aspect, and any failure shows a
                                    // toast instead of ending the activity.
                                    PhotoUtils.startUCrop(this, uri, 4f, 3f);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(mActivity, "图片选择失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;
                    }
                    break;
                case RESULT_CANCELED:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads one compressed cover under the form field "photo", together with post_id and the
     * user id and token from SPUtils. When status is 330, the first entry of "info" becomes imgUrl
     * and is shown in ivCover; any other status shows the server's "msg".
     */
    private void uploadCoverMessage(File file) {
        showProgressDialog();
        OkHttpUtils.post()
                .url("https://www.app.example/app/Postartise/post_img")
                .addFile("photo", "photo", file)
                .addParams("post_id", post_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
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
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            LogUtils.e(jsonObject);
                            int status = jsonObject.getInt("status");
                            if (status == 330) {
                                JSONArray info = jsonObject.getJSONArray("info");
                                imgUrl = (String) info.get(0);
                                ImageLoaderUtils.loadImage(ArticleContentActivity.this, imgUrl, ivCover);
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

    //获取存储读取权限后打开相册(更换封面)
    private void autoObtainStoragePermission() {
        isChangeCoder = true;
        //先判断有没有权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Without the permission, only the request with code 4 is made and the album is not
            // opened here.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            PhotoUtils.openAlbum(this);
        }
    }

    /**
     * Returns true only for MEDIA_MOUNTED; storage that is mounted read-only or is absent gives
     * false.
     */
    public static boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * System back always reports RESULT_OK (-1) with the current cover URL, whether or not the
     * blocks were saved, and never shows the draft dialog.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("imgUrl", imgUrl);
        setResult(-1, intent);
        super.onBackPressed();
    }

    /**
     * Builds the picker settings with the given maximum selection, editing turned off, and
     * rotation and cropping overwriting the source. It then calls GalleryFinal.init with them, so
     * each picker opening reconfigures the library globally.
     */
    private FunctionConfig getEditFunctionConfig(int size) {
        ImageLoader imageLoader = new GlideImageLoaders();
        PauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);

        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();

        functionConfigBuilder.setMutiSelectMaxSize(size);
        functionConfigBuilder.setEnableEdit(false);
        functionConfigBuilder.setEnableRotate(true);
        functionConfigBuilder.setRotateReplaceSource(true);
        functionConfigBuilder.setCropReplaceSource(true);

        functionConfigBuilder.setSelected(mPhotoList);

        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(Color.rgb(0xFF, 0x57, 0x22))
                .setTitleBarTextColor(Color.WHITE)
                .setTitleBarIconColor(Color.WHITE)
                .setFabNornalColor(0xFFFF0000)
                .setFabPressedColor(0xFF0000FF)
                .setCheckNornalColor(0xFFFFFFFF)
                .setCheckSelectedColor(0xFF000000)
                .setIconBack(R.drawable.ic_back)
                .setIconRotate(R.mipmap.ic_action_repeat)
                .setIconCrop(R.mipmap.ic_action_crop)
                .setIconCamera(R.mipmap.ic_action_camera)
                .build();
        FunctionConfig functionConfig = functionConfigBuilder.build();
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(false)
                .build();
        GalleryFinal.init(coreConfig);
        return functionConfig;
    }

    /**
     * Turns the picked photos into files and uploads them all in one request. A null or empty
     * result does nothing, and a failure is only logged.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                Log.d("", "onHanlderSuccess: " + resultList.size());
                //resultList重新倒序
                Collections.reverse(resultList);
                // resultList is already known to be non-null here, so count is just its size; an
                // empty pick returns before any upload.
                int count = resultList == null ? 0 : resultList.size();
                if (count < 1) {
                    return;
                }
                // The files keep the reversed order, so part photo[0] is the last photo in the
                // picker's list. uploadMultiFiles inserts every returned URL at the same index,
                // which reverses their order again.
                List<File> files = new ArrayList<File>();
                for (int i = 0; i < resultList.size(); i++) {
                    PhotoInfo photoInfo = resultList.get(i);
                    String photoPath = photoInfo.getPhotoPath();
                    File file = new File(photoPath);
                    files.add(file);
                }
                String url = "https://www.app.example/app/Postartise/post_img";
                uploadMultiFiles(url, files);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Log.d("", "errorMsg: " + errorMsg);
        }
    };

    /**
     * Compresses each file and posts all of them as one multipart form through a new OkHttpClient,
     * with a 10 s connect timeout, a 15 s write timeout and the app's server interceptor. It then
     * applies the returned URLs to the block list on the UI thread.
     */
    private void uploadMultiFiles(String url, List<File> fileList) {


        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (int i = 0; i < fileList.size(); i++) {
            File file = fileList.get(i);
            //压缩图片
            File file1 = CompressHelper.getDefault(ArticleContentActivity.this).compressToFile(file);

            RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file1);
            // Parts are indexed by position; for example, three files become photo[0], photo[1]
            // and photo[2], each carrying the compressed file's name.
            builder.addFormDataPart("photo[" + i + "]", file1.getName(), imageBody);
        }
        MultipartBody build1 = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(build1)
                .build();
        OkHttpClient.Builder httpBuilder = new OkHttpClient
                .Builder();
        OkHttpClient okHttpClient = httpBuilder
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(MyApplication.serverInterceptor())
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("", "onFailure: ", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // This callback runs on an OkHttp worker thread, so the list and view changes
                // below are posted with runOnUiThread.
                String s = response.body().string();
                Gson gson = new Gson();
                ImageBean imageBean = gson.fromJson(s, ImageBean.class);
                // A body without an info list leaves the block list unchanged and tells the user
                // nothing.
                if (imageBean == null || imageBean.getInfo() == null) {
                    return;
                }
                final List<String> imgInfoUrls = imageBean.getInfo();
                final List<ContentTuwenBean> oldlist = PublishArticleContentAdapter.adapter.getList();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("changecamer".equals(changimg)) {
                            //拿到imgInfoUrls的数据
                            String oneurl = imgInfoUrls.get(0);
                            // In replace mode only the first returned URL is used, and it becomes
                            // the image of the block at IndexPosition.
                            ContentTuwenBean contentTuwenBean = oldlist.get(IndexPosition);
                            contentTuwenBean.setImg(oneurl);
                        } else {


                            for (int i = 0; i < imgInfoUrls.size(); i++) {
                                ContentTuwenBean tuwenBean = new ContentTuwenBean();
                                String url = imgInfoUrls.get(i);
                                tuwenBean.setImg(url);
                                // Each URL is inserted at the same index, pushing the earlier ones
                                // down. For example, URLs a, b, c with IndexPosition 2 end up as c
                                // at 3, b at 4 and a at 5.
                                oldlist.add(IndexPosition + 1, tuwenBean);
                            }

                        }
                        PublishArticleContentAdapter.adapter.setList(oldlist);
                        PublishArticleContentAdapter.adapter.notifyDataSetChanged();

                    }
                });


            }

        });
    }

    /**
     * Loads the saved blocks for post_id and only then creates the adapter with them. On a status
     * other than 330 it shows the message and attaches no adapter; a network error only closes the
     * progress dialog.
     */
    private void getDraftContent(final ContentTwenInsertAdapter.ViewOnclickListerner listerner) {
        showProgressDialog();
        OkHttpUtils.post()
                .url("https://www.app.example/app/Postartise/post_two_list")
                .addParams("post_id", post_id)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.d(response.toString());
                        Gson gson = new Gson();
                        DraftTuwenBean draftTuwenBean = gson.fromJson(response.toString(), DraftTuwenBean.class);
                        int status = draftTuwenBean.getStatus();
                        if (330 == status) {
                            draftTuwenBeanInfoList = draftTuwenBean.getInfo();
                            final PublishArticleContentAdapter adapter = new PublishArticleContentAdapter(ArticleContentActivity.this, beanList, layouts, ArticleContentActivity.this, listerner, draftTuwenBeanInfoList);
                            rvContent.setAdapter(adapter);
                        } else {
                            Toast.makeText(ArticleContentActivity.this, draftTuwenBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Posts the JSON block list with "draft" set to saveType (0 for a draft, 1 to publish). On
     * status "330", a draft save broadcasts the post as being edited and then either closes (after
     * the leave dialog) or sets saved; a publish opens MyPublishActivity and closes. Both the
     * success and the failure branch show the server's msg.
     */
    private void publisContent(final int saveType, String toJson) {
        showProgressDialog();
        OkHttpUtils.post()
                .url("https://www.app.example/app/Postartise/post_list")
                .addParams("post_id", post_id)
                .addParams("list", toJson)
                .addParams("draft", saveType + "")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new com.zhy.http.okhttp.callback.Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        String string = response.body().string();
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.d(response.toString());
                        try {
                            JSONObject jsobject = new JSONObject(response.toString());
                            String status = jsobject.getString("status");
                            String msg = jsobject.getString("msg");
                            if ("330".equals(status)) {
                                //保存成功
                                if (saveType == 0) {
                                    //保存草稿
                                    Intent intent = new Intent(Cons.PUBLISH_TITLE);
                                    // Sent through LocalBroadcastManager under Cons.PUBLISH_TITLE,
                                    // so only receivers inside this app that are registered for
                                    // that action get the post_id with status "edit".
                                    intent.putExtra("post_id", post_id);
                                    intent.putExtra("status", "edit");
                                    LocalBroadcastManager.getInstance(ArticleContentActivity.this).sendBroadcast(intent);
                                    if (saveDraft) {
                                        Intent intents = new Intent();
                                        intents.putExtra("imgUrl", imgUrl);
                                        setResult(-1, intents);
                                        finish();
                                    } else {
                                        saved = true;
                                    }
                                } else {
                                    //发表,跳入我的发布界面
                                    if ("hotel".equals(post_type)) {
                                        // Opens the publish list on page 1 for hotel posts and
                                        // page 0 otherwise. The shared bundle may still hold
                                        // "changedata" and "type" from earlier editor launches.
                                        bundle.putInt("mPage", 1);
                                    } else {
                                        bundle.putInt("mPage", 0);
                                    }
                                    bundle.putString("jumptype", "jumpMefragment");
                                    UIUtils.openActivity(ArticleContentActivity.this, MyPublishActivity.class, bundle);
                                    finish();
                                }
                                Toast.makeText(ArticleContentActivity.this, msg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ArticleContentActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dismissProgressDialog();
                    }
                });
    }
}
