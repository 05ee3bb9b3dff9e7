/*
 * Defines how selected photos are tracked: toggle a photo in or out, count the selection, check
 * one photo and clear them all.
 */
package com.weldavel.zzp.widget.PhotoPicker.event;

import com.weldavel.zzp.widget.PhotoPicker.entity.Photo;

public interface Selectable {

    void toggleSelection(Photo photo);

    int getSelectedItemCount();

    boolean isSelected(Photo photo);

    void clearSelection();
}
