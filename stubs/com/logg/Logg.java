// Stand-in for Logg: writes the object to logcat.
package com.logg;

import android.util.Log;

public class Logg {

    public static void e(Object msg) {
        Log.e("Logg", String.valueOf(msg));
    }
}
