// Stand-in for MobSDK's MobApplication: a plain Application (there is no Mob service to start).
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
