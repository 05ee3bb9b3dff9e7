// Stand-in for GalleryFinal's scroll listener type (cn.finalteam.galleryfinal): the stand-in picker has no
// thumbnail grid of its own to scroll, so the pause flags are accepted and not used.
package cn.finalteam.galleryfinal;

public abstract class PauseOnScrollListener {

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
    }
}
