package com.teldevik.appbuilder.gallery.adapters;

/**
 * The gallery's image adapter. Only its click interface is here so far: the gallery's own issue
 * writes the rest.
 */
public class GalleryAdapter {

    public interface ImageClickInterface {
        void onImageClick(int position);
    }
}
