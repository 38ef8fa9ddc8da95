/*
 * Connects the outlet list screen's fields to the views in its inflated layout. bind looks up
 * eleven view IDs in the source and stores each one in the matching package-private field of the
 * target. unbind clears the same fields. Because T is bounded by OutletsListActivity, subclasses
 * such as the call-restaurant screen are bound through this class as well. ButterKnife.bind in the
 * activity's onCreate triggers bind, and the fields must not be used before that.
 */
package com.teldevik.appbuilder.tablereservation.presentation.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

@SuppressWarnings("ALL")
public class OutletsListActivity$$ViewBinder<T extends OutletsListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these IDs fails during binding and does
   * not leave a field null. The quoted field name is only used to describe that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts the generic View to the declared type of the field, which here is Toolbar.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // rootView, loadingLayout and errorLayout are declared as plain View, so no cast is needed for
    // them.
    view = finder.findRequiredView(source, R.id.root_layout_tr, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = view;
    view = finder.findRequiredView(source, R.id.outlets_list, "field 'outlets_list'");
    target.outlets_list = finder.castView(view, R.id.outlets_list, "field 'outlets_list'");
    view = finder.findRequiredView(source, R.id.city_filter, "field 'city_filter'");
    target.city_filter = finder.castView(view, R.id.city_filter, "field 'city_filter'");
    // The reset_city_filter ID is bound to the field named city_filter_reset, so the layout ID and
    // the field name differ.
    view = finder.findRequiredView(source, R.id.reset_city_filter, "field 'city_filter_reset'");
    target.city_filter_reset = finder.castView(view, R.id.reset_city_filter, "field 'city_filter_reset'");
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
   * Sets every field that bind filled back to null so the views are no longer held. After this the
   * target must not touch them.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.rootView = null;
    target.loadingLayout = null;
    target.outlets_list = null;
    target.city_filter = null;
    target.city_filter_reset = null;
    target.errorLayout = null;
    target.errorScreenMainHeading = null;
    target.errorScreenErrorDetails = null;
    target.errorScreenRetryButton = null;
    target.errorScreenCancelButton = null;
  }
}
