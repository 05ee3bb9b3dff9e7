/*
 * Passes the scroll and fling pause flags straight to GalleryFinal's base listener and adds no
 * behaviour of its own.
 */
package com.weldavel.zzp.utils.listener;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * GalleryFinal滑动时暂停加载图片
 */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {
    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }
}
