/*
 * Holds a draft, a post_id and a list of demonBeab entries as a plain bean; setters store values
 * unchecked, so each field stays null until set.
 */
package com.weldavel.zzp.entity.test;

import java.util.List;

public class demo {

    private String draft;
    private String post_id;
    private List<demonBeab> list;

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public List<demonBeab> getList() {
        return list;
    }

    public void setList(List<demonBeab> list) {
        this.list = list;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }


}
