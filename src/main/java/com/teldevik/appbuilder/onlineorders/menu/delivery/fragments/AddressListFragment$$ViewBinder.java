/*
 * Wires AddressListFragment's layout to its fields and click handlers for ButterKnife. bind looks
 * up each view by id in source, fails if one is absent, casts it to the field's type and stores it
 * on the target. The add-address button and the bottom continue bar also get click listeners that
 * call back into the fragment. unbind clears the stored view fields so the fragment drops its view
 * references.
 */
package com.teldevik.appbuilder.onlineorders.menu.delivery.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontButton;
import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

public class AddressListFragment$$ViewBinder<T extends com.teldevik.appbuilder.onlineorders.menu.delivery.fragments.AddressListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only feeds the error message ButterKnife raises when the id is
    // missing from source.
    view = finder.findRequiredView(source, R.id.list_address, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_address, "field 'listView'");
    view = finder.findRequiredView(source, R.id.btn_add_new_address, "field 'btnAddNewAddress' and method 'addNewAddress'");
    target.btnAddNewAddress = (RelativeLayout) finder.castView(view, R.id.btn_add_new_address, "field 'btnAddNewAddress'");
    // The view found for the field also receives the click handler, so the field and the listener
    // refer to one button; the debouncing listener filters rapid repeated taps before calling
    // addNewAddress.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.addNewAddress();
        }
      });
    // The loading and error layouts are plain View fields, so no cast is needed.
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
    // The continue bar is looked up only to attach its listener and is never stored, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bottom_continue_bar, "method 'onContinueClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onContinueClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay on the views; only the fragment's references are cleared.
    target.listView = null;
    target.btnAddNewAddress = null;
    target.loadingLayout = null;
    target.errorLayout = null;
    target.errorScreenMainHeading = null;
    target.errorScreenErrorDetails = null;
    target.errorScreenRetryButton = null;
    target.errorScreenCancelButton = null;
  }
}
