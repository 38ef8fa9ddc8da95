/*
 * Connects OutletChooserFragment to its layout. bind looks up the city filter, the outlet list and
 * the reset button, each of which must exist, and stores them in the fragment's fields. unbind
 * nulls the same three fields. The reset button's field name differs from its view id.
 */
package com.teldevik.appbuilder.tablereservation.presentation.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import in.i63.timetotiffin.R;

public class OutletChooserFragment$$ViewBinder<T extends OutletChooserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_filter, "field 'city_filter'");
    target.city_filter = finder.castView(view, R.id.city_filter, "field 'city_filter'");
    view = finder.findRequiredView(source, R.id.outlets_list, "field 'outlets_list'");
    target.outlets_list = finder.castView(view, R.id.outlets_list, "field 'outlets_list'");
    view = finder.findRequiredView(source, R.id.reset_city_filter, "field 'city_filter_reset'");
    target.city_filter_reset = finder.castView(view, R.id.reset_city_filter, "field 'city_filter_reset'");
  }

  @Override public void unbind(T target) {
    target.city_filter = null;
    target.outlets_list = null;
    target.city_filter_reset = null;
  }
}
