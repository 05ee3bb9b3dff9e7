// Stand-in for the image selector's list config (com.yuyh.library.imgsel): the app only declares a field of this type.
package com.yuyh.library.imgsel.config;

/**
 * Empty here, with no Builder or settings, unlike the library's config class.
 */
public class ISListConfig {
}
