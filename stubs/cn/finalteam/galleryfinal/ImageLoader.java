// Stand-in for GalleryFinal's image loader type (cn.finalteam.galleryfinal). The stand-in picker uses the
// system's content chooser, which shows its own thumbnails, so nothing is asked of the loader.
package cn.finalteam.galleryfinal;

public interface ImageLoader {
}
