package com.weldavel.zzp.base;

/**
 * Activity基类(沉浸式状态栏的界面用)
 */
public abstract class BaseStatusMBarActivity extends BaseStatusMActivity {
}
