/*
 * Wires SearchFragment's view fields to a bound layout for ButterKnife: bind finds the list view
 * and the search-result text view by resource id and casts each into the target's field, and
 * unbind sets both fields back to null so the fragment stops referencing those views.
 */
package com.teldevik.appbuilder.onlineorders.menu.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.text_search_result, "field 'textSearchResult'");
    target.textSearchResult = finder.castView(view, R.id.text_search_result, "field 'textSearchResult'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.textSearchResult = null;
  }
}
