package com.teldevik.appbuilder.gallery.adapters;

/**
 * Holds the callback for a tap on a gallery image; the splash home screen keeps one.
 */
public class GalleryAdapter {

    public interface ImageClickInterface {
        void onImageClick(int position);
    }
}
