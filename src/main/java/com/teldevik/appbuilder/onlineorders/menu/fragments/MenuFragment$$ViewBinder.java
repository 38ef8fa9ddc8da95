/*
 * Connects the two list fields of MenuFragment to views in its inflated layout through
 * ButterKnife. bind looks up each required id and casts it to the field's type, and unbind clears
 * both fields.
 */
package com.teldevik.appbuilder.onlineorders.menu.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.ButterKnife;

import in.i63.timetotiffin.R;

public class MenuFragment$$ViewBinder<T extends com.teldevik.appbuilder.onlineorders.menu.fragments.MenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in any error the finder reports for this id.
    view = (View) finder.findRequiredView(source, R.id.expandable_list_view, "field 'expandableListView'");
    target.expandableListView = (ExpandableListView) finder.castView(view, R.id.expandable_list_view, "field 'expandableListView'");
    view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops references to the old views once the view is gone.
    target.expandableListView = null;
    target.listView = null;
  }
}
