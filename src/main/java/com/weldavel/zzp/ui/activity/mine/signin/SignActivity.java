/*
 * Daily sign-in screen where check-ins raise hens: it loads the current state on start, lets the
 * user sign in or claim a hen, and refreshes the counters from each reply. Each of the three
 * requests posts the stored user id and token, reads the body as a string, logs it and maps it
 * with Gson onto SignBean, where status 330 counts as success. The sign button's label doubles as
 * the state: replies set it from the info text code, and clicks choose the action by matching that
 * label.
 */
package com.weldavel.zzp.ui.activity.mine.signin;

import android.content.Intent;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.SignBean;
import com.weldavel.zzp.ui.activity.mine.message.WebViewActivity;
import com.weldavel.zzp.utils.RxTextUtils;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class SignActivity extends BaseStatusMActivity {

    /**
     * tvSign holds the label the click handler reads; tvNumDays, tvCheckNum, tvScore, tvAggNum and
     * tvTime are filled from the sign-list reply.
     */
    RelativeLayout rlLeftBack;
    TextView tvNumDays;
    TextView tvTime;
    TextView tvDescription;
    TextView tvSign;
    TextView tvScore;
    TextView tvCheckNum;
    ImageView ivEggs;
    TextView tvHint;
    TextView tvAggNum;

    /**
     * Yearly hen limit; initData subtracts the reply's sign_count from it, so 6 minus 2 leaves 4
     * hens to raise.
     */
    private int aggNumTotal = 6;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void afterOnCreate() {
        // Views are looked up first because the callbacks and listeners write to these fields;
        // initData only starts an asynchronous request, so listeners are attached before its reply
        // arrives.
        initView();
        initData();
        initOnclick();
    }

    private void initView() {
        rlLeftBack = (RelativeLayout) findViewById(R.id.rl_left_back);
        tvNumDays = (TextView) findViewById(R.id.tv_num_days);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        tvSign = (TextView) findViewById(R.id.tv_sign);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvCheckNum = (TextView) findViewById(R.id.tv_check_num);
        ivEggs = (ImageView) findViewById(R.id.iv_eggs);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        tvAggNum = (TextView) findViewById(R.id.tv_agg_num);
    }

    private void initOnclick() {
        rlLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //签到规则
        tvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rules page in the web view screen with fixed type and content id
                // extras.
                Intent intent = new Intent(SignActivity.this, WebViewActivity.class);
                intent.putExtra("type", "0");
                intent.putExtra("content_id", "33");
                startActivity(intent);
            }
        });

        //签到或者领取老母鸡
        tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action comes from the label alone, so these four strings must match exactly
                // the ones the reply handlers set; any other label does nothing.
                String type = tvSign.getText().toString();
                if (type.equals("签到")) { //签到
                    Signin();
                } else if (type.equals("已签到")) { //已签到
                    Toast.makeText(mActivity, "您已签过到了哟", Toast.LENGTH_SHORT).show();
                } else if (type.equals("领取老母鸡")) { //领取
                    reciverEggs();
                } else if (type.equals("已领取")) { //已领取
                    Toast.makeText(mActivity, "您的母鸡已领取哟", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //领取老母鸡
    private void reciverEggs() {
        // Claims a hen with the same user id and token as the other requests; on a network error
        // it only logs, leaving the labels unchanged.
        OkHttpUtils.post().url("https://www.travelapp.example/app/Pensonal/sign_receive")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                // A response body can be read only once, so it is turned into a string here and
                // that string becomes the object handed to onResponse.
                String string = response.body().string();
                LogUtils.e(string);
                return string;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.e(e);
            }

            @Override
            public void onResponse(Object response, int i) {
                JSONObject jsonObject = null;
                try {
                    // The JSONObject serves logging, but it also throws on a body that is not
                    // JSON, which jumps to the catch so Gson never runs and no view changes.
                    jsonObject = new JSONObject(response.toString());
                    LogUtils.e(jsonObject);
                    Gson gson = new Gson();
                    SignBean signBean = gson.fromJson(response.toString(), SignBean.class);
                    // 330 means the hen was claimed; any other status is reported as having no
                    // eggs to claim.
                    if (signBean.getStatus() == 330) { //领取老母鸡成功

                        Toast.makeText(mActivity, "领取成功", Toast.LENGTH_SHORT).show();


                        //设置签到天数
                        String day = signBean.getInfo().getDay();
                        // An empty or null day shows 0 instead of a blank counter.
                        if (!TextUtils.isEmpty(day)) {
                            tvNumDays.setText(day);
                            Log.d("d", "onResponse1: day"+day);
                        }else {
                            tvNumDays.setText("0");
                            Log.d("d", "onResponse2: day"+day);
                        }
                        Log.d("d", "onResponse3: day"+day);
                        String text = signBean.getInfo().getText();
                        // Code 1 gives the sign-in label, 2 signed in, 3 claim hen; every other
                        // code shows the claimed label, so an unknown code also lands there.
                        if (text.equals("1")) {
                            tvSign.setText("签到");
                        } else if (text.equals("2")) {
                            tvSign.setText("已签到");
                        } else if (text.equals("3")) {
                            tvSign.setText("领取老母鸡");
                        } else {
                            tvSign.setText("已领取");
                        }

                    } else {
                        Toast.makeText(mActivity, "你还没有鸡蛋可以领取", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }
        });
    }

    //签到
    private void Signin() {
        // The dialog shown here is closed on a network error, and on a reply by the finally block
        // whatever parsing does.
        showProgressDialog();
        OkHttpUtils.post().url("https://www.travelapp.example/app/Pensonal/user_sign")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                String string = response.body().string();
                LogUtils.e(string);
                return string;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                dismissProgressDialog();
                LogUtils.e(e);
            }

            @Override
            public void onResponse(Object response, int i) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.toString());
                    LogUtils.e(jsonObject);
                    Gson gson = new Gson();
                    SignBean signBean = gson.fromJson(response.toString(), SignBean.class);
                    // On 330 the day counter is set straight from the reply, without the empty-day
                    // fallback used when claiming; any other status is shown as already signed in
                    // today.
                    if (signBean.getStatus() == 330) { //签到成功
                        tvNumDays.setText(signBean.getInfo().getDay());

                        Toast.makeText(mActivity, "签到成功", Toast.LENGTH_SHORT).show();

                        //改变是否签到、是否领取母鸡
                        String text = signBean.getInfo().getText();
                        if (text.equals("1")) {
                            tvSign.setText("签到");
                        } else if (text.equals("2")) {
                            tvSign.setText("已签到");
                        } else if (text.equals("3")) {
                            tvSign.setText("领取老母鸡");
                        } else {
                            tvSign.setText("已领取");
                        }

                    } else { //已经签到过
                        Toast.makeText(mActivity, "你已签到过了哦", Toast.LENGTH_SHORT).show();

                    }
                    dismissProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }
        });
    }

    //签到列表
    private void initData() {
        // Runs once at start and fills the whole screen: hen image, day count, button label, hen
        // count, today's reward, hens left and the next release date.
        showProgressDialog();
        OkHttpUtils.post().url("https://www.travelapp.example/app/Pensonal/sign_list")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                LogUtils.e(string);
                return string;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(Object response, int id) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.toString());
                    LogUtils.e(jsonObject);
                    Gson gson = new Gson();
                    SignBean signBean = gson.fromJson(response.toString(), SignBean.class);
                    // On a status other than 330 nothing is written and the views keep their
                    // layout defaults.
                    if (signBean.getStatus() == 330) {

                        //老母鸡种类
                        int type = signBean.getInfo().getType();
                        // Types 0 to 5 choose one of six hen images; any other value leaves the
                        // image as the layout set it.
                        switch (type) {
                            default:
                                break;
                            case 0:
                                Glide.with(SignActivity.this).load(R.mipmap.chicken_one).into(ivEggs);
                                break;
                            case 1:
                                Glide.with(SignActivity.this).load(R.mipmap.chicken_two).into(ivEggs);
                                break;
                            case 2:
                                Glide.with(SignActivity.this).load(R.mipmap.chicken_three).into(ivEggs);
                                break;
                            case 3:
                                Glide.with(SignActivity.this).load(R.mipmap.chicken_four).into(ivEggs);
                                break;
                            case 4:
                                Glide.with(SignActivity.this).load(R.mipmap.chicken_five).into(ivEggs);
                                break;
                            case 5:
                                Glide.with(SignActivity.this).load(R.mipmap.chicken_six).into(ivEggs);
                                break;
                        }

                        //设置已签到成功天数
                        tvNumDays.setText(signBean.getInfo().getDay());

                        //改变是否签到、是否领取母鸡
                        String text = signBean.getInfo().getText();
                        if (text.equals("1")) {
                            tvSign.setText("签到");
                        } else if (text.equals("2")) {
                            tvSign.setText("已签到");
                        } else if (text.equals("3")) {
                            tvSign.setText("领取老母鸡");
                        } else {
                            tvSign.setText("已领取");
                        }

                        // One centered bold line with the hen count in orange between gray text; a
                        // count of 2 reads as two hens in the coop.
                        RxTextUtils.getBuilder("").setBold().setAlign(Layout.Alignment.ALIGN_CENTER)
                                .append("鸡窝内共有").setForegroundColor(getResources().getColor(R.color.color_333333))
                                .append(signBean.getInfo().getSign_count())
                                .setForegroundColor(getResources().getColor(R.color.orange))
                                .append("只老母鸡").setForegroundColor(getResources().getColor(R.color.color_333333))
                                .into(tvCheckNum);

                        //今日签到奖励
                        tvScore.setText("今日奖励" + signBean.getInfo().getInt_rule() + "积分");

                        //今年还能养的老母鸡数量
                        int sign_count = Integer.parseInt(signBean.getInfo().getSign_count());
                        int i = aggNumTotal - sign_count;
                        // The same i serves as both hens left and free rooms, so with sign_count 2
                        // both numbers read 4.
                        tvAggNum.setText("今年你还能养" + i + "只鸡哦换" + i + "间免费房哦!");

                        // When year is "0" the date line and its hint are hidden; the date text
                        // below is still written into the hidden view.
                        if (signBean.getInfo().getYear().equals("0")) { //当有年份是0的时候则隐藏上移
                            tvTime.setVisibility(View.GONE);
                            tvHint.setVisibility(View.GONE);
                        }

                        //老母鸡放生时间
                        RxTextUtils.getBuilder("").setBold().setAlign(Layout.Alignment.ALIGN_CENTER)
                                .append("下一只老母鸡放生时间为").setForegroundColor(getResources().getColor(R.color.c727272))
                                .append(signBean.getInfo().getYear()).setForegroundColor(getResources().getColor(R.color.orange))
                                .append("年").setForegroundColor(getResources().getColor(R.color.c666666))
                                .append(signBean.getInfo().getMouth()).setForegroundColor(getResources().getColor(R.color.orange))
                                .append("月").setForegroundColor(getResources().getColor(R.color.c666666))
                                .append(signBean.getInfo().getDays()).setForegroundColor(getResources().getColor(R.color.orange))
                                .append("日").setForegroundColor(getResources().getColor(R.color.c666666))
                                .into(tvTime);

                    }
                    dismissProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dismissProgressDialog();
                }
            }
        });
    }
}
