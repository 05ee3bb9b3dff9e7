// Stand-in for the MagicIndicator CommonNavigatorAdapter: supplies the navigator's tab titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Unlike the library's adapter, this one has no data set observers or notifyDataSetChanged.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** May return null (no indicator drawn). */
    public abstract IPagerIndicator getIndicator(Context context);
}
