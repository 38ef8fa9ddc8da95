/*
 * Binds the reservation activity's toolbar, title, loading overlay, error overlay and error-screen
 * widgets by looking up each id in the source and storing the view in the matching field of the
 * target. unbind clears the same eight fields. Each lookup goes through ButterKnife's
 * findRequiredView, which fails during bind when an id is absent, so the fields are not left null.
 * castView then converts each view to its field type.
 */
package com.teldevik.appbuilder.tablereservation.presentation.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

public class TableReservationActivity$$ViewBinder<T extends com.teldevik.appbuilder.tablereservation.presentation.activities.TableReservationActivity> implements
		ButterKnife.ViewBinder<T> {

	/**
	 * Lookups run in field order. The quoted string with each id names the target field, and it is
	 * the text used in the error message if that view cannot be found or cast.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder
				.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar,
				"field 'toolbar'");
		view = (View) finder
				.findRequiredView(source, R.id.toolbar_title,
						"field 'toolbarTitle'");
		target.toolbarTitle = (CustomFontTextView) finder.castView(view, R.id.toolbar_title,
				"field 'toolbarTitle'");
		view = (View) finder
				.findRequiredView(source, R.id.loading_layout,
						"field 'loadingLayout'");
		// loadingLayout and errorLayout are declared as plain View in the activity, so the found
		// view is assigned directly without castView.
		target.loadingLayout = view;
		view = (View) finder
				.findRequiredView(source, R.id.reservation_error_layout,
						"field 'errorLayout'");
		target.errorLayout = view;
		view = (View) finder
				.findRequiredView(source, R.id.error_screen_main_heading,
						"field 'errorScreenMainHeading'");
		target.errorScreenMainHeading = (CustomFontTextView) finder.castView(view,
				R.id.error_screen_main_heading, "field 'errorScreenMainHeading'");
		view = (View) finder.findRequiredView(source,
				R.id.error_screen_error_details,
				"field 'errorScreenErrorDetails'");
		target.errorScreenErrorDetails = (CustomFontTextView) finder.castView(view,
				R.id.error_screen_error_details, "field 'errorScreenErrorDetails'");
		view = (View) finder.findRequiredView(source,
				R.id.error_screen_retry_button, "field 'errorScreenRetryButton'");
		target.errorScreenRetryButton = (CustomFontButton) finder.castView(view,
				R.id.error_screen_retry_button, "field 'errorScreenRetryButton'");
		view = (View) finder
				.findRequiredView(source, R.id.error_screen_cancel_button,
						"field 'errorScreenCancelButton'");
		target.errorScreenCancelButton = (CustomFontButton) finder.castView(view,
				R.id.error_screen_cancel_button, "field 'errorScreenCancelButton'");
	}

	/**
	 * Drops the references to exactly the eight views that bind set, leaving every bound field of
	 * the target null afterwards.
	 */
	@Override
	public void unbind(final T target) {
		target.toolbar = null;
		target.toolbarTitle = null;
		target.loadingLayout = null;
		target.errorLayout = null;
		target.errorScreenMainHeading = null;
		target.errorScreenErrorDetails = null;
		target.errorScreenRetryButton = null;
		target.errorScreenCancelButton = null;
	}
}
