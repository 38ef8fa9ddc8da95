/*
 * Connects ReviewReservationFragment's ten TextView fields and its continue bar to views in the
 * inflated layout through ButterKnife. bind looks up each required view by resource id, casts it
 * to the field's type and stores it on the target. It then attaches a click handler to the
 * continue bar that calls initiateReservationRequest. unbind nulls the ten fields so the fragment
 * keeps no references to views once its layout is gone; the click listener stays on the view and
 * is not removed here.
 */
package com.teldevik.appbuilder.tablereservation.presentation.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.i63.timetotiffin.R;

/**
 * The binder writes the target's fields directly, so those fields must not be private in the
 * fragment.
 */
public class ReviewReservationFragment$$ViewBinder<T extends ReviewReservationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description string in its message if the id is missing from
    // the layout, so a missing view fails at bind time and the field is never left silently null.
    view = finder.findRequiredView(source, R.id.review_outlet_name, "field 'review_outlet_name'");
    // castView casts to the type of the field being assigned, TextView here, and reports the same
    // description if the view has a different type.
    target.review_outlet_name = finder.castView(view, R.id.review_outlet_name, "field 'review_outlet_name'");
    view = finder.findRequiredView(source, R.id.review_outlet_address, "field 'review_outlet_address'");
    target.review_outlet_address = finder.castView(view, R.id.review_outlet_address, "field 'review_outlet_address'");
    view = finder.findRequiredView(source, R.id.review_outlet_phone, "field 'review_outlet_phone'");
    target.review_outlet_phone = finder.castView(view, R.id.review_outlet_phone, "field 'review_outlet_phone'");
    view = finder.findRequiredView(source, R.id.review_guest_count, "field 'review_guest_count'");
    target.review_guest_count = finder.castView(view, R.id.review_guest_count, "field 'review_guest_count'");
    view = finder.findRequiredView(source, R.id.review_reservation_day, "field 'review_reservation_day'");
    target.review_reservation_day = finder.castView(view, R.id.review_reservation_day, "field 'review_reservation_day'");
    view = finder.findRequiredView(source, R.id.review_reservation_time, "field 'review_reservation_time'");
    target.review_reservation_time = finder.castView(view, R.id.review_reservation_time, "field 'review_reservation_time'");
    view = finder.findRequiredView(source, R.id.review_reservation_fee, "field 'review_reservation_fee'");
    target.review_reservation_fee = finder.castView(view, R.id.review_reservation_fee, "field 'review_reservation_fee'");
    view = finder.findRequiredView(source, R.id.review_reservation_username, "field 'review_reservation_username'");
    target.review_reservation_username = finder.castView(view, R.id.review_reservation_username, "field 'review_reservation_username'");
    view = finder.findRequiredView(source, R.id.review_reservation_user_details, "field 'review_reservation_user_details'");
    target.review_reservation_user_details = finder.castView(view, R.id.review_reservation_user_details, "field 'review_reservation_user_details'");
    view = finder.findRequiredView(source, R.id.review_offer_name, "field 'review_offer_name'");
    target.review_offer_name = finder.castView(view, R.id.review_offer_name, "field 'review_offer_name'");
    // This id gets no field, only a listener, so the description names the method the click will
    // call.
    view = finder.findRequiredView(source, R.id.bottom_continue_bar, "method 'initiateReservationRequest'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.initiateReservationRequest();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the target itself and the continue bar's listener are
    // untouched.
    target.review_outlet_name = null;
    target.review_outlet_address = null;
    target.review_outlet_phone = null;
    target.review_guest_count = null;
    target.review_reservation_day = null;
    target.review_reservation_time = null;
    target.review_reservation_fee = null;
    target.review_reservation_username = null;
    target.review_reservation_user_details = null;
    target.review_offer_name = null;
  }
}
