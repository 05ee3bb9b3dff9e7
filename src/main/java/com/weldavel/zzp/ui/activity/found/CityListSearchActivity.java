/*
 * Lets the user choose a keyword, either by tapping a hot city in a grid or by typing one, and
 * then closes. What happens on closing depends on the "isFoundFragment" extra: when it is
 * non-empty the keyword is sent on to FoundMoreActivity, and when it is empty the keyword is
 * returned to the caller as a RESULT_OK result under "keyword". On create, the grid is filled by a
 * POST request that carries the stored user id and token and reads a JSON "status" code plus a
 * list of city strings. Grid taps, the keyboard Send or Enter key, the confirm button and the
 * clear button all end the activity in one of these two ways.
 */
package com.weldavel.zzp.ui.activity.found;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.SearchListAdapter;
import com.weldavel.zzp.app.constant.Cons;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.entity.test.remote.HotSearchEntity;
import com.weldavel.zzp.network.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class CityListSearchActivity extends BaseStatusMActivity implements View.OnClickListener {
    private static final String TAG = "SearchKeyWordActivity";

    private TextView search_key_word_search_tv;
    private TextView search_key_word_search_et;
    private GridView search_key_word_location_gv;
    private List<String> lists;
    /**
     * Starts as "" rather than null, so the TextUtils.isEmpty checks below pick result mode
     * whenever the extra is absent.
     */
    private String isFoundFragment="";
    /**
     * Backing list shared with the grid adapter, so grid positions index straight into it; it is
     * replaced on each successful load.
     */
    private List<String> mCity;
    private String city;
    private SearchListAdapter cityListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_list_search;
    }

    @Override
    protected void afterOnCreate() {
        // initView must run first because the network callback writes into mCity and the grid
        // view, and both are created there.
        initView();
        city = MyApplication.getInstance().getCurrentCity();
        // The field is only overwritten when the extra exists, so the "" default survives a
        // missing extra.
        if(getIntent().getStringExtra("isFoundFragment")!=null){
            isFoundFragment=getIntent().getStringExtra("isFoundFragment");
        }
        loadMessage();
    }

    public void initView() {

        search_key_word_search_tv = (TextView) findViewById(R.id.search_key_word_search_tv);
        search_key_word_search_et = (TextView) findViewById(R.id.search_key_word_search_et);

        findViewById(R.id.search_key_word_search_clean_tv).setOnClickListener(this);

        mCity=new ArrayList<>();
        search_key_word_location_gv = (GridView) findViewById(R.id.search_key_word_location_gv);
        search_key_word_location_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Forward mode starts FoundMoreActivity with the keyword and finishes; result mode
                // hands the keyword back to the caller through setResult and finishes.
                if(!TextUtils.isEmpty(isFoundFragment)){
                    Intent intent=new Intent(CityListSearchActivity.this,FoundMoreActivity.class);
                    // The tapped position is the same index the adapter was built on, so this is
                    // the text of the tapped cell.
                    intent.putExtra("keyword",mCity.get(position));
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("keyword",mCity.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

            }

        });

        search_key_word_search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.i(TAG, s);
                // The label tracks whether the box is empty, matching the click handler below,
                // which cancels on empty input and submits otherwise.
                if (StringUtils.isEmpty(s)) {
                    search_key_word_search_tv.setText("取消");
                } else {
                    search_key_word_search_tv.setText("确定");


                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        search_key_word_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the Send action or an Enter key event is consumed; anything else returns
                // false so the default editor handling still runs.
                boolean consume = false;
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    consume = true;
                    if (!TextUtils.isEmpty(isFoundFragment)) {
                        Intent intent=new Intent(CityListSearchActivity.this,FoundMoreActivity.class);
                        // getEtContent trims the text, so a blank box sends an empty keyword here
                        // rather than cancelling.
                        intent.putExtra("keyword", getEtContent());
                        startActivity(intent);
                        finish();

                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("keyword", getEtContent());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
                return consume;
            }
        });

        search_key_word_search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no trimmed text, forward mode just closes, and result mode reports
                // RESULT_CANCELED with no data.
                if (StringUtils.isEmpty(getEtContent())) {
                    if (!TextUtils.isEmpty(isFoundFragment)) {
                        finish();
                    } else {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                } else {
                    if (!TextUtils.isEmpty(isFoundFragment)) {
                        Intent intent=new Intent(CityListSearchActivity.this,FoundMoreActivity.class);
                        intent.putExtra("keyword", getEtContent());
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("keyword", getEtContent());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });

    }

    public void loadMessage() {
        // The dialog shown here is dismissed on every exit path: onError, after a parsed response,
        // or in the catch block.
        progressDialog.show();
        OkHttpUtils
                .post()
                .url("https://api.example/app/Beauty/hot_city")
                .addParams("user_id", SPUtils.getInstance().getString(Cons.SP_USER_ID))
                .addParams("token", SPUtils.getInstance().getString(Cons.SP_USER_TOKEN))

                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {


                        // The raw body string is what onResponse later receives as its response
                        // object.
                        String string = response.body().string();
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        com.yuyh.library.imgsel.utils.LogUtils.e(e);
                        progressDialog.safeDismiss();
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                        try {
                            // The status is checked on a plain JSONObject first, and the full
                            // payload is parsed with Gson only when it equals 330.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            Log.d("=======", "CITY========" + response.toString());
                            // 330: request succeeded
                            if (jsonObject.getInt("status") == 330) {
                                Gson gson = new Gson();
                                HotSearchEntity hotSearchEntity = gson.fromJson(response.toString(), HotSearchEntity.class);
                                    // Clearing before addAll replaces the list instead of
                                    // appending, so a repeated load does not duplicate cities.
                                    mCity.clear();
                                    mCity.addAll(hotSearchEntity.getInfo());
                                    // A fresh adapter is attached on every successful load,
                                    // wrapping the same mCity list.
                                    cityListAdapter = new SearchListAdapter(CityListSearchActivity.this,mCity);
                                    search_key_word_location_gv.setAdapter(cityListAdapter);
                            }
                            // Any other status leaves the grid as it was and only closes the
                            // dialog.
                            progressDialog.safeDismiss();
                        } catch (Exception e) {
                            // Malformed JSON or a Gson failure lands here, and the dialog is still
                            // dismissed.
                            e.printStackTrace();
                            progressDialog.safeDismiss();
                        }
                    }
                });
    }

    public int dp2px(float dpValue) {
        // Truncates toward zero; at a density of 2.0, 10.6 dp becomes 21.2 px and returns 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    private String getEtContent() {
        // Null-safe and trimmed, so "  abc " yields "abc" and a null text yields "".
        return search_key_word_search_et.getText() != null ? search_key_word_search_et.getText().toString().trim() : "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_key_word_search_clean_tv:
                // Unlike the confirm button, clearing always submits an empty keyword in both
                // modes instead of cancelling.
                if (!TextUtils.isEmpty(isFoundFragment)) {
                    Intent intent=new Intent(CityListSearchActivity.this,FoundMoreActivity.class);
                    intent.putExtra("keyword","");
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("keyword","");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
