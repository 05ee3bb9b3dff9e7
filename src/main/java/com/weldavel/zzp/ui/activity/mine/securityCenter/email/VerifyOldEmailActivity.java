/*
 * Verifies the user's current email or mobile number with a code, then hands off to the binding or
 * new-password screen. afterOnCreate reads four intent extras, and initView uses type to pick the
 * email or phone texts. onClick uses type again to choose the send and verify endpoints and their
 * parameter names. loadCodeMessage requests a code and starts a countdown on the code button.
 * loadMessage posts the code, and a passed check opens the next screen with request 1003; a 1004
 * result from that screen is passed back before this one closes.
 */
package com.weldavel.zzp.ui.activity.mine.securityCenter.email;

import android.content.Intent;
import android.os.Bundle;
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
import com.weldavel.zzp.ui.activity.mine.securityCenter.resetPassword.SettingNewPasswordActivity;
import com.weldavel.zzp.utils.TimerUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证原邮箱
 */
public class VerifyOldEmailActivity extends BaseStatusMActivity implements View.OnClickListener {

	private EditText old_email_code_et;
	private TextView old_email_code_tv;
	private TextView old_email_tv;
	private TextView view_head_title;
	/**
	 * 账户：邮箱或者手机号码
	 */
	private String account;
	/**
	 * 邮箱类型或者手机类型，弹出不同的页面
	 */
	private String type;
	/**
	 * 当前页面的类型
	 */
	private String current;
	/**
	 * 跳转页面的类型
	 */
	private String style;
	/**
	 * 验证码
	 */
	private String code;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_verify_old_email;
	}

	@Override
	protected void afterOnCreate() {
		// All four extras are read once here. type, current and style are later compared with
		// equals, so the launching screen is expected to supply all of them.
		account = getIntent().getStringExtra("account");
		type = getIntent().getStringExtra("type");
		current = getIntent().getStringExtra("current");
		style = getIntent().getStringExtra("style");

		initView();
	}

	public void initView() {
		findViewById(R.id.view_head_back).setOnClickListener(this);
		findViewById(R.id.old_email_finish_tv).setOnClickListener(this);
		old_email_code_tv = (TextView) findViewById(R.id.old_email_code_tv);
		old_email_code_tv.setOnClickListener(this);

		view_head_title = (TextView) findViewById(R.id.view_head_title);
		old_email_tv = (TextView) findViewById(R.id.old_email_tv);
		old_email_code_et = (EditText) findViewById(R.id.old_email_code_et);
		// Any type other than "email" gets the mobile title and hint.
		if (type.equals("email")) {
			view_head_title.setText("验证邮箱");
			old_email_code_et.setHint("邮箱验证码");
		} else {
			view_head_title.setText("验证手机");
			old_email_code_et.setHint("手机验证码");
		}
		old_email_tv.setText(account);
	}


	/**
	 * params1 and params2 are the server-side names for the account and the code, for example
	 * "mobile" and "scode" for a phone check. The user id and token are read from SPUtils on every
	 * call.
	 */
	public void loadMessage(String path, String params1, String params2) {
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
					}

					@Override
					public void onResponse(Object response, int id) {
						try {
							JSONObject json = new JSONObject(response.toString());
							LogUtils.e(json);
							// Only status 330 counts as a passed check; every other status shows
							// the server's msg.
							if (json.getInt("status") == 330) {
								ToastUtils.showShort("验证成功！");
								Bundle bundle = new Bundle();
								// current picks the next screen. Any value but "password" goes to
								// BindingEmailActivity with style email or phone; "password" goes
								// to SettingNewPasswordActivity with style account or password. In
								// both branches, any style other than the first choice falls to
								// the second.
								if (!current.equals("password")) {
									if (style.equals("email")) {
										bundle.putString("style", "email");
									} else {
										bundle.putString("style", "phone");
									}
									startActForResult(BindingEmailActivity.class, bundle, 1003);
								} else {
									if (style.equals("account")) {
										bundle.putString("style", "account");
									} else {
										bundle.putString("style", "password");
									}
									startActForResult(SettingNewPasswordActivity.class, bundle, 1003);
								}


							} else {
								ToastUtils.showShort(json.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Asks the server to send a code to account, sent under the name given by params ("email" or
	 * "mobile").
	 */
	public void loadCodeMessage(String path, String params) {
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
							LogUtils.e(json);
							// Statuses 352 and 380 both count as a sent code. The msg is shown for
							// every status, but only these two start the countdown.
							if (json.getInt("status") == 352 || json.getInt("status") == 380) {
								ToastUtils.showShort(json.getString("msg"));
								// Counts down 60 * 1000 = 60000 ms on the code button, using the
								// given prefix and suffix. The finish listener does nothing.
								TimerUtils.CountDownTimer(old_email_code_tv, 60 * 1000, "重新获取(", ")", "verity", new TimerUtils.OnCountDownFinishListener() {
									@Override
									public void OnCountDownFinish() {
									}
								});
							} else {
								ToastUtils.showShort(json.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void loadInput() {
		// This must run before loadMessage, because loadMessage sends the code field rather than
		// reading the EditText itself.
		code = old_email_code_et.getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_head_back:
				finish();
				break;
			case R.id.old_email_code_tv:
				if (type.equals("email")) {
					loadCodeMessage("https://www.travel-app.example/app/security/send", "email");
				} else {
					loadCodeMessage("https://www.travel-app.example/app/security/sendsms", "mobile");
				}
				break;
			case R.id.old_email_finish_tv:
				loadInput();
				if (type.equals("email")) {
					// An empty code stops here with a prompt, so no request is sent.
					if (code.isEmpty()) {
						ToastUtils.showShort("请输入邮箱验证码");
					} else {
						loadMessage("https://www.travel-app.example/app/security/verify_email", "email", "code");
					}
				} else {
					if (code.isEmpty()) {
						ToastUtils.showShort("请输入手机验证码");
					} else {
						loadMessage("https://www.travel-app.example/app/security/verify_mobile", "mobile", "scode");
					}
				}

				break;
		}
	}

	/**
	 * 重新设置了邮箱或者密码之后，进行后续逻辑
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a 1004 result from the screen opened with request 1003 is forwarded; any other
		// result leaves this screen open.
		if (requestCode == 1003 && resultCode == 1004) {
			setResult(1004);
			finish();
		}
	}
}
