/*
 * Runs a countdown on a TextView, showing the remaining seconds with optional text before and
 * after, disabling clicks while it runs, then restoring the original text and clickability before
 * telling the listener. The overloads fill in a one-second tick and empty strings, and countType
 * picks background drawables for "login" or "verity".
 */
package com.weldavel.zzp.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.weldavel.zzp.R;

/**
 * description :倒计时
 */
public class TimerUtils {

    //可以选择文字前后带字串
    public static void CountDownTimer(TextView view, int total_time, String before_str, String after_str,String countType,OnCountDownFinishListener listener){
        CountDownTimer(view,total_time,1000,before_str,after_str,countType,listener);
    }

    public static void CountDownTimer(TextView view,int total_time, String after_str,OnCountDownFinishListener listener){
        CountDownTimer(view,total_time,1000,"",after_str,"",listener);
    }

    //仅显示间隔事件使用的方法
    public static  void CountDownTimer(TextView view,int total_time,OnCountDownFinishListener listener){
        CountDownTimer(view,total_time,1000,"","","",listener);
    }

    public static void CountDownTimer(TextView view,int total_time,int second,String before_str,String after_str,String countType,OnCountDownFinishListener listener){
        // Captured before the timer starts, so whatever label the view shows at call time is what
        // returns on finish.
        final String TVtext = view.getText().toString().trim();
        CountDownTimer timer = new CountDownTimer(total_time,second) {
            @Override
            public void onTick(long millisUntilFinished) {
                // total_time and the tick interval are milliseconds, and integer division floors,
                // so 5500 ms left shows before_str + "5" + after_str.
                view.setText(before_str+millisUntilFinished / 1000+after_str);
                view.setClickable(false);
                // countType must not be null; any value other than "login" or "verity" leaves the
                // background unchanged.
                if(countType.equals("login")){
                    view.setBackgroundResource(R.drawable.register_bg_gray);
                }else if(countType.equals("verity")){
                    view.setBackgroundResource(R.drawable.invoice_add_template_bg_btn);
                }
            }

            @Override
            public void onFinish() {
                view.setText(TVtext);
                view.setClickable(true);
                if(countType.equals("login")){
                    view.setBackgroundResource(R.drawable.login_bg_code);
                }else if(countType.equals("verity")){
                    view.setBackgroundResource(R.drawable.invoice_add_template_bg_btn);
                }
                // The listener is called without a null check, so callers must always pass one.
                listener.OnCountDownFinish();
            }
        };
        timer.start();
    }

    public interface  OnCountDownFinishListener{
         void  OnCountDownFinish();
    }

}
