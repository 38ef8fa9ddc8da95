/*
 * Sets GalleryActivity's four bound fields to views looked up by id in source during bind, and
 * sets the same four fields back to null in unbind.
 */
package com.teldevik.appbuilder.gallery;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.teldevik.appbuilder.onlineorders.uiutils.palette.CustomFontTextView;

import in.i63.timetotiffin.R;

public class GalleryActivity$$ViewBinder<T extends com.teldevik.appbuilder.gallery.GalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing, so each of these
    // views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    // Both layout fields are plain View, so no cast is needed.
    target.loadingLayout = view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = view;
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.loadingLayout = null;
    target.errorLayout = null;
  }
}
