/*
 * Subclasses FileProvider without adding any behaviour of its own.
 */
package com.weldavel.zzp.widget.PhotoPicker.utils;

import android.support.v4.content.FileProvider;

public class PhotoFileProvider extends FileProvider{
}
