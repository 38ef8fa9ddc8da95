/*
 * Pages a list of gallery images as swipeable fragments: getCount gives the page total, and
 * getItem wraps the image at that position in a new GalleryImageFragment.
 */
package com.teldevik.appbuilder.gallery.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.teldevik.appbuilder.gallery.fragments.GalleryImageFragment;
import com.teldevik.appbuilder.gallery.models.GalleryImage;

import java.util.List;

public class GalleryImageTabAdapter extends FragmentStatePagerAdapter {

    List<GalleryImage> galleryImages = null;
    private Context context;

    public GalleryImageTabAdapter(FragmentManager fm, Context context, List<GalleryImage> galleryImages ) {
        super(fm);
        this.context = context;
        this.galleryImages = galleryImages;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is read at call time by position, so it must still hold this index when the
        // pager asks for the page.
        return GalleryImageFragment.newInstance(galleryImages.get(position));
    }


    @Override
    public int getCount() {
        return galleryImages.size();
    }


}
