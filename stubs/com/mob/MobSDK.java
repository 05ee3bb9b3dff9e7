// Stand-in for MobSDK: nothing to initialise, no Mob service in this build.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
