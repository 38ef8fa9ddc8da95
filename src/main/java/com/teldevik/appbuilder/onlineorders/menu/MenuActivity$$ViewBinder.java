/*
 * Connects MenuActivity's view fields and click handlers to the views of an inflated layout. bind
 * looks up each view by resource id in source through the Finder, casts it to the field's type and
 * stores it on the target, then attaches a debounced click listener wherever a handler method is
 * bound. unbind clears the same fields so the target stops referring to those views. bind needs
 * the layout to exist in source already. If a required id is absent, findRequiredView fails, and
 * the quoted text names the field or method that needed it.
 */
package com.teldevik.appbuilder.onlineorders.menu;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import in.i63.timetotiffin.R;

/**
 * The bound fields are assigned directly from this class, so in MenuActivity they need at least
 * package access. The type bound lets the same binder serve MenuActivity or a subclass of it.
 */
public class MenuActivity$$ViewBinder<T extends com.teldevik.appbuilder.onlineorders.menu.MenuActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for every lookup. Each listener is therefore attached to the view
   * found just before it, so each setOnClickListener must stay after its own findRequiredView.
   * target is final so that the anonymous listeners can capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_call_icon, "field 'toolbarCallIcon' and method 'onCallClick'");
    target.toolbarCallIcon = finder.castView(view, R.id.toolbar_call_icon, "field 'toolbarCallIcon'");
    // ButterKnife's debouncing listener filters rapid repeated clicks before doClick calls the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCallClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_location_icon, "field 'toolbarLocationIcon' and method 'onLocationClick'");
    target.toolbarLocationIcon = finder.castView(view, R.id.toolbar_location_icon, "field 'toolbarLocationIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLocationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_text_search, "field 'editTextSearch'");
    target.editTextSearch = finder.castView(view, R.id.edit_text_search, "field 'editTextSearch'");
    view = finder.findRequiredView(source, R.id.slidingDrawer, "field 'slidingDrawer'");
    target.slidingDrawer = finder.castView(view, R.id.slidingDrawer, "field 'slidingDrawer'");
    view = finder.findRequiredView(source, R.id.toolbar_search_icon, "field 'toolbarSearchIcon' and method 'onSearchClick'");
    target.toolbarSearchIcon = finder.castView(view, R.id.toolbar_search_icon, "field 'toolbarSearchIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = finder.findRequiredView(source, R.id.main_frame, "field 'mainFrame'");
    target.mainFrame = finder.castView(view, R.id.main_frame, "field 'mainFrame'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    // The field is declared as a plain View, so the found view is stored as it is without
    // castView.
    target.loadingLayout = view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = view;
    view = finder.findRequiredView(source, R.id.error_screen_main_heading, "field 'errorScreenMainHeading'");
    target.errorScreenMainHeading = finder.castView(view, R.id.error_screen_main_heading, "field 'errorScreenMainHeading'");
    view = finder.findRequiredView(source, R.id.error_screen_error_details, "field 'errorScreenErrorDetails'");
    target.errorScreenErrorDetails = finder.castView(view, R.id.error_screen_error_details, "field 'errorScreenErrorDetails'");
    view = finder.findRequiredView(source, R.id.error_screen_retry_button, "field 'errorScreenRetryButton'");
    target.errorScreenRetryButton = finder.castView(view, R.id.error_screen_retry_button, "field 'errorScreenRetryButton'");
    view = finder.findRequiredView(source, R.id.error_screen_cancel_button, "field 'errorScreenCancelButton'");
    target.errorScreenCancelButton = finder.castView(view, R.id.error_screen_cancel_button, "field 'errorScreenCancelButton'");
    view = finder.findRequiredView(source, R.id.fakeView, "field 'fakeView'");
    target.fakeView = view;
    // This button binds only a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_remove_search, "method 'onRemoveSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRemoveSearch();
      }
    });
  }

  /**
   * Only the field references are set to null. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarCallIcon = null;
    target.toolbarLocationIcon = null;
    target.editTextSearch = null;
    target.slidingDrawer = null;
    target.toolbarSearchIcon = null;
    target.mainFrame = null;
    target.loadingLayout = null;
    target.errorLayout = null;
    target.errorScreenMainHeading = null;
    target.errorScreenErrorDetails = null;
    target.errorScreenRetryButton = null;
    target.errorScreenCancelButton = null;
    target.fakeView = null;
  }
}
