/*
 * Binds ChatActivity's toolbar and the view below it from the layout into the activity's fields,
 * failing if either is missing, and clears both references on unbind.
 */
package com.teldevik.appbuilder.chat;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import in.i63.timetotiffin.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The view with id toolbar_bottom goes into the field toolbar_border and is kept as a plain
    // View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.toolbar_bottom, "field 'toolbar_border'");
    target.toolbar_border = view;
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbar_border = null;
  }
}
