/*
 * Screen that supplies the activity_found_food_view_search layout to its base class and does no
 * further setup after creation.
 */
package com.weldavel.zzp.ui.activity.found;

import com.weldavel.zzp.R;
import com.weldavel.zzp.base.BaseStatusMActivity;

public class FoundFoodViewSearchActivity extends BaseStatusMActivity
{

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_found_food_view_search;
    }

    @Override
    protected void afterOnCreate()
    {

    }
}
