/*
 * Binds the fragment's layoutTimeline field to the LinearLayout with id layout_timeline when its
 * view is bound, failing if that view is absent, and sets the field back to null on unbind.
 */
package com.teldevik.appbuilder.onlineorders.splash.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import in.i63.timetotiffin.R;

public class SplashHomeFragment$$ViewBinder<T extends com.teldevik.appbuilder.onlineorders.splash.fragments.SplashHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_timeline, "field 'layoutTimeline'");
    target.layoutTimeline = finder.castView(view, R.id.layout_timeline, "field 'layoutTimeline'");
  }

  @Override public void unbind(T target) {
    target.layoutTimeline = null;
  }
}
