/*
 * Base class for fragments. onCreateView stores the host activity, creates the loading dialog and
 * inflates the subclass's layout. onActivityCreated then calls afterCreated, so subclasses can use
 * mView, mActivity and the dialog there. Helpers show or dismiss the loading dialog and start
 * activities with optional extras, with or without a request code.
 */
package com.weldavel.zzp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldavel.zzp.widget.LoadingProgressDialog;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    protected View mView;
    protected Context mContext;
    protected Activity mActivity;
    protected LoadingProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mContext = mActivity;
        // Created anew each time the view is created, tied to the current host activity.
        progressDialog = new LoadingProgressDialog(mActivity);
        mView = inflater.inflate(getContentViewLayoutID(), container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the host activity is created and after mView has been inflated.
        afterCreated(savedInstanceState);
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void afterCreated(Bundle savedInstanceState);

    protected void showProgressDialog() {
        // The isShowing check means repeated calls show the dialog only once.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.safeDismiss();
        }
    }

    public void startAct(Class<?> cls) {
        startAct(cls, null);
    }

    public void startAct(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void startActForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Uses the Fragment's own startActivityForResult, so the result arrives in this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }
}
