/*
 * Caps an EditText's length. afterTextChanged cuts anything past maxNums, moves the cursor to the
 * end and toasts the limit. When the watcher was built with isListener true and given a listener
 * through setEditextListener, it then reports the current length.
 */
package com.weldavel.zzp.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 限制输入字数，可回调当前字数
 */
public class CustomerEditextWatcher implements TextWatcher {
    private EditText editText;
    private int maxNums;
    private Context context;
    //是否回调字数
    private boolean isListener;
    private editexNumsListerner listerner;

    public CustomerEditextWatcher(EditText editText, int maxNums, Context context) {
        this(editText, maxNums, context, false);
    }

    public CustomerEditextWatcher(EditText editText, int maxNums, Context context, boolean isListener) {
        this.editText = editText;
        this.maxNums = maxNums;
        this.context = context;
        this.isListener = isListener;
    }

    public void setEditextListener(editexNumsListerner listerner) {
        this.listerner = listerner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxNums) {
            // Example: with maxNums 10 and 14 characters pasted, indexes 10 to 13 are deleted.
            // Changing the Editable here calls afterTextChanged again; that nested call sees
            // length 10, so it neither trims nor toasts again.
            s.delete(maxNums, s.length());
            editText.setSelection(s.length());
            Toast.makeText(context, "最多输入" + maxNums + "个字", Toast.LENGTH_SHORT).show();
        }
        if (isListener && listerner != null) {
            listerner.setSizeListerner(s.length());
        }
    }

    public interface editexNumsListerner {
        void setSizeListerner(int size);
    }
}
