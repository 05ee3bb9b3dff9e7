package com.weldavel.zzp.utils.util;

import android.support.v4.content.FileProvider;

/**
 * An empty subclass gives the provider its own class name, so its manifest entry does not clash
 * with other FileProvider declarations.
 */
public class BuglyFileProvider extends FileProvider {
}
