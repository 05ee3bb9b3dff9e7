/*
 * Hosts a rich-text editor in a WebView whose page body is contenteditable, and saves every edit
 * to the SP key "html" as a draft. Toolbar clicks and the ColorPaletteView both go through
 * onActionPerform. That method turns an ActionType into a JavaScript snippet, runs it, and then
 * reads the page's innerHTML back through onTextChange, so htmlStr always follows the page.
 * onClickGetHtml decides what "done" means. With a post_id it sends htmlStr as a comment and
 * clears the draft on success. With the isArticle or isQuestion extra it returns htmlStr to the
 * caller and keeps the draft.
 */
package com.weldavel.zzp.ui.activity.found;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.html.ActionType;
import com.weldavel.zzp.html.fragment.FontSettingFragment;
import com.weldavel.zzp.html.interfaces.OnActionPerformListener;
import com.weldavel.zzp.html.widget.ColorPaletteView;
import com.weldavel.zzp.widget.IsloginDialog;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 富文本（HTML）编辑器：WebView 里一个 contenteditable 的页面，编辑内容随时存到 SP "html" 作草稿。
 * 带 post_id（可带 reply_id）时"完成"发表评论；带 isArticle / isQuestion 时把 HTML 以 htmlStr 返回上一页。
 */
public class FoundHtmlEditActivity extends BaseStatusMActivity implements OnActionPerformListener {
    WebView mWebView;
    FrameLayout flAction;
    LinearLayout llActionBarContainer;
    HorizontalScrollView hsv_action_bar;

