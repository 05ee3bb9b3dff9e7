// Stand-in for the MagicIndicator CommonNavigator: a horizontal row of the adapter's title views
// (evenly spread in adjust mode); tells each title whether it is the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends LinearLayout {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private int selected = -1;

    public CommonNavigator(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    /** Builds the titles row (and the indicator, when the adapter gives a view). */
    public void onAttachToMagicIndicator() {
        removeAllViews();
        titles.clear();
        selected = -1;
        if (adapter == null) {
            return;
        }
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            // When adjust mode is off, the library puts this row in a horizontal scroll view; here
            // the row never scrolls.
            row.addView((View) title, adjustMode
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        IPagerIndicator indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        onPageSelected(0);
    }

    public void onPageSelected(int position) {
        int total = titles.size();
        if (position < 0 || position >= total) {
            return;
        }
        boolean leftToRight = position > selected;
        // The library calls onLeave and onEnter with the scroll progress while swiping; here they
        // come only on selection, always with 1f.
        for (int i = 0; i < total; i++) {
            if (i != position) {
                titles.get(i).onLeave(i, total, 1f, leftToRight);
                titles.get(i).onDeselected(i, total);
            }
        }
        titles.get(position).onEnter(position, total, 1f, leftToRight);
        titles.get(position).onSelected(position, total);
        selected = position;
    }
}
