/*
 * Shows a restaurant image and HTML description, with a loading overlay and an error overlay that
 * has retry and cancel buttons. onCreateView binds the views and fills them from SharedPrefUtils;
 * if no description is stored, it asks HomescreenManager to fetch restaurant info and shows the
 * loading overlay. The fragment listens on the default EventBus. An AboutUsResponse re-reads the
 * stored values and hides loading, while an ErrorTypes of type 1 or 16 fills in and shows the
 * error overlay. Retry starts the same fetch again.
 */
package com.teldevik.appbuilder.onlineorders.about;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldevik.appbuilder.onlineorders.commonutils.ErrorTypes;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.interfaces.ErrorInterface;
import com.teldevik.appbuilder.onlineorders.interfaces.LoadingInterface;
import com.teldevik.appbuilder.onlineorders.menu.models.AboutUsResponse;
import com.teldevik.appbuilder.onlineorders.splash.managers.HomescreenManager;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import de.greenrobot.event.EventBus;

import in.i63.timetotiffin.R;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

/**
 * showError hides loading first and showLoading hides the error first, so these methods never
 * leave both overlays visible.
 */
public class AboutUsFragment extends Fragment implements LoadingInterface, ErrorInterface {

    @Bind(R.id.img_image)
    ImageView restaurantImage;
    @Bind(R.id.txt_about_us)
    CustomFontTextView txtAboutUs;
    @Bind(R.id.loading_layout)
    View loadingLayout;
    @Bind(R.id.error_layout)
    View errorLayout;
    @Bind(R.id.error_screen_main_heading)
    CustomFontTextView errorScreenMainHeading;
    @Bind(R.id.error_screen_error_details)
    CustomFontTextView errorScreenErrorDetails;
    @Bind(R.id.error_screen_retry_button)
    CustomFontButton errorScreenRetryButton;
    @Bind(R.id.error_screen_cancel_button)
    CustomFontButton errorScreenCancelButton;
    /**
     * Assigned in onAttach and used in onDestroy to unregister; it stays null until the fragment
     * is attached.
     */
    EventBus eventBus;

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_about_us, container, false);

        // This must come before the next lines, which read the bound loadingLayout and errorLayout
        // fields.
        ButterKnife.bind(this, layout);
        layout.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        loadingLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.default_background_color));
        errorLayout.setBackgroundColor(getResources().getColor(R.color.default_background_color));
        ((ImageView)layout.findViewById(R.id.icon_error)).setColorFilter(getResources().getColor(R.color.color_primary_text), PorterDuff.Mode.SRC_IN);
        SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
        // A stored description decides between showing saved data right away and fetching it
        // first. The image is read from its own stored value alongside the description.
        if (sharedPrefUtils.getRestaurantDescription() != null) {
            // DiskCacheStrategy.ALL keeps both the original download and the resized result on
            // disk.
            Glide.with(getActivity())
                    .load(sharedPrefUtils.getRestaurantImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(restaurantImage);
            // Html.fromHtml turns the stored markup into styled text for the view.
            txtAboutUs.setText(Html.fromHtml(sharedPrefUtils.getRestaurantDescription()));
        } else {
            // The result does not come back here; it arrives as an AboutUsResponse or ErrorTypes
            // event through the onEvent methods below.
            HomescreenManager.getInstance(getActivity()).fetchRestaurantInfo();
            showLoading();
        }


        return layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here means events can be delivered from attach until onDestroy, including
        // before onCreateView has bound the views.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the default EventBus keeps a reference to the fragment and keeps calling
        // its onEvent methods.
        eventBus.unregister(this);
    }

    /**
     * EventBus picks this method when the posted object is an AboutUsResponse. It reads the text
     * and image from SharedPrefUtils, not from the event, so the views change only if a
     * description is stored by then. On an error response, only the loading overlay is touched.
     */
    public void onEvent(AboutUsResponse event) {
        if (!event.isError()) {
            hideError();
            SharedPrefUtils sharedPrefUtils = new SharedPrefUtils(getActivity());
            if (sharedPrefUtils.getRestaurantDescription() != null) {
                // Unlike the first load in onCreateView, this one shows splash_placeholder while
                // loading and when the image fails.
                Glide.with(getActivity())
                        .load(sharedPrefUtils.getRestaurantImage())
                        .placeholder(R.drawable.splash_placeholder)
                        .error(R.drawable.splash_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(restaurantImage);
                txtAboutUs.setText(Html.fromHtml(sharedPrefUtils.getRestaurantDescription()));
            }
        }
        // Runs for both success and error responses, so the loading overlay is cleared after every
        // AboutUsResponse.
        hideLoading();
    }

    @Override
    public void showError() {
        hideLoading();
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        // Hiding is skipped when the overlay is not VISIBLE, so calling this repeatedly is
        // harmless.
        if (errorLayout.getVisibility() == View.VISIBLE)
            errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        hideError();
        // Only a GONE overlay is shown; one left INVISIBLE stays hidden.
        if (loadingLayout.getVisibility() == View.GONE)
            loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (loadingLayout.getVisibility() == View.VISIBLE)
            loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Only types 1 and 16 are handled here; other ErrorTypes on the bus are ignored by this
     * fragment.
     */
    public void onEvent(ErrorTypes errorTypes) {
        if (errorTypes.getType() == 1 || errorTypes.getType() == 16) {
            setUpErrorHandler(errorTypes, errorTypes.getError());
            showError();
        }
    }

    /**
     * Picks the overlay text in three cases. Type 1 uses the no-internet strings. An HTTP 400
     * response uses the message from its body. Anything else clears the heading and uses the
     * no-response text. It also sets the retry and cancel listeners each time, replacing earlier
     * ones.
     */
    public void setUpErrorHandler(ErrorTypes errorTypes, final RetrofitError error) {

        if (errorTypes.getType() == 1) {
            errorScreenMainHeading.setText(getResources().getString(R.string.error_no_internet_title));
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_internet_message));
        } else if (error != null && error.getResponse() != null && error.getResponse().getStatus() == 400) {
            errorScreenMainHeading.setText("");
            // Example: a 400 body of {"message":"Closed today"} leaves the heading empty and sets
            // the details to "Closed today".
            try {
                // Expects a TypedByteArray body with a JSON "message" key; anything else falls
                // into the catch, which shows the generic text.
                byte[] rawByte = ((TypedByteArray) error.getResponse().getBody()).getBytes();
                // new String(byte[]) decodes with the platform's default charset.
                String resp = new String(rawByte);
                JSONObject reader = new JSONObject(resp);
                // getString throws JSONException when "message" is missing, which goes to the
                // catch. A present but empty message falls back to the no-response text on the
                // next line.
                StringBuffer error_details = new StringBuffer(reader.getString("message"));
                if (error_details.length() == 0) {
                    errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                } else {
                    errorScreenErrorDetails.setText(error_details);
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
                showError();
            }
        } else {
            errorScreenMainHeading.setText("");
            errorScreenErrorDetails.setText(getResources().getString(R.string.error_no_response_message));
        }

        // Retry brings back loading and repeats the fetch; the outcome arrives again as an
        // AboutUsResponse or ErrorTypes event.
        errorScreenRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                HomescreenManager.getInstance(getActivity()).fetchRestaurantInfo();
            }
        });

        errorScreenCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Cancel finishes the whole host activity, not just this fragment.
              getActivity().finish();
            }
        });


    }
}
