/*
 * Wraps a single Bitmap so it can travel as one event object; the no-arg constructor leaves it
 * null until setBitmap.
 */
package com.weldavel.zzp.event;

import android.graphics.Bitmap;

public class BitmapEvent {

    private Bitmap mBitmap;

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public BitmapEvent() {
    }

    public BitmapEvent(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
