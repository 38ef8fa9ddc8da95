/*
 * Connects the create-account screen's fields to the views of its inflated layout and wires the
 * create button back to the fragment. bind looks up each required view by id in the source, casts
 * it to the field's declared type and stores it on the target. It also attaches the click handler
 * for the create button. unbind clears the same nine fields so the fragment stops holding its old
 * views once they are torn down.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontEditTextView;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

public class MobikwikCreateAccount$$ViewBinder<T extends MobikwikCreateAccount> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with an error that quotes the description string if the layout lacks that
   * id, so every one of these views must exist in the layout passed to bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_text_phone, "field 'editTextPhone'");
    target.editTextPhone = (CustomFontEditTextView) finder.castView(view, R.id.edit_text_phone, "field 'editTextPhone'");
    view = finder.findRequiredView(source, R.id.edit_text_email, "field 'editTextEmail'");
    target.editTextEmail = (CustomFontEditTextView) finder.castView(view, R.id.edit_text_email, "field 'editTextEmail'");
    // The same view is reused for both the field assignment and the click listener, so its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.btn_create_account, "field 'btnCreateAccount' and method 'createAccountClicked'");
    target.btnCreateAccount = (CustomFontButton) finder.castView(view, R.id.btn_create_account, "field 'btnCreateAccount'");
    // The debouncing listener collapses rapid repeated taps, so a double tap starts only one
    // create-account request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.createAccountClicked();
      }
    });
    // These two layouts are stored as plain View, so they need no cast and may be any view type in
    // the layout.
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
   * Must list every field that bind sets, or a stale view would stay referenced after the view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.editTextPhone = null;
    target.editTextEmail = null;
    target.btnCreateAccount = null;
    target.loadingLayout = null;
    target.errorLayout = null;
    target.errorScreenMainHeading = null;
    target.errorScreenErrorDetails = null;
    target.errorScreenRetryButton = null;
    target.errorScreenCancelButton = null;
  }
}
