/*
 * Shows a horizontal row of the four text-style actions and hands each tap to the host activity.
 * onCreateView inflates the layout, binds the RecyclerView, and installs an adapter over a fixed
 * list; each row shows the action's label and, when tapped, casts the activity to
 * OnActionPerformListener and calls onActionPerform with that action.
 */
package com.weldavel.zzp.html.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldavel.zzp.R;
import com.weldavel.zzp.adapter.baseadapter.BaseAdapter;
import com.weldavel.zzp.adapter.baseadapter.BaseHolder;
import com.weldavel.zzp.html.ActionType;
import com.weldavel.zzp.html.interfaces.OnActionPerformListener;

import java.util.Arrays;

/**
 * 字体面板：粗体、斜体、下划线、删除线，点选后交给宿主 Activity（OnActionPerformListener）执行
 */
public class FontSettingFragment extends Fragment {
    @BindView(R.id.rv_container)
    RecyclerView rvContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font_setting, container, false);
        // Binding must come before rvContainer is used below, or the field is still null.
        ButterKnife.bind(this, view);
        rvContainer.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The list order is the order shown, left to right; labels come from ActionType.
        rvContainer.setAdapter(new BaseAdapter<ActionType>(getActivity(), Arrays.asList(ActionType.BOLD, ActionType.ITALIC,
                ActionType.UNDERLINE, ActionType.STRIKETHROUGH), R.layout.tag_key_word_item) {
            @Override
            public void onBind(BaseHolder holder, final ActionType item, int position) {
                TextView tv = holder.getView(R.id.key_word_tv);
                tv.setText(item.getLabel());
                // The cast happens on each tap, so a host that does not implement
                // OnActionPerformListener fails with ClassCastException only then, and a detached
                // fragment has no activity to cast.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OnActionPerformListener) getActivity()).onActionPerform(item);
                    }
                });
            }
        });
        return view;
    }
}
