/*
 * Declares createDatePicker, whose body is empty, so a call does nothing.
 */
package com.weldavel.zzp.utils;

/**
 * description :选择器的通用工具类Picker
 */
public class PickerUtils {

    public static void createDatePicker(){
    }

}
