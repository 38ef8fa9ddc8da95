/*
 * Connects the confirmation fragment to its layout through ButterKnife. bind finds each required
 * view by id in the source, casts it into the target field of the same name and attaches click
 * listeners to the continue bar and share button. unbind clears the stored view fields and only
 * makes sense after bind.
 */
package com.teldevik.appbuilder.tablereservation.presentation.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.i63.timetotiffin.R;

public class ReservationConfirmationFragment$$ViewBinder<T extends com.teldevik.appbuilder.tablereservation.presentation.fragments.ReservationConfirmationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and castView throws when the
    // view does not fit the field's type. The quoted description only labels those error messages,
    // so every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.confirm_reservation_id, "field 'confirm_reservation_id'");
    target.confirm_reservation_id = finder.castView(view, R.id.confirm_reservation_id, "field 'confirm_reservation_id'");
    view = finder.findRequiredView(source, R.id.confirm_outlet_name, "field 'confirm_outlet_name'");
    target.confirm_outlet_name = finder.castView(view, R.id.confirm_outlet_name, "field 'confirm_outlet_name'");
    view = finder.findRequiredView(source, R.id.confirm_outlet_address, "field 'confirm_outlet_address'");
    target.confirm_outlet_address = finder.castView(view, R.id.confirm_outlet_address, "field 'confirm_outlet_address'");
    view = finder.findRequiredView(source, R.id.confirm_outlet_phone, "field 'confirm_outlet_phone'");
    target.confirm_outlet_phone = finder.castView(view, R.id.confirm_outlet_phone, "field 'confirm_outlet_phone'");
    view = finder.findRequiredView(source, R.id.confirm_guest_count, "field 'confirm_guest_count'");
    target.confirm_guest_count = finder.castView(view, R.id.confirm_guest_count, "field 'confirm_guest_count'");
    view = finder.findRequiredView(source, R.id.confirm_reservation_day, "field 'confirm_reservation_day'");
    target.confirm_reservation_day = finder.castView(view, R.id.confirm_reservation_day, "field 'confirm_reservation_day'");
    view = finder.findRequiredView(source, R.id.confirm_time, "field 'confirm_time'");
    target.confirm_time = finder.castView(view, R.id.confirm_time, "field 'confirm_time'");
    view = finder.findRequiredView(source, R.id.confirm_fees, "field 'confirm_fees'");
    target.confirm_fees = finder.castView(view, R.id.confirm_fees, "field 'confirm_fees'");
    view = finder.findRequiredView(source, R.id.confirm_user_name, "field 'confirm_user_name'");
    target.confirm_user_name = finder.castView(view, R.id.confirm_user_name, "field 'confirm_user_name'");
    view = finder.findRequiredView(source, R.id.confirm_user_details, "field 'confirm_user_details'");
    target.confirm_user_details = finder.castView(view, R.id.confirm_user_details, "field 'confirm_user_details'");
    view = finder.findRequiredView(source, R.id.confirm_offer_name, "field 'confirm_offer_name'");
    target.confirm_offer_name = finder.castView(view, R.id.confirm_offer_name, "field 'confirm_offer_name'");
    view = finder.findRequiredView(source, R.id.confirm_offer, "field 'confirm_offer'");
    // confirm_offer is the only field typed as a LinearLayout, because the fragment hides that
    // whole row instead of setting text on it.
    target.confirm_offer = finder.castView(view, R.id.confirm_offer, "field 'confirm_offer'");
    // The continue bar and the share button are never kept in fields. Only a listener is set on
    // each, and the description names the method that the listener calls.
    view = finder.findRequiredView(source, R.id.bottom_continue_bar, "method 'bottomContinueClick'");
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap on the continue bar
    // does not start SplashActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.bottomContinueClick();
      }
    });
    // The share button follows the same pattern: a debounced tap calls shareReservationMsg on the
    // target.
    view = finder.findRequiredView(source, R.id.btn_share, "method 'shareReservationMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.shareReservationMsg();
      }
    });
  }

  /**
   * unbind nulls only the twelve view fields. The two click listeners stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.confirm_reservation_id = null;
    target.confirm_outlet_name = null;
    target.confirm_outlet_address = null;
    target.confirm_outlet_phone = null;
    target.confirm_guest_count = null;
    target.confirm_reservation_day = null;
    target.confirm_time = null;
    target.confirm_fees = null;
    target.confirm_user_name = null;
    target.confirm_user_details = null;
    target.confirm_offer_name = null;
    target.confirm_offer = null;
  }
}
