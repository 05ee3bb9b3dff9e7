package com.weldavel.zzp.entity.test;

/**
 * demo 列表的元素
 */
public class demonBeab {
}
