/*
 * Binds PaymentActivity's views for Butter Knife. bind looks up the list view and toolbar by id in
 * the source, casts them into the target's fields, and attaches a debouncing click listener that
 * calls onBottomContinueBarClicked.
 */
package com.teldevik.appbuilder.onlineorders.payment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.i63.timetotiffin.R;

public class PaymentActivity$$ViewBinder<T extends PaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // all three ids must exist.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.bottom_continue_bar, "method 'onBottomContinueBarClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onBottomContinueBarClicked();
      }
    });
  }

  /**
   * Clears only the two fields; the click listener stays attached to the continue bar view.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.toolbar = null;
  }
}
