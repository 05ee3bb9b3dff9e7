/*
 * Declares a public class with no fields or methods of its own.
 */
package com.weldavel.zzp.adapter;

public class WebBannerAdapter {
}
