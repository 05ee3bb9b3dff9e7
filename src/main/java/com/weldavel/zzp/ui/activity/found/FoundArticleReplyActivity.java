/*
 * Hosts a text editor whose content is either posted as a comment or reply to a remote endpoint,
 * or handed back to the launching screen. initView reads the launch extras once and sets post_id,
 * reply_id or one of the isQuestion/isArticle flags. onClick later uses that state to choose a
 * path. updata and updata_author send the text over HTTP and finish the screen when the server
 * reports success, while the article and question modes return the text through setResult.
 */
package com.weldavel.zzp.ui.activity.found;

import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.widget.IsloginDialog;
import com.weldavel.zzp.widget.LoadingProgressDialog;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class FoundArticleReplyActivity extends BaseStatusMActivity implements View.OnClickListener
{
    private TextView iv_get_html;
    private String   url;

    private String title;
    private File   fileArticle;
    private String fileArticle_url;

    private LoadingProgressDialog progressDialog;
    private EditText et_reply;

    /**
     * post_id and reply_id are the state onClick checks first. A non-null reply_id sends the text
     * to updata_author, and a post_id on its own sends it to updata.
     */
    private String post_id;
    private String reply_id;
    private String city_id;
    private String tag;
    private String city_name;
    private String city;
    /**
     * Boxed Booleans start as false rather than null, so the unboxing in onClick's if-checks
     * cannot throw when initView never sets them.
     */
    private Boolean isQuestion = false;
    private Boolean isArticle  = false;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_found_article_reply_edit;
    }

    @Override
    protected void afterOnCreate()
    {
        initView();
    }

    /**
     * applyDimension multiplies by the display density and the cast truncates toward zero. For
     * example, 10.3 dp at density 2.0 gives 20.6, which becomes 20 px.
     */
    public int dp2px(float dp)
    {
        int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return value;
    }

    public void initView()
    {
        // The extras are checked in priority order and only the first matching branch runs. If a
        // post_id is present, the isQuestion and isArticle flags are never read or set.
        if (getIntent().getStringExtra("post_id") != null)
        {
            post_id = getIntent().getStringExtra("post_id");
            if (getIntent().getStringExtra("reply_id") != null)
            {
                reply_id = getIntent().getStringExtra("reply_id");
            }
            if (getIntent().getBooleanExtra("isQuestion", false))
            {
            }
            else
            {
            }
        }
        else if (getIntent().getStringExtra("reply_id") != null)
        {
            post_id = getIntent().getStringExtra("post_id");
            reply_id = getIntent().getStringExtra("reply_id");
            if (getIntent().getBooleanExtra("isQuestion", false))
            {
            }
        }
        else if (getIntent().getBooleanExtra("isQuestion", false))
        {
            isQuestion = true;
            city_id = getIntent().getStringExtra("city_id");
            tag = getIntent().getStringExtra("tag");
            title = getIntent().getStringExtra("title");
        }
        else if (getIntent().getBooleanExtra("isArticle", false))
        {
            isArticle = true;
            city_id = getIntent().getStringExtra("city_id");
            tag = getIntent().getStringExtra("tag");
            title = getIntent().getStringExtra("title");
            fileArticle_url = getIntent().getStringExtra("url");
            LogUtils.d("======", "url=======" + fileArticle_url);
        }
        // Listeners are attached after the extras are read, so a click always sees the mode fields
        // as initView set them.
        findViewById(R.id.view_head_back).setOnClickListener(this);
        findViewById(R.id.iv_get_html).setOnClickListener(this);
        et_reply = findViewById(R.id.et_reply);

        // One dialog is created here and shared by both upload methods. Being cancelable lets the
        // user dismiss it while a request is still running.
        progressDialog = new LoadingProgressDialog(this);
        progressDialog.setCancelable(true);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.iv_get_html:
                // Only a zero-length text is rejected, so whitespace-only input passes and is sent
                // or returned as is.
                if (et_reply.getText() != null && et_reply.getText().length() > 0)
                {
                    String StrEdit = et_reply.getText().toString();
                    // Dispatch order: a post_id without a reply_id posts a comment, and any
                    // reply_id posts through updata_author. The isArticle and isQuestion flags
                    // decide only when both ids are null. If neither flag is set either, the click
                    // does nothing.
                    if (post_id != null && reply_id == null)
                    {
                        updata(StrEdit);
                        Log.d("=========", "   updata(html);=====");
                    }
                    else if (reply_id != null)
                    {
                        Log.d("=========", "  updata_author(html);;=====");
                        updata_author(StrEdit);
                    }
                    else if (isArticle)
                    {
                        //获取上一个页面传过来的值
                        Intent intent = getIntent();
                        //保存数据利用putExtra()方法
                        intent.putExtra("htmlStr", StrEdit);
                        //setResult()这个方法是用于向上一个页面传输数据的，带有两个传输参数，
                        // 一个传输码一个是Intent，传输码可以根据你的需要自己设置
                        setResult(RESULT_OK, intent);

                        finish();
                    }
                    else if (isQuestion)
                    {
                        //获取上一个页面传过来的值
                        Intent intent = getIntent();
                        //保存数据利用putExtra()方法
                        intent.putExtra("htmlStr", StrEdit);
                        //setResult()这个方法是用于向上一个页面传输数据的，带有两个传输参数，
                        // 一个传输码一个是Intent，传输码可以根据你的需要自己设置
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
                else
                {
                    // Shown when the field is empty. In that case no request is made and the
                    // screen stays open.
                    ToastUtils.showShort("编辑内容不能为空");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Posts the text as "contents" for post_id, with user_id and token read from SPUtils. The
     * screen closes only after a success status arrives, not when the request is sent.
     */
    public void updata(String strhtml)
    {
        Log.d("=========url=", "https://www.api-server.example/app/beauty/comment");
        Log.d("=========id=", post_id);
        Log.d("=========html=", strhtml);
        // The dialog is shown only when it is not already visible, so a second tap while a request
        // is pending does not show it twice.
        if (progressDialog != null && !progressDialog.isShowing())
        {
            progressDialog.show();
        }
        OkHttpUtils
                .post()
                .url("https://www.api-server.example/app/beauty/comment")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .addParams("post_id", post_id)
                .addParams("contents", strhtml)
                .build()
                .execute(new Callback()
                {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception
                    {
                        // The response body can be read only once. It is turned into a String here
                        // and that String becomes the Object passed to onResponse.
                        String string = response.body().string();
                        Log.d("=========1=", string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i)
                    {
                        // On a network or HTTP failure the dialog is dismissed without any toast,
                        // so the user stays on the screen with the text intact.
                        Log.d("=======", e.toString());
                        progressDialog.safeDismiss();
                    }

                    @Override
                    public void onResponse(Object o, int i)
                    {
                        try
                        {
                            Log.d("=======2===", o.toString());
                            JSONObject jsonObject = new JSONObject(o.toString());


                            // Status 330 shows a success toast, clears the SPUtils "html" key and
                            // finishes. Status 203 opens IsloginDialog, which cannot be cancelled
                            // by touching outside it. Any other status shows the server's "msg".
                            if (jsonObject.getInt("status") == 330)
                            {
                                Gson gson = new Gson();
                                ToastUtils.showShort("发布成功");
                                SPUtils.getInstance().put("html", "");
                                finish();
                            }
                            else if (jsonObject.getInt("status") == 203)
                            {
                                IsloginDialog.newInstance("1").setMargin(60)
                                        .setOutCancel(false)
                                        .show(getSupportFragmentManager());
                            }
                            else
                            {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                            // The dismiss runs after every status branch, including after finish()
                            // on success, so the dialog never outlives the request.
                            progressDialog.safeDismiss();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            progressDialog.safeDismiss();
                        }
                    }
                });
    }

    /**
     * Sends the same request as updata to the same endpoint, adding reply_id. post_id is sent
     * alongside it even when it was never set from the extras.
     */
    public void updata_author(String strhtml)
    {
        Log.d("=========url=", "https://www.api-server.example/app/beauty/comment");
        Log.d("=========id=", reply_id);
        Log.d("=========html=", strhtml);
        // This uses the same show-once guard as updata, because both methods share one dialog
        // instance.
        if (progressDialog != null && !progressDialog.isShowing())
        {
            progressDialog.show();
        }
        OkHttpUtils
                .post()
                .url("https://www.api-server.example/app/beauty/comment")
                .addParams("reply_id", reply_id)
                .addParams("post_id", post_id)
                .addParams("contents", strhtml)
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build()
                .execute(new Callback()
                {
                    @Override
                    public Object parseNetworkResponse(Response response, int i) throws Exception
                    {
                        // As in updata, the body is read once into a String for onResponse.
                        String string = response.body().string();
                        Log.d("=========1=", string);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int i)
                    {
                        // A failure only closes the dialog and leaves the text in the editor for
                        // another attempt.
                        Log.d("=======", e.toString());
                        progressDialog.safeDismiss();
                    }

                    @Override
                    public void onResponse(Object o, int i)
                    {
                        try
                        {
                            Log.d("=======2===", o.toString());
                            JSONObject jsonObject = new JSONObject(o.toString());


                            // The status handling matches updata: 330 clears "html" and finishes,
                            // 203 opens IsloginDialog, and any other status shows the "msg" toast.
                            if (jsonObject.getInt("status") == 330)
                            {
                                Gson gson = new Gson();
                                ToastUtils.showShort("发布成功");
                                SPUtils.getInstance().put("html", "");

                                finish();
                            }
                            else if (jsonObject.getInt("status") == 203)
                            {
                                IsloginDialog.newInstance("1").setMargin(60)
                                        .setOutCancel(false)
                                        .show(getSupportFragmentManager());
                            }
                            else
                            {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                            progressDialog.safeDismiss();
                        }
                        catch (Exception e)
                        {
                            // Missing "status" or "msg" fields, or a body that is not JSON, land
                            // here, and the dialog is still dismissed.
                            e.printStackTrace();
                            progressDialog.safeDismiss();
                        }
                    }
                });
    }
}
