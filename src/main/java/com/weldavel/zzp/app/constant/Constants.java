/*
 * Holds one app-wide mutable flag, isRelease, as a static field.
 */
package com.weldavel.zzp.app.constant;

public class Constants {
    //是否发布过
    public static boolean isRelease;
}
