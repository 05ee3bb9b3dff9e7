/*
 * A mutable item with three String slots, each with a getter and setter; unlike the response
 * classes it does not extend BaseRemote, and DraftTuwenBean.InfoBean declares the same three
 * fields read-only.
 */
package com.weldavel.zzp.entity.test.remote;

/**
 * 图文内容的一项：图片、正文或段落标题（发布时转成 JSON 上传）
 */
public class ContentTuwenBean {
    private String img;
    private String content;
    private String title;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
