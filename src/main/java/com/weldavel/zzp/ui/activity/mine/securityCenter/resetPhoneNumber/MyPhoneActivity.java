/*
 * Offers to bind an email or phone number: it shows a title sent by the caller and, on tap, opens
 * the binding screen with a style taken from the caller's style extra. A 1004 result from that
 * screen is passed back to this screen's own caller before it closes, so success travels up the
 * chain.
 */
package com.weldavel.zzp.ui.activity.mine.securityCenter.resetPhoneNumber;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.ui.activity.mine.securityCenter.email.BindingEmailActivity;

public class MyPhoneActivity extends BaseStatusMActivity implements View.OnClickListener {


    private Bundle bundle;
    private String style;
    private String title;
    private TextView not_binding_title_tv;
    private TextView not_binding_tv;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_phone;
    }

    @Override
    protected void afterOnCreate() {
        // onClick calls equals on style, so callers are expected to send the style extra.
        title = this.getIntent().getStringExtra("text");
        style = this.getIntent().getStringExtra("style");
        initView();
    }

    public void initView() {
        not_binding_title_tv = (TextView)findViewById(R.id.not_binding_title_tv);
        not_binding_tv = (TextView) findViewById(R.id.not_binding_tv);
        not_binding_tv.setOnClickListener(this);
        not_binding_title_tv.setText(title);
        findViewById(R.id.view_head_back).setOnClickListener(this);
        bundle = new Bundle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.not_binding_tv://立即绑定邮箱或手机号码
                // email maps to bindEmail and phone to bindPhone; any other value leaves the
                // bundle without a style, yet the same screen still opens. The one bundle is
                // reused, so a repeat tap overwrites the key.
                if (style.equals("email")) {
                    bundle.putString("style", "bindEmail");
                } else if (style.equals("phone")) {
                    bundle.putString("style", "bindPhone");
                }
                startActForResult(BindingEmailActivity.class, bundle, 1003);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the 1004 code from request 1003 counts; other results leave this screen open.
        if (requestCode==1003&&resultCode==1004){//从绑定邮箱页面回来的结果
            setResult(1004);
            finish();
        }
    }
}
