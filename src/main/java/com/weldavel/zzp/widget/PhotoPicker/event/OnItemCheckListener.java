/*
 * A callback that receives the adapter position, the photo and the current count of selected
 * items, and answers with a boolean.
 */
package com.weldavel.zzp.widget.PhotoPicker.event;

import com.weldavel.zzp.widget.PhotoPicker.entity.Photo;

public interface OnItemCheckListener {
    /**
     * 是否已经被选中
     */
    boolean onItemCheck(int position, Photo photo, int selectedItemCount);
}
