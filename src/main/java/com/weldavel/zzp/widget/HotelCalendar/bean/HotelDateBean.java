/*
 * Declares an empty class with no fields or methods, so its instances carry no state.
 */
package com.weldavel.zzp.widget.HotelCalendar.bean;

public class HotelDateBean {
}
