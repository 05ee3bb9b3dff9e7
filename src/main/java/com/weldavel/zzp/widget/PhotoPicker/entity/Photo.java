/*
 * Holds a numeric id and a local path, both set once by the constructor.
 */
package com.weldavel.zzp.widget.PhotoPicker.entity;

/**
 * 一张照片：编号和本地路径
 */
public class Photo {
    private int id;
    private String path;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }
}
