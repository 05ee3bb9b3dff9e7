/*
 * Lets the user bind or change an email address or a phone number with a verification code, chosen
 * by the "style" intent extra. afterOnCreate turns style into isEmail, then initView sets the
 * matching title and hint. Both the code button and the finish button first copy the two inputs
 * into account and code through loadInput, then post to the email or SMS endpoints.
 * loadCodeMessage starts a countdown on the code button for status 352 or 380. On status 330,
 * loadMessage saves a new phone number, returns result 1004 and closes.
 */
package com.weldavel.zzp.ui.activity.mine.securityCenter.email;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.utils.TimerUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定新邮箱或手机号码
 */
public class BindingEmailActivity extends BaseStatusMActivity implements View.OnClickListener {

	private EditText binding_email_account_et;
	private EditText binding_email_code_et;
	private TextView binding_email_code_tv;
	private TextView view_head_title;
	/**
	 * bindEmail、email：邮箱；bindPhone、phone：手机号码
	 */
	private String style;
	private boolean isEmail;
	private String account;
	private String code;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_binding_email;
	}

	@Override
	protected void afterOnCreate() {
		style = getIntent().getStringExtra("style");
		// Comparing against the literals keeps a missing extra harmless: null, "bindPhone",
		// "phone" or any other value all mean phone mode.
		isEmail = "bindEmail".equals(style) || "email".equals(style);
		initView();
	}

	public void initView() {
		findViewById(R.id.view_head_back).setOnClickListener(this);
		findViewById(R.id.binding_email_finish_tv).setOnClickListener(this);
		binding_email_code_tv = (TextView) findViewById(R.id.binding_email_code_tv);
		binding_email_code_tv.setOnClickListener(this);
		view_head_title = (TextView) findViewById(R.id.view_head_title);
		binding_email_account_et = (EditText) findViewById(R.id.binding_email_account_et);
		binding_email_code_et = (EditText) findViewById(R.id.binding_email_code_et);
		if (isEmail) {
			// "email" and "phone" pick the change titles; the bind variants and any unknown style
			// pick the bind titles.
			view_head_title.setText("email".equals(style) ? "修改邮箱" : "绑定邮箱");
			binding_email_account_et.setHint("请输入新邮箱");
		} else {
			view_head_title.setText("phone".equals(style) ? "修改手机" : "绑定手机");
			binding_email_account_et.setHint("请输入新手机号码");
		}
	}

	/**
	 * Both requests send these fields, so this must run before each one; the values are sent
	 * exactly as typed, without trimming.
	 */
	private void loadInput() {
		account = binding_email_account_et.getText().toString();
		code = binding_email_code_et.getText().toString();
	}

	/**
	 * 获取验证码：邮箱 352，短信 380
	 */
	public void loadCodeMessage(String path, String params) {
		// params is the form key that carries account, "email" or "mobile" depending on the
		// caller; user_id and token are read from shared preferences.
		OkHttpUtils
				.post()
				.url(path)
				.addParams(params, account)
				.addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
				.addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
				.build()
				.execute(new Callback() {
					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						String result = response.body().string();
						LogUtils.e(result);
						return result;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						LogUtils.e(e);
					}

					@Override
					public void onResponse(Object response, int id) {
						try {
							JSONObject json = new JSONObject(response.toString());
							ToastUtils.showShort(json.getString("msg"));
							// The server's msg is toasted for every status, but only these two
							// start the countdown. It receives the code button, 60 * 1000 = 60000
							// ms, and the label prefix and suffix.
							if (json.getInt("status") == 352 || json.getInt("status") == 380) {
								TimerUtils.CountDownTimer(binding_email_code_tv, 60 * 1000, "重新获取(", ")", "verity", new TimerUtils.OnCountDownFinishListener() {
									@Override
									public void OnCountDownFinish() {
									}
								});
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 绑定
	 */
	public void loadMessage(String path, String params1, String params2) {
		// The dialog is dismissed in both onError and onResponse, so it closes whichever way the
		// request ends.
		showProgressDialog();
		OkHttpUtils
				.post()
				.url(path)
				.addParams(params1, account)
				.addParams(params2, code)
				.addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
				.addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
				.build()
				.execute(new Callback() {
					@Override
					public Object parseNetworkResponse(Response response, int id) throws Exception {
						String result = response.body().string();
						LogUtils.e(result);
						return result;
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						LogUtils.e(e);
						dismissProgressDialog();
					}

					@Override
					public void onResponse(Object response, int id) {
						dismissProgressDialog();
						try {
							JSONObject json = new JSONObject(response.toString());
							ToastUtils.showShort(json.getString("msg"));
							if (json.getInt("status") == 330) {
								// Only the phone path updates the cached phone number; an email
								// bind leaves preferences untouched.
								if (!isEmail) {
									SPUtils.getInstance().put(Cons.SP_USER_PHONE, account);
								}
								// The caller gets result code 1004 only on this branch; leaving
								// through the back icon sets no result.
								setResult(1004);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_head_back:
				finish();
				break;
			case R.id.binding_email_code_tv:
				loadInput();
				if (isEmail) {
					loadCodeMessage("https://www.travel-app.example/app/security/send", "email");
				} else {
					loadCodeMessage("https://www.travel-app.example/app/security/sendsms", "mobile");
				}
				break;
			case R.id.binding_email_finish_tv:
				loadInput();
				// Only an empty code is rejected here. The email bind sends the code under "code"
				// and the phone bind under "scode".
				if (code.isEmpty()) {
					ToastUtils.showShort("请输入验证码");
				} else if (isEmail) {
					loadMessage("https://www.travel-app.example/app/security/binding_email", "email", "code");
				} else {
					loadMessage("https://www.travel-app.example/app/security/binding_mobile", "mobile", "scode");
				}
				break;
		}
	}
}
