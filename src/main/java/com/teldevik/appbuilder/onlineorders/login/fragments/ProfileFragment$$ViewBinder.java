/*
 * Binds ProfileFragment's two text fields, next button, loading layout and error layout to views
 * from its layout, and forwards debounced clicks on the next button to btnNextClicked. Every view
 * is looked up as required, so a layout missing any of these ids fails at bind time. Unbind nulls
 * all five references.
 */
package com.teldevik.appbuilder.onlineorders.login.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.i63.timetotiffin.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_text_email, "field 'editTextEmail'");
    target.editTextEmail = finder.castView(view, R.id.edit_text_email, "field 'editTextEmail'");
    view = finder.findRequiredView(source, R.id.edit_text_name, "field 'editTextName'");
    target.editTextName = finder.castView(view, R.id.edit_text_name, "field 'editTextName'");
    // Looked up once for both the field and the click listener.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'btnNextClicked'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnNextClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    // The loading and error layouts are held as plain View, so they are assigned without a cast.
    target.loadingLayout = view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = view;
  }

  @Override public void unbind(T target) {
    target.editTextEmail = null;
    target.editTextName = null;
    target.btnNext = null;
    target.loadingLayout = null;
    target.errorLayout = null;
  }
}
