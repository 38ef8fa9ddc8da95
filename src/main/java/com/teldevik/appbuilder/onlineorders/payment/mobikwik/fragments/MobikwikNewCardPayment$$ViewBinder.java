/*
 * Binds the new-card payment fragment to its inflated layout. `bind` looks up each required view
 * by resource id in the source, casts it and stores it in the matching field of the target. It
 * also routes taps on the continue bar to the target's `bottomContinueBarClicked`. `unbind` sets
 * the same six fields back to null.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.i63.timetotiffin.R;

public class MobikwikNewCardPayment$$ViewBinder<T extends MobikwikNewCardPayment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` throws when the id is absent from the source, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.edit_text_card_number, "field 'editTextCardNumber'");
    target.editTextCardNumber = finder.castView(view, R.id.edit_text_card_number, "field 'editTextCardNumber'");
    view = finder.findRequiredView(source, R.id.edit_text_cvv, "field 'editTextCvv'");
    target.editTextCvv = finder.castView(view, R.id.edit_text_cvv, "field 'editTextCvv'");
    view = finder.findRequiredView(source, R.id.spinner_month, "field 'spinnerMonth'");
    target.spinnerMonth = finder.castView(view, R.id.spinner_month, "field 'spinnerMonth'");
    view = finder.findRequiredView(source, R.id.spinner_year, "field 'spinnerYear'");
    target.spinnerYear = finder.castView(view, R.id.spinner_year, "field 'spinnerYear'");
    view = finder.findRequiredView(source, R.id.checkbox_save_card, "field 'checkBoxSaveCard'");
    target.checkBoxSaveCard = finder.castView(view, R.id.checkbox_save_card, "field 'checkBoxSaveCard'");
    // The description names both the field and the click method because this one view feeds both.
    view = finder.findRequiredView(source, R.id.bottom_continue_bar, "field 'bottomContinueBar' and method 'bottomContinueBarClicked'");
    target.bottomContinueBar = finder.castView(view, R.id.bottom_continue_bar, "field 'bottomContinueBar'");
    // The listener goes on the raw view returned above. The debouncing base class ignores repeat
    // taps that arrive before it re-enables itself, so one tap starts one payment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bottomContinueBarClicked();
      }
    });
  }

  /**
   * Clears the fields `bind` set, so the fragment holds no views after its layout is released.
   */
  @Override public void unbind(T target) {
    target.editTextCardNumber = null;
    target.editTextCvv = null;
    target.spinnerMonth = null;
    target.spinnerYear = null;
    target.checkBoxSaveCard = null;
    target.bottomContinueBar = null;
  }
}
