/*
 * Holds content, img and title strings for a demo list item, filled through setters.
 */
package com.weldavel.zzp.entity.test;

/**
 * demo 列表的元素
 */
public class demonBeab {
    private String content;
    private String img;
    private String title;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
