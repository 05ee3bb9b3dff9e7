/*
 * Binds saved invoice templates, where each item wraps an InfoBean holding title, tax code and
 * recipient details. The invoiceType passed to the constructor picks the fields to fill: "commom"
 * fills only the email, and any other value fills the bank, account, company phone and company
 * address. The edit icon on every row calls the single listener registered through seEditOnclick.
 */
package com.weldavel.zzp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.entity.test.TemplateInfoBean;

import java.util.List;

/**
 * 开具发票
 */

public class TempalteAdapter extends BaseAdapter<TemplateInfoBean> {
    /**
     * Stays null until seEditOnclick is called; a tap on the edit icon before that throws a
     * NullPointerException.
     */
    EditOnclickListerner listerner;
    private String invoiceType;

    /**
     * invoiceType must agree with the layout: "commom" expects tv_email_num, and every other value
     * expects the four company field views.
     */
    public TempalteAdapter(Context context, List data, int layoutId, String invoiceType) {
        super(context, data, layoutId);
        this.invoiceType = invoiceType;

    }

    @Override
    public void onBind(BaseHolder holder, TemplateInfoBean infoBeans, int position) {

        // Each list item is a wrapper, and the fields shown come from its nested InfoBean.
        TemplateInfoBean.InfoBean infoBean = infoBeans.getInfo();
        TextView tv_taitou_num = (TextView) holder.getView(R.id.tv_taitou_num);
        TextView tv_shibeima_num = (TextView) holder.getView(R.id.tv_shibeima_num);
        TextView tv_reciver_people = (TextView) holder.getView(R.id.tv_reciver_people);
        TextView tv_reciver_tel_num = (TextView) holder.getView(R.id.tv_reciver_tel_num);
        TextView tv_reciver_address_num = (TextView) holder.getView(R.id.tv_reciver_address_num);
        ImageView iv_edit = (ImageView) holder.getView(R.id.iv_edit);

        // The comparison is an exact, case-sensitive match on "commom", and a null type falls into
        // the company branch.
        if ("commom".equals(invoiceType)) {
            TextView tv_email_num = (TextView) holder.getView(R.id.tv_email_num);
            tv_email_num.setText(infoBean.getEmail());
        } else {
            TextView tv_kaihu_num = (TextView) holder.getView(R.id.tv_kaihu_num);
            TextView tv_kaihu_amcount_num = (TextView) holder.getView(R.id.tv_kaihu_amcount_num);
            TextView tv_company_tel_num = (TextView) holder.getView(R.id.tv_company_tel_num);
            TextView tv_company_address_num = (TextView) holder.getView(R.id.tv_company_address_num);

            Object bank = infoBean.getBank();
            Object company_card = infoBean.getCompany_card();
            Object company_tell = infoBean.getCompany_tell();
            Object company_address = infoBean.getCompany_address();

            // These fields are typed Object; a null value from the server is shown as empty text.
            tv_kaihu_num.setText(bank == null ? "" : bank.toString());
            tv_kaihu_amcount_num.setText(company_card == null ? "" : company_card.toString());
            tv_company_tel_num.setText(company_tell == null ? "" : company_tell.toString());
            tv_company_address_num.setText(company_address == null ? "" : company_address.toString());
        }


        tv_taitou_num.setText(infoBean.getInvoice_name());
        tv_shibeima_num.setText(infoBean.getTax_code());
        tv_reciver_people.setText(infoBean.getName());
        tv_reciver_tel_num.setText(infoBean.getMobile());
        // Province, city and address are joined with no separator, and a null part appears as the
        // text "null".
        tv_reciver_address_num.setText(infoBean.getProvince() + infoBean.getCity() + infoBean.getAddress());

        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The callback takes no arguments, so the receiver cannot tell which row was
                // tapped.
                listerner.setEditOnclick();
            }
        });

    }

    /**
     * 编辑模板的接口回调
     */

    public interface EditOnclickListerner {
        /**
         * Implemented by the screen that opens the template editor.
         */
        void setEditOnclick();

    }

    /**
     * Only one listener is held; each call replaces the last.
     */
    public void seEditOnclick(EditOnclickListerner listerner) {
        this.listerner = listerner;
    }
}
