/*
 * Dialog telling the user to log in: cancel closes it, and OK opens LoginActivity and then closes
 * it. newInstance stores a type string in the arguments.
 */
package com.weldavel.zzp.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.weldavel.zzp.R;
import com.weldavel.zzp.ui.activity.login.LoginActivity;

/**
 * 未登录提示框，确定后去登录
 */
public class IsloginDialog extends BaseNiceDialog {

    public static IsloginDialog newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        IsloginDialog dialog = new IsloginDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.islogin_item;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        // The title and message are fixed text; the layout must contain the title, message, cancel
        // and ok ids.
        holder.setText(R.id.title, "提示");
        holder.setText(R.id.message, "您还未登录，请先登录");
        holder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        holder.setOnClickListener(R.id.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen is started from the host Activity before dismiss, while the
                // fragment is still attached.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                dialog.dismiss();
            }
        });
    }
}
