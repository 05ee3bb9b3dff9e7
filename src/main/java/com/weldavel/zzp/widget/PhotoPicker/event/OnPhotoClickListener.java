package com.weldavel.zzp.widget.PhotoPicker.event;

import android.view.View;

/**
 * Callback for a tap on a photo cell.
 */
public interface OnPhotoClickListener {
    /**
     * 设置图片是否被选中
     * @param v 点击的view
     * @param position 位置
     * @param showCamera 是否显示相机
     */
    void onClick(View v, int position, boolean showCamera);
}
