/*
 * Shows one gallery image in a zoomable view. newInstance stores the image on the fragment.
 * onCreateView inflates the layout and asks Glide to load the image source as a bitmap, and the
 * callback hands that bitmap to the subsampling image view. When the image object or its source is
 * null, no load starts and the view is returned without an image.
 */
package com.teldevik.appbuilder.gallery.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.teldevik.appbuilder.gallery.models.GalleryImage;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;

public final class GalleryImageFragment extends Fragment {

    private GalleryImage gallery;

    private static final String KEY_CONTENT = "SplashImageFragment:Content";

    public GalleryImageFragment() {

    }
    public static GalleryImageFragment newInstance( GalleryImage gallery) {
        GalleryImageFragment fragment = new GalleryImageFragment();
        fragment.gallery = gallery;
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {


        ViewGroup rootView = (ViewGroup) inflater.inflate(in.i63.timetotiffin.R.layout.fargment_gallery_image_item, container, false);

        final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) rootView.findViewById(in.i63.timetotiffin.R.id.imageView);

        // Both the image object and its source must be non-null before a request is made.
        if(gallery!=null && gallery.getImage()!=null) {
            // The bitmap goes to a SimpleTarget rather than an ImageView, because the zoomable
            // view is filled by hand in the callback. DiskCacheStrategy.ALL keeps both the source
            // data and the decoded result on disk for later pages.
            Glide.with(getActivity()).load(gallery.getImage()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).error(in.i63.timetotiffin.R.drawable.placeholder).placeholder(in.i63.timetotiffin.R.drawable.placeholder).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Glide calls this on the main thread once decoding finishes, so the view can
                    // be updated directly.
                    imageView.setImage(ImageSource.bitmap(resource));

                    MyLogger.e("loading","complete");
                }
            });
            // This logs the source when the request starts, before the load has completed.
            MyLogger.e("loading",""+ gallery.getImage());
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
