/*
 * Connects LoginFragment's annotated fields to views in its inflated layout and wires the next
 * button's click to btnNextClicked. bind runs against a view tree, and unbind clears every field
 * it set so the fragment holds no views afterwards.
 */
package com.teldevik.appbuilder.onlineorders.login.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.i63.timetotiffin.R;

public class LoginFragment$$ViewBinder<T extends com.teldevik.appbuilder.onlineorders.login.fragments.LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_country_code, "field 'txtCountryCode'");
    target.txtCountryCode = finder.castView(view, R.id.txt_country_code, "field 'txtCountryCode'");
    view = finder.findRequiredView(source, R.id.txt_phone_no, "field 'editTextPhone'");
    target.editTextPhone = finder.castView(view, R.id.txt_phone_no, "field 'editTextPhone'");
    // The button view is found once and serves both the field and the click handler, which is why
    // its description names both.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'btnNextClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // The debouncing listener ignores repeated clicks in quick succession, so one tap does not
    // send two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNextClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    // The two overlay containers are declared as plain View, so they are assigned without a cast.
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

  @Override
  public void unbind(T target) {
    // All nine bound fields are nulled; the click listener stays attached to the button view
    // itself.
    target.txtCountryCode = null;
    target.editTextPhone = null;
    target.btnNext = null;
    target.loadingLayout = null;
    target.errorLayout = null;
    target.errorScreenMainHeading = null;
    target.errorScreenErrorDetails = null;
    target.errorScreenRetryButton = null;
    target.errorScreenCancelButton = null;
  }
}
