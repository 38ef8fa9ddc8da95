/*
 * Binds the timings fragment's three HorizontalSliderViews, its empty-slots message and its
 * time-slot border by id, and sends debounced continue-bar taps to bottomContinueClick. Several
 * field names differ from their ids, for example calender_dates is bound to
 * calendar_date_selector. unbind clears the five fields.
 */
package com.teldevik.appbuilder.tablereservation.presentation.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.i63.timetotiffin.R;

public class ReservationTimingsFragment$$ViewBinder<T extends com.teldevik.appbuilder.tablereservation.presentation.fragments.ReservationTimingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guests_count, "field 'guests_count_selector'");
    target.guests_count_selector = finder.castView(view, R.id.guests_count, "field 'guests_count_selector'");
    view = finder.findRequiredView(source, R.id.date_timings, "field 'date_timings_selector'");
    target.date_timings_selector = finder.castView(view, R.id.date_timings, "field 'date_timings_selector'");
    view = finder.findRequiredView(source, R.id.calender_dates, "field 'calendar_date_selector'");
    target.calendar_date_selector = finder.castView(view, R.id.calender_dates, "field 'calendar_date_selector'");
    view = finder.findRequiredView(source, R.id.empty_slots_msg, "field 'emptySlotsMsg'");
    target.emptySlotsMsg = finder.castView(view, R.id.empty_slots_msg, "field 'emptySlotsMsg'");
    view = finder.findRequiredView(source, R.id.time_slot_border, "field 'timeSlotBorder'");
    // timeSlotBorder is declared as a plain View, so it needs no cast.
    target.timeSlotBorder = view;
    view = finder.findRequiredView(source, R.id.bottom_continue_bar, "method 'bottomContinueClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.bottomContinueClick();
      }
    });
  }

  /**
   * Only the five fields are nulled. The continue-bar listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.guests_count_selector = null;
    target.date_timings_selector = null;
    target.calendar_date_selector = null;
    target.emptySlotsMsg = null;
    target.timeSlotBorder = null;
  }
}
