/*
 * Wires OfferChooserFragment to its layout. bind looks up the offer list, which must exist, and
 * stores it in the fragment's field. It routes clicks on the bottom continue bar to
 * bottomContinueClick through a listener that drops rapid repeat clicks.
 */
package com.teldevik.appbuilder.tablereservation.presentation.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.i63.timetotiffin.R;

public class OfferChooserFragment$$ViewBinder<T extends OfferChooserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.offer_selector, "field 'offerSelector'");
    target.offerSelector = finder.castView(view, R.id.offer_selector, "field 'offerSelector'");
    view = finder.findRequiredView(source, R.id.bottom_continue_bar, "method 'bottomContinueClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.bottomContinueClick();
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared; the click listener stays on the bar view.
    target.offerSelector = null;
  }
}
