/*
 * Collects a search keyword and returns it to the caller. The keyboard's search action and the
 * button both run submit, and the button's label switches between cancel and confirm as text
 * appears. Blank input finishes without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.weldavel.zzp.ui.activity.hotel;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;

/**
 * 关键字搜索：输入关键字/酒店/地址，返回 keyword
 */
public class SearchKeyWordActivity extends BaseStatusMActivity {

    private EditText search_key_word_et;
    private TextView search_key_word_ok_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_key_word;
    }

    @Override
    protected void afterOnCreate() {
        search_key_word_et = (EditText) findViewById(R.id.search_key_word_et);
        search_key_word_ok_tv = (TextView) findViewById(R.id.search_key_word_ok_tv);
        //没有输入时为“取消”，有输入时为“确定”
        search_key_word_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed so whitespace-only input still counts as empty, matching the
                // check in submit.
                search_key_word_ok_tv.setText(TextUtils.isEmpty(s.toString().trim()) ? "取消" : "确定");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        search_key_word_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves other editor actions
                // to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submit();
                    return true;
                }
                return false;
            }
        });
        search_key_word_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String keyword = search_key_word_et.getText().toString().trim();
        // A keyword is returned only when the trimmed text is non-empty; finish runs either way.
        if (!TextUtils.isEmpty(keyword)) {
            Intent intent = new Intent();
            intent.putExtra("keyword", keyword);
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
