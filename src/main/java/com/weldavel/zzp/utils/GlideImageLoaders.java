package com.weldavel.zzp.utils;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * GalleryFinal的图片加载器
 */
public class GlideImageLoaders implements ImageLoader {
}
