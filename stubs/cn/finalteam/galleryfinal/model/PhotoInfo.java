// Stand-in for GalleryFinal's picked photo (cn.finalteam.galleryfinal): the absolute path of a chosen image file.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
