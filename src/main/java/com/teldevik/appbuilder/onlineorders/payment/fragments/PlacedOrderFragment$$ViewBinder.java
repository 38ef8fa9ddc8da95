/*
 * Binds the placed-order fragment's views: it finds the cart list and the bottom continue bar in
 * the source, stores them in the target's fields, and sends bar clicks to the target's continue
 * handler. Unbind clears both fields.
 */
package com.teldevik.appbuilder.onlineorders.payment.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.i63.timetotiffin.R;

public class PlacedOrderFragment$$ViewBinder<T extends PlacedOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_cart, "field 'listCart'");
    target.listCart = finder.castView(view, R.id.list_cart, "field 'listCart'");
    view = finder.findRequiredView(source, R.id.bottom_continue_bar, "field 'bottomContinueBar' and method 'bottomContinueClick'");
    target.bottomContinueBar = finder.castView(view, R.id.bottom_continue_bar, "field 'bottomContinueBar'");
    // The debouncing listener drops a click that arrives right after another, so a quick double
    // tap calls bottomContinueClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.bottomContinueClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listCart = null;
    target.bottomContinueBar = null;
  }
}
