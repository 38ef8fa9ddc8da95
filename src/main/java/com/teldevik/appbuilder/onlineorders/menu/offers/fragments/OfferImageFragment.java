/*
 * A full-size image view for one offer. The image address comes from the "offer_url" string in the
 * fragment's arguments and is loaded with Glide, and a placeholder drawable stands in when that
 * address is absent. newInstance sets no arguments, so a caller must attach a Bundle holding
 * "offer_url" before the view is created, or only the placeholder shows. The image is wrapped in a
 * centred, parent-filling LinearLayout, which is what the fragment returns.
 */
package com.teldevik.appbuilder.onlineorders.menu.offers.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldevik.appbuilder.onlineorders.commonutils.MyLogger;
import com.teldevik.appbuilder.onlineorders.commonutils.Utils;

import in.i63.timetotiffin.R;

public class OfferImageFragment extends Fragment{



    private static final String KEY_CONTENT = "SplashImageFragment:Content";

    public static OfferImageFragment newInstance() {
        OfferImageFragment fragment = new OfferImageFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ImageView img = new ImageView(getActivity());
        if (getArguments() != null) {
            // Checks for "offer_url" as well as for the Bundle: an arguments Bundle without that
            // key also falls back to the placeholder.
            if (getArguments().getString("offer_url") != null) {
                String path = getArguments().getString("offer_url");
                if (!path.contains("http")) {
                    path = "http://" + path;
                }
                // Starts a separate download of the same URL, sized to the screen width by the
                // offer pager height dimension.
                Glide.with(getActivity()).load(path).downloadOnly(Utils.getScreenWidth(getActivity()), (int) getResources().getDimension(R.dimen.offers_fragment_images_view_pager_height));
                // Shows the placeholder while loading and again if the load fails, so the view
                // never stays blank.
                Glide.with(getActivity()).load(path)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                        .placeholder(R.drawable.placeholder_offers)
                        .error(R.drawable.placeholder_offers)
                        .into(img);
            } else {
                img.setImageResource(R.drawable.placeholder_offers);
            }
        } else {
            img.setImageResource(R.drawable.placeholder_offers);
        }
        MyLogger.e("Loading Offers", "create View");
        // Set after either branch, so the placeholder resources are also cropped rather than
        // stretched.
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // LinearLayout parameters because the image's parent is the LinearLayout wrapper built
        // below.
        img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout wrapper = new LinearLayout(getActivity());
        wrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        wrapper.setGravity(Gravity.CENTER);
        wrapper.addView(img);
        return wrapper;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
