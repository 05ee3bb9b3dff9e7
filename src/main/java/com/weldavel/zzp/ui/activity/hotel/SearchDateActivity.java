/*
 * Lets the user pick check-in and check-out dates and returns them as yyyy-MM-dd extras. Dates
 * start as today and tomorrow unless the caller passed both. Each pick goes through a
 * DatePickerDialog whose callback writes one field and calls showDate to refresh the weekday
 * labels and night count. Confirm returns RESULT_OK only when check-out sorts after check-in.
 */
package com.weldavel.zzp.ui.activity.hotel;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;
import com.weldavel.zzp.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 选择入住、离店日期，返回 checkData / outData（yyyy-MM-dd）
 */
public class SearchDateActivity extends BaseStatusMActivity implements View.OnClickListener {

    /**
     * One formatter is shared for parsing and formatting. Keeping every date as a string in this
     * fixed-width format is what lets onClick compare them as text.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    private TextView search_date_check_tv, search_date_out_tv, search_date_num_tv;
    private String checkData, outData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_date;
    }

    @Override
    protected void afterOnCreate() {
        ((TextView) findViewById(R.id.view_head_title)).setText("选择日期");
        search_date_check_tv = (TextView) findViewById(R.id.search_date_check_tv);
        search_date_out_tv = (TextView) findViewById(R.id.search_date_out_tv);
        search_date_num_tv = (TextView) findViewById(R.id.search_date_num_tv);
        findViewById(R.id.view_head_back).setOnClickListener(this);
        findViewById(R.id.search_date_check_ll).setOnClickListener(this);
        findViewById(R.id.search_date_out_ll).setOnClickListener(this);
        findViewById(R.id.search_date_ok_tv).setOnClickListener(this);

        //默认今天、明天；调用方传了日期就用传来的
        Calendar calendar = Calendar.getInstance();
        checkData = formatter.format(calendar.getTime());
        calendar.add(Calendar.DATE, 1);
        outData = formatter.format(calendar.getTime());
        // Both extras must be non-empty to replace the defaults; a single one is ignored.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("checkData")) && !TextUtils.isEmpty(getIntent().getStringExtra("outData"))) {
            checkData = getIntent().getStringExtra("checkData");
            outData = getIntent().getStringExtra("outData");
        }
        showDate();
    }

    private void showDate() {
        search_date_check_tv.setText(checkData + " " + TimeUtils.getChineseWeek(checkData));
        search_date_out_tv.setText(outData + " " + TimeUtils.getChineseWeek(outData));
        // The night count comes from TimeUtils.getGapCount. It is redrawn together with both
        // weekday labels after every change, so all three texts stay in step.
        search_date_num_tv.setText("共" + TimeUtils.getGapCount(checkData, outData) + "晚");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_head_back:
                finish();
                break;
            case R.id.search_date_check_ll:
                pickDate(true);
                break;
            case R.id.search_date_out_ll:
                pickDate(false);
                break;
            case R.id.search_date_ok_tv:
                //离店须晚于入住
                if (outData.compareTo(checkData) <= 0) {
                    ToastUtils.showShort("离店日期需晚于入住日期");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("checkData", checkData);
                intent.putExtra("outData", outData);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void pickDate(final boolean isCheck) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The picker opens on the date being edited; if parsing fails, the calendar keeps the
            // current time and the picker opens on today.
            calendar.setTime(formatter.parse(isCheck ? checkData : outData));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // DatePicker's month is zero-based, as Calendar.set expects, so it is passed
                // through unchanged. Only the date part is formatted.
                picked.set(year, month, dayOfMonth);
                if (isCheck) {
                    checkData = formatter.format(picked.getTime());
                } else {
                    outData = formatter.format(picked.getTime());
                }
                showDate();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        //不能选今天以前
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }
}
