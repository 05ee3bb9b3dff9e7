package com.weldavel.zzp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.weldavel.zzp.widget.LoadingProgressDialog;

import butterknife.ButterKnife;

/**
 * Activity基类(沉浸式状态栏的界面用)
 */
public abstract class BaseStatusBarActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;
    protected LoadingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        progressDialog = new LoadingProgressDialog(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        afterOnCreate();
    }

    protected abstract int getLayoutId();

    protected abstract void afterOnCreate();

    protected void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.safeDismiss();
        }
    }

    protected void startAct(Class<?> cls) {
        startAct(cls, null);
    }

    protected void startAct(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void startActForResult(Class<?> cls, int requestCode) {
        startActForResult(cls, null, requestCode);
    }

    protected void startActForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
