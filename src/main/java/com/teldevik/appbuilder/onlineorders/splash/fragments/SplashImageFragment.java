/*
 * Builds each page's view in code: an ImageView cropped to fill that shows the placeholder until
 * Glide loads the homescreen URL.
 */
package com.teldevik.appbuilder.onlineorders.splash.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldevik.appbuilder.onlineorders.dao.Homescreen;

import in.i63.timetotiffin.R;

/**
 * One homescreen image of the splash pager. homescreen is set only by newInstance, so a fragment
 * the system recreates shows the placeholder.
 */
public final class SplashImageFragment extends Fragment {

    private Homescreen homescreen;

    public static SplashImageFragment newInstance(Homescreen homescreen) {
        SplashImageFragment fragment = new SplashImageFragment();
        fragment.homescreen = homescreen;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created in code with no layout, so the container and inflater are not used.
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The placeholder is set first, so the page shows something even when there is no URL and
        // Glide is never called.
        imageView.setImageResource(R.drawable.splash_placeholder);
        if (homescreen != null && homescreen.getHomescreenUrl() != null) {
            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so the
            // page reloads from cache when revisited. A failed load falls back to the same
            // placeholder.
            Glide.with(getActivity()).load(homescreen.getHomescreenUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.splash_placeholder)
                    .error(R.drawable.splash_placeholder)
                    .into(imageView);
        }
        return imageView;
    }
}
