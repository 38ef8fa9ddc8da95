/*
 * Binds the net-banking fragment's list view by id, throwing at bind time if the layout lacks it,
 * and unbind clears that reference.
 */
package com.teldevik.appbuilder.onlineorders.payment.mobikwik.fragments;

import android.view.View;

import butterknife.ButterKnife;

import in.i63.timetotiffin.R;

public class MobikwikNetBankingFragment$$ViewBinder<T extends com.teldevik.appbuilder.onlineorders.payment.mobikwik.fragments.MobikwikNetBankingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
