/*
 * Binds the saved-card CVV fragment to its inflated layout. `bind` looks up the three card text
 * views, the CVV field, the pay button and the card image by id, casts each into the target's
 * fields, and routes pay-button taps to `onPayClicked`. `unbind` sets all six fields back to null.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.i63.timetotiffin.R;

public class MobikwikSavedCardCvvFragment$$ViewBinder<T extends MobikwikSavedCardCvvFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_card_number, "field 'textCardNumber'");
    target.textCardNumber = finder.castView(view, R.id.txt_card_number, "field 'textCardNumber'");
    view = finder.findRequiredView(source, R.id.txt_card_bank, "field 'textCardBank'");
    target.textCardBank = finder.castView(view, R.id.txt_card_bank, "field 'textCardBank'");
    view = finder.findRequiredView(source, R.id.txt_card_buyer, "field 'textCardBuyer'");
    target.textCardBuyer = finder.castView(view, R.id.txt_card_buyer, "field 'textCardBuyer'");
    view = finder.findRequiredView(source, R.id.edit_text_cvv, "field 'editTextCvv'");
    target.editTextCvv = finder.castView(view, R.id.edit_text_cvv, "field 'editTextCvv'");
    // The text mentions the field and the click method because this view serves both, and
    // `findRequiredView` throws naming them if the id is absent.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onPayClicked'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    // A debouncing listener, so repeat taps arriving before it re-enables do not start a second
    // payment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPayClicked();
      }
    });
    // `view` is reused here, so the click listener must already be attached to the pay button
    // before this lookup.
    view = finder.findRequiredView(source, R.id.img_card, "field 'imgCard'");
    target.imgCard = finder.castView(view, R.id.img_card, "field 'imgCard'");
  }

  @Override public void unbind(T target) {
    target.textCardNumber = null;
    target.textCardBank = null;
    target.textCardBuyer = null;
    target.editTextCvv = null;
    target.btnPay = null;
    target.imgCard = null;
  }
}
