/*
 * Binds the new-card payment fragment's fields to views in its layout and wires the continue bar's
 * click to bottomContinueBarClicked. bind finds each id under the source, casts it to the field's
 * type and stores it on the target. unbind clears the seven view fields.
 */
package com.teldevik.appbuilder.onlineorders.payment.citrus.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.i63.timetotiffin.R;

public class NewCardPayment$$ViewBinder<T extends com.teldevik.appbuilder.onlineorders.payment.citrus.fragments.NewCardPayment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_text_card_number, "field 'editTextCardNumber'");
    target.editTextCardNumber = finder.castView(view, R.id.edit_text_card_number, "field 'editTextCardNumber'");
    view = finder.findRequiredView(source, R.id.edit_text_name, "field 'editTextCardName'");
    target.editTextCardName = finder.castView(view, R.id.edit_text_name, "field 'editTextCardName'");
    view = finder.findRequiredView(source, R.id.edit_text_cvv, "field 'editTextCvv'");
    target.editTextCvv = finder.castView(view, R.id.edit_text_cvv, "field 'editTextCvv'");
    view = finder.findRequiredView(source, R.id.spinner_month, "field 'spinnerMonth'");
    target.spinnerMonth = finder.castView(view, R.id.spinner_month, "field 'spinnerMonth'");
    view = finder.findRequiredView(source, R.id.spinner_year, "field 'spinnerYear'");
    target.spinnerYear = finder.castView(view, R.id.spinner_year, "field 'spinnerYear'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both; a missing view fails with that text.
    view = finder.findRequiredView(source, R.id.bottom_continue_bar, "field 'bottomContinueBar' and method 'bottomContinueBarClicked'");
    target.bottomContinueBar = finder.castView(view, R.id.bottom_continue_bar, "field 'bottomContinueBar'");
    // ButterKnife's DebouncingOnClickListener ignores further taps until a re-enable posted to the
    // view has run. This damps double taps on the continue bar.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.bottomContinueBarClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.text_place_order, "field 'textPlaceOrder'");
    target.textPlaceOrder = finder.castView(view, R.id.text_place_order, "field 'textPlaceOrder'");
  }

  /**
   * Only the fields are cleared; the click listener set during bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.editTextCardNumber = null;
    target.editTextCardName = null;
    target.editTextCvv = null;
    target.spinnerMonth = null;
    target.spinnerYear = null;
    target.bottomContinueBar = null;
    target.textPlaceOrder = null;
  }
}