    /**
     * Added once in afterOnCreate and then only shown or hidden by showPanel, so the same instance
     * keeps its state while panels switch.
     */
    private FontSettingFragment fontSettingFragment;
    private ColorPaletteView colorPaletteView;
    private String post_id;
    private String reply_id;
    /**
     * Latest innerHTML of the page. It starts as the stored draft, and from then on only
     * onTextChange writes it.
     */
    private String htmlStr = "";
    /**
     * Must be "1.5" or "2" for onClickLineHeight to toggle. It is also written into the initial
     * body style, so the first toggle goes to "2".
     */
    private String lineHeight = "1.5";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_found_html_edit;
    }

    @Override
    protected void afterOnCreate() {
        post_id = getIntent().getStringExtra("post_id");
        reply_id = getIntent().getStringExtra("reply_id");
        findViewById(R.id.view_head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        colorPaletteView = (ColorPaletteView) findViewById(R.id.color_palette);
        colorPaletteView.setOnActionPerformListener(this);
        fontSettingFragment = new FontSettingFragment();
        // The fragment is put into fl_action and hidden in the same transaction. Later showPanel
        // calls only show or hide it and never add it a second time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_action, fontSettingFragment).hide(fontSettingFragment).commit();

        //恢复上次未发表的草稿
        htmlStr = SPUtils.getInstance().getString("html");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The name "android" must match the object that the page's oninput handler and the snippet
        // in onActionPerform call. Renaming one side alone breaks draft saving.
        mWebView.addJavascriptInterface(this, "android");
        // The draft is spliced raw into the body, so formatting saved earlier comes back as
        // markup. The oninput handler reports each keystroke's innerHTML to onTextChange.
        mWebView.loadDataWithBaseURL(null, "<html><body contenteditable=\"true\" style=\"min-height:300px;line-height:" + lineHeight
                + "\" oninput=\"android.onTextChange(document.body.innerHTML)\">" + htmlStr + "</body></html>", "text/html", "utf-8", null);
    }

    /**
     * 页面内容变化时由 JS 调用
     */
    @JavascriptInterface
    public void onTextChange(String html) {
        // Both htmlStr and the draft are overwritten on every change, so the draft always matches
        // the last reported page state.
        htmlStr = html;
        SPUtils.getInstance().put("html", html);
    }

    @Override
    public void onActionPerform(ActionType actionType, Object... values) {
        String js;
        // A line-height value goes straight into a style assignment without escaping, because it
        // only ever comes from onClickLineHeight as "1.5" or "2".
        if (actionType == ActionType.LINE_HEIGHT) {
            js = "document.body.style.lineHeight='" + values[0] + "';";
        } else {
            // Backslashes are doubled before quotes are escaped, so the backslash added for a
            // quote is not doubled again. For example, it's becomes 'it\'s'. An action with no
            // values, such as UNDO, passes a JavaScript null.
            String value = values.length == 0 ? "null" : "'" + values[0].toString().replace("\\", "\\\\").replace("'", "\\'") + "'";
            js = "document.execCommand('" + actionType.getCommand() + "',false," + value + ");";
        }
        // After each command the page's innerHTML is pushed back through onTextChange, so htmlStr
        // and the draft also reflect changes made from the toolbar.
        mWebView.evaluateJavascript(js + "android.onTextChange(document.body.innerHTML);", null);
        // Any performed action, including undo or redo, collapses the panel area. This is the only
        // path that hides the colour panel after a colour is picked.
        flAction.setVisibility(View.GONE);
    }

    //字体面板
    void onClickAction() {
        showPanel(null);
    }

    void onClickGetHtml() {
        // Html.fromHtml strips the tags, so markup with only blank text counts as empty. Content
        // that holds only an image still passes because of the "<img" check.
        if (TextUtils.isEmpty(Html.fromHtml(htmlStr).toString().trim()) && !htmlStr.contains("<img")) {
            ToastUtils.showShort("编辑内容不能为空");
        } else if (post_id != null) {
            updata(htmlStr);
        } else if (getIntent().getBooleanExtra("isArticle", false) || getIntent().getBooleanExtra("isQuestion", false)) {
            // The launching intent itself is reused as the result, so the caller gets back its own
            // extras plus htmlStr.
            Intent intent = getIntent();
            intent.putExtra("htmlStr", htmlStr);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    void onClickUndo() {
        onActionPerform(ActionType.UNDO);
    }

    void onClickRedo() {
        onActionPerform(ActionType.REDO);
    }

    void onClickTextColor() {
        showPanel(ActionType.FORE_COLOR);
    }

    void onClickHighlight() {
        showPanel(ActionType.BACK_COLOR);
    }

    //行高在 1.5 和 2 之间切换
    void onClickLineHeight() {
        // Toggles between the two values. For example, "1.5" becomes "2", and "2" or any other
        // value becomes "1.5".
        lineHeight = "1.5".equals(lineHeight) ? "2" : "1.5";
        onActionPerform(ActionType.LINE_HEIGHT, lineHeight);
    }

    void onClickInsertImage() {
        inputUrl("图片地址", ActionType.IMAGE);
    }

    void onClickInsertLink() {
        inputUrl("链接地址", ActionType.LINK);
    }

    void onClickInsertTable() {
        // Inserted through the TABLE command as a 2 by 2 bordered table with non-breaking spaces,
        // so its cells have height and can take the cursor. The trailing br leaves a line after it
        // to keep typing on.
        onActionPerform(ActionType.TABLE, "<table border=\"1\"><tr><td>&nbsp;</td><td>&nbsp;</td></tr><tr><td>&nbsp;</td><td>&nbsp;</td></tr></table><br>");
    }

    /**
     * colorType 为空时显示字体面板，否则显示颜色面板；再点一次同一面板则收起
     */
    private void showPanel(ActionType colorType) {
        // The font panel counts as shown when the frame is visible but the palette is not, because
        // the palette and the fragment share flAction.
        boolean fontShown = flAction.getVisibility() == View.VISIBLE && colorPaletteView.getVisibility() != View.VISIBLE;
        // Only the font panel toggles closed here. A colour request always leaves the frame
        // visible and just switches the palette's ActionType. For example, tapping highlight while
        // text colour is open retargets the palette to BACK_COLOR.
        if (colorType == null && fontShown) {
            flAction.setVisibility(View.GONE);
            return;
        }
        flAction.setVisibility(View.VISIBLE);
        if (colorType == null) {
            colorPaletteView.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().show(fontSettingFragment).commit();
        } else {
            // The font fragment is hidden before the palette appears, so the two never show at the
            // same time.
            getSupportFragmentManager().beginTransaction().hide(fontSettingFragment).commit();
            colorPaletteView.setActionType(colorType);
            colorPaletteView.setVisibility(View.VISIBLE);
        }
    }

    private void inputUrl(String title, final ActionType actionType) {
        final EditText editText = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = editText.getText().toString().trim();
                        // Blank input is dropped, so an empty URL never reaches execCommand.
                        if (!TextUtils.isEmpty(url)) {
                            onActionPerform(actionType, url);
                        }
                    }
                })
                .show();
    }

    /**
     * 发表评论，reply_id 不为空时是回复
     */
    private void updata(String strhtml) {
        showProgressDialog();
        // The user id and token are taken from the SP entries that LoginActivity.saveUser writes.
        // A missing reply_id is sent as an empty string.
        OkHttpUtils
                .post()
                .url("https://www.api-server.example/app/beauty/comment")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .addParams("post_id", post_id)
                .addParams("reply_id", reply_id == null ? "" : reply_id)
                .addParams("contents", strhtml)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On status 330 the draft is cleared before the screen closes, so the
                            // next edit starts empty. Other outcomes keep the draft.
                            if (jsonObject.getInt("status") == 330) {
                                ToastUtils.showShort("发布成功");
                                SPUtils.getInstance().put("html", "");
                                finish();
                            } else if (jsonObject.getInt("status") == 203) {
                                // Status 203 opens IsloginDialog, which cannot be dismissed by
                                // touching outside it. The editor stays open with its content.
                                IsloginDialog.newInstance("1").setMargin(60)
                                        .setOutCancel(false)
                                        .show(getSupportFragmentManager());
                            } else {
                                ToastUtils.showShort(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
