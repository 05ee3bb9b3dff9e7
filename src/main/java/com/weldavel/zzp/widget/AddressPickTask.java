/*
 * Loads province, city and county data off the main thread, then shows an AddressPicker on the
 * main thread with the three names given to execute preselected. The hide setters and setCallback
 * must run before execute; the callback receives picks through the picker, or onAddressInitFailed
 * when no data loaded.
 */
package com.weldavel.zzp.widget;

import android.app.Activity;
import android.os.AsyncTask;

import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.picker.AddressPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldavel.zzp.R;

import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 省市县选择：后台读入地区数据（res/raw/order_area.json），再弹出 AddressPicker；execute 的参数为默认选中的省、市、县
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {

    private Activity activity;
    private Callback callback;
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";
    private boolean hideProvince = false;
    private boolean hideCounty = false;

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // Any argument count other than exactly three leaves all three selections empty.
        if (params != null && params.length == 3) {
            selectedProvince = params[0];
            selectedCity = params[1];
            selectedCounty = params[2];
        }
        ArrayList<Province> data = new ArrayList<>();
        // Any read or parse error is printed and leaves data empty, which onPostExecute reports as
        // a failure.
        try {
            InputStreamReader reader = new InputStreamReader(activity.getResources().openRawResource(R.raw.order_area), "UTF-8");
            data.addAll((ArrayList<Province>) new Gson().fromJson(reader, new TypeToken<ArrayList<Province>>() {
            }.getType()));
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void onPostExecute(ArrayList<Province> result) {
        // An empty result skips the picker and calls onAddressInitFailed, so the callback must be
        // non-null.
        if (result.size() > 0) {
            AddressPicker picker = new AddressPicker(activity, result);
            picker.setHideProvince(hideProvince);
            picker.setHideCounty(hideCounty);
            picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
            picker.setOnAddressPickListener(callback);
            picker.show();
        } else {
            callback.onAddressInitFailed();
        }
    }

    /**
     * Because this extends the picker's listener, one object handles both picks and a failed load.
     */
    public interface Callback extends AddressPicker.OnAddressPickListener {
        void onAddressInitFailed();
    }
}
