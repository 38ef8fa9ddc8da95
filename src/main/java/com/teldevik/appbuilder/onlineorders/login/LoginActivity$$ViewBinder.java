/*
 * ButterKnife binder for LoginActivity. bind finds the required toolbar view in the source,
 * failing if it is absent, and assigns it to the activity's toolbar field. unbind clears that
 * field again.
 */
package com.teldevik.appbuilder.onlineorders.login;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import in.i63.timetotiffin.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
