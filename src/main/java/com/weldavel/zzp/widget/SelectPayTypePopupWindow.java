/*
 * Shows a payment-type chooser at the bottom of the screen and dims the host activity while it is
 * open. The constructor inflates the layout and routes its three text views to onClick.
 * showPopupWindow stores the callback, builds the inner popup on first use, sets the window alpha
 * to 0.7 and restores it to 1.0 on dismiss. A click reports 0 or 1 to the callback and then
 * dismisses the popup.
 */
package com.weldavel.zzp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldavel.zzp.R;

public class SelectPayTypePopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity mActivity;
    /**
     * This separate instance is the window that actually appears. It is created on the first
     * showPopupWindow call and reused after that.
     */
    private PopupWindow mPopupWindow;
    private Context mContext;

    private View mLayoutView;
    private TextView mTvWX;
    private TextView mTvZFB;
    private TextView mTvClose;

    private ItemClickListener mListener;

    public SelectPayTypePopupWindow(Activity context){
        this.mActivity = context;
        mLayoutView = View.inflate(mActivity, R.layout.popup_paytype_select,null);

        mTvWX = mLayoutView.findViewById(R.id.tv_pw_pay_wx);
        mTvZFB = mLayoutView.findViewById(R.id.tv_pw_pay_zfb);
        mTvClose = mLayoutView.findViewById(R.id.tv_pw_pay_close);

        mTvWX.setOnClickListener(this);
        mTvZFB.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
    }

    /**
     * The listener is replaced on every call, so clicks report to the one passed most recently.
     */
    public void showPopupWindow(ItemClickListener listener){
        this.mListener = listener;
        if(null == mPopupWindow){
            mPopupWindow = new PopupWindow(mLayoutView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        //设置可触
        mPopupWindow.setFocusable(true);
        //设置背景色
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击外部可取消
        mPopupWindow.setOutsideTouchable(true);
        //设置触摸监听事件
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !mPopupWindow.isFocusable()) {
                    //无法获得焦点时拦截外部触摸
                    return true;
                }
                return false;
            }
        });
        //设置进出动画
        mPopupWindow.setAnimationStyle(R.style.anim_pay_method_select);

        //设置屏幕背景
        final WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
        attributes.alpha = 0.7f;
        mActivity.getWindow().setAttributes(attributes);

        //设置pop关闭监听
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                attributes.alpha = 1f;
                mActivity.getWindow().setAttributes(attributes);
            }
        });

        // It is anchored to the decor view with bottom gravity and zero offsets, so the popup sits
        // flush with the bottom edge of the screen.
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
    }


    @Override
    public void onClick(View view) {
        // tv_pw_pay_wx reports type 0 and tv_pw_pay_zfb reports type 1; the close view reports
        // nothing to the listener.
        switch (view.getId()){
            case R.id.tv_pw_pay_wx:{
                if(null != mListener) mListener.onClick(0);
                break;
            }
            case R.id.tv_pw_pay_zfb:{
                if(null != mListener) mListener.onClick(1);
                break;
            }
            case R.id.tv_pw_pay_close:{
                mPopupWindow.dismiss();
                break;
            }
        }
        // This runs after every branch, so any click closes the popup and the dismiss listener
        // restores the window's opacity.
        mPopupWindow.dismiss();
    }


    /**
     * Receives the chosen payment type, 0 or 1, from onClick.
     */
    public interface ItemClickListener{
        void onClick(int type);
    }
}
