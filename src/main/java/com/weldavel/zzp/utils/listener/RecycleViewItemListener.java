/*
 * Callback for an item click that passes only the clicked view.
 */
package com.weldavel.zzp.utils.listener;

import android.view.View;

public interface RecycleViewItemListener {
    void onItemClick(View v);

}
