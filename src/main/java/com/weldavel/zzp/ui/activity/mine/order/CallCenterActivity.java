/*
 * Shows a web page whose address arrives as the "service" intent extra, under a fixed call-center
 * title. afterOnCreate reads the extra and then builds the view, and the WebView is kept in a
 * field so onDestroy can blank, detach and destroy it.
 */
package com.weldavel.zzp.ui.activity.mine.order;

import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;

public class CallCenterActivity extends BaseStatusMActivity {

	private TextView view_head_title;
	private String service;
	private WebView call_center_wb;
	WebSettings mWebSettings;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_call_center;
	}

	@Override
	protected void afterOnCreate() {
		service = getIntent().getStringExtra("service");
		initView();
	}

	public void initView() {
		view_head_title=(TextView) findViewById(R.id.view_head_title);
		view_head_title.setText(R.string.call_center_title);
		call_center_wb = (WebView) findViewById(R.id.call_center_wb);
		mWebSettings = call_center_wb.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		// Every page is fetched from the network, never from the WebView cache.
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		call_center_wb.loadUrl(service);
		call_center_wb.setWebViewClient(new WebViewClient() {
			// Loading the link here and returning true keeps navigation inside this screen.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
	@Override
	protected void onDestroy() {
		if(call_center_wb!=null){
			call_center_wb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);//加这个，后面起调用下面的方法才能真正释放内存资源
			call_center_wb.clearHistory();
		    ((ViewGroup) call_center_wb.getParent()).removeView(call_center_wb);
		    call_center_wb.destroy();
		    // With the field nulled, the null check skips cleanup on any later pass.
		    call_center_wb = null;
		}
		super.onDestroy();
	}
}
