package com.lorranix.ngtv.widgets.gallery;

import android.content.ContentResolver;
import android.content.Context;

/**
 * One picture of a gallery: the full-size address and the thumbnail address. A picture made from
 * an app resource carries its android.resource address instead.
 */
public class GalleryImage {

    private String main;
    private String thumb;

    public GalleryImage() {
    }

    public static GalleryImage fromResource(Context context, int resId) {
        GalleryImage image = new GalleryImage();
        image.main = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId;
        return image;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setFullUrl(String url) {
        this.main = url;
    }

    public void setThumbUrl(String url) {
        this.thumb = url;
    }

    /** The full-size address, or the thumbnail's when there is none. */
    public String getUrl() {
        return main != null && !main.isEmpty() ? main : thumb;
    }

    /** The thumbnail address, or the full-size one when there is no thumbnail. */
    public String getSource() {
        return thumb != null && !thumb.isEmpty() ? thumb : main;
    }
}
