/*
 * Lets the user type either a paragraph title or body text and hands it back to the caller as an
 * activity result. The "type" extra picks the mode: "title" shows the title box, and any other
 * value, null included, shows the content box. A non-empty "changedata" extra pre-fills whichever
 * box is shown. Confirming returns the trimmed text under "data", while both the header back
 * button and the system back key return an empty "data". Every exit reports RESULT_OK and adds
 * "ischange" = "true" whenever changedata was non-empty.
 */
package com.weldavel.zzp.ui.activity.mine.publish;

import android.content.Intent;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.utils.RxTextUtils;

/**
 * @Descp 编写标题
 */

public class WriteTitleActivity extends BaseStatusMActivity {


    @BindView(R.id.view_head_back)
    ImageView viewHeadBack;
    @BindView(R.id.view_head_title)
    TextView viewHeadTitle;
    @BindView(R.id.tv_head_complite)
    TextView tvHeadComplite;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_hint_text)
    TextView tvHintText;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.line)
    View line;
    /**
     * Mode read from the launching intent; anything other than "title" means content mode.
     */
    private String type;
    /**
     * Result intent created once in initData and filled by whichever exit runs, so initData must
     * run before any click or back press.
     */
    private Intent intent;
    /**
     * Text passed in for editing; its presence alone decides whether the result carries
     * "ischange".
     */
    private String changeText;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_title;
    }

    @Override
    protected void afterOnCreate() {
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        intent = new Intent();
        type = getIntent().getStringExtra("type");
        changeText = getIntent().getStringExtra("changedata");
        if ("title".equals(type)) {
            etContent.setVisibility(View.GONE);
            rlTitle.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(changeText)) {
                etTitle.setText(changeText);
                // Puts the cursor after the pre-filled text, e.g. at index 5 for a five-character
                // title.
                etTitle.setSelection(changeText.length());
            }
        } else {
            rlTitle.setVisibility(View.GONE);
            etContent.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(changeText)) {
                etContent.setText(changeText);
                etContent.setSelection(changeText.length());
            }
        }
        // Builds a centred hint in which each appended piece is styled by the calls after it; only
        // the middle fragment gets the black foreground.
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("段落标题将自动")
                .append("加粗").setForegroundColor(Color.parseColor("#000000")).setBold()
                .append("让您的表达更清晰")
                .into(tvHintText);
    }


    @OnClick({R.id.view_head_back, R.id.tv_head_complite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_head_back:
                // Back still reports RESULT_OK, so the empty "data" is the only thing that sets it
                // apart from a confirm.
                intent.putExtra("data", "");
                if (!TextUtils.isEmpty(changeText)) {
                    intent.putExtra("ischange", "true");
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_head_complite:
                if ("title".equals(type)) {
                    // The text is trimmed first, so input made only of spaces counts as empty and
                    // is rejected.
                    String title = etTitle.getText().toString().trim();
                    if (!TextUtils.isEmpty(title)) {
                        intent.putExtra("data", title);
                    } else {
                        Toast.makeText(mActivity, "标题不能为空", Toast.LENGTH_SHORT).show();
                        // Returning here keeps the screen open and sets no result.
                        return;
                    }
                } else {
                    String content = etContent.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        intent.putExtra("data", content);
                    } else {
                        Toast.makeText(mActivity, "内容不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (!TextUtils.isEmpty(changeText)) {
                    intent.putExtra("ischange", "true");
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Produces the same result as the header back button.
        intent.putExtra("data", "");
        if (!TextUtils.isEmpty(changeText)) {
            intent.putExtra("ischange", "true");
        }
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }
}
