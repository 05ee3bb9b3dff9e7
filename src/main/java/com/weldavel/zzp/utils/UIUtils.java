/*
 * Static helpers shared by screens for starting Activities, showing feedback, parsing and trimming
 * numbers, and managing the soft keyboard; none of them keep state of their own.
 */
package com.weldavel.zzp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.weldavel.zzp.network.MyApplication;

import java.util.List;

/**
 * UI相关工具类
 */
public class UIUtils {

    public static Context getContext() {
        return MyApplication.getInstance();
    }

    /**
     * Null counts as empty.
     */
    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an Activity from a non-Activity context, such as the application, requires
        // NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 居中显示自定义布局的Toast
     */
    public static void hintShowToast(Context context, View view) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Null or non-numeric input gives 0, which cannot be told apart from a real zero.
     */
    public static double strToDoble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 去掉多余的0和小数点，如 5.0 -> 5
     */
    public static String subZeroAndDot(String s) {
        // Only strings with a dot after their first character are trimmed, so "50" keeps its zero;
        // "5.500" becomes "5.5", and "5.0" becomes "5." and then "5".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * 加载布局并添加到parent中
     */
    public static View addItemView(ViewGroup parent, int layoutRes) {
        // With attachToRoot false the inflated view itself is returned, carrying the parent's
        // layout params, so addView here attaches it exactly once.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        parent.addView(view);
        return view;
    }

    public static void showSoftInput(Context context, View view) {
        // The view is focused first because showSoftInput acts on the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
