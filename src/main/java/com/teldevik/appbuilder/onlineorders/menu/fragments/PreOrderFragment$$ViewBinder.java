/*
 * Wires the pre-order screen's button to PreOrderFragment.preOrderButtonClick through a debouncing
 * click listener that drops rapid repeats. No fields are bound, so unbind has nothing to clear.
 */
package com.teldevik.appbuilder.onlineorders.menu.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.i63.timetotiffin.R;

public class PreOrderFragment$$ViewBinder<T extends PreOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pre_order_screen_pre_order_button, "method 'preOrderButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.preOrderButtonClick();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
