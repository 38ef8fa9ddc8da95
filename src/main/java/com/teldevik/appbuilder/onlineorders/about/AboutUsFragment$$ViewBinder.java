/*
 * Connects AboutUsFragment's eight view fields to views in its inflated layout, and clears them
 * again. bind asks ButterKnife's Finder for each required view by resource id, casts it to the
 * field's declared type where needed, and stores it on the target. unbind sets the same fields
 * back to null. ButterKnife.bind in the fragment's onCreateView calls bind, so the fields are
 * usable only after that call and until unbind.
 */
package com.teldevik.appbuilder.onlineorders.about;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

public class AboutUsFragment$$ViewBinder<T extends AboutUsFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted field
        // description names the field in that error. A layout missing any one of these ids stops
        // binding at that view.
        view = finder.findRequiredView(source, R.id.img_image, "field 'restaurantImage'");
        target.restaurantImage = (ImageView) finder.castView(view, R.id.img_image, "field 'restaurantImage'");
        view = finder.findRequiredView(source, R.id.txt_about_us, "field 'txtAboutUs'");
        target.txtAboutUs = (CustomFontTextView) finder.castView(view, R.id.txt_about_us, "field 'txtAboutUs'");
        // loadingLayout and errorLayout are declared as plain View, so they are stored without a
        // cast.
        view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
        target.loadingLayout = view;
        view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
        target.errorLayout = view;
        view = finder.findRequiredView(source, R.id.error_screen_main_heading, "field 'errorScreenMainHeading'");
        target.errorScreenMainHeading = (CustomFontTextView) finder.castView(view, R.id.error_screen_main_heading, "field 'errorScreenMainHeading'");
        view = finder.findRequiredView(source, R.id.error_screen_error_details, "field 'errorScreenErrorDetails'");
        target.errorScreenErrorDetails = (CustomFontTextView) finder.castView(view, R.id.error_screen_error_details, "field 'errorScreenErrorDetails'");
        view = finder.findRequiredView(source, R.id.error_screen_retry_button, "field 'errorScreenRetryButton'");
        target.errorScreenRetryButton = (CustomFontButton) finder.castView(view, R.id.error_screen_retry_button, "field 'errorScreenRetryButton'");
        view = finder.findRequiredView(source, R.id.error_screen_cancel_button, "field 'errorScreenCancelButton'");
        target.errorScreenCancelButton = (CustomFontButton) finder.castView(view, R.id.error_screen_cancel_button, "field 'errorScreenCancelButton'");
    }

    /**
     * Dropping the references lets the old view hierarchy be released. Any use of these fields
     * after this and before the next bind throws a NullPointerException.
     */
    @Override public void unbind(T target) {
        target.restaurantImage = null;
        target.txtAboutUs = null;
        target.loadingLayout = null;
        target.errorLayout = null;
        target.errorScreenMainHeading = null;
        target.errorScreenErrorDetails = null;
        target.errorScreenRetryButton = null;
        target.errorScreenCancelButton = null;
    }
}
