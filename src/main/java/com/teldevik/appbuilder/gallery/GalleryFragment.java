/*
 * Shows the images of one gallery in a swipeable pager. newInstance stores the gallery id in the
 * fragment's arguments, and onCreateView reads it back. onCreateView then asks GalleryManager for
 * that gallery's images and hands them to a GalleryImageTabAdapter, which runs on this fragment's
 * child fragment manager.
 */
package com.teldevik.appbuilder.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldevik.appbuilder.gallery.adapters.GalleryImageTabAdapter;
import com.teldevik.appbuilder.gallery.managers.GalleryManager;
import com.teldevik.appbuilder.gallery.models.GalleryImage;

import in.i63.timetotiffin.R;

import java.util.List;

/**
 * Pages through the stored images of one gallery, one GalleryImageFragment each.
 */
public class GalleryFragment extends Fragment {

    /**
     * Key for the gallery id in the arguments bundle; newInstance and onCreateView must use the
     * same one.
     */
    private static final String KEY_GALLERY_ID = "GalleryFragment:GalleryId";

    /**
     * Create the fragment through this method rather than the constructor: the arguments bundle
     * survives when the system recreates the fragment, but fields set directly would not.
     */
    public static GalleryFragment newInstance(int galleryId) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_GALLERY_ID, galleryId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout's root is cast straight to ViewPager, so the layout's root element
        // must be a ViewPager. attachToRoot is false because the fragment manager attaches the
        // returned view itself.
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_gallery, container, false);
        // This needs the arguments set by newInstance. If the bundle lacks the key, getInt gives
        // 0.
        List<GalleryImage> galleryImages = GalleryManager.getInstance(getActivity())
                .getGalleryImagesbyGalleryId(getArguments().getInt(KEY_GALLERY_ID));
        // The child fragment manager nests the page fragments under this fragment, so they share
        // its lifecycle.
        pager.setAdapter(new GalleryImageTabAdapter(getChildFragmentManager(), getActivity(), galleryImages));
        return pager;
    }
}
