/*
 * Copies eight views from an inflated layout into the matching fields of a
 * FetchingLocationFragment, and clears them again. ButterKnife.bind in the fragment's onCreateView
 * calls bind with the root view as source. unbind sets the same eight fields back to null, so the
 * fragment no longer holds the view tree.
 */
package com.teldevik.appbuilder.onlineorders.splash.location;

import android.view.View;

import butterknife.ButterKnife;

import in.i63.timetotiffin.R;

public class FetchingLocationFragment$$ViewBinder<T extends FetchingLocationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first looks up a view by id in source and then casts it to the field's
   * declared type. The quoted field description is what ButterKnife puts in its exception message
   * if the view is absent or has the wrong type. The fields are package-private in the fragment,
   * which lets this class in the same package assign them directly.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_location_error_layout, "field 'llLocationErrorLayout'");
    target.llLocationErrorLayout = finder.castView(view, R.id.ll_location_error_layout, "field 'llLocationErrorLayout'");
    view = finder.findRequiredView(source, R.id.iv_fetching_location_automatic_icon, "field 'imgFetchingLocationIcon'");
    target.imgFetchingLocationIcon = finder.castView(view, R.id.iv_fetching_location_automatic_icon, "field 'imgFetchingLocationIcon'");
    view = finder.findRequiredView(source, R.id.tv_fetching_location_error1, "field 'tvFetchingLocationError1'");
    target.tvFetchingLocationError1 = finder.castView(view, R.id.tv_fetching_location_error1, "field 'tvFetchingLocationError1'");
    view = finder.findRequiredView(source, R.id.tv_fetching_location_error2, "field 'tvFetchingLocationError2'");
    target.tvFetchingLocationError2 = finder.castView(view, R.id.tv_fetching_location_error2, "field 'tvFetchingLocationError2'");
    view = finder.findRequiredView(source, R.id.tv_fetching_location_automatic_text, "field 'tvFetchingLocationAutomatic'");
    target.tvFetchingLocationAutomatic = finder.castView(view, R.id.tv_fetching_location_automatic_text, "field 'tvFetchingLocationAutomatic'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.btn_fetching_location_retry, "field 'btnFetchingLocationRetry'");
    target.btnFetchingLocationRetry = finder.castView(view, R.id.btn_fetching_location_retry, "field 'btnFetchingLocationRetry'");
    view = finder.findRequiredView(source, R.id.btn_fetching_location_manual, "field 'btnFetchingLocationManual'");
    target.btnFetchingLocationManual = finder.castView(view, R.id.btn_fetching_location_manual, "field 'btnFetchingLocationManual'");
  }

  /**
   * Nulls the same eight fields that bind set. After this, any fragment code that touches them
   * throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.llLocationErrorLayout = null;
    target.imgFetchingLocationIcon = null;
    target.tvFetchingLocationError1 = null;
    target.tvFetchingLocationError2 = null;
    target.tvFetchingLocationAutomatic = null;
    target.progressBar = null;
    target.btnFetchingLocationRetry = null;
    target.btnFetchingLocationManual = null;
  }
}
