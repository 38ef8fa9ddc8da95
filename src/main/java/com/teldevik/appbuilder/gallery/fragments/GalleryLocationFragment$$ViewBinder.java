/*
 * Connects GalleryLocationFragment's annotated view fields to the views of its inflated layout.
 * bind looks up each of the ten ids in the source through the finder, casts the view where the
 * field type is narrower than View, and assigns it to the target. unbind sets the same ten fields
 * back to null. ButterKnife.bind(this, rootView) in the fragment's onCreateView runs bind, so
 * every field is set once that call returns.
 */
package com.teldevik.appbuilder.gallery.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

public class GalleryLocationFragment$$ViewBinder<T extends com.teldevik.appbuilder.gallery.fragments.GalleryLocationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A missing id makes findRequiredView throw, with the quoted field
   * description in the message, so a layout that lacks any of these views fails at bind time and
   * not at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.edit_text_filter, "field 'editTextFilter'");
    target.editTextFilter = finder.castView(view, R.id.edit_text_filter, "field 'editTextFilter'");
    view = finder.findRequiredView(source, R.id.edit_text_filter_footer, "field 'editTextFilterFooter'");
    // The footer, loading and error layouts are declared as plain View, so they are assigned
    // without a cast.
    target.editTextFilterFooter = view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = view;
    view = finder.findRequiredView(source, R.id.error_screen_main_heading, "field 'errorScreenMainHeading'");
    target.errorScreenMainHeading = finder.castView(view, R.id.error_screen_main_heading, "field 'errorScreenMainHeading'");
    view = finder.findRequiredView(source, R.id.error_screen_error_details, "field 'errorScreenErrorDetails'");
    target.errorScreenErrorDetails = finder.castView(view, R.id.error_screen_error_details, "field 'errorScreenErrorDetails'");
    view = finder.findRequiredView(source, R.id.error_screen_retry_button, "field 'errorScreenRetryButton'");
    target.errorScreenRetryButton = finder.castView(view, R.id.error_screen_retry_button, "field 'errorScreenRetryButton'");
    view = finder.findRequiredView(source, R.id.error_screen_cancel_button, "field 'errorScreenCancelButton'");
    target.errorScreenCancelButton = finder.castView(view, R.id.error_screen_cancel_button, "field 'errorScreenCancelButton'");
  }

  /**
   * Clears every view reference, so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.editTextFilter = null;
    target.editTextFilterFooter = null;
    target.progressBar = null;
    target.loadingLayout = null;
    target.errorLayout = null;
    target.errorScreenMainHeading = null;
    target.errorScreenErrorDetails = null;
    target.errorScreenRetryButton = null;
    target.errorScreenCancelButton = null;
  }
}
