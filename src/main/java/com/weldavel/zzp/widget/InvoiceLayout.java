/*
 * Provides a self-contained invoice form view for order screens. It inflates an invoice layout
 * into itself, wires its own click handling, and exposes getters that read trimmed field text back
 * out. A flag fixed at construction chooses the mode. With the flag false, the VAT section is
 * shown, the pickup section is selected and the mail button only shows a toast. With it true, the
 * VAT section is hidden and the user can switch between the mail and pickup sections. Data comes
 * in through three loadData overloads, while the delivery choice lives in isMail and the fee type
 * in projectType.
 */
package com.weldavel.zzp.widget;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.blankj.utilcode.util.ToastUtils;
import com.weldavel.zzp.R;
import com.weldavel.zzp.entity.test.remote.HotelDetailOrderEntity;
import com.weldavel.zzp.entity.test.remote.InvoiceEntity;
import com.weldavel.zzp.entity.test.remote.ReservationInvoiceCalEntity;
import com.weldavel.zzp.utils.RxTextUtils;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 确认发票
 */

public class InvoiceLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Root inflated from the invoice layout resource. Every other view field is looked up inside
     * it, and initView adds it to this layout as a child at the very end.
     */
    LinearLayout mView;
    private LinearLayout order_time_invoice_e_btn, order_time_invoice_p_btn, order_time_invoice_mail_ll, order_time_invoice_p_ll, order_time_invoice_note_ll, order_time_invoice_send_type_ll
            , order_time_invoice_VAT_ll, order_time_invoice_address_select_ll;
    private RelativeLayout rl_server, rl_accommodation;
    private ImageView order_time_invoice_e_iv, order_time_invoice_p_iv, iv_server, iv_accommodation;
    private TextView order_time_invoice_e_tv, order_time_invoice_p_tv, order_time_invoice_city_tv, order_time_invoice_province_tv, order_time_invoice_county_tv, order_time_invoice_policy_tv, order_time_invoice_note_tv;
    private TextView tv_server_fei, tv_accommodation_fei;
    /**
     * Backing list for the spinner. initView puts a single entry in it, so the spinner offers one
     * choice.
     */
    private List<String> dataList;
    private EditText order_time_invoice_title_et, order_time_invoice_TRN_et
            , order_time_invoice_USCC_et, order_time_invoice_opening_bank_et, order_time_invoice_opening_account_et
            , order_time_invoice_address_et, order_time_invoice_tell_et, order_time_invoice_recipients_et
            , order_time_invoice_phone_et, order_time_invoice_mail_et, order_time_invoice_detail_address_et;
    private NiceSpinner order_time_invoice_np;
    private TextView tv_select_address;
    /**
     * Delivery choice reported by isMail(). It starts true, and in comment mode initView never
     * calls showIsMail, so it stays true until a click, setMail or loadData(InvoiceEntity) changes
     * it.
     */
    private boolean isMail = true;

    public boolean isMail() {
        return isMail;
    }

    /**
     * Stores the flag before calling showIsMail, so isMail() reports the requested choice even
     * when showIsMail returns early because that section is already visible.
     */
    public void setMail(boolean mail) {
        isMail = mail;
        showIsMail(isMail);
    }

    /**
     * Swaps which delivery section is visible and the selected and unselected icons and text
     * colors of the two option buttons. Each branch acts only when the section it would show is
     * currently GONE, so repeated calls do nothing. For example, calling with true while the mail
     * section is visible changes no view and no field.
     */
    private void showIsMail(boolean isMail) {
        if (isMail) {
            if ((order_time_invoice_mail_ll.getVisibility() == View.GONE)) {
                order_time_invoice_mail_ll.setVisibility(View.VISIBLE);//显示邮寄布局
                order_time_invoice_p_ll.setVisibility(View.GONE);//隐藏自取布局
                order_time_invoice_e_iv.setImageDrawable(getResources().getDrawable(R.drawable.invoice_circular_orange));//邮寄选中
                order_time_invoice_e_tv.setTextColor(getResources().getColor(R.color.order_title_word));//邮寄选中
                order_time_invoice_p_iv.setImageDrawable(getResources().getDrawable(R.drawable.invoice_circular_ash_unselect));//自取未选中
                order_time_invoice_p_tv.setTextColor(getResources().getColor(R.color.home_location_word));//自取未选中
                this.isMail = true;
            }
        } else {
            if ((order_time_invoice_p_ll.getVisibility() == View.GONE)) {
                order_time_invoice_p_ll.setVisibility(View.VISIBLE);//显示自取布局
                order_time_invoice_mail_ll.setVisibility(View.GONE);//隐藏邮寄布局
                order_time_invoice_p_iv.setImageDrawable(getResources().getDrawable(R.drawable.invoice_circular_orange));//自取选中
                order_time_invoice_p_tv.setTextColor(getResources().getColor(R.color.order_title_word));//自取选中
                order_time_invoice_e_iv.setImageDrawable(getResources().getDrawable(R.drawable.invoice_circular_ash_unselect));//邮寄未选中
                // The unselected mail label gets a different color in non-comment mode than in
                // comment mode. It is the same color onClick applies when it refuses the mail
                // option.
                if (!isComment) {
                    order_time_invoice_e_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.home_check_in_word));//邮寄未选中
                } else {
                    order_time_invoice_e_tv.setTextColor(getResources().getColor(R.color.home_location_word));//邮寄未选中
                }
                this.isMail = false;
            }
        }
    }

    /**
     * Mode flag fixed at construction. It decides which sections initView shows, whether the mail
     * button can switch sections, and which sub-invoice the entity loaders read.
     */
    private boolean isComment;
    /**
     * Host activity, used as the context for the toast in onClick and for the address picker task.
     */
    private Activity activity;

    public InvoiceLayout(Activity activity, boolean isComment) {
        super(activity);
        this.activity = activity;
        // isComment must be assigned before initView runs, because initView branches on it to set
        // up the sections.
        this.isComment = isComment;
        initView();
    }

    public boolean isComment() {
        return isComment;
    }

    /**
     * 项目类型
     **/
    private String projectType = "";

    private void initView() {
        // Inflated with no parent, so it is attached only by the addView call at the end of this
        // method. The lookups below therefore go through mView rather than this.
        mView = (LinearLayout) View.inflate(getContext(), R.layout.layout_order_time_new_invoice, null);
        order_time_invoice_np = mView.findViewById(R.id.order_time_invoice_np);
        order_time_invoice_title_et = mView.findViewById(R.id.order_time_invoice_title_et);
        order_time_invoice_TRN_et = mView.findViewById(R.id.order_time_invoice_TRN_et);
        order_time_invoice_USCC_et = mView.findViewById(R.id.order_time_invoice_USCC_et);
        order_time_invoice_opening_bank_et = mView.findViewById(R.id.order_time_invoice_opening_bank_et);
        order_time_invoice_opening_account_et = mView.findViewById(R.id.order_time_invoice_opening_account_et);
        order_time_invoice_tell_et = mView.findViewById(R.id.order_time_invoice_tell_et);
        order_time_invoice_address_et = mView.findViewById(R.id.order_time_invoice_address_et);
        order_time_invoice_recipients_et = mView.findViewById(R.id.order_time_invoice_recipients_et);
        order_time_invoice_phone_et = mView.findViewById(R.id.order_time_invoice_phone_et);
        order_time_invoice_detail_address_et = mView.findViewById(R.id.order_time_invoice_detail_address_et);
        order_time_invoice_mail_et = mView.findViewById(R.id.order_time_invoice_mail_et);
        order_time_invoice_VAT_ll = mView.findViewById(R.id.order_time_invoice_VAT_ll);
        order_time_invoice_p_ll = mView.findViewById(R.id.order_time_invoice_p_ll);
        order_time_invoice_mail_ll = mView.findViewById(R.id.order_time_invoice_mail_ll);
        order_time_invoice_p_btn = mView.findViewById(R.id.order_time_invoice_p_btn);
        order_time_invoice_e_btn = mView.findViewById(R.id.order_time_invoice_e_btn);
        order_time_invoice_note_ll = mView.findViewById(R.id.order_time_invoice_note_ll);
        order_time_invoice_send_type_ll = mView.findViewById(R.id.order_time_invoice_send_type_ll);
        order_time_invoice_p_iv = mView.findViewById(R.id.order_time_invoice_p_iv);
        order_time_invoice_p_tv = mView.findViewById(R.id.order_time_invoice_p_tv);
        order_time_invoice_e_tv = mView.findViewById(R.id.order_time_invoice_e_tv);
        order_time_invoice_e_iv = mView.findViewById(R.id.order_time_invoice_e_iv);
        order_time_invoice_province_tv = mView.findViewById(R.id.order_time_invoice_province_tv);
        order_time_invoice_city_tv = mView.findViewById(R.id.order_time_invoice_city_tv);
        order_time_invoice_county_tv = mView.findViewById(R.id.order_time_invoice_county_tv);
        order_time_invoice_policy_tv = mView.findViewById(R.id.order_time_invoice_policy_tv);
        order_time_invoice_note_tv = mView.findViewById(R.id.order_time_invoice_note_tv);
        tv_select_address = mView.findViewById(R.id.tv_select_address);
        rl_server = mView.findViewById(R.id.rl_server);
        rl_accommodation = mView.findViewById(R.id.rl_accommodation);
        iv_server = mView.findViewById(R.id.iv_server);
        iv_accommodation = mView.findViewById(R.id.iv_accommodation);
        tv_accommodation_fei = mView.findViewById(R.id.tv_accommodation_fei);
        tv_server_fei = mView.findViewById(R.id.tv_server_fei);
        order_time_invoice_address_select_ll = mView.findViewById(R.id.order_time_invoice_address_select_ll);
        // This layout is the single listener for all five clickable views, and onClick tells them
        // apart by view id.
        order_time_invoice_address_select_ll.setOnClickListener(this);
        order_time_invoice_e_btn.setOnClickListener(this);
        order_time_invoice_p_btn.setOnClickListener(this);
        rl_server.setOnClickListener(this);
        rl_accommodation.setOnClickListener(this);
        //判断显示邮寄发票还是预定后台
        if (!isComment) {
            // Non-comment mode shows the VAT section and selects pickup. showIsMail(false) changes
            // anything only if the pickup section is GONE in the layout resource.
            order_time_invoice_VAT_ll.setVisibility(View.VISIBLE);
            order_time_invoice_e_btn.setVisibility(View.VISIBLE);//设置再显示
            showIsMail(false);
        } else {
            order_time_invoice_VAT_ll.setVisibility(View.GONE);
        }

        // Builds the centered policy notice from three colored text segments and writes it into
        // the policy TextView. loadData for hotel orders rebuilds exactly the same text.
        RxTextUtils.getBuilder("")
                .setBold()
                .setAlign(Layout.Alignment.ALIGN_CENTER)
                .append("发票将在您离店后发送或快递至您填写的地址，若下单时未填写发票要求，").setForegroundColor(getResources().getColor(R.color.c666666))
                .append("需要在下单后补开，平台一律采取邮费到付形式").setForegroundColor(ContextCompat.getColor(getContext(), R.color.c666666)).setBold()
                .append("，给您待带来不便，尽请谅解。").setForegroundColor(getResources().getColor(R.color.c666666))
                .into(order_time_invoice_policy_tv);
        // The spinner receives a one-entry list, and getBill later returns its displayed text.
        dataList = new ArrayList<>();
        dataList.add("平台");
        order_time_invoice_np.attachDataSource(dataList);
        addView(mView);
    }

    /**
     * 隐藏备注布局，显示备注文字
     */
    public void hideSendView() {
        order_time_invoice_note_ll.setVisibility(GONE);
        order_time_invoice_note_tv.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, and ids not listed fall through with no effect. The two fee rows
        // set projectType, which getServer_project returns, along with swapping the fee icons and
        // text colors.
        switch (v.getId()) {
            case R.id.order_time_invoice_e_btn:
                // In non-comment mode the mail option cannot be chosen. A toast is shown, the mail
                // label is re-colored and showIsMail is never reached, so isMail and the visible
                // section stay as they were.
                if (!isComment) {
                    Toast.makeText(activity, "专业发票只能选择邮寄方式哦", Toast.LENGTH_SHORT).show();
                    order_time_invoice_e_tv.setTextColor(ContextCompat.getColor(getContext(), R.color.home_check_in_word));//邮寄置灰
                    break;
                }
                // Comment mode only: switches to the mail section and sets isMail true, provided
                // the mail section is currently hidden.
                showIsMail(true);
                break;
            case R.id.order_time_invoice_p_btn:
                showIsMail(false);
                break;
            case R.id.order_time_invoice_address_select_ll:
                addressSelect();//打开省市县选择器
                break;
            case R.id.rl_server:
                iv_server.setImageResource(R.drawable.invoice_circular_orange);
                iv_accommodation.setImageResource(R.drawable.invoice_circular_ash_unselect);
                tv_server_fei.setTextColor(ContextCompat.getColor(getContext(), R.color.home_location_btn));
                tv_accommodation_fei.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                // Stored as the literal text. getServer_project returns it unchanged, and
                // loadData(InvoiceEntity) compares against it.
                projectType = "服务费";
                break;
            case R.id.rl_accommodation:
                iv_server.setImageResource(R.drawable.invoice_circular_ash_unselect);
                iv_accommodation.setImageResource(R.drawable.invoice_circular_orange);
                tv_server_fei.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                tv_accommodation_fei.setTextColor(ContextCompat.getColor(getContext(), R.color.home_location_btn));
                projectType = "住宿费";
                break;
        }
    }

    /**
     * Fills the form from a hotel order. Comment mode reads the common invoice, and the other mode
     * reads the special invoice. A null bean or a null sub-invoice leaves the fields as they were.
     */
    public void loadData(HotelDetailOrderEntity.InfoBean infoBean) {
        if (infoBean != null) {
            if (isComment) {
                if (infoBean.getCommon_invoice() != null) {
                    HotelDetailOrderEntity.InfoBean.CommonInvoiceBean bean = infoBean.getCommon_invoice();
                    order_time_invoice_title_et.setText(bean.getInvoice_name());
                    order_time_invoice_TRN_et.setText(bean.getTax_code());
                    order_time_invoice_mail_et.setText(bean.getEmail());
                    order_time_invoice_recipients_et.setText(bean.getName());
                    order_time_invoice_phone_et.setText(bean.getMobile());
                    order_time_invoice_province_tv.setText(bean.getProvince());
                    order_time_invoice_city_tv.setText(bean.getCity());
                    order_time_invoice_county_tv.setText(bean.getDistrict());
                    order_time_invoice_detail_address_et.setText(bean.getAddress());
                    // The combined label is plain concatenation with no separator, so parts A, B
                    // and C give ABC. The three single-part views are filled too, so getProvince,
                    // getCity and getCounty agree with it.
                    tv_select_address.setText(bean.getProvince() + bean.getCity() + bean.getDistrict());
                }
            } else {
                if (infoBean.getSpecial_invoice() != null) {
                    HotelDetailOrderEntity.InfoBean.SpecialInvoiceBean bean = infoBean.getSpecial_invoice();
                    order_time_invoice_title_et.setText(bean.getInvoice_name());
                    order_time_invoice_TRN_et.setText(bean.getTax_code());
                    order_time_invoice_mail_et.setText(bean.getEmail());
                    order_time_invoice_recipients_et.setText(bean.getName());
                    order_time_invoice_phone_et.setText(bean.getMobile());
                    order_time_invoice_province_tv.setText(bean.getProvince());
                    order_time_invoice_city_tv.setText(bean.getCity());
                    order_time_invoice_county_tv.setText(bean.getDistrict());
                    order_time_invoice_detail_address_et.setText(bean.getAddress());
                    tv_select_address.setText(bean.getProvince() + bean.getCity() + bean.getDistrict());

                    order_time_invoice_title_et.setText(bean.getInvoice_name());
                    order_time_invoice_TRN_et.setText(bean.getTax_code());
                    // Bank and company fields come only from the special invoice bean, so the
                    // comment-mode branch leaves them as they were.
                    order_time_invoice_opening_bank_et.setText(bean.getBank());
                    order_time_invoice_opening_account_et.setText(bean.getCompany_card());
                    order_time_invoice_tell_et.setText(bean.getCompany_tell());
                    order_time_invoice_address_et.setText(bean.getCompany_address());
                }
            }

            // Rewrites the policy text with the same content initView set. It runs for any
            // non-null bean, even when the selected sub-invoice was null and no field changed.
            RxTextUtils.getBuilder("")
                    .setBold()
                    .setAlign(Layout.Alignment.ALIGN_CENTER)
                    .append("发票将在您离店后发送或快递至您填写的地址，若下单时未填写发票要求，").setForegroundColor(getResources().getColor(R.color.c666666))
                    .append("需要在下单后补开，平台一律采取邮费到付形式").setForegroundColor(ContextCompat.getColor(getContext(), R.color.c666666)).setBold()
                    .append("，给您待带来不便，尽请谅解。").setForegroundColor(getResources().getColor(R.color.c666666))
                    .into(order_time_invoice_policy_tv);

        }
    }


    /**
     * Same mapping as the hotel order version.
     */
    public void loadData(ReservationInvoiceCalEntity.InfoBean infoBean) {
        // Unlike the hotel-order overload, this one does not rebuild the policy text.
        if (infoBean != null) {
            if (isComment) {
                if (infoBean.getCommon_invoice() != null) {
                    ReservationInvoiceCalEntity.InfoBean.CommonInvoiceBean bean = infoBean.getCommon_invoice();
                    order_time_invoice_title_et.setText(bean.getInvoice_name());
                    order_time_invoice_TRN_et.setText(bean.getTax_code());
                    order_time_invoice_mail_et.setText(bean.getEmail());
                    order_time_invoice_recipients_et.setText(bean.getName());
                    order_time_invoice_phone_et.setText(bean.getMobile());
                    order_time_invoice_province_tv.setText(bean.getProvince());
                    order_time_invoice_city_tv.setText(bean.getCity());
                    order_time_invoice_county_tv.setText(bean.getDistrict());
                    order_time_invoice_detail_address_et.setText(bean.getAddress());
                    tv_select_address.setText(bean.getProvince() + bean.getCity() + bean.getDistrict());
                }
            } else {
                if (infoBean.getSpecial_invoice() != null) {
                    ReservationInvoiceCalEntity.InfoBean.SpecialInvoiceBean bean = infoBean.getSpecial_invoice();
                    order_time_invoice_title_et.setText(bean.getInvoice_name());
                    order_time_invoice_TRN_et.setText(bean.getTax_code());
                    order_time_invoice_mail_et.setText(bean.getEmail());
                    order_time_invoice_recipients_et.setText(bean.getName());
                    order_time_invoice_phone_et.setText(bean.getMobile());
                    order_time_invoice_province_tv.setText(bean.getProvince());
                    order_time_invoice_city_tv.setText(bean.getCity());
                    order_time_invoice_county_tv.setText(bean.getDistrict());
                    order_time_invoice_detail_address_et.setText(bean.getAddress());
                    tv_select_address.setText(bean.getProvince() + bean.getCity() + bean.getDistrict());
                    order_time_invoice_opening_bank_et.setText(bean.getBank());
                    order_time_invoice_opening_account_et.setText(bean.getCompany_card());
                    order_time_invoice_tell_et.setText(bean.getCompany_tell());
                    order_time_invoice_address_et.setText(bean.getCompany_address());
                }
            }

        }
    }

    /**
     * Restores a previously entered InvoiceEntity, including the fee type and the delivery choice,
     * and a null bean leaves the form unchanged. Unlike the other overloads it ignores isComment,
     * and it ends by switching the delivery section to match bean.isMail.
     */
    public void loadData(InvoiceEntity bean) {

        if (bean != null) {
            order_time_invoice_title_et.setText(bean.invoice_name);
            order_time_invoice_TRN_et.setText(bean.tax_code);
            projectType = bean.server_project;
            //如果为空，默认为服务费
            if (TextUtils.isEmpty(projectType)) {
                projectType = "服务费";
            } else {
                // Any non-empty value other than the service-fee string falls into the else
                // branch, so an unrecognised value is replaced by the accommodation-fee string and
                // that row is highlighted.
                if ("服务费".equals(projectType)) {
                    iv_server.setImageResource(R.drawable.invoice_circular_orange);
                    iv_accommodation.setImageResource(R.drawable.invoice_circular_ash_unselect);
                    tv_server_fei.setTextColor(ContextCompat.getColor(getContext(), R.color.home_location_btn));
                    tv_accommodation_fei.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                    projectType = "服务费";
                } else {
                    iv_accommodation.setImageResource(R.drawable.invoice_circular_orange);
                    iv_server.setImageResource(R.drawable.invoice_circular_ash_unselect);
                    tv_server_fei.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                    tv_accommodation_fei.setTextColor(ContextCompat.getColor(getContext(), R.color.home_location_btn));
                    projectType = "住宿费";
                }
            }
            // Type 1 re-applies the title and tax code already set above and leaves the four
            // company fields alone. Any other type fills those four company fields.
            if (bean.type == 1) {
                order_time_invoice_title_et.setText(bean.invoice_name);//发票抬头
                order_time_invoice_TRN_et.setText(bean.tax_code);//纳税人识别号
            } else {//专用发票
                order_time_invoice_opening_bank_et.setText(bean.bank);
                order_time_invoice_opening_account_et.setText(bean.company_card);
                order_time_invoice_tell_et.setText(bean.company_tell);
                order_time_invoice_address_et.setText(bean.company_address);
            }
            // Only one delivery branch is copied. A mail entity fills just the e-mail field;
            // otherwise recipient, phone, detail address and the combined region label are filled.
            // The separate province, city and county views are not set here, so their getters keep
            // returning earlier text.
            if (bean.isMail) {//如果选择邮寄
                order_time_invoice_mail_et.setText(bean.email);
            } else {
                order_time_invoice_phone_et.setText(bean.mobile);
                order_time_invoice_recipients_et.setText(bean.invoice_recipients);
                order_time_invoice_detail_address_et.setText(bean.address);
                tv_select_address.setText(bean.province + bean.city + bean.county);
            }
            // Runs after the fields are filled. Because showIsMail acts only when the target
            // section is GONE, isMail changes here only if the section actually switches.
            showIsMail(bean.isMail);
        }
    }


    /**
     * 省市县选择器
     */
    public void addressSelect() {
        // Opens the region picker with the province and county levels shown. A picked region goes
        // to the three single-part views and, concatenated, to the combined label, keeping
        // getProvince, getCity, getCounty and getcityAddress consistent.
        AddressPickTask task = new AddressPickTask(activity);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                // On a failed picker init, only a short toast appears and no field changes.
                ToastUtils.showShort("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                order_time_invoice_province_tv.setText(province.getAreaName());
                order_time_invoice_city_tv.setText(city.getAreaName());
                order_time_invoice_county_tv.setText(county.getAreaName());
                tv_select_address.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
            }
        });
        // The task receives three region names as its execute arguments.
        task.execute("湖南", "长沙", "岳麓");
    }

    /***********************************************************
     * 数据获取
     *********************************************************/
    public String getBill() {
        // Like the getters below, this reads the live view text at call time and trims surrounding
        // whitespace.
        return order_time_invoice_np.getText().toString().trim();
    }

    public String getInvoice_title() {
        return order_time_invoice_title_et.getText().toString().trim();

    }

    /**
     * Not read from a view. It returns the field set by the fee rows or by
     * loadData(InvoiceEntity), and before either runs it is the empty string it was declared with.
     */
    public String getServer_project() {
        return projectType;
    }

    public String getTax_code() {
        return order_time_invoice_TRN_et.getText().toString().trim();

    }

    public String getCredit_code() {
        return order_time_invoice_USCC_et.getText().toString().trim();

    }

    public String getBank() {
        return order_time_invoice_opening_bank_et.getText().toString().trim();

    }

    public String getCompany_card() {
        return order_time_invoice_opening_account_et.getText().toString().trim();

    }

    public String getCompany_tell() {
        return order_time_invoice_tell_et.getText().toString().trim();

    }

    public String getCompany_address() {
        return order_time_invoice_address_et.getText().toString().trim();

    }

    public String getName() {
        return order_time_invoice_recipients_et.getText().toString().trim();

    }

    public String getMobile() {
        return order_time_invoice_phone_et.getText().toString().trim();

    }

    /**
     * Province, city and county come from the TextViews filled by the address picker and the two
     * order loaders. loadData(InvoiceEntity) never touches them.
     */
    public String getProvince() {
        return order_time_invoice_province_tv.getText().toString().trim();

    }

    public String getCity() {
        return order_time_invoice_city_tv.getText().toString().trim();

    }

    public String getCounty() {
        return order_time_invoice_county_tv.getText().toString().trim();

    }

    /**
     * Returns the concatenated region label. After loadData(InvoiceEntity), which sets only this
     * label, it can differ from getProvince, getCity and getCounty joined together.
     */
    public String getcityAddress() {
        return tv_select_address.getText().toString().trim();

    }

    public String getAddress() {
        return order_time_invoice_detail_address_et.getText().toString().trim();

    }

    /**
     * The hotel and reservation loaders always set this field, but loadData(InvoiceEntity) sets it
     * only when the entity is in mail mode.
     */
    public String getEmail() {
        return order_time_invoice_mail_et.getText().toString().trim();

    }
}
