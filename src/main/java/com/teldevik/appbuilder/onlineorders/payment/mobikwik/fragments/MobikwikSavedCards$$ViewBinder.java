/*
 * Binds the fragment's listView field to the view with id list_view found in the given source, and
 * unbind sets that field back to null.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import in.i63.timetotiffin.R;

// Generated code from Butter Knife. Do not modify!
public class MobikwikSavedCards$$ViewBinder<T extends MobikwikSavedCards> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when no view with this id exists, and the quoted field name is used
    // in that error.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
