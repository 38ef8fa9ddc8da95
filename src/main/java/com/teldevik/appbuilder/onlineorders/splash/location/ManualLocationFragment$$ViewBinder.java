/*
 * Copies views from the inflated fragment layout into ManualLocationFragment's package-private
 * fields by resource id, and clears those fields again. bind handles the ten fields in a fixed
 * order, and unbind nulls the same ten fields so the fragment no longer holds the views after its
 * view is gone.
 */
package com.teldevik.appbuilder.onlineorders.splash.location;

import android.view.View;

import butterknife.ButterKnife;

import in.i63.timetotiffin.R;

public class ManualLocationFragment$$ViewBinder<T extends com.teldevik.appbuilder.onlineorders.splash.location.ManualLocationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found under source, and the quoted field
    // description goes into that exception's message. castView then converts the found view to the
    // declared field type.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.edit_text_filter, "field 'editTextFilter'");
    target.editTextFilter = finder.castView(view, R.id.edit_text_filter, "field 'editTextFilter'");
    view = finder.findRequiredView(source, R.id.edit_text_filter_footer, "field 'editTextFilterFooter'");
    // editTextFilterFooter, loadingLayout and errorLayout are declared as plain View, so no cast
    // is needed for them.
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
   * Only references are cleared here; the views themselves are left untouched.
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
