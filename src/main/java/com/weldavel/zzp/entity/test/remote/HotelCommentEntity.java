/*
 * Reuses HotelDetailEntity.InfoBean.ApplysBean for its rows, so any change to that class reshapes
 * these rows too.
 */
package com.weldavel.zzp.entity.test.remote;

import java.util.List;

/**
 * <p>
 * 功能描述：酒店全部评论
 * </p>
 */
public class HotelCommentEntity extends BaseRemote {

    private List<HotelDetailEntity.InfoBean.ApplysBean> info;

    public List<HotelDetailEntity.InfoBean.ApplysBean> getInfo() {
        return info;
    }
}
