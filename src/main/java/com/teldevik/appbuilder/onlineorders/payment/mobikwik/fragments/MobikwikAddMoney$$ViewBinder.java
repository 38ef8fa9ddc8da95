/*
 * Binds the add-money fragment's only view field, the ListView, from its layout by id, failing if
 * the view is absent or of another type, and clears it in unbind.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import in.i63.timetotiffin.R;

public class MobikwikAddMoney$$ViewBinder<T extends MobikwikAddMoney> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
